/*
 * Drives the beauty panel UI set up by PanelTestBase and checks both what reaches the SDK and what
 * BeautyConfig saves. MtNative.value(name) is read as the last argument recorded for that native
 * call: a single value, or a list when the call takes several. slide(n) moves the current seekbar
 * progress by n, so 70 plus slide(5) gives 75. Later tests cover state saved across panels, the
 * watermark and green-screen lists, a failing resource download, and competing saves of the
 * sticker list.
 */
package com.zenrovo.mt.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrovo.mt.R;
import com.zenrovo.mt.fragment.MtAtmosphereFragment;
import com.zenrovo.mt.fragment.MtBeautyFragment;
import com.zenrovo.mt.fragment.MtEffectFilterFragment;
import com.zenrovo.mt.fragment.MtFaceShapeFragment;
import com.zenrovo.mt.fragment.MtFilterFragment;
import com.zenrovo.mt.fragment.MtFunnyFilterFragment;
import com.zenrovo.mt.fragment.MtGreenScreenFragment;
import com.zenrovo.mt.fragment.MtHotStickerFragment;
import com.zenrovo.mt.fragment.MtMagicFilterFragment;
import com.zenrovo.mt.fragment.MtQuickBeautyFragment;
import com.zenrovo.mt.fragment.MtToneFilterFragment;
import com.zenrovo.mt.fragment.MtWatermarkFragment;
import com.zenrovo.mt.utils.BeautyConfig;
import com.zenrovo.mt.utils.ResourceCache;
import com.zenrovo.sdk.MtSDK;
import com.zenrovo.sdk.library.MtNative;
import com.zenrovo.sdk.model.MtBeautyStyle;
import com.zenrovo.sdk.model.MtEffectFilter;
import com.zenrovo.sdk.model.MtFunnyFilter;
import com.zenrovo.sdk.model.MtMagicFilter;
import com.zenrovo.sdk.model.MtToneFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class BeautyPanelTest extends PanelTestBase {

    @Test
    public void panelOpensEachModeAndTab() {
        // beautyIV opens the mode chooser, and each mode then replaces the chooser with its own
        // view.
        click(R.id.beautyIV);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.beautyModeContainer).getVisibility());

        click(R.id.beauty);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.mtBeautyView).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.beautyModeContainer).getVisibility());
        assertEquals(6, list(MtBeautyFragment.class).getAdapter().getItemCount());

        // As used here, btn_back_2 leaves the beauty and face-trim views, and btn_back leaves the
        // filter and quick-beauty views.
        click(R.id.btn_back_2);
        click(R.id.face_trim);
        assertEquals(21, list(MtFaceShapeFragment.class).getAdapter().getItemCount());

        click(R.id.btn_back_2);
        click(R.id.filter);
        // The indicator's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) panel.findViewById(R.id.indicatorView)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        assertEquals("特效滤镜", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(18, list(MtFilterFragment.class).getAdapter().getItemCount());
        // Tab indices count from zero: tab 4 is the fifth, the tone filters.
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
        // Choosing a sticker class closes the class list and reuses the same tab strip, now with
        // three tabs.
        tap(classes, 0);
        assertEquals(View.GONE, panel.findViewById(R.id.cute_class_view).getVisibility());
        assertEquals(3, tabs.getChildCount());
        assertEquals("热门", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The hot-sticker list gets its adapter only after its data loads, hence the wait.
        waitFor(() -> list(MtHotStickerFragment.class).getAdapter() != null);
        assertEquals(2, list(MtHotStickerFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void skinAndShapeSlidersSetTheSdkAndTheSavedConfig() {
        click(R.id.beautyIV);
        click(R.id.beauty);
        // Whitening opens at its default of 70.
        assertEquals(70, progress());
        slide(5);
        assertEquals(75, MtNative.value("setSkinWhitening"));
        assertEquals(75, BeautyConfig.getInstance().getWhiteness());
        // Reset turns on once any value differs from its default.
        assertTrue(panel.findViewById(R.id.btn_reset).isEnabled());

        // brightness is centred: the bar shows 50 for 0 and stores progress - 50
        tap(list(MtBeautyFragment.class), 5);
        // Item 5 is brightness. slide(-10) from 50 gives progress 40, stored as 40 - 50 = -10.
        assertEquals(50, progress());
        slide(-10);
        assertEquals(-10, MtNative.value("setSkinBrightness"));
        assertEquals(-10, BeautyConfig.getInstance().getBrightness());

        click(R.id.btn_back_2);
        click(R.id.face_trim);
        // Eye enlarging opens at 60.
        assertEquals(60, progress());
        slide(5);
        assertEquals(65, MtNative.value("setEyeMagnifying"));
        assertEquals(65, BeautyConfig.getInstance().getEyeEnlarging());

        // nose thinning runs inverted: progress 60 stores -10
        tap(list(MtFaceShapeFragment.class), 15);
        // From 50, slide(10) reaches 60, which the inverted mapping stores as 50 - 60.
        slide(10);
        assertEquals(-10, MtNative.value("setNoseMinifying"));
        assertEquals(-10, BeautyConfig.getInstance().getNoseThinning());
    }

    @Test
    public void switchingFaceBeautyOffDisablesTheSlider() {
        click(R.id.beautyIV);
        click(R.id.beauty);
        // Face beauty starts enabled, so one tap on enableLL switches it off.
        click(R.id.enableLL);
        assertEquals(false, MtNative.value("setBeautyEnable"));
        assertFalse(BeautyConfig.getInstance().isFaceBeautyEnabled());
        assertFalse(panel.findViewById(R.id.seekBar).isEnabled());
        assertEquals("美颜关", ((TextView) panel.findViewById(R.id.enableTV)).getText().toString());
    }

    @Test
    public void eachFilterAppliesWithItsStrength() {
        click(R.id.beautyIV);
        click(R.id.filter);
        // Item 1 of the filter list is chunzhen, applied at full strength 100.
        tap(list(MtFilterFragment.class), 1);
        assertEquals(Arrays.asList("chunzhen", 100), MtNative.value("setBeautyFilter"));
        assertEquals(1, BeautyConfig.getInstance().getFilterIndex());
        slide(-10);
        assertEquals(Arrays.asList("chunzhen", 90), MtNative.value("setBeautyFilter"));
        // Strength is stored under the filter's name: 100 - 10 = 90.
        assertEquals(90, BeautyConfig.getInstance().getBeautyFilterValue("chunzhen"));

        tab(1);
        tap(list(MtEffectFilterFragment.class), 1);
        assertEquals(Arrays.asList(MtEffectFilter.KA_TONG.getValue(), 100), MtNative.value("setEffectFilter"));
        slide(-5);
        // Effect-filter strength is kept per name as well: 100 - 5 = 95.
        assertEquals(95, BeautyConfig.getInstance().getEffectFilterValue("katong"));

        tab(2);
        tap(list(MtFunnyFilterFragment.class), 1);
        // Funny and magic filters are set by value alone. Tone filters, like the first two kinds,
        // also carry a strength.
        assertEquals(MtFunnyFilter.ALIEN_FUNNY_FILTER.getValue(), MtNative.value("setFunnyFilter"));

        tab(3);
        tap(list(MtMagicFilterFragment.class), 2);
        assertEquals(MtMagicFilter.VIRTUAL_MIRROR_MAGIC_FILTER.getValue(), MtNative.value("setMagicFilter"));

        tab(4);
        tap(list(MtToneFilterFragment.class), 1);
        assertEquals(Arrays.asList(MtToneFilter.LIGHT_EXPOSURE_TONE_FILTER.getValue(), 100), MtNative.value("setToneFilter"));
    }

    @Test
    public void quickBeautyPresetAppliesItsValuesAtTheChosenStrength() {
        click(R.id.beautyIV);
        click(R.id.quick_beauty);
        // Preset 1 applies its style at 100 and writes its own whitening, eye and filter values
        // through the same SDK calls and config that the manual tabs use.
        tap(list(MtQuickBeautyFragment.class), 1);
        assertEquals(Arrays.asList(MtBeautyStyle.LOLITA_BEAUTY_STYLE.getValue(), 100), MtNative.value("setBeautyStyle"));
        assertEquals(50, MtNative.value("setSkinWhitening"));
        assertEquals(70, BeautyConfig.getInstance().getEyeEnlarging());
        assertEquals(Arrays.asList("fennen", 40), MtNative.value("setBeautyFilter"));
        assertEquals(1, BeautyConfig.getInstance().getQuickBeautyIndex());

        // Lowering the strength scales the preset's values: whitening 50 at strength 50 gives 25.
        // The strength is kept under the preset's key.
        slide(-50);
        assertEquals(Arrays.asList(MtBeautyStyle.LOLITA_BEAUTY_STYLE.getValue(), 50), MtNative.value("setBeautyStyle"));
        assertEquals(25, BeautyConfig.getInstance().getWhiteness());
        assertEquals(50, BeautyConfig.getInstance().getQuickBeautyValue("LOLITA_DEFAULT"));
    }

    @Test
    public void resetAsksThenRestoresTheDefaults() {
        click(R.id.beautyIV);
        click(R.id.beauty);
        // Whitening goes from 70 to 80, so reset has something to restore.
        slide(10);
        assertEquals(80, BeautyConfig.getInstance().getWhiteness());

        click(R.id.btn_reset);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Reset only happens through the confirmation dialog's button, and settle() lets its work
        // finish before the checks.
        dialog.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals(70, BeautyConfig.getInstance().getWhiteness());
        assertEquals(70, MtNative.value("setSkinWhitening"));
        assertEquals(70, progress());
        // Back at the defaults, reset is disabled again.
        assertFalse(panel.findViewById(R.id.btn_reset).isEnabled());
    }

    @Test
    public void savedStateSurvivesANewPanel() {
        click(R.id.beautyIV);
        click(R.id.beauty);
        slide(5);
        closePanel();
        // The SDK's whitening is zeroed after closing, so the 75 seen on reopening can only come
        // from the saved config that the new panel applies.
        MtSDK.get().setWhitenessValue(0);

        openPanel();
        assertEquals(75, MtNative.value("setSkinWhitening"));
        click(R.id.beautyIV);
        click(R.id.beauty);
        // The slider also starts from the saved 75.
        assertEquals(75, progress());
    }

    @Test
    public void watermarkApplies() {
        // Cute class 4 holds the watermarks.
        openCuteClass(4);
        tap(list(MtWatermarkFragment.class), 1);
        // Choosing item 1 records its whole argument list and saves position 1.
        assertEquals(Arrays.asList(80, 5, 20, "watermark2"), MtNative.value("setWatermark"));
        assertEquals(1, BeautyConfig.getInstance().getWatermarkPosition());
        assertTrue(panel.findViewById(R.id.btn_cancel).isEnabled());
    }

    @Test
    public void greenScreenAddsAPickedImageAndDeletesIt() throws Exception {
        // Cute class 6 holds the green screens, and its list loads asynchronously.
        openCuteClass(6);
        waitFor(() -> list(MtGreenScreenFragment.class).getAdapter() != null);
        assertEquals(3, list(MtGreenScreenFragment.class).getAdapter().getItemCount());

        // Item 0 is the add entry, and it starts a content picker for an image.
        tap(list(MtGreenScreenFragment.class), 0);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real 32 x 16 PNG in the app cache serves as the picked image and is returned as if the
        // picker had answered OK.
        ImageIO.write(new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();

        // The picked image joins as a fourth item and is applied at once. It is saved as a PNG
        // under the SDK's green-screen path, named by the value sent to the SDK.
        assertEquals(4, list(MtGreenScreenFragment.class).getAdapter().getItemCount());
        String name = (String) MtNative.value("setGreenScreen");
        File saved = new File(MtSDK.get().getGreenScreenPath(), name + ".png");
        assertTrue(saved.exists());
        // Position 3 is the new item, the last of the four.
        assertEquals(3, BeautyConfig.getInstance().getGreenScreenPosition());
        assertTrue(panel.findViewById(R.id.btn_delete).isEnabled());

        // Deleting asks for confirmation, then removes the item and its file, and -1 leaves
        // nothing selected.
        click(R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals(3, list(MtGreenScreenFragment.class).getAdapter().getItemCount());
        assertFalse(saved.exists());
        assertEquals("", MtNative.value("setGreenScreen"));
        assertEquals(-1, BeautyConfig.getInstance().getGreenScreenPosition());
    }

    @Test
    public void aFailedDownloadShowsItsErrorToast() throws Exception {
        // Binds a free loopback port and closes it at once, so connections to that port are
        // refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // Resource downloads now go to that refusing address.
        MtSDK.get().setResUrl("http://127.0.0.1:" + closedPort + "/res/");
        try {
            openCuteClass(3);
            waitFor(() -> list(MtAtmosphereFragment.class).getAdapter() != null);
            tap(list(MtAtmosphereFragment.class), 0);
            // The error toast is the only sign of the failure, and its text is only checked to be
            // non-empty.
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
            // The failed item stays marked as not downloaded.
            assertFalse(ResourceCache.getInstance().getAtmospheres().get(0).isDownloaded());
        } finally {
            // Reset in finally, so a failed assertion does not leave the refusing URL for later
            // tests.
            MtSDK.get().setResUrl("");
        }
    }

    @Test
    public void twoSavesOfAListKeepTheLaterOne() {
        StringBuilder longList = new StringBuilder("{\"items\":[");
        // 200,000 entries make the first save far larger than the second, so the two writes can
        // overlap.
        for (int i = 0; i < 200000; i++) {
            longList.append("{\"id\":\"s").append(i).append("\"},");
        }
        ResourceCache.getInstance().saveStickers(longList.append("{}]}").toString());
        ResourceCache.getInstance().saveStickers("{\"items\":[]}");
        File file = new File(MtSDK.get().getStickerPath(), "stickers.json");
        // Waits until the file holds exactly the short list. Whichever write ends last, the later
        // call's content must be what remains.
        waitFor(() -> {
            try {
                return new String(Files.readAllBytes(file.toPath())).equals("{\"items\":[]}");
            } catch (java.io.IOException e) {
                // A read failure fails the test instead of being polled again.
                throw new AssertionError(e);
            }
        });
    }
}
