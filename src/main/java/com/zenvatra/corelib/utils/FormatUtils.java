/*
 * Turns millisecond times, or texts holding them, into display strings for chats, conversation
 * lists and durations. Text inputs go through toMillis, which accepts plain numbers or a few date
 * patterns and returns -1 on failure. The relative formats compare local day numbers from dayIndex
 * rather than raw 24-hour spans. Every call builds its own SimpleDateFormat or Calendar, so
 * nothing is shared between threads.
 */
package com.zenvatra.corelib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。时间值均为毫秒（另有说明的除外）。
 */
public class FormatUtils {
    /**
     * Unit lengths in milliseconds; DAY is a fixed 86,400,000 and ignores daylight-saving changes.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /** 聊天中相邻两条消息间隔小于该值时不再单独显示时间 */
    private static final long CLOSE_ENOUGH = 5 * MINUTE;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, since that field runs from 1 (Sunday) to 7
     * (Saturday).
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /** 文本时间可能采用的格式 */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    public static String getFormat(long time, String pattern) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe and so is not
        // kept in a field.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 文本时间（毫秒数、10 位秒数或日期文本）按 pattern 输出；无法识别时原样返回，null 返回 ""。
     */
    public static String getFormat(String time, String pattern) {
        long millis = toMillis(time);
        // toMillis returns -1 for text it can't read, so that text comes back unchanged and null
        // becomes "".
        if (millis < 0) {
            return time == null ? "" : time;
        }
        return getFormat(millis, pattern);
    }

    public static String getTime(long time, String pattern) {
        return getFormat(time, pattern);
    }

    public static String longToDateCommen(long time, String pattern) {
        return getFormat(time, pattern);
    }

