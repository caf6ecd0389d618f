package com.cytaren.jiaoyou.activity;

import static com.cytaren.jiaoyou.activity.MainScreenTests.pull;
import static com.cytaren.jiaoyou.activity.MainScreenTests.signIn;
import static com.cytaren.jiaoyou.activity.MainScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.testing.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendState server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
    }

    @Test
    public void homeGridShowsTheAnchorsAndPagesOn() {
        for (int i = 0; i < 10; i++) {
            server.user(server.account("1370000000" + i)).t_role = 1;
        }
        signIn(10010);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.content_rv);
        // the quick-chat tile, then the first page of 10 of the 13 anchors
        waitFor(() -> grid.getAdapter().getItemCount() == 11);
        grid.scrollBy(0, 10000);
        pull(activity.findViewById(R.id.refreshLayout), -300);
        waitFor(() -> grid.getAdapter().getItemCount() == 14);
    }
}
