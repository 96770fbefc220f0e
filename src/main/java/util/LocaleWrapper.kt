package util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Wraps a context so that its resources resolve in the app's locale.
 */
object LocaleWrapper {
    fun wrap(context: Context): Context {
        // Returns the context unchanged when its first locale already matches, so no new
        // configuration context is made.
        if (context.resources.configuration.locales[0] == Locale.getDefault()) return context
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale.getDefault())
        return context.createConfigurationContext(config)
    }
}
