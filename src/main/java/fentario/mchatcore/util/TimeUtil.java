/*
 * Turns epoch-millisecond timestamps and second or millisecond durations into display strings for
 * chat sessions, media replays, upcoming events and schedules. Relative labels come from comparing
 * a day string of the timestamp with the current time shifted by whole days; otherwise an absolute
 * format is used. Every formatter uses the default time zone, and most are built fresh per call.
 * The shared static formatters are used only inside synchronized methods, because SimpleDateFormat
 * is not thread-safe.
 */
package fentario.mchatcore.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import fentario.mchatcore.CoreApp;
import fentario.rings.R;

public abstract class TimeUtil {

    /**
     * These shared formatters are not thread-safe, so every method that uses them is synchronized
     * on the class.
     */
    private static final SimpleDateFormat dmyFormat = new SimpleDateFormat("dd/MM/yyyy");
    private static final SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
    private static final SimpleDateFormat mdyFormat = new SimpleDateFormat("MM/dd/yyyy");

    public static String toMonthAndDayAndYear(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        return format.format(date);
    }

    public static String toHistoryMonthAndDayAndYear(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        return format.format(date);
    }

    private static String toMonthAndDay(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM");
        return format.format(date);
    }

    /**
     * Whole hours are discarded: 3725 seconds leaves 125, giving "02:05". Both parts are
     * zero-padded to two digits.
     */
    public static String convertSecondsToMS(long seconds) {
        String formatedTime = "";
        long remainingSec = seconds - seconds / 3600 * 3600;
        long min = remainingSec / 60;
        long sec = remainingSec - 60 * min;
        if (min < 10) {
            formatedTime += "0";
        }
        formatedTime += min + ":";
        if (sec < 10) {
            formatedTime += "0";
        }
        formatedTime += sec;
        return formatedTime;
    }

    /**
     * Works like convertSecondsToMS, but minutes are not padded, so 3725 seconds gives "2:05".
     */
    public static String convertSecondsToMS2(long seconds) {
        String formatedTime = "";
        long remainingSec = seconds - seconds / 3600 * 3600;
        long min = remainingSec / 60;
        long sec = remainingSec - 60 * min;
        formatedTime += min + ":";
        if (sec < 10) {
            formatedTime += "0";
        }
        formatedTime += sec;
        return formatedTime;
    }

    public static String format(long mTimeStamp) {
        Date mDate = new Date(mTimeStamp);
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy.MM.dd");
        final String date = simpleDate.format(mDate);
        return date;
    }

    public static String formatExpireDate(long mTimeStamp) {
        Date date = new Date(mTimeStamp);
        SimpleDateFormat simpleDate = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
        final String dateFormat = simpleDate.format(date);
        return dateFormat;
    }


