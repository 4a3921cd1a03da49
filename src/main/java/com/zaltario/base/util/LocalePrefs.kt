package com.zaltario.base.util

import android.content.Context

/**
 * 保存应用的语言区域设置
 */
class LocalePrefs(context: Context) {
    private val prefs = context.getSharedPreferences("zaltario_locale", Context.MODE_PRIVATE)

    fun switchRegion(region: String) {
        // apply() updates memory at once and writes to disk in the background, reporting no
        // failure.
        prefs.edit().putString("region", region).apply()
    }
}

fun localePrefs(context: Context) = LocalePrefs(context)
