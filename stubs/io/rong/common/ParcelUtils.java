// Stand-in for RongCloud IMLib (not served): ParcelUtils, the null-safe Parcel helpers used by message contents.
package io.rong.common;

import android.os.Parcel;

/**
 * Each value is written as a presence flag (1 or 0) followed by the value, so null survives a
 * round trip.
 */
public class ParcelUtils {

    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == 1 ? Integer.valueOf(in.readInt()) : null;
    }

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(value);
        }
    }
}
