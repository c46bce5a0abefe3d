/*
 * Builds five star TextViews once in the constructor and recolours all of them on each setRating.
 * It starts with none lit because the constructor calls setRating(0).
 */
package com.lc.huozhuhuoyun.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of star views; setRating lights the stars up to the rating, rounded to the nearest star.
 */
public class MyRatingBar extends LinearLayout {

    private static final int STAR_SUM = 5;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_SUM; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(16);
            addView(star);
        }
        setRating(0);
    }

    public int getStarSum() {
        return STAR_SUM;
    }

    public void setRating(float rating) {
        // Math.round rounds halves up: 2.5 lights 3 stars and 2.4 lights 2. Anything below 0.5
        // lights none, and anything above 5 lights all five.
        int lit = Math.round(rating);
        // The cast relies on the stars being children 0 to 4.
        for (int i = 0; i < STAR_SUM; i++) {
            ((TextView) getChildAt(i)).setTextColor(Color.parseColor(i < lit ? "#fd7437" : "#e2e2e2"));
        }
    }
}
