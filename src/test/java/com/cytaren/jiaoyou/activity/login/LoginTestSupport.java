/*
 * Helpers shared by the sign-in tests. They drive views on the main looper and wait for answers
 * that BackendStandIn produces on other threads. Every helper that clicks idles the main looper
 * afterwards, so posted work has run before the caller asserts. await polls a condition between
 * looper passes, up to a 15-second wall-clock limit. seenImageCodes remembers the last image code
 * typed for each phone, so enterImageCode waits for a fresh one instead of reusing a stale code;
 * start() clears it and must run before each test.
 */
package com.cytaren.jiaoyou.activity.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.testing.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Steps the sign-in tests share: typing, tapping, reading codes, waiting for the backend's answer. */
public final class LoginTestSupport {
    /**
     * Maps a phone number to the last image code read for it. It is static, so it outlives a test
     * unless start() clears it.
     */
    private static final Map<String, String> seenImageCodes = new HashMap<>();

    private LoginTestSupport() {
    }

    /**
     * Restarts the backend first and only then clears the remembered codes, so no code from the
     * previous backend survives.
     */
    public static void start() throws Exception {
        BackendStandIn.start();
        seenImageCodes.clear();
        // ButterKnife drops clicks until a posted runnable re-enables them; an earlier test's looper may have lost it
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, which is why setBoolean is given a null target.
        enabled.setBoolean(null, true);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void tap(Activity activity, int id) {
        // performClick runs the handler at once; the idle that follows runs whatever the handler
        // posted.
        activity.findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void await(BooleanSupplier condition) {
        // The limit is measured in real time, since the answers come from real threads; the
        // failure message carries the latest toast to show which check fired instead.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            idle();
            try {
                // The pause gives the request threads time to answer between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Intent awaitStarted(Activity activity, Class<?> target) {
        // A one-element array lets the lambda hand the match out. getNextStartedActivity removes
        // each intent it returns, so started activities of other classes are dropped while
        // waiting.
        Intent[] started = new Intent[1];
        await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    public static void awaitToast(String text) {
        // Only the latest toast is compared, so a toast with the same text still showing from an
        // earlier step satisfies the wait at once.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void awaitToast(int resId) {
        awaitToast(RuntimeEnvironment.getApplication().getString(resId));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // start-up requests have been sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Text of the latest dialog's view. */
    public static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Types the image code the dialog's picture shows (read from the backend once the picture loaded). */
    public static void enterImageCode(String phone) {
        // The dialog is captured before waiting, so the code goes into the dialog that was latest
        // when the call was made.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        String old = seenImageCodes.get(phone);
        // Waits until the backend holds a code for this phone that differs from the last one
        // typed. For example, a second dialog for the same phone must wait for its own new
        // picture.
        await(() -> BackendStandIn.imageCode(phone) != null && !BackendStandIn.imageCode(phone).equals(old));
        seenImageCodes.put(phone, BackendStandIn.imageCode(phone));
        enterImageCode(dialog, BackendStandIn.imageCode(phone));
    }

    public static void enterImageCode(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.code_et)).setText(code);
        dialog.findViewById(R.id.confirm_tv).performClick();
        idle();
    }

    /** Has the backend text an SMS code to the phone, as another screen's request would. */
    public static String smsCodeFor(String phone) throws Exception {
        // Fetching the image first makes the backend issue an image code for the phone. That code
        // is recorded and then sent with the SMS request, just as the app's own dialog would send
        // it.
        new URL("http://203.0.113.10:10082/app/getVerify.html?phone=" + phone).openStream().readAllBytes();
        String image = BackendStandIn.imageCode(phone);
        seenImageCodes.put(phone, image);
        post("sendPhoneVerificationCode", "{\"phone\":\"" + phone + "\",\"resType\":\"1\",\"verifyCode\":\"" + image + "\"}");
        return BackendStandIn.smsCode(phone);
    }

    private static void post(String name, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:10082/app/" + name + ".html").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body is form-encoded, with the JSON as the value of a single param field.
            out.write(("param=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream sends the request and blocks until the answer arrives; the answer's
        // content is discarded.
        c.getInputStream().readAllBytes();
    }
}
