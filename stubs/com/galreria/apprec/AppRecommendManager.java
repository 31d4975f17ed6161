/*
 * Stand-in for the maker's cross-promotion service, whose recommendation server is not here:
 * it holds no apps.
 */
package com.galreria.apprec;

import java.util.ArrayList;

public class AppRecommendManager {
    private static final AppRecommendManager instance = new AppRecommendManager();

    public static AppRecommendManager getInstance() {
        return instance;
    }

    public ArrayList<AppRecommendItem> getApps(AppRecommendType type) {
        return new ArrayList<>();
    }
}
