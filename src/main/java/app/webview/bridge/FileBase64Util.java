/*
 * Reads a whole file into memory and returns its bytes as Base64 text with no line breaks
 * (NO_WRAP).
 */
package app.webview.bridge;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;

public class FileBase64Util {

    /*
     * build Base64 file content
     * */
    public static String readFileAsBase64(String filePath) {
        byte[] result = new byte[0];
        try (FileInputStream fin = new FileInputStream(filePath)) {
            //獲取文件大小
            result = new byte[fin.available()];
            //將文件中的內容一次性讀入byte數組中
            fin.read(result);
            //此時文件中的內容已經存放在result中了
            fin.close();
        } catch (IOException ex) {
            // After an IOException the trace is printed and whatever result holds at that point is
            // still encoded and returned.
            ex.printStackTrace();
        }
        return Base64.encodeToString(result, Base64.NO_WRAP );
    }
}
