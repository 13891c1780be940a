package com.torbetro.hpx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import standin.StandIn;

/** The host's part under Robolectric: starts screens as Android would and lets time and the network run. */
public final class Host {

    private Host() {
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle(0);
        return controller.get();
    }

    /** Starts the activity the app asked for last, as the system would; null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity next() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Moves the clock on by {@code millis} and lets the stand-in's answers reach the main thread. */
    public static void settle(long millis) {
        long until = System.currentTimeMillis() + 1500;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Touches the screen at the centre of {@code view} (a row's text, a button's word), as a finger would: a down and an
     * up go through the window, which hands them to whatever is under that point, so only a listener on the view or on
     * a container around it sees the tap.
     */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags up over {@code view} and lets go, as to load more. */
    public static void pullUp(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent[] events = {
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0),
                MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y - 50, 0),
                MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x, y - 200, 0),
                MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_MOVE, x, y - 400, 0),
                MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y - 400, 0)};
        for (MotionEvent event : events) {
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown text under {@code view} that reads {@code text}, as a person would look for it; null if none. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The last request the app sent to {@code path}, as the stand-in recorded it (method, url, fields). On a busy
     * machine the request may still be on its way, so this keeps settling for up to 30 s until one is there.
     */
    public static JSONObject lastRequest(String path) throws Exception {
        long until = System.currentTimeMillis() + 30000;
        do {
            List<JSONObject> requests = StandIn.requests();
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).getString("path").equals(path)) {
                    return requests.get(i);
                }
            }
            settle(0);
        } while (System.currentTimeMillis() < until);
        throw new AssertionError("no request to " + path);
    }

    /** Draws the activity's window into target/screens/{@code name}.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
