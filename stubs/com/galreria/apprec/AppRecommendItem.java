/*
 * Stand-in for the maker's cross-promotion service: one recommended app.
 */
package com.galreria.apprec;

public class AppRecommendItem {
    public String packageName;
}
