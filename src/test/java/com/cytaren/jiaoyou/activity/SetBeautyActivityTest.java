/*
 * Checks that SetBeautyActivity's slider writes the chosen beauty option into the RTC engine's
 * settings. drag taps the slider at a fraction of its track, and the bright button switches which
 * option the slider controls, so the order of taps decides which level each value sets.
 */
package com.cytaren.jiaoyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.AppManager;
import com.xw.repo.BubbleSeekBar;

import io.agora.rtc.video.BeautyOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetBeautyActivityTest {

    static void drag(BubbleSeekBar bar, float fraction) {
        long now = SystemClock.uptimeMillis();
        // The fraction is mapped onto the track inside the padding. With a width of 200 and
        // padding of 10 on each side, 0.5 gives x = 10 + 0.5 * 180 = 100.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    @Test
    public void slidersSetTheEngineBeautyOptions() throws Exception {
        // The camera manager is built on a worker thread. This waits up to about 10 seconds for it
        // before the activity starts.
        for (int i = 0; i < 500 && AppManager.getInstance().getCameraManager() == null; i++) {
            Thread.sleep(20);
        }
        SetBeautyActivity activity = Robolectric.buildActivity(SetBeautyActivity.class).setup().get();
        activity.findViewById(R.id.beauty_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_beauty).getVisibility());
        // Opening the beauty panel starts camera capture.
        assertTrue(AppManager.getInstance().getCameraManager().isCapturing());

        BubbleSeekBar bar = activity.findViewById(R.id.seekBar);
        // Before any option button is tapped, the slider sets smoothness.
        drag(bar, 0.5f);
        activity.findViewById(R.id.iv_bright).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After iv_bright, the same slider sets lightening. Redness is never chosen, so it stays
        // 0.
        drag(bar, 0.8f);

        BeautyOptions options = AppManager.getInstance().getRtcManager().getRtcEngine().getBeautyEffectOptions();
        assertEquals(0.5f, options.smoothnessLevel, 0.01f);
        assertEquals(0.8f, options.lighteningLevel, 0.01f);
        assertEquals(0f, options.rednessLevel, 0.01f);
    }
}
