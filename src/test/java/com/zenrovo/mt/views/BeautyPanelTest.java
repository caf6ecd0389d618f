package com.zenrovo.mt.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.zenrovo.mt.R;
import com.zenrovo.mt.fragment.MtBeautyFragment;
import com.zenrovo.mt.fragment.MtEffectFilterFragment;
import com.zenrovo.mt.fragment.MtFaceShapeFragment;
import com.zenrovo.mt.fragment.MtFilterFragment;
import com.zenrovo.mt.fragment.MtFunnyFilterFragment;
import com.zenrovo.mt.fragment.MtHotStickerFragment;
import com.zenrovo.mt.fragment.MtMagicFilterFragment;
import com.zenrovo.mt.fragment.MtQuickBeautyFragment;
import com.zenrovo.mt.fragment.MtToneFilterFragment;
import com.zenrovo.mt.utils.BeautyConfig;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.sdk.MtSDK;
import com.zenrovo.sdk.library.MtNative;
import com.zenrovo.sdk.model.MtBeautyStyle;
import com.zenrovo.sdk.model.MtEffectFilter;
import com.zenrovo.sdk.model.MtFunnyFilter;
import com.zenrovo.sdk.model.MtMagicFilter;
import com.zenrovo.sdk.model.MtToneFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BeautyPanelTest {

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
        MtSDK.get().initSDKNative(RuntimeEnvironment.getApplication(), "");
        openPanel();
    }

    void openPanel() {
        controller = Robolectric.buildActivity(FragmentActivity.class);
        activity = controller.get();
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets the background loads and downloads run until done holds. */
    void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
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
            if (page.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    void tap(RecyclerView list, int position) {
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    void tab(int position) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) panel.findViewById(R.id.indicatorView)).getChildAt(0);
        tabs.getChildAt(position).performClick();
        settle();
    }

    /** Moves the slider as a user does (key presses give fromUser true), 5 a step. */
    void slide(int steps) {
        SeekBar bar = panel.findViewById(R.id.seekBar);
        int key = steps > 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
        for (int i = 0; i < Math.abs(steps); i++) {
            bar.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        settle();
    }

    int progress() {
        return ((SeekBar) panel.findViewById(R.id.seekBar)).getProgress();
    }

    @Test
    public void panelOpensEachModeAndTab() {
        click(R.id.beautyIV);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.beautyModeContainer).getVisibility());

        click(R.id.beauty);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.mtBeautyView).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.beautyModeContainer).getVisibility());
        assertEquals(6, list(MtBeautyFragment.class).getAdapter().getItemCount());

        click(R.id.btn_back_2);
        click(R.id.face_trim);
        assertEquals(21, list(MtFaceShapeFragment.class).getAdapter().getItemCount());

        click(R.id.btn_back_2);
        click(R.id.filter);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) panel.findViewById(R.id.indicatorView)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        assertEquals("特效滤镜", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(18, list(MtFilterFragment.class).getAdapter().getItemCount());
        tab(4);
        assertEquals(8, list(MtToneFilterFragment.class).getAdapter().getItemCount());

        click(R.id.btn_back);
        click(R.id.quick_beauty);
        assertEquals(11, list(MtQuickBeautyFragment.class).getAdapter().getItemCount());

        click(R.id.btn_back);
        click(R.id.cute);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.cute_class_view).getVisibility());
        RecyclerView classes = panel.findViewById(R.id.cute_recyclerview);
        assertEquals(7, classes.getAdapter().getItemCount());
        tap(classes, 0);
        assertEquals(View.GONE, panel.findViewById(R.id.cute_class_view).getVisibility());
        assertEquals(3, tabs.getChildCount());
        assertEquals("热门", ((TextView) tabs.getChildAt(0)).getText().toString());
        waitFor(() -> list(MtHotStickerFragment.class).getAdapter() != null);
        assertEquals(2, list(MtHotStickerFragment.class).getAdapter().getItemCount());
    }
}
