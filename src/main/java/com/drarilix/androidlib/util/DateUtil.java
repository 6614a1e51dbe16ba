package com.drarilix.androidlib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具类
 */
public class DateUtil {

    /**
     * 日期时间格式定义
     */
    private final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 日期格式定义
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private final static SimpleDateFormat defaultFormat = new SimpleDateFormat("");

    private final static SimpleDateFormat fallbackFormat = new SimpleDateFormat("");

    /**
     * 格式化日期时间
     *
     * @param millis 一个long类型的毫秒数
     * @return 日期时间格式的字符串
     */
    public static String formatDateTime(long millis) {
        return dateTimeFormat.format(new Date(millis));
    }

    /**
     * 格式化日期
     *
     * @param millis 一个long类型的毫秒数
     * @return 日期格式的字符串
     */
    public static String formatDate(long millis) {
        return dateFormat.format(new Date(millis));
    }

    /**
     * 使用默认格式格式化日期
     *
     * @param millis 一个long类型的毫秒数
     * @return 默认格式的字符串
     */
    public static String formatDefault(long millis) {
        return defaultFormat.format(new Date(millis));
    }

    /**
     * 使用指定格式格式化日期
     *
     * @param millis    一个long类型的毫秒数
     * @param formatStr 时间格式字符串
     * @return 指定格式的字符串
     */
    public static String formatMillisWithPattern(String millis, String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.format(new Date(Long.parseLong(millis)));
    }

    /**
     * 使用指定格式格式化日期
     *
     * @param date      一个Date类型的日期对象
     * @param formatStr 时间格式字符串
     * @return 指定格式的字符串
     */
    public static String formatDateWithPattern(Date date, String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.format(date);
    }

    /**
     * 用指定的格式时间格式将一个日期字符串转换为日期对象
     *
     * @param dateStr 日期字符串
     * @param pattern 格式字符串
     * @return 一个Date类型的日期对象
     */
    public static Date parseDate(String dateStr, String pattern) {
        SimpleDateFormat datefmt = new SimpleDateFormat();
        datefmt.applyPattern(pattern);
        Date date = null;
        if (dateStr != null && dateStr.length() >= 6) {
            try {
                date = datefmt.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * 获取当前时间
     *
     * @return 字符串类型 格式为: h:m:s
     */
    public static String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        return c.get(Calendar.HOUR_OF_DAY) + ":"
                + c.get(Calendar.MINUTE) + ":"
                + c.get(Calendar.SECOND);
    }

    /**
     * 获取当前日期
     *
     * @return 字符串类型
     */
    public static String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        return dateFormat.format(System.currentTimeMillis());
    }

    /**
     * 获取当前日期时间
     *
     * @return 字符串类型 格式为: yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateTime() {
        return dateTimeFormat.format(System.currentTimeMillis());
    }

    /**
     * 获取日期时间
     *
     * @param formatStr 时间格式字符串
     * @return 参数指定格式的日期时间字符串
     */
    public static String formatNow(String formatStr) {
        SimpleDateFormat dateformat = new SimpleDateFormat(formatStr);
        return dateformat.format(System.currentTimeMillis());
    }

    /**
     * 计算两个日期之间的时间差（毫秒）
     *
     * @param from 开始日期
     * @param to   结束日期
     * @return 时间差
     */
    public static long millisBetween(Date from, Date to) {
        return to.getTime() - from.getTime();
    }

    /**
     * 计算N天前后的日期
     *
     * @param now 开始日期
     * @param day 指定天数
     */
    public static Date addDays(Date now, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + day);
        return calendar.getTime();
    }

    /**
     * 取得当前日期是所在月的第多少周
     *
     * @return 当前日期在所处月的周索引
     */
    public static int getWeekOfMonth() {
        Calendar calendar = Calendar.getInstance();
        //第一周从0开始
        return calendar.get(Calendar.WEEK_OF_MONTH) - 1;
    }

    /**
     * 取得当前日期是星期几索引
     *
     * @return 当前日期在所处星期的索引
     */
    public static int getDayOfWeekIndex() {
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 1)
            dayOfWeek = 7;
        else {
            dayOfWeek--;
        }
        return dayOfWeek;
    }

    /**
     * 格式化时长
     *
     * @param duration 一个毫秒数
     * @return 时间格式的字符串
     */
    public static String formatDuration(long duration) {
        int seconds = (int) (duration / 1000);
        int ss = seconds % 60;
        int mm = seconds / 60;
        if (mm > 99) {
            return String.format("", mm, ss);
        }
        return String.format("", mm, ss);
    }

}
