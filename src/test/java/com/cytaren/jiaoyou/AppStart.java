/*
 * Boots the whole app once under Robolectric and records its first screen. The launcher activity
 * is found through the package manager, built through setup, and then the main looper is drained.
 * The activity window and every dialog still showing are dumped as an indented view tree and drawn
 * together into one PNG. Outgoing HTTP and HTTPS both go through the proxy port read from the
 * system properties after BackendStandIn starts.
 */
package com.cytaren.jiaoyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytaren.jiaoyou.testing.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (not a test of a job; run it alone):
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 * Starts the backend stand-in, then the app under Robolectric from its Application and its
 * launcher activity; prints what the first screen shows and saves it to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendStandIn.start();
        // Read after BackendStandIn.start, which is expected to have set it. The same port is
        // given to HTTPS so both schemes reach it.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        Context app = RuntimeEnvironment.getApplication();
        // Requires the manifest to declare a launcher activity. Its class is loaded by name so the
        // real entry screen starts with the real launch intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start and resume and makes the window visible. Idling the main looper
        // afterwards runs work the activity posted, such as dialogs shown after start.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        // Dialogs dismissed by then are skipped, so only windows still on screen are printed and
        // drawn.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) windows.add(dialog.getWindow().getDecorView());
        }
        System.out.println("Application " + app.getClass().getName() + ", backend stand-in on 127.0.0.1:" + port);
        System.out.println("First screen: " + launcher.getName());
        for (View window : windows) {
            // The first entry is always the activity window, so the label tells the window apart
            // from dialogs.
            System.out.println(window == windows.get(0) ? "window:" : "dialog:");
            print(window, "  ");
        }
        File png = new File("target/first-screen.png");
        save(windows, png);
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // An invisible view hides its whole subtree, because the return comes before the
        // recursion.
        if (view.getVisibility() != View.VISIBLE) return;
        // Positive ids resolve to their resource entry names; views without an id get no id part.
        String id = view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither id nor text are not printed, but their children still are, one indent
        // deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    /** The activity's window, then each dialog centred over it. */
    private static void save(List<View> windows, File file) throws Exception {
        View base = windows.get(0);
        // The activity window's size sets the image size, and dialogs are placed relative to it.
        // The class's native graphics mode makes draw paint real pixels into this bitmap.
        int w = base.getWidth(), h = base.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, because the new bitmap is transparent and the window may not paint every
        // pixel.
        canvas.drawColor(Color.WHITE);
        base.draw(canvas);
        for (View dialog : windows.subList(1, windows.size())) {
            // A dialog that never went through layout has width 0. It is measured to at most the
            // window's size and laid out at its measured size so that it has something to draw.
            if (dialog.getWidth() == 0) {
                dialog.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
            }
            // Dims everything drawn so far with translucent black before each dialog, so stacked
            // dialogs darken the layers under them.
            canvas.drawColor(0x66000000);
            canvas.save();
            // Centres the dialog: a 600-wide dialog on a 1080-wide window starts at x = 240.
            canvas.translate((w - dialog.getWidth()) / 2f, (h - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        // Creates the target folder if it is missing, then writes a PNG at quality 100.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
