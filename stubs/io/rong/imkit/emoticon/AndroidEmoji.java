// Stand-in for RongCloud IMKit (not served): AndroidEmoji. The kit's emoji image set is not part of this build, so
// emoji stay as the characters they are and are shown by the system font.
package io.rong.imkit.emoticon;

import android.text.SpannableStringBuilder;

public class AndroidEmoji {

    /**
     * True when the text holds an emoji character (pictographs, symbols and dingbats).
     */
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (codePoint >= 0x1F000 && codePoint <= 0x1FAFF
                    || codePoint >= 0x2600 && codePoint <= 0x27BF) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    public static String replaceEmojiWithText(String text) {
        return text;
    }

    public static CharSequence ensure(String text) {
        return new SpannableStringBuilder(text);
    }
}
