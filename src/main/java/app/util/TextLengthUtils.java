/*
 * Counts text length so that each non-ASCII char counts as one, while ASCII chars and spaces count
 * as a half.
 */
package app.util;

/**
 * 文本长度工具类
 * */
public class TextLengthUtils {

    /**
     * 获取文本长度
     * ascii 码字符（字母，数字，英文标点符号）和空白字符算0.5个，非 ascii 码字符(中文字符，中文标点符号，表情等等)算一个
     * */
    public static int getTextWidth(String text) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        int asciiCount = 0;char c;
        int otherCount = 0;
        int spaceCount = 0;
        for (int i = 0, len = text.length(); i < len; i++) {
            c = text.charAt(i);
            // Spaces are checked first, so a non-ASCII space such as U+3000 also counts as a half.
            if (Character.isSpaceChar(c)) {
                spaceCount++;
            } else if (isAscii(c)) {
                asciiCount++;
            } else {
                otherCount++;
            }
        }
        // Halves are rounded up: "ab c中" has three half units and one full, giving ceil(3/2) + 1 =
        // 3. An emoji outside the BMP is two chars and counts as 2.
        asciiCount = (int) (Math.ceil((double) (asciiCount + spaceCount) / 2));
        return asciiCount + otherCount;
    }

    /**
     * 是否是 ascii 码字符
     * */
    public static boolean isAscii(char ch) {
        return ch <= 0x7F;
    }
}
