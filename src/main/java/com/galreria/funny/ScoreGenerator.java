/*
 * Makes a random score and maps it to a level label and a matching drawable; createScore bundles
 * all three into a ScoreResult.
 */
package com.galreria.funny;

import android.graphics.drawable.Drawable;

import com.galreria.funny.iqscanner.R;
import com.galreria.util.ResourceUtils;

import java.util.Random;

public class ScoreGenerator {

    public static int randomScore() {
        Random random = new Random();
        // The range is 65 to 154 inclusive, since nextInt(90) yields 0 to 89.
        return 65 + random.nextInt(90);
    }

    public static String scoreLevelText(int score) {
        String result = ResourceUtils.getString(R.string.normal);
        // Bands: up to 80 is low, 81 to 120 normal, 121 to 140 high and above 140 genius. For
        // example, 130 gives high.
        if (score <= 80) {
            result = ResourceUtils.getString(R.string.low);
        } else if (score > 80 && score <= 120) {
            result = ResourceUtils.getString(R.string.normal);
        } else if (score > 120 && score <= 140) {
            result = ResourceUtils.getString(R.string.high);
        } else if (score > 140) {
            result = ResourceUtils.getString(R.string.genius);
        }
        return result;
    }

    public static Drawable scoreDrawable(int score) {
        Drawable drawable = null;
        // Uses the same bands as scoreLevelText, and every int falls in one of them, so one branch
        // always runs. For example, 130 gives potato_happy.
        if (score <= 80) {
            drawable = ResourceUtils.getDrawable(R.drawable.potato_sad);
        } else if (score > 80 && score <= 120) {
            drawable = ResourceUtils.getDrawable(R.drawable.potato_normal);
        } else if (score > 120 && score <= 140) {
            drawable = ResourceUtils.getDrawable(R.drawable.potato_happy);
        } else if (score > 140) {
            drawable = ResourceUtils.getDrawable(R.drawable.potato_amazing);
        }
        return drawable;
    }

    public static ScoreResult createScore() {
        ScoreResult result = new ScoreResult();
        result.score = randomScore();
        result.levelText = scoreLevelText(result.score);
        result.levelDrawable = scoreDrawable(result.score);
        return result;
    }
}
