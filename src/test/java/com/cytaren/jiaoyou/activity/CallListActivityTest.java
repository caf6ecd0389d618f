/*
 * Tests CallListActivity's paged call history against the backend that BackendStandIn starts. The
 * signIn, waitFor and pull helpers come from MainScreenTests. One test seeds twelve calls, checks
 * that the first page holds ten, then drags up to load the rest. The other signs in an account the
 * server does not know and expects the system error toast.
 */
package com.cytaren.jiaoyou.activity;

import static com.cytaren.jiaoyou.activity.MainScreenTests.pull;
import static com.cytaren.jiaoyou.activity.MainScreenTests.signIn;
import static com.cytaren.jiaoyou.activity.MainScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.testing.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class CallListActivityTest {
    /**
     * Set in setUp and used to add calls before the activity starts.
     */
    private BackendState server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
    }

    @Test
    public void theCallListPagesOn() {
        for (int i = 0; i < 12; i++) {
            // Twelve calls are added between 10010 and 10001, each with a different third argument
            // (60 to 71).
            server.addCall(10010, 10001, 60 + i, 1);
        }
        signIn(10010);
        CallListActivity activity = Robolectric.buildActivity(CallListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        // The first page holds 10 entries, fewer than the 14 calls that exist.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("小雪", ((TextView) list.getChildAt(0).findViewById(R.id.nick_tv)).getText().toString());
        // The list is scrolled to its end first, because loading more starts only from the bottom.
        // A negative dy then pulls up.
        list.scrollBy(0, 10000);
        pull(activity.findViewById(R.id.refresh_layout), -300);
        // the seed's calls and the 12 added
        waitFor(() -> list.getAdapter().getItemCount() == 12 + 2);
    }

    @Test
    public void aFailedAnswerToastsASystemError() {
        ChatUserInfo unknown = new ChatUserInfo();
        // 99999 is not in the server's data, so the list request fails.
        unknown.t_id = 99999;
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), unknown);
        CallListActivity activity = Robolectric.buildActivity(CallListActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // That failure reaches the user as the generic system_error text.
        assertEquals(activity.getString(R.string.system_error), ShadowToast.getTextOfLatestToast());
    }
}
