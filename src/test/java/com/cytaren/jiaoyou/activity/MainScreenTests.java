/*
 * Shared helpers for the main screen tests. They sign a user in from the backend's own account
 * data, run the main looper while waiting for answers from worker threads, send finger drags that
 * pull a list, and post to the backend as the app does. Tests call signIn before building an
 * activity, then use waitFor after each action whose result comes from the server.
 */
package com.cytaren.jiaoyou.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.core.helper.UserPrefs;
import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.cytaren.jiaoyou.testing.BackendStandIn;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendState;

/** Helpers for the main screen's tests: the signed-in user, waiting for answers, pulls, server set-up. */
public final class MainScreenTests {
    private MainScreenTests() {
    }

    /** Signs in as the stand-in's account id, as a login leaves it. */
    public static ChatUserInfo signIn(int id) {
        // The values are copied from the backend's record for this id, so the app sees the same
        // role and nickname the server holds.
        BackendState.User u = BackendStandIn.state().user(id);
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = u.t_id;
        user.t_sex = u.t_sex;
        user.t_role = u.t_role;
        user.t_nickName = u.t_nickName;
        // The user is set both in memory and in prefs, so code that reads either source sees the
        // same user.
        AppManager.getInstance().setCurrentUser(user);
        UserPrefs.saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds of wall time, checked after each round.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs any callbacks that worker threads have posted since the last
            // round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            SystemClock.sleep(0);
            try {
                // The real sleep gives request threads time to answer. An interrupt is turned into
                // an unchecked exception, because the callers' lambdas cannot throw checked ones.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A finger drag over the view: dy < 0 pulls up (load more), dy > 0 pulls down (refresh). */
    public static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at the centre of the view. With a height of 800 and dy of -300, it runs
        // from y 400 to y 100.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idling runs the callbacks the drag set off, such as the refresh layout's load call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts to an endpoint of the stand-in as the app does (form field param). */
    public static void post(String endpoint, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:10082/app/" + endpoint + ".html").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The JSON is sent as given, without reparsing, so callers may pass lenient JSON only
            // if the server accepts it.
            out.write(("param=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // The body is ignored, but opening the input stream is what sends the request and waits
        // for its answer.
        c.getInputStream().close();
    }
}
