// Stand-in for androidx.core.text.HtmlCompat (called members only). Not the AndroidX library.
package androidx.core.text

import android.text.Html
import android.text.Spanned

object HtmlCompat {
    const val FROM_HTML_MODE_LEGACY = 0

    @JvmStatic
    fun fromHtml(source: String, flags: Int): Spanned = Html.fromHtml(source, flags)
}
