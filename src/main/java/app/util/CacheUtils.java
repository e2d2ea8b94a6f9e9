/*
 * Measures and clears the app's cache, which is the internal cache directory plus the external one
 * when external storage is mounted. getTotalCacheSize sums getFolderSize over both directories and
 * renders the byte count with formatSize. clearAppCache runs the recursive deleteDir on the same
 * two directories.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清除工具类
 */
public class CacheUtils {

    // 缓存大小即缓存目录以及其下所有文件大小之和，
    // 内部存储的缓存目录通过getCacheDir()获得，外部存储的缓存目录通过getExternalCacheDir()获得，
    // 通过递归获取目录以及所有子目录中的文件大小

    /**
     * 清除缓存
     */
    public static boolean clearAppCache(Context context) {
        //删除内部存储中的缓存文件
        deleteDir(context.getCacheDir());

        // The internal delete result is ignored, so the return value reports only the external
        // cache; with no mounted external storage it is false even if the internal delete worked.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//如果存在外部存储
            //删除外部存储中的缓存文件
            return deleteDir(context.getExternalCacheDir());
        } else {//没有外部存储
            return false;
        }
    }

    /**
     * 递归删除指定目录下面的所有文件
     */
    public static boolean deleteDir(File dir) {
        // Works depth first: children are deleted before the directory itself, and the first child
        // that cannot be deleted stops the walk and returns false. A plain file skips the loop and
        // is just deleted; null gives false.
        if (dir != null && dir.isDirectory()) {
            String[] files = dir.list();
            for (int i = 0; i < files.length; i++) {
                boolean success = deleteDir(new File(dir, files[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The directory itself is removed too, so a cache dir passed in is gone afterwards, not
        // just emptied.
        return dir != null && dir.delete();
    }

    /**
     * 描述：获取文件夹大小.
     *
     * @param file File实例
     * @return long 单位为字节
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        // Any exception is printed and ends the walk, returning the bytes counted so far. That
        // includes the NullPointerException from a null file such as an absent external cache dir,
        // which gives 0.
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化字节大小
     *
     * @return 保留两位小数并带单位的字符串
     */
    public static String formatSize(double size) {
        // Each step divides by 1024 and rounds half up to two places: 500 bytes is under 1 KB and
        // prints "0.00M", 1536 gives "1.50KB", and 5242880 gives "5.00M".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.00M";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes BigDecimal start from the short decimal form of
            // the double rather than its exact binary value.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }


    /**
     * 按照缓存目录得到缓存大小
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }
}
