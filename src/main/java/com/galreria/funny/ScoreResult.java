/*
 * Holds one generated score with its level label and drawable.
 */
package com.galreria.funny;

import android.graphics.drawable.Drawable;

public class ScoreResult {
    public int score;
    public String levelText;
    public Drawable levelDrawable;
}
