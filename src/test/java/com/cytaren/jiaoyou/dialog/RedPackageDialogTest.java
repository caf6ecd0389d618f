/*
 * Checks that RedPackageDialog shows its opened layout only once the backend holds a red envelope
 * addressed to the current user. The test clicks open with nothing sent, then posts a 50-gold
 * envelope straight to BackendStandIn over a plain OkHttpClient, clicks again and checks both the
 * layout swap and the receiver's gold. waitFor drives the Robolectric main looper so that answers
 * posted back to it get handled.
 */
package com.cytaren.jiaoyou.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.testing.BackendStandIn;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.backend.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedPackageDialogTest {

    /**
     * Polls until done holds or millis have passed, idling the main looper on each pass so posted
     * callbacks run. It returns silently on timeout, so every caller must assert the outcome
     * itself.
     */
    private static void waitFor(java.util.function.BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void openingShowsTheOpenedPacketOnlyWhenOneWasSent() throws Exception {
        BackendState state = BackendStandIn.start();
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 10010;
        // User 10010 is made current; it is the same id the envelope below names as
        // coverConsumeUserId.
        AppManager.getInstance().setCurrentUser(user);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RedPackageDialog dialog = new RedPackageDialog(host, 50);
        dialog.show();
        assertEquals("50", ((TextView) dialog.findViewById(R.id.moneyTv)).getText().toString());
        View openLy = dialog.findViewById(R.id.openLy);

        dialog.findViewById(R.id.openBtn).performClick(); // none sent yet
        // Waits the full 3 s for a layout that should never appear, so a wrong answer has time to
        // show before the assertion below.
        waitFor(() -> openLy.getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.GONE, openLy.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.closeLy).getVisibility());

        // A fresh client still reaches BackendStandIn, because it honours the proxy system
        // properties set by start(). close() releases the response.
        new OkHttpClient().newCall(new Request.Builder()
                .url("http://203.0.113.10:10082/app/sendRedEnvelope.html")
                .post(new FormBody.Builder()
                        .add("param", "{\"userId\":10001,\"coverConsumeUserId\":10010,\"gold\":50}").build())
                .build()).execute().close();
        dialog.findViewById(R.id.openBtn).performClick();
        // The longer timeout is for the case that is expected to succeed.
        waitFor(() -> openLy.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, openLy.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.closeLy).getVisibility());
        // Reads 150 only if the envelope's 50 gold reached 10010 on top of its seed balance.
        assertEquals(150, state.gold(10010));
    }
}
