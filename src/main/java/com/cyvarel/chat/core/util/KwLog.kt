/*
 * Forwards to android.util.Log with each tag prefixed by "KwChat/", so a tag "Sync" logs as
 * "KwChat/Sync"; e also passes an optional throwable.
 */
package com.cyvarel.chat.core.util

import android.util.Log

/**
 * 应用日志入口，统一加上 KwChat 前缀。
 */
object KwLog {
    private const val PREFIX = "KwChat/"

    fun d(tag: String, msg: String) {
        Log.d(PREFIX + tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(PREFIX + tag, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(PREFIX + tag, msg)
    }

    fun e(tag: String, msg: String, tr: Throwable? = null) {
        Log.e(PREFIX + tag, msg, tr)
    }
}
