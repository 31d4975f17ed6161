/*
 * Tests the home page reached after passStartup: its title and rows, the share action, the rows
 * that open pages or the market, how its rows and recommended apps react to background and
 * foreground, and the back key on home. Started intents are read back from the shadow activity,
 * and UI-thread messages are run with idle.
 */
package com.galreria.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.galreria.ads.AdsManager;
import com.galreria.apprec.AppRecommendItem;
import com.galreria.apprec.AppRecommendView;
import com.galreria.framework.BasePage;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.NotificationCenter;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.adapter.NotificationIds;
import com.galreria.framework.ui.TitleBarActionItem;
import com.galreria.funny.iqscanner.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FunnyHomePageTest extends AppTest {
    /**
     * The app's own market page; the share text and OpenMarket both use it.
     */
    private static final String MARKET_PAGE = "market://details?id=com.galreria.funny.iqscanner";

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private AppRecommendView showApps(String... packageNames) {
        ArrayList<AppRecommendItem> items = new ArrayList<>();
        for (String packageName : packageNames) {
            AppRecommendItem item = new AppRecommendItem();
            item.packageName = packageName;
            items.add(item);
        }
        // Fills the first AppRecommendView on any page with items that carry only a package name;
        // a null name gives an item with no package.
        AppRecommendView view = find(pages, AppRecommendView.class, null);
        view.setupHotView(items);
        return view;
    }

    /** The colours of the rectangles that the view draws. */
    private static List<Integer> drawnRects(StrikeTextView view) {
        final List<Integer> colors = new ArrayList<>();
        // A Canvas whose drawRect records the paint color, so the test can see which colored
        // rectangles the row paints. All other drawing is left to the default Canvas.
        view.draw(new Canvas() {
            @Override
            public void drawRect(Rect r, Paint paint) {
                colors.add(paint.getColor());
            }
        });
        return colors;
    }

    @Test
    public void startupShowsTheHomePageAndMainReusesIt() {
        passStartup();
        BasePage home = pages.getTopPage();
        assertTrue(home instanceof FunnyHomePage);
        assertSame(home, pages.getRootPage());
        // The title is looked up inside the title bar only, not in the page content.
        assertNotNull(find(home.getTitleBar(), android.widget.TextView.class, text(R.string.app_name)));
        for (int row : new int[]{R.string.funny_scan, R.string.more_apps, R.string.settings}) {
            assertNotNull(find(home, StrikeTextView.class, text(row)));
        }
        // Sending Main again must not push a second home page: the stack keeps exactly one child.
        MessageDispatcher.getInstance().sendMessageSync(MessageIds.Main);
        assertSame(home, pages.getTopPage());
        assertEquals(1, pages.getChildCount());
    }

    @Test
    public void shareOpensAChooserWithTheAppNameAndMarketLink() {
        passStartup();
        // The first action item in the tree is the share icon; idle(0) lets anything the tap
        // queued run before the started intent is read.
        find(pages, TitleBarActionItem.class, null).performClick();
        idle(0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(text(R.string.app_name) + " " + MARKET_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Taps the home row twice: one page of the type opens; back returns home. */
    private void assertRowOpensOnePage(int rowId, Class<? extends BasePage> pageType) {
        // The first tap goes through tapRow. The second reaches the same row on the root page,
        // under the page just opened, so a count of two children shows that the second tap opened
        // nothing new.
        tapRow(rowId);
        find(pages.getRootPage(), StrikeTextView.class, text(rowId)).performClick();
        idle(0);
        assertTrue(pageType.isInstance(pages.getTopPage()));
        assertEquals(2, pages.getChildCount());
        // Back closes the opened page, leaving home on top for the next row.
        activity.onBackPressed();
    }

    @Test
    public void rowsOpenScanMoreAppsAndSettings() {
        passStartup();
        assertRowOpensOnePage(R.string.funny_scan, FunnyScanPage.class);
        assertRowOpensOnePage(R.string.settings, FunnySettingsPage.class);
        // More apps opens no page; it starts the maker's market search instead.
        tapRow(R.string.more_apps);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:Galreria", intent.getDataString());
    }

    @Test
    public void foregroundStartsTheStrikesAndRefreshesTheAppsUntilThePageIsRemoved() {
        passStartup();
        StrikeTextView scanRow = find(pages, StrikeTextView.class, text(R.string.funny_scan));
        int strike = activity.getColor(R.color.strike_color_blue_light);
        // While the activity is stopped, 600 ms of looper time must leave the scan row drawing no
        // rectangle in the light blue strike color.
        controller.pause().stop();
        idle(600);
        assertFalse(drawnRects(scanRow).contains(strike));

        // Apps shown while in the background must be cleared by the foreground refresh, so the
        // view ends with no children.
        AppRecommendView apps = showApps("com.example.game");
        controller.restart().start().resume();
        idle(600);
        assertTrue(drawnRects(scanRow).contains(strike));
        assertEquals(0, apps.getChildCount());

        // Once the activity is destroyed its pages are removed and must stop reacting: a
        // foreground event posted by hand leaves the one shown app in place.
        showApps("com.example.game");
        controller.pause().stop().destroy();
        NotificationCenter.getInstance().post(NotificationIds.NOTIFY_FOREGROUND);
        assertEquals(1, apps.getChildCount());
    }

    @Test
    public void aTappedRecommendedAppOpensItsMarketPageUnlessItHasNoPackage() {
        passStartup();
        // Index 0 has a null package, so tapping it must start nothing.
        AppRecommendView apps = showApps(null, "com.example.game");
        apps.getChildAt(0).performClick();
        assertNull(nextStarted());
        apps.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.game", nextStarted().getDataString());
    }

    @Test
    public void backOnHomeRunsTheExitActionAndClosesTheApp() {
        passStartup();
        // The count before back; back on home must raise it by exactly one once the queued ShowAds
        // runs.
        int shownAds = AdsManager.getInstance().shownAds;
        activity.onBackPressed();
        idle(0);
        assertEquals(shownAds + 1, AdsManager.getInstance().shownAds);
        assertTrue(activity.isFinishing());

        shadowOf(activity).resetIsFinishing();
        // Sending BackHome synchronously also finishes the activity, without any idle.
        MessageDispatcher.getInstance().sendMessageSync(MessageIds.BackHome);
        assertTrue(activity.isFinishing());

        // OpenMarket is queued, so idle runs it before the test checks that the app's market page
        // opened.
        MessageDispatcher.getInstance().sendMessage(MessageIds.OpenMarket);
        idle(0);
        assertEquals(MARKET_PAGE, nextStarted().getDataString());
    }
}
