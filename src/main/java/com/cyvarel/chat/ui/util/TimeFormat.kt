/*
 * Turns unix-second timestamps into display strings in the device's default time zone: clock
 * times, day labels for list rows and dividers, and rough elapsed-time text. The public methods
 * share private helpers that build a Calendar from seconds and compare year plus day-of-year.
 * Every formatter except isSameDaySeconds returns an empty string for zero or negative input.
 */
package com.cyvarel.chat.ui.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 会话列表 / 消息时间的统一格式化。参数是 unix 时间戳（秒）。
 */
object TimeFormat {
    private const val LOCALE_TAG = "zh-CN"

    /** 会话列表 trailing：HH:mm / 昨天 / M月d日 / yyyy年M月d日 */
    fun dialogTime(seconds: Int): String {
        if (seconds <= 0) return ""
        val now = Calendar.getInstance()
        val then = calendarOf(seconds)
        val sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
        // Branches are tested in order. On 1 January a timestamp from the day before still yields
        // 昨天, even though its year differs.
        return when {
            isSameDay(now, then) -> format(seconds, "HH:mm")
            isYesterday(now, then) -> "昨天"
            sameYear -> format(seconds, "M月d日")
            else -> format(seconds, "yyyy年M月d日")
        }
    }

    /** 消息气泡内底部时间：HH:mm */
    fun messageTime(seconds: Int): String {
        if (seconds <= 0) return ""
        return format(seconds, "HH:mm")
    }

    /** 会话内日期分隔条：「今天」/「昨天」/「M月d日」/「yyyy年M月d日」 */
    fun dayDivider(seconds: Int): String {
        if (seconds <= 0) return ""
        val now = Calendar.getInstance()
        val then = calendarOf(seconds)
        val sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
        return when {
            isSameDay(now, then) -> "今天"
            isYesterday(now, then) -> "昨天"
            sameYear -> format(seconds, "M月d日")
            else -> format(seconds, "yyyy年M月d日")
        }
    }

    /** 「相对时间」展示：刚刚 / x 分钟前 / x 小时前 / x 天前 */
    fun relative(seconds: Int): String {
        if (seconds <= 0) return ""
        val nowSec = System.currentTimeMillis() / 1000
        // diff is a Long. A future timestamp gives a negative diff and falls into 刚刚. Example:
        // diff 7300 gives 7300 / 3600 = 2 小时前.
        val diff = nowSec - seconds
        return when {
            diff < 60 -> "刚刚"
            diff < 3600 -> "${diff / 60} 分钟前"
            diff < 86400 -> "${diff / 3600} 小时前"
            else -> "${diff / 86400} 天前"
        }
    }

    /** 两个秒级时间戳是否落在同一个自然日 */
    fun isSameDaySeconds(a: Int, b: Int): Boolean {
        val ca = calendarOf(a)
        val cb = calendarOf(b)
        return isSameDay(ca, cb)
    }

    private fun format(seconds: Int, pattern: String): String {
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between callers.
        val fmt = SimpleDateFormat(pattern, Locale.forLanguageTag(LOCALE_TAG))
        return fmt.format(Date(seconds.toLong() * 1000))
    }

    private fun calendarOf(seconds: Int): Calendar = Calendar.getInstance().apply {
        // Widen to Long before multiplying; Int seconds × 1000 overflows Int for any present-day
        // timestamp.
        timeInMillis = seconds.toLong() * 1000
    }

    private fun isSameDay(a: Calendar, b: Calendar): Boolean =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)

    private fun isYesterday(now: Calendar, then: Calendar): Boolean {
        // Clone so subtracting a day leaves the caller's now untouched. add() rolls across month
        // and year, so 1 January becomes 31 December of the prior year.
        val yesterday = now.clone() as Calendar
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        return isSameDay(yesterday, then)
    }
}
