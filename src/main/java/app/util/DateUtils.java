/*
 * Compares two millisecond timestamps, given as decimal strings, for falling on the same calendar
 * day in the device's default time zone.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {


    /**
     * 判断时间戳是否同一天
     */
    public static boolean isSameDayFromStrings(String timeString1, String timeString2) {
        Boolean ie = false;
        // Both strings must parse as longs; any failure, such as non-numeric text, is printed and
        // the method returns false.
        try {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
            //将毫秒时间转换成yyyy-MM-dd HH:mm:ss格式
            Long d1 = Long.valueOf(timeString1);
            Long d2 = Long.valueOf(timeString2);
            // Formatting and then parsing back with the same pattern drops the milliseconds before
            // the values reach the Calendars; the day comparison itself is left to
            // isSameCalendarDay.
            String a = sdf1.format(d1);
            String b = sdf2.format(d2);
            //String型转DATE型
            Date date1 = sdf1.parse(a);
            Date date2 = sdf2.parse(b);
            //DATE型转CALENDAR型
            cal1.setTime(date1);
            cal2.setTime(date2);
            ie = isSameCalendarDay(cal1, cal2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ie;
    }

    public static boolean isSameCalendarDay(Calendar cal1, Calendar cal2) {
        // Two times match only on equal era, year and day of year, and a null Calendar gives
        // false. Because getInstance uses the default zone, the same pair of instants can compare
        // differently on devices in different zones.
        return cal1 != null && cal2 != null
                && cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

}
