/*
 * Drives the fingerprint scan screen: FunnyScanningFingerPrintView reports scan start and end
 * through ScanListener, and the page turns these into a three-state machine shown in displayText
 * and emojiText. A start vibrates, records the time and arms a 3-second timeout. An end, whether
 * from the view or from the timeout, stops the vibration and picks RESULT or NORMAL by how long
 * the scan lasted. refreshDisplay rebuilds the text after each change, drawing a fresh score in
 * RESULT. A banner ad is loaded at setup, and an interstitial is requested on window state reason
 * 4.
 */
package com.galreria.funny;

import android.content.Context;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galreria.ads.AdManager;
import com.galreria.ads.AdRequest;
import com.galreria.framework.BaseWindow;
import com.galreria.framework.WindowCallbacks;
import com.galreria.funny.iqscanner.R;
import com.galreria.util.ResourceUtils;
import com.galreria.util.SystemBarUtils;
import com.galreria.util.ToastUtils;

/**
 * 主界面，用于收集指纹，和展示结果
 */
public class FunnyScanPage extends BaseWindow
        implements FunnyScanningFingerPrintView.ScanListener {

    /**
     * 1, 未扫描时状态，没有显示结果
     * 2，扫描中
     * 3，展示扫描结果
     */
    private enum ScanState {NORMAL, SCANNING, RESULT}

    private FunnyScanningFingerPrintView scanningView;
    private TextView displayText;
    private TextView emojiText;

    // 当前状态
    private ScanState scanState = ScanState.NORMAL;

    private SoundPlayer soundPlayer;
    private VibratorHelper vibratorHelper;

    // 用户点击开始扫描的时间，用来检测用户的扫描时间，UI上的界面不会响应太快的扫描动作
    private long scanStartTime;
    // 标记是否曾经达到了一次结果状态
    private boolean resultReached = false;

    // 检测是否结束扫描状态，超过3s就自动停止扫描
    private Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // onScanEnd settles the state before the view is told to finish. A 3000 ms timeout is
            // always at least 1000 ms, so a timed-out scan lands in RESULT.
            onScanEnd();
            scanningView.finishScan();
        }
    };

    public FunnyScanPage(Context context, WindowCallbacks pageManager) {
        super(context, pageManager, true);
        // 禁用页面侧滑
        setEnableSwipeGesture(false);
        initViews();

        // 预加载广告
        AdManager.getInstance().preload(0);
    }

    @Override
    protected View onCreateTitleBar() {
        // Returns null in place of a title bar view; the inflated layout supplies its own header
        // and exit button.
        return null;
    }

    private void initViews() {
        soundPlayer = new SoundPlayer(getContext());
        vibratorHelper = new VibratorHelper(getContext());

        View pageView = View.inflate(getContext(), R.layout.funny_scanning_layout, null);
        getBaseLayer().addView(pageView, getContentLPForBaseLayer());

        scanningView = pageView.findViewById(R.id.funny_scanning_finger_print);
        // The page receives onScanStart and onScanEnd from this view.
        scanningView.setListener(this);

        displayText = pageView.findViewById(R.id.funny_scanning_display_text);
        emojiText = pageView.findViewById(R.id.funny_result_emoji_text);

        FrameLayout adContainer = pageView.findViewById(R.id.funny_ad_container);
        loadAd(adContainer);
        View header = pageView.findViewById(R.id.funny_scanning_top_layout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) header.getLayoutParams();
        // With a translucent status bar, the header's top margin grows by the status bar height.
        // For example, a 24 px margin and a 63 px bar become 87 px. The params object is edited in
        // place.
        if (SystemBarUtils.isTranslucentStatusBar()) {
            lp.topMargin += SystemBarUtils.getStatusBarHeight(getContext());
        }

        pageView.findViewById(R.id.funny_scanning_exit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowCallbacks.popWindow(FunnyScanPage.this, true);
            }
        });

        // Shows the NORMAL ready text before any scan starts.
        refreshDisplay();
    }

    @Override
    public void onScanStart() {
        scanState = ScanState.SCANNING;
        vibratorHelper.vibrate();
        scanStartTime = SystemClock.uptimeMillis();
        // 设置扫描超时检测
        removeCallbacks(scanTimeoutTask);
        // Any earlier pending timeout is removed first, so repeated starts leave one 3000 ms
        // timeout, counted from the latest start.
        postDelayed(scanTimeoutTask, 3000);
        refreshDisplay();
    }

    @Override
    public void onScanEnd() {
        vibratorHelper.cancelVibration();
        // Scans shorter than 1000 ms of uptime are rejected. A scan started at 10000 and ended at
        // 10600 lasts 600, so the state returns to NORMAL with an error toast. Ended at 11500, it
        // lasts 1500, reaches RESULT and plays the result sound.
        if (Math.abs(SystemClock.uptimeMillis() - scanStartTime) < 1000) {
            scanState = ScanState.NORMAL;
            ToastUtils.showToast(getContext(), R.string.funny_scan_error);
        } else {
            scanState = ScanState.RESULT;
            soundPlayer.play(R.raw.result_effect);
            // 记录首次达到结果状态
            if (!resultReached) {
                resultReached = true;
            }
        }
        // The timeout is cleared whether the end came from the view or from the timeout itself.
        removeCallbacks(scanTimeoutTask);
        refreshDisplay();
    }

    private void refreshDisplay() {
        // These defaults serve the SCANNING and NORMAL states; the emoji line stays hidden unless
        // RESULT shows it.
        int textSize = ResourceUtils.getDimension(R.dimen.space_24);
        int textColor = ResourceUtils.getColor(R.color.black);
        String highlightText = "";
        emojiText.setVisibility(View.INVISIBLE);

        if (scanState == ScanState.RESULT) {
            // A new score is generated on every refresh while in RESULT, so the number shown is
            // whatever this call returns.
            ScoreResult scoreResult = ScoreGenerator.createScore();
            highlightText = String.valueOf(scoreResult.score);
            textSize = ResourceUtils.getDimension(R.dimen.space_30);
            textColor = ResourceUtils.getColor(R.color.red_light);

            emojiText.setVisibility(View.VISIBLE);
            emojiText.setText(scoreResult.levelText);
            // The level drawable goes in the top slot, so it sits above the level text.
            emojiText.setCompoundDrawablesWithIntrinsicBounds(null, scoreResult.levelDrawable, null, null);
        } else {
            if (scanState == ScanState.SCANNING) {
                highlightText = ResourceUtils.getString(R.string.funny_scan_scanning);
            } else {
                highlightText = ResourceUtils.getString(R.string.funny_scan_ready);
            }
        }

        // Sizes come from dimension resources and are applied as raw pixels.
        displayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        displayText.setTextColor(textColor);
        displayText.setText(highlightText);
    }

    private void loadAd(FrameLayout adContainer) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Requests the banner for slot 1, matching the container's width with wrapped height.
        AdManager.getInstance().showBannerAd(1, adContainer, lp);
    }

    private void showInterstitialAd() {
        AdRequest params = new AdRequest();
        params.type = 0;
        params.autoShow = true;
        params.closeable = true;
        params.slot = 1;
        AdManager.getInstance().showInterstitial(params);
    }

    @Override
    protected void onWindowStateChange(int reason) {
        super.onWindowStateChange(reason);
        // Only reason code 4 requests the interstitial; super handles every reason first.
        if (reason == 4) {
            showInterstitialAd();
        }
    }
}
