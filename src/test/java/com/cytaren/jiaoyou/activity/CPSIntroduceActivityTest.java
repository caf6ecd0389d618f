/*
 * Checks that the apply button on CPSIntroduceActivity starts ApplyCPSActivity and finishes the
 * intro screen.
 */
package com.cytaren.jiaoyou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytaren.jiaoyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CPSIntroduceActivityTest {

    @Test
    public void cpsIntroOpensItsApplyScreen() {
        CPSIntroduceActivity activity = Robolectric.buildActivity(CPSIntroduceActivity.class).setup().get();
        activity.findViewById(R.id.apply_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();     // lets ButterKnife re-enable clicks for the tests after this one
        assertEquals(ApplyCPSActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The intro screen finishes itself after starting the apply screen, so it does not stay on
        // the back stack.
        assertTrue(activity.isFinishing());
    }
}
