/*
 * Precomputes pixel sizes once, when the class loads: dp values are scaled from the pixel size of
 * the dp1 resource and rounded, and text sizes come straight from sp dimension resources. Every
 * field reads resources through DXApplication.getContext() during class initialization, so the
 * first access to any field performs those resource lookups.
 */
package com.brirobex.live.theme;

import com.brirobex.live.DXApplication;
import com.brirobex.live.R;

/***
 * 存放维度资源
 */
public class Dimens {
    /**
     * Convert a dp unit to actual device units.
     */
    private static int toPixels(float dp) {
        // Adds 0.5 before the int cast to round to the nearest pixel, e.g. at 2.75 px per dp, 2.5
        // dp gives 6.875 + 0.5 = 7.375, stored as 7.
        return (int) (dp1Px * dp + 0.5f);
    }

    /**
     * Static fields initialize in textual order, so this must stay above the dp fields; moved
     * below them, toPixels would read 0 and every dp size would come out 0.
     */
    private static final float dp1Px = DXApplication.getContext().getResources().getDimension(R.dimen.dp1);
    //dimension
    public static final int dp1 = toPixels(1);
    public static final int dp2 = toPixels(2);
    //会用到2.5
    public static final int dp2Point5 = toPixels(2.5F);
    public static final int dp3 = toPixels(3);
    public static final int dp4 = toPixels(4);
    public static final int dp5 = toPixels(5);
    public static final int dp6 = toPixels(6);
    public static final int dp7 = toPixels(7);
    public static final int dp8 = toPixels(8);
    public static final int dp9 = toPixels(9);
    public static final int dp10 = toPixels(10);
    public static final int dp11 = toPixels(11);
    public static final int dp12 = toPixels(12);
    public static final int dp13 = toPixels(13);
    public static final int dp14 = toPixels(14);
    public static final int dp15 = toPixels(15);

    public static final int dp18 = toPixels(18);
    public static final int dp20 = toPixels(20);
    public static final int dp22 = toPixels(22);
    public static final int dp24 = toPixels(24);
    public static final int dp26 = toPixels(26);
    public static final int dp30 = toPixels(30);
    public static final int dp36 = toPixels(36);
    public static final int dp38 = toPixels(38);
    public static final int dp40 = toPixels(40);
    public static final int dp43 = toPixels(43);
    public static final int dp44 = toPixels(44);
    public static final int dp46 = toPixels(46);
    public static final int dp48 = toPixels(48);
    public static final int dp50 = toPixels(50);
    public static final int dp51 = toPixels(51);

    public static final int dp60 = toPixels(60);
    public static final int dp65 = toPixels(65);

    public static final int dp76 = toPixels(76);
    public static final int dp78 = toPixels(78);

    public static final int dp112 = toPixels(112);
    public static final int dp120 = toPixels(120);
    public static final int dp134 = toPixels(134);
    public static final int dp236 = toPixels(236);

    public static final int dp168 = toPixels(168);
    public static final int dp170 = toPixels(170);
    public static final int dp172 = toPixels(172);
    public static final int dp178 = toPixels(178);
    public static final int dp184 = toPixels(184);
    public static final int dp220 = toPixels(220);
    public static final int dp226 = toPixels(226);
    public static final int dp290 = toPixels(290);
    public static final int dp300 = toPixels(300);
    public static final int dp360 = toPixels(360);
    // the history/collection preview rows: 15dp padding on each side and three 5dp gaps
    public static final int historyRowMargin = toPixels(45);
    /***
     * font size
     */
    public static final int textSp11 = DXApplication.getContext().getResources().getDimensionPixelSize(R.dimen.sp11);
    /**
     * Like textSp11, these come from getDimensionPixelSize, which does its own rounding and gives
     * at least 1 pixel for a nonzero size, unlike toPixels.
     */
    public static final int textSp12 = DXApplication.getContext().getResources().getDimensionPixelSize(R.dimen.sp12);
    public static final int textSp13 = DXApplication.getContext().getResources().getDimensionPixelSize(R.dimen.sp13);
    public static final int textSp14 = DXApplication.getContext().getResources().getDimensionPixelSize(R.dimen.sp14);
    public static final int textSp15 = DXApplication.getContext().getResources().getDimensionPixelSize(R.dimen.sp15);
    public static final int textSp16 = DXApplication.getContext().getResources().getDimensionPixelSize(R.dimen.sp16);
    public static final int textSp17 = DXApplication.getContext().getResources().getDimensionPixelSize(R.dimen.sp17);

    /***
     * dp4 的别名
     */
    public static final int dp4Alias = Dimens.dp4;
}
