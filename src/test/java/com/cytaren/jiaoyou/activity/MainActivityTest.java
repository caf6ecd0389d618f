/*
 * Covers MainActivity's tabs against the backend that BackendStandIn starts: the home grid of
 * anchors with its quick-chat tile, the rank pages, and the discover page. Tests add data to the
 * server first, through BackendState or through calls made with post, then sign in and open the
 * activity. The tab helper taps a tab and finds the fragment that now shows. One test points the
 * app at a bare server for one request and then restores the proxy setting and clears pooled
 * connections, so later requests reach the normal backend again.
 */
package com.cytaren.jiaoyou.activity;

import static com.cytaren.jiaoyou.activity.MainScreenTests.post;
import static com.cytaren.jiaoyou.activity.MainScreenTests.pull;
import static com.cytaren.jiaoyou.activity.MainScreenTests.signIn;
import static com.cytaren.jiaoyou.activity.MainScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.fragment.DiscoverFragment;
import com.cytaren.jiaoyou.fragment.RankFragment;
import com.cytaren.jiaoyou.testing.BackendStandIn;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import lib.http.core.client.HttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendState server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
    }

    /**
     * Signs in through MainScreenTests.signIn, which updates both AppManager and prefs, before the
     * activity is built.
     */
    private MainActivity open(int userId) {
        signIn(userId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps tab i of the main screen and returns its page's view. */
    private View tab(MainActivity activity, int i) {
        ((ViewGroup) activity.findViewById(R.id.main_tab_layout)).getChildAt(i).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Tab 1 is DiscoverFragment. Tabs 2 and up are RankFragment with type i - 2, so tab 2
            // maps to type 0 and tab 3 to type 1. Tab 0 matches nothing and throws.
            if (i == 1 ? f instanceof DiscoverFragment
                    : f instanceof RankFragment && f.getArguments().getInt("type") == i - 2) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + i);
    }

    @Test
    public void homeGridShowsTheAnchorsAndPagesOn() {
        for (int i = 0; i < 10; i++) {
            // Ten more accounts become anchors (t_role 1), on top of the seed's three.
            server.user(server.account("1370000000" + i)).t_role = 1;
        }
        MainActivity activity = open(10010);
        RecyclerView grid = activity.findViewById(R.id.content_rv);
        // the quick-chat tile, then the first page of 10 of the 13 anchors
        waitFor(() -> grid.getAdapter().getItemCount() == 11);
        grid.scrollBy(0, 10000);
        pull(activity.findViewById(R.id.refreshLayout), -300);
        // After loading more, the count is 1 tile plus all 13 anchors.
        waitFor(() -> grid.getAdapter().getItemCount() == 14);
    }

    @Test
    public void homeTapsOpenTheProfileOrQuickChat() {
        MainActivity activity = open(10010);
        RecyclerView grid = activity.findViewById(R.id.content_rv);
        // With only the seed's 3 anchors, the grid holds the tile plus 3.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        grid.scrollBy(0, 1);
        assertEquals("小雪", ((TextView) grid.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());
        grid.getChildAt(1).performClick();
        // Tapping an anchor passes its id (10001) as actor_id to the activity it starts.
        assertEquals(10001, shadowOf(activity).getNextStartedActivity().getIntExtra("actor_id", 0));
        grid.getChildAt(0).performClick();
        assertEquals(UserViewQuickActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickChatTileTakesAWomanAnchorIntoARoom() throws Exception {
        // 10002 goes live first, so the quick-chat tile has an open room to take 10001 into.
        post("openLiveTelecast", "{userId:10002}");
        MainActivity activity = open(10001);
        RecyclerView grid = activity.findViewById(R.id.content_rv);
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        grid.scrollBy(0, 1);
        grid.getChildAt(0).performClick();
        // The room is looked up on the server before the activity starts, so the test waits for
        // the start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuickVideoChatActivity.class.getName(), intent.getComponent().getClassName());
        // room_id is read as a serializable Integer and must be a real, positive id.
        assertTrue((Integer) intent.getSerializableExtra("room_id") > 0);
    }

    @Test
    public void rankTabsAndPeriodsLoadTheirListsAndFollowWorks() throws Exception {
        server.setGold(10010, 1000);
        // Seven gifts to four recipients: three to 10001, two to 10002, and one each to 10003 and
        // 20001. These counts set the order of the glamour rank.
        String[] to = {"10001", "10001", "10001", "10002", "10002", "10003", "20001"};
        server.account("13700000009");
        for (String id : to) {
            post("userGiveGift", "{userId:10010,coverConsumeUserId:'" + id + "',giftId:'1',giftNum:'1'}");
        }
        MainActivity activity = open(10010);
        View glamour = tab(activity, 2);
        TextView first = glamour.findViewById(R.id.nameTV);
        waitFor(() -> "小雪".equals(first.getText().toString()));
        assertEquals("晓晓", ((TextView) glamour.findViewById(R.id.nameTV1)).getText().toString());
        // With four recipients, the list under the top entries holds one.
        assertEquals(1, ((RecyclerView) glamour.findViewById(R.id.content_rv)).getAdapter().getItemCount());

        // The name is cleared first, so the wait below proves the weekly list has loaded rather
        // than reading the old text.
        first.setText("");
        glamour.findViewById(R.id.week_tv).performClick();
        waitFor(() -> "小雪".equals(first.getText().toString()));

        TextView follow = glamour.findViewById(R.id.follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The button's text changes only after the server has answered the follow.
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        View consume = tab(activity, 3);
        waitFor(() -> "阿明".equals(((TextView) consume.findViewById(R.id.nameTV)).getText().toString()));
    }

    @Test
    public void aRankAnsweredWithoutAListShowsNoDataAndStillRefreshes() throws Exception {
        server.setGold(10010, 1000);
        post("userGiveGift", "{userId:10010,coverConsumeUserId:'10001',giftId:'1',giftNum:'1'}");
        MainActivity activity = open(10010);
        View glamour = tab(activity, 2);
        TextView first = glamour.findViewById(R.id.nameTV);
        waitFor(() -> "小雪".equals(first.getText().toString()));

        // a server that answers success and nothing else
        String standIn = System.getProperty("http.proxyPort");
        // The saved http.proxyPort is kept so it can be restored. The bare server answers status 1
        // with no list.
        HttpServer bare = BackendStandIn.answerEveryCallWith("{\"m_istatus\":1,\"m_strMessage\":\"\"}");
        try {
            glamour.findViewById(R.id.week_tv).performClick();
            waitFor(() -> glamour.findViewById(R.id.noDate).getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("http.proxyPort", standIn);
            // Connections pooled while the bare server answered would otherwise be reused. They
            // are evicted so the next request reaches the normal backend.
            HttpClient.getOkHttpClient().connectionPool().evictAll();
            bare.stop(0);
        }
        first.setText("");
        glamour.findViewById(R.id.month_tv).performClick();
        // After the bare answer, the month tab still loads real data, which shows that the no-data
        // state did not stop later refreshes.
        waitFor(() -> "小雪".equals(first.getText().toString()));
    }

    @Test
    public void quickChatPicturesTurnWhileShownAndStopWithTheScreen() {
        signIn(10010);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView grid = main.get().findViewById(R.id.content_rv);
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        grid.scrollBy(0, 1);
        ImageView picture = grid.getChildAt(0).findViewById(R.id.content_iv);
        Drawable shown = picture.getDrawable();
        // Advancing the looper's clock by 4 seconds is enough for the tile to swap its picture at
        // least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotSame(shown, picture.getDrawable());

        main.pause().stop().destroy();
        shown = picture.getDrawable();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Once the activity is destroyed, the picture no longer changes, so the timer stops with
        // the screen.
        assertSame(shown, picture.getDrawable());
    }

    @Test
    public void aRankWithoutEntriesShowsNoData() {
        MainActivity activity = open(10010);
        View glamour = tab(activity, 2);
        // The glamour list is fetched with no gifts given, so there are no entries and only the
        // no-data view shows.
        waitFor(() -> glamour.findViewById(R.id.noDate).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, glamour.findViewById(R.id.listNsv).getVisibility());
    }

    @Test
    public void discoverSwitchesTabsAndShowsThePostButtonWhereItBelongs() {
        MainActivity activity = open(10010);
        View discover = tab(activity, 1);
        ViewGroup labels = discover.findViewById(R.id.home_one_labels_ll);
        ViewPager pager = discover.findViewById(R.id.content_vp);
        View post = discover.findViewById(R.id.post_btn);
        assertEquals(4, labels.getChildCount());
        labels.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The post button is hidden on label 1 and shown again on label 0.
        assertEquals(View.GONE, post.getVisibility());
        labels.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, post.getVisibility());
        post.performClick();
        assertEquals(PostActiveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
