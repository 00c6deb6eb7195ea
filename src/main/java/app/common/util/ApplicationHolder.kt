package app.common.util

import android.app.Application

/** Holds the Application for the meeting module (set by UtilsInitializer or on first use). */
object ApplicationHolder {
    @JvmField
    var application: Application? = null
}
