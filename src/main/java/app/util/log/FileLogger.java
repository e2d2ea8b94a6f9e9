/*
 * Appends tagged log lines to a per-day file on external storage, written by one background writer
 * thread. The static info, debug and error calls go through log to the lazily created singleton,
 * whose constructor starts the WriterThread. enqueue formats each line and adds it to that
 * thread's queue. The thread drains the queue under its lock, writing each line with a timestamp,
 * then waits until enqueue wakes it. setLogLocation changes the folder or file name for lines
 * written after the call.
 */
package app.util.log;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FileLogger {

    public static String logDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "androidSDK" + File.separator + "logs" + File.separator;
    public static String logFileName = "Log.txt";

    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static SimpleDateFormat getDateFormat() {

        return dateFormat;

    }

    public static SimpleDateFormat getTimeFormat() {

        return timeFormat;
    }

    public static  String getLogDir() {

        return logDir;
    }

    public static String getLogFileName() {

        return logFileName;
    }

    public static void info(final String tag, final String content){

        log(tag, content, 'i');
    }

    public static void debug(final String tag, final String content){

        log(tag, content, 'd');
    }

    public static void error(final String tag, final String content){

        log(tag, content, 'e');
    }

    public static volatile FileLogger instance = null;

    public WriterThread writerThread = null;

    public static FileLogger getInstance(){

        if (instance == null){

            synchronized (FileLogger.class){

                if (instance == null){

                    instance = new FileLogger();
                }
            }
        }

        return instance;
    }

    /**
     * A folder is taken only if it already is a directory or mkdirs creates it; otherwise, and for
     * null or empty arguments, the old value stays.
     */
    public static void setLogLocation(String dir, String fName){

        if ((dir!= null) && dir.length()>0) {

            File dirFile = new File(dir);

            if (!(dirFile.exists() && dirFile.isDirectory())) {

                if (dirFile.mkdirs()) {

                    logDir = dir;
                }
            } else {

                logDir = dir;
            }
        }

        if (fName!= null && fName.length()>0){

            logFileName = fName;
        }
    }

    public static void log(String tag, String content, char type){

        // The first call creates the singleton and so starts the writer thread.
        FileLogger.getInstance().enqueue(String.valueOf(type), tag, content);
    }

    public FileLogger(){

        writerThread = new WriterThread();
        writerThread.start();
    }

    synchronized public void enqueue(String level, String tag, String content){

        // Each part gets four leading spaces, so ('e', "Net", "timeout") becomes "    e    Net
        // timeout", which writeLine puts after the timestamp.
        level = "    " + level;
        tag = "    " + tag;
        content = "    " + content;

        String item = level + tag + content;
        writerThread.enqueue(item);
    }

    public class WriterThread extends Thread {

        /**
         * True while run drains the queue; enqueue skips the wake-up then, because the running
         * loop picks up the new item.
         */
        public volatile boolean running = false;
        public final Object writerThreadLock = new Object();

        public ConcurrentLinkedQueue<String> pendingItems = new ConcurrentLinkedQueue<>();

        public WriterThread() {

            running = true;
        }

        public void wakeUp(){

            synchronized (writerThreadLock) {

                writerThreadLock.notify();
            }
        }

        public void enqueue(String item){

            pendingItems.add(item);

            if (!isRunning()) {

                wakeUp();
            }
        }

        public boolean isRunning(){

            return running;
        }

        public void writeLine(final String line){

            Date logDate = new Date();
            String date = FileLogger.getDateFormat().format(logDate);
            String logTime  = FileLogger.getTimeFormat().format(logDate);
            String logEntry = logTime  + line;
            File error = new File(FileLogger.getLogDir());

            if (!error.exists()){

                error.mkdirs();
            }

            // The date prefix gives one file per day, named like <yyyy-MM-dd>Log.txt with the
            // default name.
            File error1 = new File(error, date + FileLogger.getLogFileName());

            try {

                // Opens in append mode and closes after each line, so nothing stays buffered
                // between lines; an IOException is printed and that line is lost.
                FileWriter e = new FileWriter(error1, true);
                BufferedWriter bWriter = new BufferedWriter(e);
                try {
                    bWriter.write(logEntry);
                    bWriter.newLine();
                } finally {
                    bWriter.close();
                    e.close();
                }

            } catch (IOException e) {

                e.printStackTrace();

            }
        }

        public void run(){

            while (true) {

                synchronized (writerThreadLock) {

                    running = true;

                    while (!pendingItems.isEmpty()) {

                        // Catching per item keeps one failing line from stopping the drain.
                        try{

                            String line = pendingItems.poll();
                            writeLine(line);

                        }catch (Exception e){

                        }
                    }

                    running = false;

                    try {

                        // Checked under the lock just before waiting. An item added after the
                        // drain but before running turned false got no wake-up, and this check
                        // sends the loop round again instead of waiting.
                        if (pendingItems.isEmpty()) {

                            writerThreadLock.wait();
                        }

                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }
}
