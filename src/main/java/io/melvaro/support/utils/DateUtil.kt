/*
 * Converts between second-based timestamps and formatted strings, formats millisecond durations as
 * unit-labelled text, and formats seconds as a zero-padded countdown. Formatting uses the device's
 * default time zone and a new SimpleDateFormat for each call.
 */
package io.melvaro.support.utils

import android.annotation.SuppressLint
import io.melvaro.support.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateUtil {
    companion object {
        val FORMAT_YY_MM_DD = "yyyy-MM-dd"
        val FORMAT_YY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm"
        /**
         * 时间戳转字符串
         * stamp 时间戳,单位为秒
         */
        @SuppressLint("SimpleDateFormat")
        fun stampToDate(stamp: Long): String {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Seconds are multiplied by 1000 because Date takes milliseconds.
            val date = Date(stamp * 1000)
            return sdf.format(date)
        }

        /**
         * 时间戳转字符串
         * stamp 时间戳,单位为秒
         */
        @SuppressLint("SimpleDateFormat")
        fun stampToDate(format: String, stamp: Long): String {
            val sdf = SimpleDateFormat(format)
            // Same as above but with a caller-supplied pattern; an invalid pattern makes the
            // SimpleDateFormat constructor throw.
            val date = Date(stamp * 1000)
            return sdf.format(date)
        }

        /**
         * 字符串转时间戳
         * date 格式为 yyyy-MM-dd HH:mm:ss，返回毫秒，解析失败返回 0
         */
        @SuppressLint("SimpleDateFormat")
        fun dateToStamp(date: String): Long? {
            // Unlike the stampToDate methods, the result is in milliseconds, and it stays 0 when
            // parsing throws, for example on text that does not match the pattern.
            var stamp: Long? = 0
            try {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val parsed = simpleDateFormat.parse(date)
                stamp = parsed?.time
            } catch (e: Exception) {
            }
            return stamp
        }

        /**
         * 时间戳转时长
         */
        fun stampToString(ms: Long): String {
            //转换成秒
            val seconds = ms / 1000
            //带出天数，并求带出天数后剩下的时长
            val day = seconds / (24 * 3600)
            // Each remainder is in milliseconds and sub-second leftovers are dropped, so 90061000
            // ms gives 1 day, 1 hour, 1 minute and 1 second.
            val remainder = ms - day * (24 * 3600 * 1000)
            //带出小时数，并求带出小时数后剩下的小数点时长
            val hour = remainder / (3600 * 1000)
            val surplusHour = remainder - hour * (3600 * 1000)
            //带出分钟数，并求带出分钟数后剩下的小数点时长
            val min = surplusHour / (60 * 1000)
            val surplusMin = surplusHour - min * (60 * 1000)
            //带出秒数，并求带出秒数后剩下的小数点时长
            val sec = surplusMin / 1000
            // Zero units are skipped, so 0 ms or anything under a second yields an empty string,
            // and 3600000 ms yields only the hour part.
            val duration = StringBuilder()
            //天
            if (day > 0) {
                duration
                    .append(day)
                    .append(ResourceUtil.resourceString(R.string.day))
            }
            //小时
            if (hour > 0) {
                duration
                    .append(hour)
                    .append(ResourceUtil.resourceString(R.string.hour))
            }
            //分钟
            if (min > 0) {
                duration
                    .append(min)
                    .append(ResourceUtil.resourceString(R.string.minute))
            }
            //秒
            if (sec > 0) {
                duration
                    .append(sec)
                    .append(ResourceUtil.resourceString(R.string.second))
            }
            return duration.toString()
        }

        /**
         * 时长转时:分:秒
         *
         * @param time 时长，秒
         * @return string
         */
        fun cutDownTime(time: Long): String {
            // Hours are not wrapped at 24, so 3725 seconds gives 01:02:05 and 360000 seconds gives
            // 100:00:00.
            var hours = DecimalFormat("00")
                .format(time / 60 / 60)
            hours = "$hours:"
            var min = DecimalFormat("00")
                .format(time / 60 % 60)
            min = "$min:"
            val ss = DecimalFormat("00")
                .format(time % 60)
            return hours + min + ss
        }
    }

}
