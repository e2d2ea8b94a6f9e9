/*
 * Reads, writes and removes typed values in a single private SharedPreferences file named
 * "share_data". The Java type of the value picks the getter or putter. Every write goes through
 * EditorCompat, which calls apply() when reflection finds it and commit() otherwise.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Preference Utils
 *
 */
public class PreferenceUtils {
    public static class EditorCompat {
        /**
         * Looked up once when the class is loaded; it is null when Editor has no apply method.
         */
        public static final Method applyMethod = lookupApplyMethod();

        public static Method lookupApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
                return null;
            }

        }

        /**
         * Any reflection failure falls through to commit(), which writes synchronously, so the
         * edit is still attempted that way.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            } catch (InvocationTargetException unused) {
                // fall through
            }
            editor.commit();
        }
    }

    /**
     * get value
     */
    public static Object getValue(Context context, String key, Object defaultValue) {
        SharedPreferences share = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // The type of defaultValue picks the getter, and a null default or one of another type,
        // such as Double, returns null. Reading a key saved under a different type makes
        // SharedPreferences throw ClassCastException.
        if (defaultValue instanceof String) {
            return share.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return share.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return share.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return share.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return share.getLong(key, (Long) defaultValue);
        } else {
            return null;
        }
    }

    /**
     * put value
     */
    public static void putValue(Context context, String key, Object object) {
        SharedPreferences share = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // Types without a matching putter are stored by toString(), so a Double 1.5 becomes the
        // string "1.5" and must be read back with a String default. A null object throws
        // NullPointerException at toString().
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            String value = object.toString();
            editor.putString(key, value);
        }
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * 删除指定键值
     */
    public static void removeValue(Context context, String key) {
        // Removing a key that is not there leaves the file unchanged.
        SharedPreferences share = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);
    }

}
