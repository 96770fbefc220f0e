package models

import java.util.Locale

/**
 * App and device details appended to feedback: the package id, version name and code, the
 * Android API level, "maker#model#release", and the locale in use when built.
 */
data class AppInfo(
    val appId: String,
    val versionName: String,
    val versionCode: Long,
    val apiLevel: Int,
    val deviceInfo: String,
    val locale: String = Locale.getDefault().toString()
)
