/*
 * Formats dates as year-month-day text and defines the two type codes for home recommendations.
 */
package com.zaltario.repo.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class NetDataKt {
    /**
     * 字符串format 日期显示
     */
    public static final String format(Date date) {
        // A new formatter is built on each call, so concurrent callers share no formatter state.
        // Locale.US keeps the digits ASCII.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Uses the device's default zone, so the same instant can print as different days on
        // devices in different zones.
        df.setTimeZone(TimeZone.getDefault());
        String formatted = df.format(date);
        return formatted;
    }

    //recommend type
    public static final int HOME_RECOMMEND_TOPIC = 1;
    /**
     * The codes 1 and 2 tell topic recommendations from video recommendations.
     */
    public static final int HOME_RECOMMEND_VIDEO = 2;
}
