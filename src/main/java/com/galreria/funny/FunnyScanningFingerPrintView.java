/*
 * An image view that draws a fingerprint over its own image and reacts to touch. While idle, a
 * posted runnable toggles the fingerprint every 600 ms. Pressing switches to scanning: each frame
 * draws the fingerprint and a laser bar that sweeps down and back up, then invalidates again to
 * keep animating. Release or cancel returns to idle and restarts blinking. The listener's
 * onScanStart and onScanEnd calls are paired through the scanning flag.
 */
package com.galreria.funny;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galreria.funny.iqscanner.R;
import com.galreria.util.ResourceUtils;

/**
 * Fingerprint that blinks while idle and shows a moving laser while touched. States go NORMAL,
 * then SCANNING on touch, and back to NORMAL on release or cancel; STOP is entered on detach and
 * left on attach.
 */
public class FunnyScanningFingerPrintView extends ImageView {
    private Drawable scanLaser;
    private BitmapDrawable fingerprintImage;
    private ScanListener scanListener;
    /**
     * Milliseconds for one sweep in one direction; a full down-and-up cycle takes twice this.
     */
    private int scanDuration = 500;
    /**
     * Laser bounds, computed on the first scanning frame and reused afterwards.
     */
    private Rect scanRect = new Rect();
    /**
     * The laser's current distance below the top inset, updated on each scanning frame.
     */
    private int laserTopOffset = 0;
    /**
     * Zero means the sweep clock restarts on the next drawLaser call.
     */
    private long startTime = 0;
    private boolean fingerPrintVisible = true;
    /**
     * True between a press and its release, so onScanEnd fires at most once per onScanStart.
     */
    private boolean scanning = false;
    private ScanState scanState = ScanState.NORMAL;

    private enum ScanState {
        NORMAL, SCANNING, STOP
    }

    public interface ScanListener {
        void onScanStart();
        void onScanEnd();
    }

    public FunnyScanningFingerPrintView(Context context) {
        this(context, null, 0);
    }

    public FunnyScanningFingerPrintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunnyScanningFingerPrintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDrawables(context);
    }

    private void loadDrawables(Context context) {
        // Setup drawables
        scanLaser = ResourceUtils.getDrawable(R.drawable.scanning_laser);
        fingerprintImage =
                (BitmapDrawable) ResourceUtils.getDrawable(R.drawable.fingerprint_no_bg);
        // The fingerprint is drawn at its intrinsic size from the view's top left. The resource
        // must be a bitmap for the cast to succeed.
        fingerprintImage.setBounds(0, 0, fingerprintImage.getIntrinsicWidth(), fingerprintImage.getIntrinsicHeight());
    }

    public void setListener(ScanListener l) {
        scanListener = l;
    }

    private void startScanning() {
        scanState = ScanState.SCANNING;
        invalidate();
    }

    private void stopScanning() {
        // Removes pending blinks first. The runnable only reschedules itself in NORMAL, so
        // entering STOP ends the cycle.
        removeCallbacks(fingerPrintBlinkRunnable);
        scanState = ScanState.STOP;
        startTime = 0;
        fingerPrintVisible = true;
        invalidate();
    }

    private void resetToNormal() {
        scanState = ScanState.NORMAL;
        startTime = 0;
        fingerPrintVisible = true;
        invalidate();
        // Restarts the 600 ms blink cycle and drops any blink already queued.
        prepareFingerPrintBlink();
    }

    public void finishScan() {
        resetToNormal();
        // Clearing the flag means a later release will not send onScanEnd for this scan.
        scanning = false;
    }

    private Runnable fingerPrintBlinkRunnable = new Runnable() {
        @Override
        public void run() {
            fingerPrintVisible = !fingerPrintVisible;
            invalidate();
            // A blink that fires during scanning still toggles, but the scanning draw ignores
            // visibility, and this check stops the cycle.
            if (scanState == ScanState.NORMAL) prepareFingerPrintBlink();
        }
    };

    private void prepareFingerPrintBlink() {
        removeCallbacks(fingerPrintBlinkRunnable);
        postDelayed(fingerPrintBlinkRunnable, 600);
    }

    private void drawLaser(Canvas canvas) {
        // offsetH is a 14% inset of the width, applied at the top, left and bottom, and deviation
        // is the laser's travel. Example: a 500 x 600 view gives offsetH 70 and deviation 460. At
        // 250 ms the offset is 230 going down; at 750 ms it is 460 - 230 = 230 going up.
        int offsetH = (int) (getWidth() * 0.14f);
        int deviation = getHeight() - offsetH - offsetH;
        if (startTime <= 0) startTime = SystemClock.uptimeMillis();
        long duration = Math.abs(SystemClock.uptimeMillis() - startTime);
        if (duration < scanDuration) {
            laserTopOffset = (int) (duration * deviation / scanDuration);
        } else if (duration >= scanDuration && duration < scanDuration * 2) {
            laserTopOffset = deviation -
                    (int) ((duration - scanDuration) * deviation / scanDuration);
        } else {
            // After a full cycle the clock resets. This frame reuses the last offset, and the next
            // frame starts again from the top.
            startTime = 0;
        }

        canvas.save();
        canvas.translate(offsetH, offsetH + laserTopOffset);
        scanLaser.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scanState == ScanState.SCANNING) {
            super.onDraw(canvas);
            if (fingerprintImage != null) fingerprintImage.draw(canvas);
            if (scanLaser != null) {
                if (scanRect.isEmpty()) {
                    int w = getWidth();
                    // Laser width is the view width minus both 14% insets, so it lines up with the
                    // inset used in drawLaser.
                    scanRect.set(0, 0,
                            (int) (w - w * 0.14f * 2), scanLaser.getIntrinsicHeight());
                    scanLaser.setBounds(scanRect);
                }
                drawLaser(canvas);
                // Requests the next frame so the sweep keeps moving while scanning.
                invalidate();
            }
        } else {
            super.onDraw(canvas);
            if (fingerPrintVisible && fingerprintImage != null) {
                fingerprintImage.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            startScanning();
            if (scanListener != null) scanListener.onScanStart();
            scanning = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            resetToNormal();
            if (scanning) {
                if (scanListener != null) scanListener.onScanEnd();
                scanning = false;
            }
        }
        // Always consumes the event so the up or cancel for this press is delivered here.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resetToNormal();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the blink and enters STOP so no blink runnable stays queued after detach.
        stopScanning();
        removeCallbacks(fingerPrintBlinkRunnable);
    }
}
