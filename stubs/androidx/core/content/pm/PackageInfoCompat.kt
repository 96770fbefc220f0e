// Stand-in for androidx.core.content.pm.PackageInfoCompat (called members only). Not the AndroidX library.
package androidx.core.content.pm

import android.content.pm.PackageInfo

object PackageInfoCompat {
    /**
     * Needs API 28, unlike PackageInfoCompat, which falls back to versionCode.
     */
    @JvmStatic
    fun getLongVersionCode(info: PackageInfo): Long = info.longVersionCode
}
