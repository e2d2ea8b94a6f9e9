/*
 * Turns hex colour strings such as "#ff8800" into ARGB ints, fully opaque for parseColor and with
 * alpha 0x14 for parseShadowColor. An empty or null string gives the preset colour 0xffaf00 at the
 * same alpha.
 */
package app.util;

import android.text.TextUtils;

public class ColorUtils {
    /**
     * 字符串颜色转化为RGB值
     */
    public static int parseColor(String colorString) {
        if(TextUtils.isEmpty(colorString)){
            return 0xffffaf00;
        }
        // "#00ff00" becomes "FF00FF00", which is parsed as a long and cast to int; text that is
        // not hex throws NumberFormatException.
        return (int) Long.parseLong("FF" + colorString.toUpperCase().replace("#", ""), 16);
    }

    public static int parseShadowColor(String colorString){
        if(TextUtils.isEmpty(colorString)){
             return 0x14ffaf00;
        }
        return (int) Long.parseLong("14" + colorString.toUpperCase().replace("#", ""), 16);
    }

}
