/*
 * Gives panel tests a BeautyPanel inside a Robolectric FragmentActivity, plus helpers that drive
 * it as a user would and wait for background work. setUp resets ResourceCache, starts OkDownload's
 * provider, initialises MtSDK and opens the panel; tearDown closes it. Every click, tap or slide
 * ends with settle(), which runs the paused main looper. waitFor polls a condition between real
 * sleeps while settling, so results that background threads post to the main thread get handled.
 * openPanel and closePanel may also be called mid-test to get a fresh activity.
 */
package com.zenrovo.mt.views;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.zenrovo.mt.R;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.sdk.MtSDK;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Hosts a BeautyPanel on a plain FragmentActivity, as SetBeautyActivity and BigHouseActivity do. */
public abstract class PanelTestBase {

    /**
     * Replaced on each openPanel, so closePanel and tearDown act only on the latest activity;
     * close before reopening.
     */
    private ActivityController<FragmentActivity> controller;
    FragmentActivity activity;
    BeautyPanel panel;

    @Before
    public void setUp() throws Exception {
        // ResourceCache keeps the folders of the first SDK context it saw; each test has its own.
        Field cache = ResourceCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        // The app's manifest declares OkDownload's provider; Robolectric starts it on request.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // Runs before openPanel, whose init(MtSDK.get()) and path lookups use this SDK.
        MtSDK.get().initSDKNative(RuntimeEnvironment.getApplication(), "");
        openPanel();
    }

    void openPanel() {
        controller = Robolectric.buildActivity(FragmentActivity.class);
        activity = controller.get();
        // Set before setup() so the views created while the activity starts are inflated with this
        // theme.
        activity.setTheme(com.cytaren.jiaoyou.R.style.AppTheme);
        controller.setup();
        panel = new BeautyPanel(activity).init(MtSDK.get());
        activity.addContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        settle();
        // The panel copies the effect lists from the assets in the background (greenscreens last).
        waitFor(() -> new File(MtSDK.get().getGreenScreenPath(), "greenscreens.json").length() > 0);
    }

    void closePanel() {
        controller.pause().stop().destroy();
        settle();
    }

    @After
    public void tearDown() {
        closePanel();
    }

    void settle() {
        // Advances the paused main looper's clock 40 ms in two steps, running every task due in
        // that time, including ones those tasks post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets the background loads and downloads run until done holds. */
    void waitFor(BooleanSupplier done) {
        // The deadline uses the wall clock, not the looper's clock, because the background threads
        // run in real time.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            // Checked before each sleep, so a condition that never holds fails with "timed out"
            // instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turned into an AssertionError so callers need not declare InterruptedException.
                throw new AssertionError(e);
            }
            // Settling lets the main looper handle what background threads posted before the
            // condition is checked again.
            settle();
        }
    }

    void click(int id) {
        panel.findViewById(id).performClick();
        settle();
    }

    /** The list of the page of that class the pager shows. */
    RecyclerView list(Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a page whose user-visible hint is true and whose view exists counts, so
            // off-screen pager copies of the same class are skipped.
            if (page.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Throws instead of returning null, so a waitFor condition that calls list fails at once
        // if the page isn't shown.
        throw new AssertionError("no page " + page.getSimpleName());
    }

    void tap(RecyclerView list, int position) {
        // Scrolls first because findViewHolderForAdapterPosition gives null for a row that isn't
        // laid out; settle runs the layout.
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    void tab(int position) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) panel.findViewById(R.id.indicatorView)).getChildAt(0);
        tabs.getChildAt(position).performClick();
        settle();
    }

    /** Moves the slider by delta as a user does (key presses give fromUser true). */
    void slide(int delta) {
        SeekBar bar = panel.findViewById(R.id.seekBar);
        // One step per key press makes delta the exact change: slide(-3) sends three left presses
        // and lowers progress by 3, unless it reaches the bar's minimum first.
        bar.setKeyProgressIncrement(1);
        int key = delta > 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
        for (int i = 0; i < Math.abs(delta); i++) {
            // onKeyDown is called directly, so the bar needs no focus.
            bar.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        settle();
    }

    int progress() {
        return ((SeekBar) panel.findViewById(R.id.seekBar)).getProgress();
    }

    void openCuteClass(int index) {
        click(R.id.beautyIV);
        click(R.id.cute);
        // Beauty button, then the cute tab, then the row at index in the class list; each step
        // settles before the next.
        tap((RecyclerView) panel.findViewById(R.id.cute_recyclerview), index);
    }
}
