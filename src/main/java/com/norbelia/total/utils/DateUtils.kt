/*
 * Formats millisecond timestamps into date strings with SimpleDateFormat, using either a
 * DatePattern constant or a raw pattern string. Each call builds its own formatter in the device's
 * default time zone, so callers never share a formatter instance.
 */
package com.norbelia.total.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期工具类
 * 提供日期格式化功能
 */
object DateUtils {

    /**
     * 格式化时间戳为指定格式
     *
     * @param dateString 时间戳字符串
     * @param pattern 日期格式枚举
     * @return 格式化后的日期字符串
     */
    fun formatTimestamp(dateString: String, pattern: DatePattern): String {
        // Locale.CHINA is fixed here whatever the device language is, unlike the two methods
        // below.
        val format: DateFormat = SimpleDateFormat(pattern.pattern, Locale.CHINA)
        // The string must hold an epoch-millisecond count; non-numeric text makes toLong throw
        // NumberFormatException.
        val date = Date(dateString.toLong())
        return format.format(date)
    }

    /**
     * 根据时间戳获取时间
     *
     * @param timestamp 时间戳
     * @return 格式化后的时间
     */
    fun formatDateTime(timestamp: Long): String {
        // Gives the same layout as DatePattern.ALL_TIME, but with the device locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(Date(timestamp))
    }

    /**
     * 按给定格式格式化毫秒时间戳（设备默认时区）
     */
    fun format(millis: Long, pattern: String): String {
        // The pattern goes straight to SimpleDateFormat, so an invalid pattern throws
        // IllegalArgumentException.
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }

    /**
     * 日期格式枚举
     */
    enum class DatePattern {
        ALL_TIME {
            override val pattern: String
                get() = "yyyy-MM-dd HH:mm:ss"
        },
        ONLY_MONTH {
            override val pattern: String
                get() = "yyyy-MM"
        },
        ONLY_DAY {
            override val pattern: String
                get() = "yyyy-MM-dd"
        },
        ONLY_HOUR {
            override val pattern: String
                get() = "yyyy-MM-dd HH"
        },
        ONLY_MINUTE {
            override val pattern: String
                get() = "yyyy-MM-dd HH:mm"
        },
        ONLY_MONTH_DAY {
            override val pattern: String
                get() = "MM-dd"
        },
        ONLY_MONTH_SEC {
            override val pattern: String
                get() = "MM-dd HH:mm"
        },
        ONLY_TIME {
            override val pattern: String
                get() = "HH:mm:ss"
        },
        ONLY_HOUR_MINUTE {
            override val pattern: String
                get() = "HH:mm"
        };

        /**
         * Each constant overrides this with its own format string; for example, ONLY_MONTH_DAY
         * shows only month and day as "MM-dd".
         */
        abstract val pattern: String
    }
}
