/*
 * Runs each cute-panel effect class through a download-then-apply cycle against BackendStandIn and
 * checks what MtNative was given, what BeautyConfig stored and what the panel shows. Each case
 * opens a class by its index in the cute list and waits for that page's adapter. It taps item 0
 * once to start the download, waits until the package's folder exists, then taps it again to apply
 * it. aFailedUnpackIsShown blocks unpacking by putting a plain file where the folder would go,
 * then checks the row's toast and icons.
 */
package com.zenrovo.mt.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cytaren.jiaoyou.testing.BackendStandIn;
import com.zenrovo.mt.R;
import com.zenrovo.mt.fragment.MtAtmosphereFragment;
import com.zenrovo.mt.fragment.MtCuteStickerFragment;
import com.zenrovo.mt.fragment.MtExpressionFragment;
import com.zenrovo.mt.fragment.MtHotStickerFragment;
import com.zenrovo.mt.fragment.MtMaskFragment;
import com.zenrovo.mt.fragment.MtPortraitFragment;
import com.zenrovo.mt.utils.BeautyConfig;
import com.zenrovo.sdk.MtSDK;
import com.zenrovo.sdk.library.MtNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A sticker-side item downloads its package from the resource stand-in, then a tap applies it.
 * The licence answer can't give the resource URL here, so the SDK's own setResUrl does.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectDownloadTest extends PanelTestBase {

    @Before
    public void resources() {
        BackendStandIn.start();
        // JUnit runs PanelTestBase.setUp before this method, so the panel is already open when the
        // URL is set; downloads start only on the later taps.
        MtSDK.get().setResUrl("http://203.0.113.10:10082/res/");
    }

    @After
    public void noResources() {
        // Clears the URL set in resources() so that later tests in the same JVM start without it.
        MtSDK.get().setResUrl("");
    }

    /** Downloads the first item of the page, waits for its unpacked folder, then applies it. */
    RecyclerView downloadFirst(int cuteClass, Class<? extends Fragment> page, String folder) {
        openCuteClass(cuteClass);
        // list throws at once, rather than returning false, if the page isn't shown, so this waits
        // only for the page's list to be filled.
        waitFor(() -> list(page).getAdapter() != null);
        // The first tap on an item not yet downloaded starts the download; the effect is not
        // applied yet.
        tap(list(page), 0);
        // The folder exists only once the package is unpacked; waitFor fails with "timed out"
        // after 30 seconds.
        waitFor(() -> new File(folder).isDirectory());
        // The second tap on the now-unpacked item applies it.
        tap(list(page), 0);
        return list(page);
    }

    @Test
    public void stickerDownloadsThenApplies() {
        // Index 0 of the cute list opens the hot-sticker page; its first item unpacks into
        // rabbit_ears under the sticker path.
        downloadFirst(0, MtHotStickerFragment.class, MtSDK.get().getStickerPath() + "/rabbit_ears");
        assertEquals("rabbit_ears", MtNative.value("setSticker"));
        assertEquals(0, BeautyConfig.getInstance().getHotStickerPosition());
        assertTrue(panel.findViewById(R.id.btn_cancel).isEnabled());
    }

    @Test
    public void expressionDownloadsThenAppliesAndShowsItsHint() {
        // Index 1 opens expressions; applying one also sets the hint text checked below.
        downloadFirst(1, MtExpressionFragment.class, MtSDK.get().getExpressionPath() + "/open_mouth");
        assertEquals("open_mouth", MtNative.value("setInteraction"));
        assertEquals("张开嘴巴", ((TextView) panel.findViewById(R.id.interaction_hint)).getText().toString());
    }

    @Test
    public void maskDownloadsThenApplies() {
        downloadFirst(2, MtMaskFragment.class, MtSDK.get().getMaskPath() + "/fox_mask");
        assertEquals("fox_mask", MtNative.value("setMask"));
        assertEquals(0, BeautyConfig.getInstance().getMaskPosition());
    }

    @Test
    public void atmosphereDownloadsThenApplies() {
        downloadFirst(3, MtAtmosphereFragment.class, MtSDK.get().getAtmospherePath() + "/falling_roses");
        assertEquals("falling_roses", MtNative.value("setGift"));
    }

    @Test
    public void portraitDownloadsThenApplies() {
        // This class covers cute-list indices 0 to 3 and 5; index 5 opens the portrait page.
        downloadFirst(5, MtPortraitFragment.class, MtSDK.get().getPortraitPath() + "/beach");
        assertEquals("beach", MtNative.value("setPortrait"));
        assertEquals(0, BeautyConfig.getInstance().getPortraitPosition());
    }

    /** A package whose folder name a file already holds can't be unpacked: the row says so and drops its spinner. */
    void unpackFails(RecyclerView list, File folder) throws Exception {
        // createNewFile returns false if the path already exists, so this also proves no folder of
        // that name was left behind; a plain file there makes the unpack fail.
        assertTrue(folder.createNewFile());
        tap(list, 0);
        // Waits for a toast that names this package's folder, not just any toast, since an earlier
        // toast may still be the latest one.
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(folder.getName()));
        // After the failure the row must hide its spinner and show its download icon again.
        assertEquals(GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.loadingIV).getVisibility());
        assertEquals(VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.downloadIV).getVisibility());
    }

    @Test
    public void aFailedUnpackIsShown() throws Exception {
        openCuteClass(1);
        waitFor(() -> list(MtExpressionFragment.class).getAdapter() != null);
        unpackFails(list(MtExpressionFragment.class), new File(MtSDK.get().getExpressionPath(), "open_mouth"));

        // Closing and reopening gives a new activity and panel, so the second case doesn't start
        // from the expressions page.
        closePanel();
        openPanel();
        openCuteClass(0);
        // Tab 2 of the sticker class shows MtCuteStickerFragment instead of the hot-sticker page.
        tab(2);
        waitFor(() -> list(MtCuteStickerFragment.class).getAdapter() != null);
        unpackFails(list(MtCuteStickerFragment.class), new File(MtSDK.get().getStickerPath(), "pink_hearts"));
    }
}
