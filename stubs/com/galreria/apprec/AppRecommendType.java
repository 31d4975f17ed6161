/*
 * Stand-in for the maker's cross-promotion service (see AppRecommendManager).
 */
package com.galreria.apprec;

public enum AppRecommendType {
    AppsHot
}
