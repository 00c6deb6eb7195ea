package com.eldero.android.jmeeting.utils.ext

import android.content.Context
import android.os.Build
import android.view.View

/** dp in pixels of this screen. */
fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/** The status bar's height, 0 where the system names none. */
fun Context.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/** Whether this is a Xiaomi (MIUI) phone. */
fun isMiui(): Boolean = "xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)

/** When this view last took a tap (kept in a tag), to drop taps that come too fast. */
fun View.lastTimeMillis(): Long = getTag(0x7f0effff) as? Long ?: 0L

fun View.lastTimeMillis(time: Long) = setTag(0x7f0effff, time)
