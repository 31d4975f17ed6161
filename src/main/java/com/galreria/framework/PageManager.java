/*
 * Keeps the page list in step with the child views. A push adds to both, and every removal goes
 * through removePage, which drops the page from both and then sends state 13. popPage sends state
 * 4 first, so a popped page hears 4 then 13, while setRootPage and destroy send only 13.
 */
package com.galreria.framework;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The stack of pages that the activity shows, the root at the bottom. A page hears state 4 when
 * it is popped and 13 when it is removed for good.
 */
public class PageManager extends FrameLayout {
    private final ArrayList<BasePage> pages = new ArrayList<>();

    public PageManager(Context context) {
        super(context);
    }

    public BasePage getTopPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    public BasePage getRootPage() {
        return pages.isEmpty() ? null : pages.get(0);
    }

    /**
     * Leaves page as the only one; setting the same root again keeps it.
     */
    public void setRootPage(BasePage page) {
        for (BasePage old : new ArrayList<>(pages)) {
            // Iterates over a copy, because removePage changes the list.
            if (old != page) removePage(old);
        }
        // If page was already on the stack it survives untouched; otherwise it is pushed as the
        // only page.
        if (pages.isEmpty()) pushPage(page);
    }

    public void pushPage(BasePage page) {
        pages.add(page);
        addView(page);
    }

    public void popPage(BasePage page) {
        // Popping a page that is not on the stack does nothing, so a second pop sends no repeated
        // states.
        if (pages.contains(page)) {
            page.onWindowStateChange(4);
            removePage(page);
        }
    }

    public void destroy() {
        for (BasePage page : new ArrayList<>(pages)) {
            removePage(page);
        }
    }

    private void removePage(BasePage page) {
        pages.remove(page);
        removeView(page);
        page.onWindowStateChange(13);
    }
}
