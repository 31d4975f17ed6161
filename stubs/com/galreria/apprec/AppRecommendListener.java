/*
 * Stand-in for the maker's cross-promotion service: hears a tapped recommended app.
 */
package com.galreria.apprec;

public interface AppRecommendListener {
    void onAppRecClick(AppRecommendItem item);
}
