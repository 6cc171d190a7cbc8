/*
 * Holds the palette of the payment screens as opaque ARGB ints, parsed once from #rrggbb strings
 * when the class is first loaded.
 */
package com.lanterex.lib.constants;

import android.graphics.Color;

public final class Colors
{
    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string, which would make
     * class initialization fail and break every later use of Colors.
     */
    public static final int colorCyan = Color.parseColor("#08b2ea");
    public static final int colorDarkGray = Color.parseColor("#616161");
    public static final int colorSilver = Color.parseColor("#dedede");
    public static final int colorGray = Color.parseColor("#7c7c7c");
    public static final int colorLightGray = Color.parseColor("#e0e0e0");
    public static final int colorBrown = Color.parseColor("#693030");
    public static final int colorDarkRed = Color.parseColor("#a00c0c");
    public static final int colorRed = Color.parseColor("#d00404");
    public static final int colorSlate = Color.parseColor("#435d6a");
    public static final int colorBlue = Color.parseColor("#2d69a6");
    public static final int colorSteelBlue = Color.parseColor("#3a6191");
}
