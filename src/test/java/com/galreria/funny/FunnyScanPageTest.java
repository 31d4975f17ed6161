/*
 * Drives the fingerprint scan page with touches on its fingerprint view and timed idles, then
 * reads the display text, the level label, the vibrator and the media players Robolectric creates.
 * Each test reaches the page through passStartup and the home row, then takes whatever page sits
 * on top. The player list fills through a creation listener set before each test, so tests can
 * count result sounds and check their resource and state. The last test checks the score bands on
 * ScoreGenerator directly, without the page.
 */
package com.galreria.funny;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galreria.ads.AdManager;
import com.galreria.ads.AdRequest;
import com.galreria.funny.iqscanner.R;
import com.galreria.util.SystemBarUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class FunnyScanPageTest extends AppTest {
    /**
     * Filled by the create listener set in recordSounds; JUnit makes a new test instance per test,
     * so the list starts empty and an empty list means no sound was made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private FunnyScanPage page;

    @Before
    public void recordSounds() {
        // Every sound source gets a 300 ms duration and no preparation delay, so whatever the page
        // plays has known media info under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private void openScan() {
        passStartup();
        tapRow(R.string.funny_scan);
        page = (FunnyScanPage) pages.getTopPage();
    }

    private TextView display() {
        return page.findViewById(R.id.funny_scanning_display_text);
    }

    /**
     * Sends one event of the given action at (10, 10) straight to the fingerprint view, reading
     * the clock afresh on each call; how long a press lasts is set by the idle calls between
     * touches.
     */
    private void touch(int action) {
        long now = SystemClock.uptimeMillis();
        page.findViewById(R.id.funny_scanning_finger_print)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void opensReadyWithTheExitButtonFingerprintAndAdBelowNoTitleBar() {
        openScan();
        assertNull(page.getTitleBar());
        assertEquals(text(R.string.funny_scan_ready), display().getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.funny_result_emoji_text).getVisibility());
        assertNotNull(page.findViewById(R.id.funny_scanning_exit_button));
        assertTrue(page.findViewById(R.id.funny_scanning_finger_print).isShown());
        // Exactly one child: the banner added into the ad container when the page opens.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.funny_ad_container)).getChildCount());
        View header = page.findViewById(R.id.funny_scanning_top_layout);
        assertEquals(0, ((FrameLayout.LayoutParams) header.getLayoutParams()).topMargin);
    }

    @Test
    public void theHeaderSitsBelowATranslucentStatusBar() {
        // Set before openScan so the page is built with the status bar already translucent.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        openScan();
        View header = page.findViewById(R.id.funny_scanning_top_layout);
        int statusBar = SystemBarUtils.getStatusBarHeight(activity);
        // Guards the equality below, since a zero height would match a zero margin and prove
        // nothing.
        assertTrue(statusBar > 0);
        assertEquals(statusBar, ((FrameLayout.LayoutParams) header.getLayoutParams()).topMargin);
    }

    @Test
    public void holdingASecondOrMoreGivesAScoreWithItsLevelAndSound() {
        openScan();
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(text(R.string.funny_scan_scanning), display().getText().toString());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertArrayEquals(new long[]{100, 100, 100, 100}, shadowOf(vibrator).getPattern());

        idle(1000);
        touch(MotionEvent.ACTION_UP);
        int score = Integer.parseInt(display().getText().toString());
        // The same ends as the first and last rows of the band table in the last test.
        assertTrue(score >= 65 && score <= 154);
        assertEquals(activity.getColor(R.color.red_light), display().getCurrentTextColor());
        TextView level = page.findViewById(R.id.funny_result_emoji_text);
        assertEquals(View.VISIBLE, level.getVisibility());
        assertEquals(ScoreGenerator.scoreLevelText(score), level.getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable, where the level image must be set.
        assertNotNull(level.getCompoundDrawables()[1]);
        assertEquals(1, players.size());
        assertEquals(R.raw.result_effect, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void aShortPressShowsTheErrorAndTheReadyTextAgain() {
        openScan();
        touch(MotionEvent.ACTION_DOWN);
        // 500 ms is below the one-second hold of the scoring test, so this release counts as too
        // short.
        idle(500);
        touch(MotionEvent.ACTION_UP);
        assertEquals(text(R.string.funny_scan_error), ShadowToast.getTextOfLatestToast());
        assertEquals(text(R.string.funny_scan_ready), display().getText().toString());
        assertTrue(players.isEmpty());
    }

    @Test
    public void aCancelledTouchEndsTheScanAsAReleaseDoes() {
        openScan();
        touch(MotionEvent.ACTION_DOWN);
        idle(1000);
        touch(MotionEvent.ACTION_CANCEL);
        // parseInt throws NumberFormatException unless the display shows a number, so this call
        // itself asserts that a score came out.
        Integer.parseInt(display().getText().toString());
        assertEquals(1, players.size());
    }

    /** Whether the fingerprint view draws its print now. */
    private boolean fingerprintShown(View view) {
        // A one-element array, because the anonymous Canvas cannot assign a captured local.
        final boolean[] drawn = {false};
        // Only the drawBitmap(Bitmap, float, float, Paint) overload is caught; drawing through any
        // other call leaves the flag false.
        view.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn[0] = true;
            }
        });
        return drawn[0];
    }

    @Test
    public void theFingerprintBlinksAgainOnceTheViewIsAttachedAgain() {
        openScan();
        View print = page.findViewById(R.id.funny_scanning_finger_print);
        ViewGroup parent = (ViewGroup) print.getParent();
        // Removing and re-adding detaches and attaches the view, which must restart the blink:
        // hidden 600 ms later, drawn again by 1200 ms.
        parent.removeView(print);
        parent.addView(print);
        idle(600);
        assertFalse(fingerprintShown(print));
        idle(600);
        assertTrue(fingerprintShown(print));
    }

    @Test
    public void holdingThreeSecondsEndsTheScanAndTheLaterReleaseReportsNothing() {
        openScan();
        touch(MotionEvent.ACTION_DOWN);
        // No release: the score and the single sound must come from the hold alone.
        idle(3000);
        String score = display().getText().toString();
        Integer.parseInt(score);
        assertEquals(1, players.size());

        touch(MotionEvent.ACTION_UP);
        assertEquals(score, display().getText().toString());
        assertEquals(1, players.size());
    }

    @Test
    public void exitButtonAndBackKeyCloseThePageAndAskForTheInterstitial() {
        openScan();
        // Cleared first so that a non-null value afterwards can only come from the exit click; the
        // back-key round does the same.
        AdManager.getInstance().lastInterstitial = null;
        page.findViewById(R.id.funny_scanning_exit_button).performClick();
        assertTrue(pages.getTopPage() instanceof FunnyHomePage);
        AdRequest request = AdManager.getInstance().lastInterstitial;
        assertEquals(1, request.slot);
        assertTrue(request.autoShow && request.closeable);

        tapRow(R.string.funny_scan);
        AdManager.getInstance().lastInterstitial = null;
        activity.onBackPressed();
        assertTrue(pages.getTopPage() instanceof FunnyHomePage);
        assertNotNull(AdManager.getInstance().lastInterstitial);
    }

    @Test
    public void scoreTextAndImageAgreeAtTheBandEdges() {
        // Each row is a score, its level text and its image; 65/80, 81/120, 121/140 and 141/154
        // are the ends of each band, so an off-by-one at any edge fails.
        int[][] bands = {
                {65, R.string.low, R.drawable.potato_sad}, {80, R.string.low, R.drawable.potato_sad},
                {81, R.string.normal, R.drawable.potato_normal}, {120, R.string.normal, R.drawable.potato_normal},
                {121, R.string.high, R.drawable.potato_happy}, {140, R.string.high, R.drawable.potato_happy},
                {141, R.string.genius, R.drawable.potato_amazing}, {154, R.string.genius, R.drawable.potato_amazing}};
        for (int[] band : bands) {
            assertEquals(text(band[1]), ScoreGenerator.scoreLevelText(band[0]));
            // getCreatedFromResId on the drawable's Robolectric shadow gives the resource it was
            // loaded from, so images are compared by id.
            assertEquals(band[2], shadowOf(ScoreGenerator.scoreDrawable(band[0])).getCreatedFromResId());
        }
    }
}
