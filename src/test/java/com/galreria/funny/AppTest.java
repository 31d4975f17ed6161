/*
 * Each test starts FunnyMainActivity through Robolectric's full lifecycle setup, finds the
 * PageManager, and destroys the activity afterwards unless the test already did. passStartup sends
 * the startup message and clears the finishing flag. idle advances the paused main looper, which
 * is what runs MessageDispatcher's queued messages. find walks the view tree depth first, parent
 * before children.
 */
package com.galreria.funny;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.PageManager;
import com.galreria.framework.adapter.MessageIds;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Launches the app as a user would. Its security check fails there, so a test of a page goes on
 * behind it, with the message that a passed check sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<FunnyMainActivity> controller;
    protected FunnyMainActivity activity;
    protected PageManager pages;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(FunnyMainActivity.class).setup();
        activity = controller.get();
        // setContentView made the PageManager the only child of the content frame.
        pages = (PageManager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @After
    public void close() {
        // Skipped when the test has already destroyed the activity itself.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
    }

    protected void passStartup() {
        // Clears the finishing flag, so later checks of isFinishing see only what the test itself
        // causes.
        shadowOf(activity).resetIsFinishing();
        MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_STARTUP);
        // Idling for 0 ms runs the queued MSG_STARTUP and anything it posts with no delay.
        idle(0);
    }

    /** Runs what is due on the UI thread within the given time. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected String text(int stringId) {
        return activity.getString(stringId);
    }

    /** The outermost view of the type in root's tree that shows the text (any, when null). */
    protected static <T extends View> T find(View root, Class<T> type, String text) {
        // The root is checked before its children, so the outermost match wins. A TextView matches
        // by its own text; any other view matches if some TextView inside it does.
        if (type.isInstance(root) && (text == null || shows(root, text))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        return find(view, TextView.class, text) != null;
    }

    /** Taps the row with the title on the top page, and lets what it sends run. */
    protected void tapRow(int titleId) {
        // Throws NullPointerException, failing the test, if no such row is on the top page.
        find(pages.getTopPage(), com.galreria.framework.ui.SettingItemView.class, text(titleId)).performClick();
        idle(0);
    }
}
