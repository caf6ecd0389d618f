/*
 * Checks that confirming YearMonthPickerDialog passes on the year and month its two wheels are
 * scrolled to, and then dismisses the dialog. An anonymous subclass overrides onConfirm to copy
 * getSelectedYear and getSelectedMonth into an array that the test reads afterwards.
 */
package com.cytaren.jiaoyou.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.cytaren.jiaoyou.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YearMonthPickerDialogTest {

    @Test
    public void confirmHandsOverTheYearAndMonthTheWheelsRestOn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A final array lets the anonymous subclass hand its values back to the test.
        final String[] confirmed = new String[2];
        YearMonthPickerDialog dialog = new YearMonthPickerDialog(host) {
            @Override
            public void onConfirm() {
                confirmed[0] = getSelectedYear();
                confirmed[1] = getSelectedMonth();
            }
        };
        dialog.show();
        // Idles once so the wheels are laid out before scrolling; the second idle lets the scroll
        // handling settle before confirm.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) dialog.findViewById(R.id.left_rv)).scrollToPosition(0);
        ((RecyclerView) dialog.findViewById(R.id.right_rv)).scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.confirm_tv).performClick();

        assertFalse(dialog.isShowing());
        // The expected year is computed at run time, so position 0 of the year wheel must be last
        // year on any date. Position 4 of the month wheel gives month "5": positions count from
        // zero, months from one.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1), confirmed[0]);
        assertEquals("5", confirmed[1]);
    }
}
