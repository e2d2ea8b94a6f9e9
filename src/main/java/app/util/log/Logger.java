/*
 * Exposes info, debug and error calls that each forward a level letter to write, whose body is
 * empty, so nothing gets logged.
 */
package app.util.log;

public class Logger {

    public static void info(final String tag, final String content){

        write(tag, content, 'i');
    }

    public static void debug(final String tag, final String content){

        write(tag, content, 'd');
    }

    public static void error(final String tag, final String content){

        write(tag, content, 'e');
    }

    public static void write(String tag, String content, char type){

        // Intentionally does nothing.
    }
}