    /**
     * The hh pattern is 12-hour, so an AM or PM string resource is appended based on HOUR_OF_DAY.
     * A time of 13:05 prints as 01:05 followed by the PM text.
     */
    public static String formatNoticationTime(long imMessageTimeStamp) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yy/MM/dd hh:mm", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(imMessageTimeStamp);
        String dateStr = simpleDate.format(cal.getTime()) + " ";
        if (cal.get(Calendar.HOUR_OF_DAY) < 12) {
            dateStr += Util.getText(R.string.time_format_am);
        } else {
            dateStr += Util.getText(R.string.time_format_pm);
        }
        return dateStr;
    }

    /**
     * Non-positive input gives "00:00". Under an hour gives mm:ss, so 75 gives "01:15". Otherwise
     * the result is hh:mm:ss, so 3725 gives "01:02:05". At 100 hours or more the result is capped
     * at "99:59:59".
     */
    public static String secToTime(int time) {
        String timeStr;
        int hour;
        int minute;
        int second;
        if (time <= 0) {
            return "00:00";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero. Negative values and values of 10 or more are returned as
     * plain digits, so -5 stays "-5".
     */
    public static String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Checks run from most to least recent. Today shows the clock time and yesterday a localized
     * word. Anything dated no earlier than six days back shows the English weekday name, and
     * anything older shows the system short date.
     */
    public static String getSessionDisplayTime(long time) {
        if (isToday(time)) {
            return toHourMinuteAmPm(time);
        }
        if (isYesterday(time)) {
            return Util.getText(R.string.yesterday);
        }
        if (isThisWeek(time)) {
            return toWEEKDAY(time);
        }
        return toShortDate(time);
    }

    /**
     * Works in whole seconds. 3725000 ms gives "01:02:05", while 125000 ms gives "02:05" because
     * the hour part is added only when it is non-zero.
     */
    public static String getFormatTimeWithHMS(long mediaReplayTime) {
        mediaReplayTime = mediaReplayTime / 1000;
        StringBuilder format = new StringBuilder();
        long seconds = mediaReplayTime % 60;
        format.append(":").append(seconds < 10 ? "0" + seconds : seconds);
        mediaReplayTime = mediaReplayTime / 60;
        long min = mediaReplayTime % 60;
        format.insert(0, min < 10 ? "0" + min : min);
        mediaReplayTime = mediaReplayTime / 60;
        if (mediaReplayTime != 0) {
            format.insert(0, mediaReplayTime < 10 ? "0" + mediaReplayTime + ":" : mediaReplayTime + ":");
        }
        return format.toString();
    }

    /**
     * Hours are dropped rather than carried into minutes, so 3725000 ms gives "02:05".
     */
    public static String getFormatTimeWithMS(long mediaReplayTime) {
        mediaReplayTime = mediaReplayTime / 1000;
        StringBuilder format = new StringBuilder();
        long seconds = mediaReplayTime % 60;
        format.append(":").append(seconds < 10 ? "0" + seconds : seconds);
        mediaReplayTime = mediaReplayTime / 60;
        long min = mediaReplayTime % 60;
        format.insert(0, min < 10 ? "0" + min : min);
        return format.toString();
    }

    /**
     * The date part is a localized today or yesterday label, or day-month otherwise. It is always
     * followed by a 24-hour HH:mm time.
     */
    public static String getMediaReplayTimeWithoutYear(long mediaReplayTime) {
        StringBuilder result = new StringBuilder();
        if (isToday(mediaReplayTime)) {
            result.append(Util.getText(R.string.today));
        } else if (isYesterday(mediaReplayTime)) {
            result.append(Util.getText(R.string.yesterday));
        } else {
            result.append(toMonthAndDay(mediaReplayTime));
        }
        result.append(" ").append(toTwentyFourFormatTime(mediaReplayTime));
        return result.toString();
    }

    public static String toTwentyFourFormatTime(long timeStamp) {
        Date mDate = new Date(timeStamp);
        SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm");
        final String date = simpleDate.format(mDate);
        return date;
    }

    /**
     * Past timestamps reuse the replay format. For future ones the checks run in order: tomorrow,
     * today, within one hour (minutes left), within a day (hours left), and otherwise a
     * day-month-year date. The calendar labels and the date get an HH:mm suffix; the countdown
     * strings do not.
     */
    public static String getUpcomingEventTime(long timeStamp) {
        if (timeStamp < System.currentTimeMillis()) {
            return getMediaReplayTimeWithoutYear(timeStamp);
        }
        long diffTime = timeStamp - System.currentTimeMillis();
        StringBuilder result = new StringBuilder();
        if (isTomorrow(timeStamp)) {
            result.append(Util.getText(R.string.tomorrow));
        } else if (isToday(timeStamp)) {
            result.append(Util.getText(R.string.today));
        } else if (isInHour(diffTime)) {
            return toInMins(diffTime);
        } else if (isInNHours(diffTime)) {
            return toInHours(diffTime);
        } else {
            result.append(toMonthAndDayAndYear(timeStamp));
        }
        result.append(" ").append(toTwentyFourFormatTime(timeStamp));
        return result.toString();
    }

    /**
     * Bounds are in milliseconds: [0, 3600000) is under one hour, and isInNHours covers [3600000,
     * 86400000), one hour up to one day.
     */
    private static boolean isInHour(long diffTime) {
        return diffTime >= 0 && diffTime < 3600000;
    }

    private static String toInMins(long diffTime) {
        // Integer division rounds down: 119999 ms left gives 1 and the singular string, while
        // 120000 gives 2 and the plural.
        int min = (int) (diffTime / (60 * 1000));
        if (min == 1) {
            return Util.getText(R.string.end_in_min, "" + min);
        }
        return Util.getText(R.string.end_in_mins, "" + min);
    }

    private static String toInHours(long diffTime) {
        // Rounds down to whole hours, so 5400000 ms shows as 1 with the singular string.
        int hour = (int) (diffTime / (60 * 60 * 1000));
        if (hour == 1) {
            return Util.getText(R.string.edit_in_hour, "" + hour);
        }
        return Util.getText(R.string.edit_in_hours, "" + hour);
    }

    private static boolean isInNHours(long diffTime) {
        return diffTime >= 3600000 && diffTime < 86400000;
    }

    private static boolean isTomorrow(long timeStamp) {
        // Tomorrow is now plus 24 hours, rendered as a day string. Matching day strings means the
        // same calendar day, whatever the time of day.
        String tomorrow = toYMD(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
        if (tomorrow.equals(toYMD(timeStamp))) {
            return true;
        }
        return false;
    }

    /**
     * Compares calendar-day strings, so any time within the current calendar day matches.
     */
    public static boolean isToday(long timeStamp) {
        String today = toYMD(System.currentTimeMillis());
        if (today.equals(toYMD(timeStamp))) {
            return true;
        }
        return false;
    }

    private static boolean isYesterday(long timeStamp) {
        String yesterday = toYMD(System.currentTimeMillis() - (1000 * 60 * 60 * 24));
        if (yesterday.equals(toYMD(timeStamp))) {
            return true;
        }
        return false;
    }

    /**
     * Uses year-first yyyyMMdd strings because their lexical order matches date order. Anything on
     * or after the day six days back passes, including future times.
     */
    private static synchronized boolean isThisWeek(long timeStamp) {
        String nowYmd = ymdFormat.format(new Date(timeStamp));
        String weekAgo = ymdFormat.format(new Date(System.currentTimeMillis() - (6 * 1000 * 60 * 60 * 24)));
        if (nowYmd.compareTo(weekAgo) >= 0)
            return true;
        return false;
    }

    private static synchronized String toWEEKDAY(long mTimeStamp) {
        Date date = new Date(mTimeStamp);
        String weekdaysString = weekdayFormat.format(date);
        return weekdaysString;
    }

    private static String toHourMinuteAmPm(long timeStamp) {
        Date date = new Date(timeStamp);
        return new SimpleDateFormat("hh:mm a").format(date);
    }

    /**
     * The string is day/month/year. The day checks in this class only compare these strings for
     * equality, so the field order does not affect them.
     */
    public static synchronized String toYMD(long mTimeStamp) {
        Date date = new Date(mTimeStamp);
        String dmyString = dmyFormat.format(date);
        return dmyString;
    }

    private static String toShortDate(long mTimeStamp) {
        Date date = new Date(mTimeStamp);
        // Follows the device's short date format setting through the application context.
        return android.text.format.DateFormat.getDateFormat(CoreApp.getInst()).format(date);
    }


    public static String getScheduleTime(long timeMillis) {
        // A full-width ideographic space (U+3000) separates the date from the 12-hour time and its
        // AM/PM marker.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d yyyy\u3000hh:mm aaa");
        Date date = new Date(timeMillis);
        return formatter.format(date);
    }


}
