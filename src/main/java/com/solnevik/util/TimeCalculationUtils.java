/*
 * Turns Unix timestamps given in seconds into date-time text through SimpleDateFormat in the
 * device's default time zone, logs the current calendar time with Chinese unit labels, and renders
 * a count of seconds as a duration with Chinese unit labels. The methods share no state, and the
 * three timestamp converters differ only in the pattern they use.
 */
package com.solnevik.util;

import android.util.Log;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeCalculationUtils {
    //          pattern	格式字符串
    //
    //            G	时代标志符
    //
    //            y	年
    //
    //            M	月
    //
    //            d	日
    //
    //            h	时 在上午或下午 (1~12)
    //
    //            H	时 在一天中 (0~23)
    //
    //            m	分
    //
    //            s	秒
    //
    //            S	毫秒
    //
    //            E	星期
    //
    //            D	一年中的第几天
    //
    //            F	一月中的第几个星期几
    //
    //            w	一年中的第几个星期
    //
    //            W	一月中的第几个星期
    //
    //            a	上午 / 下午 标记符
    //
    //            k	时 在一天中 (1~24)
    //
    //            K	时 在上午或下午 (0~11)
    //
    //            z	时区


    public static String Stamp2Time(long timetemp) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 可以方便地修改日期格式

        long lcc_time = timetemp;

        // The input counts seconds and Date counts milliseconds, hence the factor 1000: 90 becomes
        // 90000 ms, which is 1970-01-01 00:01:30 UTC. The java.sql.Date subclass still carries the
        // full millisecond value, so hours and minutes survive formatting.
        java.util.Date java_time = new Date(lcc_time * 1000);

        return sdf.format(java_time);

    }

    public static String Stamp2TimeSS(long timetemp) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 可以方便地修改日期格式

        long lcc_time = timetemp;

        java.util.Date java_time = new Date(lcc_time * 1000);

        return sdf.format(java_time);

    }

    public static String Stamp2Time(long timetemp, String date) {

        // The caller's pattern is passed straight through, and a malformed one makes the
        // SimpleDateFormat constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(date);// 可以方便地修改日期格式

        long lcc_time = timetemp;

        java.util.Date java_time = new Date(lcc_time * 1000);

        return sdf.format(java_time);

    }

    public void getTime3() {

        Calendar calendar = Calendar.getInstance();

        // Calendar months start at 0, hence the +1; no field is zero-padded, so 9:05 appears as
        // 9时5分.
        String timestamp = calendar.get(Calendar.YEAR) + "年"

                + (calendar.get(Calendar.MONTH) + 1) + "月"

                + calendar.get(Calendar.DAY_OF_MONTH) + "日"

                + calendar.get(Calendar.HOUR_OF_DAY) + "时"

                + calendar.get(Calendar.MINUTE) + "分"

                + calendar.get(Calendar.SECOND) + "s";


        Log.e("msg", timestamp);

    }


    public static String formatTime(long ms) {

        // The argument is treated as seconds and scaled to milliseconds, and days, hours, minutes
        // and seconds are then taken off the remainder in turn. For 3725 that is 3725000 ms, which
        // gives 0 days, 1 hour, 2 minutes and 5 seconds, so the result is 01小时02分钟05秒.
        long l = ms * 1000;

        int ss = 1000;

        int mi = ss * 60;

        int hh = mi * 60;

        int dd = hh * 24;


        long day = l / dd;

        long hour = (l - day * dd) / hh;

        long minute = (l - day * dd - hour * hh) / mi;

        long second = (l - day * dd - hour * hh - minute * mi) / ss;

        long milliSecond = l - day * dd - hour * hh - minute * mi - second

                * ss;


        // Values below 10 get a leading zero, so 5 becomes 05, while 123 days stays 123.
        String strDay = day < 10 ? "0" + day : "" + day; //天

        String strHour = hour < 10 ? "0" + hour : "" + hour;//小时

        String strMinute = minute < 10 ? "0" + minute : "" + minute;//分钟

        String strSecond = second < 10 ? "0" + second : "" + second;//秒

        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : ""

                + milliSecond;//毫秒

        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : ""

                + strMilliSecond;


        String resultStr = "";

        // The day and hour parts are dropped when they are zero, but minutes and seconds always
        // appear, so 59 yields 00分钟59秒.
        if (!strDay.equals("00"))

            resultStr = resultStr + strDay + "天";

        if (!strHour.equals("00"))

            resultStr = resultStr + strHour + "小时";

        resultStr = resultStr + strMinute + "分钟";

        resultStr = resultStr + strSecond + "秒";

        return resultStr;

    }

}