    /**
     * 日期文本 -> 毫秒；解析失败返回 0
     */
    public static long getLong(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            // Failure gives 0 rather than -1; passed on to getConvTime or getNewChatTime, that 0
            // shows as "".
            return 0;
        }
        try {
            Date d = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 当前时间，精确到毫秒（日志用）
     */
    public static String getDetailTime() {
        return getFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /** 日（两位） */
    public static String getDay(long time) {
        return getFormat(time, "dd");
    }

    /** 月（不补零），调用方自行加“月” */
    public static String getMoth(long time) {
        return getFormat(time, "M");
    }

    public static String getYeanAndMonth(String time) {
        return getFormat(time, "yyyy-MM-dd HH:mm");
    }

    public static boolean isSameDay(long time1, long time2) {
        return dayIndex(time1) == dayIndex(time2);
    }

    public static boolean isCloseEnough(long time1, long time2) {
        // The order of the two times does not matter; a gap of exactly five minutes is not close
        // enough.
        return Math.abs(time1 - time2) < CLOSE_ENOUGH;
    }

    /**
     * 相对时间：刚刚 / N分钟前 / N小时前 / 昨天 / N天前 / MM-dd / yyyy-MM-dd
     */
    public static String getDuration(Context context, long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A time in the future gives a negative diff and so also reads as 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Whole minutes, truncated: a diff of 150,000 ms gives 2分钟前.
            return diff / MINUTE + "分钟前";
        }
        // Hours show only while the time falls on today's local date; an hour-plus time from
        // before midnight falls through to the day count and reads as 昨天.
        if (isSameDay(time, now)) {
            return diff / HOUR + "小时前";
        }
        long days = dayIndex(now) - dayIndex(time);
        if (days == 1) {
            return "昨天";
        }
        if (days < 7) {
            return days + "天前";
        }
        return isSameYear(time, now) ? getFormat(time, "MM-dd") : getFormat(time, "yyyy-MM-dd");
    }

    /**
     * 今天 HH:mm / 昨天 HH:mm / MM-dd HH:mm / yyyy-MM-dd HH:mm
     */
    public static String getDayFormat(Context context, long time) {
        long now = System.currentTimeMillis();
        long days = dayIndex(now) - dayIndex(time);
        // A time on a later day gives negative days and falls through to the month-day branches.
        if (days == 0) {
            return "今天 " + getFormat(time, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + getFormat(time, "HH:mm");
        }
        return isSameYear(time, now) ? getFormat(time, "MM-dd HH:mm") : getFormat(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 会话列表时间：今天 HH:mm / 昨天 / 一周内星期几 / 今年 MM-dd / yyyy-MM-dd
     */
    public static String getConvTime(long time) {
        // Zero or negative times, including the 0 that getLong returns on failure, show as empty.
        if (time <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long days = dayIndex(now) - dayIndex(time);
        // Using <= 0 lets times on later days show just their clock time.
        if (days <= 0) {
            return getFormat(time, "HH:mm");
        }
        if (days == 1) {
            return "昨天";
        }
        if (days < 7) {
            // Weekday name for two to six days back; seven days or more falls through to the date.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        }
        return isSameYear(time, now) ? getFormat(time, "MM-dd") : getFormat(time, "yyyy-MM-dd");
    }

    public static String getConvTime(String time) {
        long millis = toMillis(time);
        return millis < 0 ? "" : getConvTime(millis);
    }

    /**
     * 聊天消息时间：今天 HH:mm / 昨天 HH:mm / 一周内 星期几 HH:mm / 今年 MM-dd HH:mm / yyyy-MM-dd HH:mm
     */
    public static String getNewChatTime(long time) {
        if (time <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long days = dayIndex(now) - dayIndex(time);
        // Computed up front because the first three branches all reuse it.
        String hm = getFormat(time, "HH:mm");
        if (days <= 0) {
            return hm;
        }
        if (days == 1) {
            return "昨天 " + hm;
        }
        if (days < 7) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " " + hm;
        }
        return isSameYear(time, now) ? getFormat(time, "MM-dd HH:mm") : getFormat(time, "yyyy-MM-dd HH:mm");
    }

    public static String getNewChatTime(String time) {
        long millis = toMillis(time);
        return millis < 0 ? "" : getNewChatTime(millis);
    }

    /**
     * 视频时长（秒）-> mm:ss，满一小时为 H:mm:ss
     */
    public static String getVideoDurationText(int seconds) {
        // Negative input is clamped to zero, so it shows as 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 s gives h=1, m=2, s=5, so 1:02:05; 75 s gives 01:15.
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    /**
     * 时长（毫秒）-> 最大整单位的文本：N天 / N小时 / N分钟；不大于 0 返回 ""
     */
    public static String getTimeDuration(long duration) {
        if (duration <= 0) {
            return "";
        }
        // Units are checked from largest down, on exact multiples only: 7,200,000 ms is not a
        // whole number of days but is 2 hours, giving 2小时; 5,400,000 ms is neither and falls to
        // 90分钟.
        if (duration % DAY == 0) {
            return duration / DAY + "天";
        }
        if (duration % HOUR == 0) {
            return duration / HOUR + "小时";
        }
        // Minutes are truncated, so 90,000 ms gives 1分钟; anything under a minute falls to whole
        // seconds.
        if (duration >= MINUTE) {
            return duration / MINUTE + "分钟";
        }
        return duration / 1000 + "秒";
    }

    public static String getTimeDuration(String duration) {
        long millis = toMillis(duration);
        return millis < 0 ? "" : getTimeDuration(millis);
    }

    /**
     * 文本时间 -> 毫秒：纯数字（10 位及以下按秒）或常见日期格式；无法识别返回 -1
     */
    private static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String text = time.trim();
        // Digits only, so signs, decimals and surrounding text go on to the date patterns instead.
        if (text.matches("\\d+")) {
            try {
                long value = Long.parseLong(text);
                // Up to 10 digits counts as seconds, so "600" becomes 600,000 ms; longer numbers
                // are taken as milliseconds. More than 19 digits overflows long and yields -1
                // through the catch.
                return text.length() <= 10 ? value * 1000 : value;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        // The order matters, longest pattern first for each separator, because parse accepts a
        // leading match and ignores leftover text; a date with a time would otherwise match the
        // date-only pattern and lose its time.
        for (String pattern : DATE_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Non-lenient, so out-of-range fields such as month 13 fail instead of rolling
                // over.
                format.setLenient(false);
                Date date = format.parse(text);
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    /** 本地时区下的天序号 */
    private static long dayIndex(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The zone offset plus the daylight offset at that instant shift UTC to local wall time,
        // and floorDiv keeps times before the epoch on the right day. Example at UTC+8: 57,600,000
        // ms plus 28,800,000 is 86,400,000, which is day 1.
        long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return Math.floorDiv(time + offset, DAY);
    }

    private static boolean isSameYear(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Both years are read in the default time zone that Calendar.getInstance uses.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }
}
