/*
 * A RelativeLayout whose foreground is a ripple in the ripple color, masked by an opaque white
 * drawable so the ripple fills the layout's bounds. setAddStatesFromChildren makes the layout
 * pressed whenever a child is, so the ripple follows the child's touches.
 */
package com.galreria.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.RelativeLayout;

import com.galreria.funny.iqscanner.R;
import com.galreria.util.ResourceUtils;

/**
 * Shows a touch ripple over the row it wraps; the row keeps its own clicks and lends this layout
 * its pressed state.
 */
public class MaterialRippleLayout extends RelativeLayout {

    public MaterialRippleLayout(Context context) {
        super(context);
        setAddStatesFromChildren(true);
        setForeground(new RippleDrawable(ColorStateList.valueOf(ResourceUtils.getColor(R.color.ripple_color)),
                null, new ColorDrawable(Color.WHITE)));
    }
}
