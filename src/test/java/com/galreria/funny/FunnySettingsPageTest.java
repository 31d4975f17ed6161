/*
 * Opens the settings page from the home row and checks the intents and toast its rows give, the
 * channel check that drops the privacy row, how the settings and home pages answer a swipe or the
 * back key, the reports SettingItemView sends, and that the install id in preferences outlives a
 * restart.
 */
package com.galreria.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.galreria.env.AppEnvironment;
import com.galreria.framework.BasePage;
import com.galreria.framework.ui.SettingItemView;
import com.galreria.funny.iqscanner.R;
import com.galreria.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class FunnySettingsPageTest extends AppTest {

    /**
     * Returns whatever page is on top after the settings row is tapped; callers check its type
     * themselves.
     */
    private BasePage openSettings() {
        passStartup();
        tapRow(R.string.settings);
        return pages.getTopPage();
    }

    /**
     * Only a down at fromX and an up at toX, 100 ms apart at the same height, with no move events
     * between, so the page sees just the two end points.
     */
    private void swipe(BasePage page, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void rowsRateOpenThePrivacyPolicyAndHandOnAdSettings() {
        BasePage page = openSettings();
        assertTrue(page instanceof FunnySettingsPage);
        assertNotNull(find(page.getTitleBar(), TextView.class, text(R.string.settings)));

        tapRow(R.string.ratting_app);
        assertEquals("market://details?id=com.galreria.funny.iqscanner",
                shadowOf(activity).getNextStartedActivity().getDataString());
        tapRow(R.string.privacy_policy);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://app.example/privacy-policy/", policy.getDataString());
        tapRow(R.string.settings_ad);
        // The text AdsManager.openAdSettings shows in its toast for the ad settings row.
        assertEquals("Ad settings: no ad network in this build", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheGooglePlayChannelHasThePrivacyRow() {
        passStartup();
        // Confirms the default launch counts as Google Play, so the change below really flips the
        // channel.
        assertTrue(AppEnvironment.isGooglePlay());
        // Rewrites the channel in the package meta-data through Robolectric's package manager
        // shadow, then init reads the environment again.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "market_other");
        AppEnvironment.init(activity);
        assertFalse(AppEnvironment.isGooglePlay());

        tapRow(R.string.settings);
        // The settings page is built after the change, so the rating row stays while the privacy
        // row is gone.
        assertNotNull(find(pages.getTopPage(), SettingItemView.class, text(R.string.ratting_app)));
        assertNull(find(pages.getTopPage(), SettingItemView.class, text(R.string.privacy_policy)));
    }

    @Test
    public void aRightwardSwipeOrBackClosesTheSettingsPageButNotTheHomePage() {
        BasePage page = openSettings();
        // From x 10 to width minus 10: a rightward swipe across nearly the whole page.
        swipe(page, 10, page.getWidth() - 10);
        BasePage home = pages.getTopPage();
        assertTrue(home instanceof FunnyHomePage);

        // The same swipe on the home page leaves it on top and does not finish the activity.
        swipe(home, 10, home.getWidth() - 10);
        assertTrue(pages.getTopPage() instanceof FunnyHomePage);
        assertFalse(activity.isFinishing());

        tapRow(R.string.settings);
        activity.onBackPressed();
        assertTrue(pages.getTopPage() instanceof FunnyHomePage);
    }

    @Test
    public void settingRowsToggleReportAndStaySilentOnSetValue() {
        passStartup();
        final List<String> reports = new ArrayList<>();
        // Each report becomes position:type:value, so the list below shows the order and arguments
        // of every callback.
        SettingItemView.OnItemListener listener = (position, type, value) -> reports.add(position + ":" + type + ":" + value);
        SettingItemView box = new SettingItemView(activity, 7, 1, "Box", "Summary");
        box.setListener(listener);
        box.performClick();
        assertTrue(box.getValue());
        // setValue changes the value without reporting; otherwise the list below would hold a
        // fourth entry.
        box.setValue(false);
        assertFalse(box.getValue());

        SettingItemView single = new SettingItemView(activity, 8, 2, "Single", null);
        single.setListener(listener);
        single.performClick();
        // Types 2 and 4 must report true on a click, as type 1 does.
        SettingItemView plain = new SettingItemView(activity, 9, 4, "Plain", null);
        plain.setListener(listener);
        plain.performClick();
        assertEquals(List.of("7:1:true", "8:2:true", "9:4:true"), reports);

        plain.setPressed(true);
        // getCurrent gives the drawable the background shows in its current, pressed state, which
        // must be the pressed colour.
        assertEquals(activity.getColor(R.color.setting_item_bg_pressed_color),
                ((ColorDrawable) plain.getBackground().getCurrent()).getColor());
    }

    @Test
    public void theInstallIdIsMadeOnceAndKeptAcrossStarts() {
        // Read after the launch the test base already made; pausing, stopping and destroying that
        // activity and launching again must find the same value under the same key.
        String installId = PrefsUtils.getString("UUid", null);
        assertNotNull(installId);
        controller.pause().stop().destroy();
        launch();
        assertEquals(installId, PrefsUtils.getString("UUid", null));
    }
}
