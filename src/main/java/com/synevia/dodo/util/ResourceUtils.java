/*
 * Converts dp to pixels with the system display density and rounds to the nearest pixel: 10dp at
 * density 2.75 gives 27.5 + 0.5, which is 28.
 */
package com.synevia.dodo.util;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class ResourceUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
