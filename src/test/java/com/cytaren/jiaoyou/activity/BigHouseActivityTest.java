/*
 * Drives BigHouseActivity, the live room, as both host and viewer against the backend that
 * BackendStandIn starts, and checks the activity's screen and the server's state. Each test signs
 * a user in, builds the activity with a Robolectric controller, taps its views and then waits for
 * the answer. Server calls come back on other threads, so waitFor keeps running the main looper
 * until a condition holds. post and room call the same HTTP endpoints the app uses, so a test can
 * open a room before a viewer enters and can read the room's counters afterwards. The camera
 * manager is built on a worker thread and must exist before any activity starts, which is why
 * setUp waits for it.
 */
package com.cytaren.jiaoyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.testing.BackendStandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BigHouseActivityTest {
    /**
     * Account ids that exist in the backend's seed data. HOST is also used as the anchorId when
     * room() reads the room, and as the actor_id a viewer enters with.
     */
    private static final int HOST = 10001;
    private static final int VIEWER = 10010;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test begins against the backend that BackendStandIn
        // starts.
        BackendStandIn.start();
        // AppManager builds the camera manager on a worker thread
        waitFor(() -> AppManager.getInstance().getCameraManager() != null);
    }

    @Test
    public void hostOpensTheRoomAndEndsIt() throws Exception {
        signIn(HOST, 0);
        // from_type 1 opens the host's own start screen, not a room the user joins as a viewer.
        Intent intent = new Intent(app, BigHouseActivity.class).putExtra("from_type", 1);
        final BigHouseActivity activity = Robolectric.buildActivity(BigHouseActivity.class, intent).setup().get();
        activity.findViewById(R.id.start_live_tv).performClick();
        // Opening answers on a worker thread. The start panel hides only after that answer has
        // been handled on the main looper.
        waitFor(() -> activity.findViewById(R.id.start_live_fl).getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.open_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.living_layout_fl).getVisibility());
        // The RTC channel the engine joined must be the room id the server gave this host, written
        // as a decimal string.
        assertEquals(String.valueOf(room(HOST).get("roomId").getAsInt()),
                AppManager.getInstance().getRtcManager().getRtcEngine().getChannel());

        activity.findViewById(R.id.live_close_iv).performClick();
        waitFor(activity::isFinishing);
        assertEquals(app.getString(R.string.have_finish_live), ShadowToast.getTextOfLatestToast());
        // Ending the live show resets the room's isDebut flag on the server to 0.
        assertEquals(0, room(HOST).get("isDebut").getAsInt());
    }

    @Test
    public void aStartTheServerRefusesShowsItsMessageAndStaysOffAir() throws Exception {
        // 99999 has no account, so the server refuses openLiveTelecast and sends back its own
        // message.
        signIn(99999, 0);
        Intent intent = new Intent(app, BigHouseActivity.class).putExtra("from_type", 1);
        BigHouseActivity activity = Robolectric.buildActivity(BigHouseActivity.class, intent).setup().get();
        activity.findViewById(R.id.start_live_tv).performClick();
        // The test waits for the server's text rather than a resource string, which shows the
        // refusal message is passed through as it is.
        waitFor(() -> "用户不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_live_fl).getVisibility());
        // When the open fails, no RTC channel is joined, so the channel is still null.
        assertEquals(null, AppManager.getInstance().getRtcManager().getRtcEngine().getChannel());
    }

    @Test
    public void viewerJoinsTheRoomAndLeaves() throws Exception {
        final BigHouseActivity activity = enterAsViewer();
        assertEquals("小雪", ((TextView) activity.findViewById(R.id.nick_tv)).getText().toString());
        // The viewer who just entered is the only one, so the count reads 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.total_number_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.live_end_tv).getVisibility());

        activity.findViewById(R.id.live_close_iv).performClick();
        waitFor(activity::isFinishing);
        // Leaving the room takes the server's viewer count back to 0.
        assertEquals(0, room(HOST).get("viewer").getAsInt());
    }

    @Test
    public void aViewerStartsNoCameraAndTheHostJoiningAgainKeepsOneVideo() throws Exception {
        BigHouseActivity activity = enterAsViewer();
        // Viewers only watch, so entering a room must not start camera capture.
        assertFalse(AppManager.getInstance().getCameraManager().isCapturing());
        ViewGroup living = activity.findViewById(R.id.living_layout_fl);
        // The child count is recorded before any remote video exists, so the growth can be
        // measured. One join should add exactly one view.
        int children = living.getChildCount();
        activity.onUserJoined(HOST, 0);
        idle();
        View video = living.getChildAt(0);
        // the host reconnects
        activity.onUserJoined(HOST, 0);
        idle();
        // A second onUserJoined for the same uid must not add a second video view. The first view
        // stays at index 0 and the count is still children + 1.
        assertEquals(children + 1, living.getChildCount());
        assertSame(video, living.getChildAt(0));
    }

    @Test
    public void viewerChatsAndAnEmptyMessageIsRefused() throws Exception {
        BigHouseActivity activity = enterAsViewer();
        activity.findViewById(R.id.input_tv).performClick();
        idle();
        // The input dialog fragment is added under the tag "tag"; the gift card dialog uses the
        // same tag.
        DialogFragment input = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        View send = input.getDialog().findViewById(R.id.send_tv);
        // Sending with an empty field only shows a toast and posts nothing.
        send.performClick();
        assertEquals(app.getString(R.string.please_input_text_message), ShadowToast.getTextOfLatestToast());

        ((EditText) input.getDialog().findViewById(R.id.input_et)).setText("hello 赌博");
        send.performClick();
        idle();
        RecyclerView messages = activity.findViewById(R.id.message_rv);
        // The list now holds two items, and the sent message is the one at position 1.
        assertEquals(2, messages.getAdapter().getItemCount());
        assertEquals("hello **", ((TextView) messages.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        // Any of the three states counts as closed, because the fragment may still be in the
        // middle of dismissing after the send.
        assertTrue(input.isRemoving() || input.getDialog() == null || !input.getDialog().isShowing());
    }

    @Test
    public void theHostsHeadShowsTheHostsCard() throws Exception {
        BigHouseActivity activity = enterAsViewer();
        activity.findViewById(R.id.head_iv).performClick();
        idle();
        DialogFragment card = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        TextView nick = card.getView().findViewById(R.id.user_nick_tv);
        // The card fills its nickname from a server answer, so the test waits for it before
        // checking the ID line.
        waitFor(() -> "小雪".equals(nick.getText().toString()));
        assertEquals("ID: " + HOST, ((TextView) card.getView().findViewById(R.id.user_actor_tv)).getText().toString());
    }

    @Test
    public void viewerFollowsTheHost() throws Exception {
        final BigHouseActivity activity = enterAsViewer();
        activity.findViewById(R.id.focus_tv).performClick();
        waitFor(() -> activity.findViewById(R.id.focus_tv).getVisibility() == View.GONE);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The follow is stored on the server: the host's followNumber goes from the seed's 0 to 1.
        assertEquals(1, room(HOST).get("followNumber").getAsInt());
    }

    @Test
    public void viewerSendsAGiftAndOneTheBalanceCannotCoverIsRefused() throws Exception {
        // Worked numbers: the gift at cell 2 costs 1000, so 1100 becomes 100 after the first send.
        BackendStandIn.state().setGold(VIEWER, 1100);
        final BigHouseActivity activity = enterAsViewer();
        final LinearLayout banners = activity.findViewById(R.id.gift_container_ll);

        Dialog dialog = openGiftDialog(activity);
        giftCell(dialog, 2).performClick();
        dialog.findViewById(R.id.reward_tv).performClick();
        waitFor(() -> banners.getChildCount() == 1);
        assertEquals(100, BackendStandIn.state().gold(VIEWER));

        dialog = openGiftDialog(activity);
        giftCell(dialog, 2).performClick();
        dialog.findViewById(R.id.reward_tv).performClick();
        // The second try at the same gift is refused before any request, because the balance shown
        // (100) is below its price. The dialog stays open and the server's gold is unchanged.
        assertEquals(app.getString(R.string.gold_not_enough), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(100, BackendStandIn.state().gold(VIEWER));

        // the balance shown is 100, but the server's is spent meanwhile: its refusal is shown
        idle();
        // Cell 0 is cheap enough for the balance shown. The server's balance is then set to 0, so
        // only the server can refuse this gift.
        giftCell(dialog, 0).performClick();
        BackendStandIn.state().setGold(VIEWER, 0);
        // The toast is reset so the wait below sees only the toast that comes from the server's
        // answer.
        ShadowToast.reset();
        dialog.findViewById(R.id.reward_tv).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.gold_not_enough), ShadowToast.getTextOfLatestToast());
        // A refused gift adds no banner, so the count stays at the single banner from the first
        // send.
        assertEquals(1, banners.getChildCount());
    }

    @Test
    public void viewerSendsGold() throws Exception {
        final BigHouseActivity activity = enterAsViewer();
        final LinearLayout banners = activity.findViewById(R.id.gift_container_ll);
        Dialog dialog = openGiftDialog(activity);
        // Switches the dialog from gifts to the gold tab, and idling lets the red_rv list lay out
        // its rows.
        dialog.findViewById(R.id.red_tv).performClick();
        idle();
        RecyclerView red = dialog.findViewById(R.id.red_rv);
        red.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.findViewById(R.id.reward_tv).performClick();
        waitFor(() -> banners.getChildCount() == 1);
        // Sending gold at row 0 leaves the viewer's server balance at 1.
        assertEquals(1, BackendStandIn.state().gold(VIEWER));
    }

    @Test
    public void viewerSharesTheRoomButNoWeChatIsInstalled() throws Exception {
        BigHouseActivity activity = enterAsViewer();
        activity.findViewById(R.id.share_iv).performClick();
        idle();
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.content_rv);
        // The share sheet offers two targets, and the one at position 0 needs WeChat.
        assertEquals(2, targets.getAdapter().getItemCount());
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(app.getString(R.string.not_install_we_chat), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The host's room is opened through the server directly, and only then does the viewer sign
     * in. The intent carries the room id, chat room id, actor id and nickname that the server
     * returned.
     */
    private BigHouseActivity enterAsViewer() throws Exception {
        JsonObject started = post("openLiveTelecast", "{userId:" + HOST + "}").getAsJsonObject("m_object");
        signIn(VIEWER, 1);
        Intent intent = new Intent(app, BigHouseActivity.class)
                .putExtra("room_id", started.get("roomId").getAsLong())
                .putExtra("actor_id", HOST)
                .putExtra("chat_room_id", started.get("chatRoomId").getAsLong())
                .putExtra("nick_name", "小雪");
        final BigHouseActivity activity = Robolectric.buildActivity(BigHouseActivity.class, intent).setup().get();
        // The top info bar and a non-empty gift list each come from their own server answer. Both
        // must be in before gift tests can tap cells.
        waitFor(() -> activity.findViewById(R.id.top_info_ll).getVisibility() == View.VISIBLE && giftsLoaded(activity));
        return activity;
    }

    private Dialog openGiftDialog(BigHouseActivity activity) throws Exception {
        activity.findViewById(R.id.gift_iv).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // gold_tv becomes visible once the balance has loaded, so the dialog is ready for a send.
        waitFor(() -> dialog.findViewById(R.id.gold_tv).getVisibility() == View.VISIBLE);
        return dialog;
    }

    /**
     * gift_rv pages its gifts; each page item is itself a RecyclerView grid. Position counts
     * within the first page only.
     */
    private static View giftCell(Dialog dialog, int position) {
        RecyclerView pages = dialog.findViewById(R.id.gift_rv);
        RecyclerView grid = (RecyclerView) pages.findViewHolderForAdapterPosition(0).itemView;
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean giftsLoaded(BigHouseActivity activity) throws Exception {
        // mGiftBeans is private, so reflection reads it. The wait needs the gifts in memory, not
        // just drawn.
        Field field = BigHouseActivity.class.getDeclaredField("mGiftBeans");
        field.setAccessible(true);
        return !((List<?>) field.get(activity)).isEmpty();
    }

    /**
     * Only the id and sex are stored in prefs. Unlike MainScreenTests.signIn, this does not set
     * AppManager's current user.
     */
    private void signIn(int id, int sex) {
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = id;
        user.t_sex = sex;
        UserPrefs.saveUser(app, user);
    }

    private static JsonObject room(int anchorId) throws Exception {
        // The room is read by the anchor's own id, which is given as both userId and anchorId; the
        // result is its m_object.
        return post("userMixBigRoom", "{userId:" + anchorId + ",anchorId:" + anchorId + "}").getAsJsonObject("m_object");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * At most 500 rounds of idle, check and a 20 ms sleep, which is about 10 seconds. The main
     * looper is idled before each check so callbacks posted from worker threads run.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private static JsonObject post(String name, String param) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:10082/app/" + name + ".html").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The lenient JSON, such as {userId:10001}, is reparsed so that strict JSON is sent.
            // It is URL-encoded into the form field param.
            out.write(("param=" + URLEncoder.encode(JsonParser.parseString(param).toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The whole reply is parsed as a JSON object, and callers pick m_object out of it.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
