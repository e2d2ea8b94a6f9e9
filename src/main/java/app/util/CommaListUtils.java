/*
 * Edits and reads lists of int ids kept as comma-separated strings such as "3,5,7": appending,
 * removing, counting, parsing and testing membership.
 */
package app.util;

import android.text.TextUtils;

public class CommaListUtils {


    /**
     * Null or empty input gives just the id, e.g. (null, 7) gives "7"; duplicates are not checked.
     */
    public static String append(String commaList, int id) {

        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(commaList)) {
            builder.append(commaList);
            builder.append(",");
        }

        builder.append(id);

        return builder.toString();

    }

    /**
     * commaList must be non-null. A single entry equal to id becomes "", and any other single
     * entry is returned unchanged.
     */
    public static String remove(String commaList, int id) {

        String newCommaList = "";

        if (commaList.contains(",")) {

            // Wraps the list in commas so only whole entries match, e.g. ("3,5", 5) gives
            // "3".
            String wrapped = ("," + commaList + ",").replace("," + id + ",", ",");

            newCommaList = wrapped.substring(1, wrapped.length() - 1);
        } else if (!commaList.equals(String.valueOf(id))) {
            newCommaList = commaList;
        }

        return newCommaList;

    }

    /**
     * Returns null, not an empty array, for null or empty input; an entry that is not a plain
     * integer makes parseInt throw NumberFormatException.
     */
    public static int[] toIntArray(String commaList) {

        if (TextUtils.isEmpty(commaList))

            return null;

        else {

            String[] arr = commaList.split(",");

            int[] iDs = new int[arr.length];

            for (int i = 0; i < arr.length; i++) {
                iDs[i] = Integer.parseInt(arr[i]);
            }

            return iDs;
        }
    }

    public static int count(String commaList) {

        if (TextUtils.isEmpty(commaList)) {
            return 0;
        } else
            return commaList.split(",").length;
    }

    /**
     * Compares parsed numbers, so ("15", 5) is false, unlike a substring test.
     */
    public static boolean contains(String commaList, int id) {

        int[] iDs = toIntArray(commaList);

        if (iDs != null) {
            for (int _id : iDs) {
                if (_id == id)

                    return true;
            }

        }


        return false;
    }
}
