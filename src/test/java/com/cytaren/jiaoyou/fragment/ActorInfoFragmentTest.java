/*
 * Exercises the user profile screen, ActorUserInfoActivity, and the screens it opens, against
 * BackendStandIn with user 10010 signed in before each test. open() starts the profile the way the
 * app does and builds it from the captured intent; show() then waits until the profile request has
 * filled the title nickname. The activity field always points at the screen built last, and text()
 * and click() act on it, so a test that moves to another activity reassigns it. Because open()
 * reloads from the backend, reopening shows whether an action was stored by the server and not
 * only drawn on screen.
 */
package com.cytaren.jiaoyou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cytaren.jiaoyou.activity.MainScreenTests.signIn;
import static com.cytaren.jiaoyou.activity.MainScreenTests.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.activity.ActorUserInfoActivity;
import com.cytaren.jiaoyou.activity.ChatActivity;
import com.cytaren.jiaoyou.activity.CloseRankActivity;
import com.cytaren.jiaoyou.activity.GiftPackActivity;
import com.cytaren.jiaoyou.activity.MainActivity;
import com.cytaren.jiaoyou.activity.ShareActivity;
import com.cytaren.jiaoyou.dialog.ChatCallDialog;
import com.cytaren.jiaoyou.dialog.ContactDialog;
import com.cytaren.jiaoyou.dialog.GiftDialog;
import com.cytaren.jiaoyou.dialog.InsufficientMoneyDialog;
import com.cytaren.jiaoyou.testing.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ActorInfoFragmentTest {
    /**
     * Screen under test. It is replaced by show() and by the tests that move on to the chat, share
     * or rank screens.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // Resets the backend to its seed data, so follows, greetings, gifts and gold from one test
        // never reach the next.
        BackendStandIn.start();
        signIn(10010);
    }

    /** Opens the profile as the home grid and rank list do, and waits for getUserData. */
    private Activity open(int userId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Takes the intent from the caller's shadow instead of building one, so it carries
        // whatever extras start() puts in.
        ActorUserInfoActivity.start(caller, userId);
        return show(shadowOf(caller).getNextStartedActivity());
    }

    private Activity show(Intent intent) {
        activity = Robolectric.buildActivity(ActorUserInfoActivity.class, intent).setup().get();
        // The title nickname is only filled once getUserData answers, so an empty title means the
        // profile has not loaded yet.
        waitFor(() -> text(R.id.title_nick_tv).length() > 0);
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileFromTheHomeGridShowsTheUsersData() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.content_rv);
        // The grid fills from the backend; four is the number of entries in the seed data.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        grid.scrollBy(0, 1);
        // Child 1 of the grid is the entry for user 10001, as the ID asserted below shows.
        grid.getChildAt(1).performClick();
        show(shadowOf(main).getNextStartedActivity());
        assertEquals("小雪", text(R.id.nick_tv));
        assertEquals("ID: 10001", text(R.id.id_tv));
        assertEquals("上海", text(R.id.city_tv));
        assertEquals("喜欢唱歌", text(R.id.sign_tv));
        // Selected marks this seeded user's identity as verified.
        assertTrue(activity.findViewById(R.id.verify_identity_tv).isSelected());
        ViewGroup flow = activity.findViewById(R.id.flow_view);
        assertEquals("年龄: 22", ((TextView) flow.getChildAt(0)).getText().toString());
        // The flow view holds five info tags, with the age tag first.
        assertEquals(5, flow.getChildCount());
        // comments exist for 10001: their list is shown
        waitFor(() -> activity.findViewById(R.id.comment_rv).getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.comment_rv)).getAdapter().getItemCount());
        // 10002 has no autograph and no comments
        open(10002);
        // An empty autograph falls back to the lazy string, and an empty comment list keeps the
        // list hidden.
        assertEquals(activity.getString(R.string.lazy), text(R.id.sign_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.comment_rv).getVisibility());
    }

    @Test
    public void followTogglesAndPersists() {
        open(10001);
        // The seed data has no follow of 10001.
        assertFalse(activity.findViewById(R.id.follow_tv).isSelected());
        click(R.id.follow_tv);
        waitFor(() -> activity.findViewById(R.id.follow_tv).isSelected());
        // Reopening reloads from the backend, so a selected button here proves the follow was
        // stored and not just toggled on screen.
        open(10001);
        assertTrue(activity.findViewById(R.id.follow_tv).isSelected());
        click(R.id.follow_tv);
        // A second click unfollows; the reopen below proves the removal was stored as well.
        waitFor(() -> !activity.findViewById(R.id.follow_tv).isSelected());
        open(10001);
        assertFalse(activity.findViewById(R.id.follow_tv).isSelected());
    }

    @Test
    public void greetOnceThenRefused() {
        open(10001);
        // Selected means a greeting is still allowed today.
        assertTrue(activity.findViewById(R.id.actor_greet).isSelected());
        click(R.id.actor_greet);
        waitFor(() -> "打招呼成功".equals(toast()));
        assertFalse(activity.findViewById(R.id.actor_greet).isSelected());
        // The refusal toast is read straight after the click's idle, with no wait.
        click(R.id.actor_greet);
        assertEquals("一天只能打一次招呼", toast());
        // The button stays unselected after a reload, so the backend recorded the greeting.
        open(10001);
        assertFalse(activity.findViewById(R.id.actor_greet).isSelected());
    }

    @Test
    public void blacklistFromTheActionSheet() {
        open(10001);
        click(R.id.dian_black_iv);
        // The action sheet's content wraps one container. Its third entry starts blacklisting and
        // opens a confirmation alert.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming sends the blacklist request; success shows only through the toast awaited
        // below.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String ok = activity.getString(R.string.black_add_ok);
        waitFor(() -> ok.equals(toast()));
    }

    @Test
    public void shareOffersWeChatAndQqNeitherInstalled() {
        open(10001);
        click(R.id.dian_black_iv);
        // The first entry of the sheet leads to ShareActivity.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // No other app is installed under Robolectric, so both share buttons only toast that their
        // app is missing.
        click(R.id.share_wx_tv);
        assertEquals(activity.getString(R.string.profile_no_wechat), toast());
        click(R.id.share_qq_tv);
        assertEquals("QQ is not installed", toast());
    }

    @Test
    public void callGiftAndGuardWithTooLittleGoldShowTheShortage() {
        // Gold is set to zero before opening, so every paid action below must end in
        // InsufficientMoneyDialog.
        BackendStandIn.state().setGold(10010, 0);
        open(10001);
        click(R.id.chat_video);
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call instanceof ChatCallDialog);
        // The balance is checked when the call is confirmed, not when the call dialog opens.
        call.findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InsufficientMoneyDialog);

        click(R.id.chat_gift);
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertTrue(gifts instanceof GiftDialog);
        ViewGroup list = gifts.findViewById(R.id.gift_ll);
        // The gift list fills asynchronously with four gifts. Picking the second with no gold must
        // close the gift dialog and open the shortage dialog in its place.
        waitFor(() -> list.getChildCount() == 4);
        list.getChildAt(1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InsufficientMoneyDialog && !gifts.isShowing());

        click(R.id.actor_protect);
        // The guard dialog's confirm makes the same balance check.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InsufficientMoneyDialog);
    }

    @Test
    public void paidContactIsShownOnceBought() {
        open(10001);
        click(R.id.contact_qq);
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(contact instanceof ContactDialog);
        // Confirming buys the contact. The same dialog's content then shows the number once the
        // purchase answers.
        contact.findViewById(R.id.confirm_tv).performClick();
        TextView content = contact.findViewById(R.id.content_tv);
        waitFor(() -> "QQ: 10001001".equals(content.getText().toString()));
    }

    @Test
    public void privateChatSendsATextAndRefusesAnEmptyOne() {
        open(10001);
        click(R.id.chat_im);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The chat screen is titled with the other user's nickname.
        assertEquals("小雪", activity.getTitle().toString());
        // An empty input only produces the prompt toast; the list stays empty, which the count of
        // one below confirms.
        click(R.id.send_tv);
        assertEquals(activity.getString(R.string.please_input_text_message), toast());
        ((EditText) activity.findViewById(R.id.input_et)).setText("你好");
        click(R.id.send_tv);
        RecyclerView messages = activity.findViewById(R.id.content_rv);
        // The sent text appears at once as the only row. Only the end of the row text is checked,
        // so anything shown before the message goes unchecked.
        assertEquals(1, messages.getAdapter().getItemCount());
        assertTrue(((TextView) messages.getChildAt(0)).getText().toString().endsWith("你好"));
        assertEquals("", text(R.id.input_et));
    }

    @Test
    public void closeRankAndGiftCabinetListAfterAGift() {
        open(10001);
        // The close-rank section is the parent of the list, hidden while no gift has been given to
        // 10001.
        View section = (View) activity.findViewById(R.id.close_rv).getParent();
        assertEquals(View.GONE, section.getVisibility());
        click(R.id.chat_gift);
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.gift_ll);
        waitFor(() -> list.getChildCount() == 4);
        list.getChildAt(1).performClick();
        // With the seed gold this gift succeeds, and it gives both lists below their single entry.
        waitFor(() -> "赠送成功".equals(toast()));

        // Reopening loads the rank and cabinet sections afresh.
        open(10001);
        View shown = (View) activity.findViewById(R.id.close_rv).getParent();
        waitFor(() -> shown.getVisibility() == View.VISIBLE);
        shown.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The rank screen learns whose rank to show from the actor_id extra.
        assertEquals(10001, intent.getIntExtra("actor_id", 0));
        CloseRankActivity rank = Robolectric.buildActivity(CloseRankActivity.class, intent).setup().get();
        waitFor(() -> ((RecyclerView) rank.findViewById(R.id.content_rv)).getAdapter().getItemCount() == 1);

        ((View) activity.findViewById(R.id.gift_rv).getParent()).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        RecyclerView gifts = Robolectric.buildActivity(GiftPackActivity.class, intent).setup().get().findViewById(R.id.content_rv);
        waitFor(() -> gifts.getAdapter().getItemCount() == 1);
        // The list is measured and laid out by hand so that its first row view exists to be read.
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1000, 1000);
        // A row names the gift and how many were received.
        assertEquals("玫瑰x1", ((TextView) gifts.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void sameSexAndOwnProfileChecks() {
        // Switches the signed-in user to 10002 for the rest of this test.
        signIn(10002);
        open(10001);
        click(R.id.chat_gift);
        // Gifting to 10001 is refused for this user: no GiftDialog opens.
        assertFalse(ShadowDialog.getLatestDialog() instanceof GiftDialog);
        open(10002);
        // On one's own profile the bottom action bar is removed, and the follow button is hidden
        // but keeps its space.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_ll).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.follow_tv).getVisibility());
    }
}
