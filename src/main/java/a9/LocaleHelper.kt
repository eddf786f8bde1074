/*
 * Returns a context whose resources and layout direction follow a chosen language code, and leaves
 * the passed context's own configuration unchanged.
 */
package a9

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Wraps a context in the locale of the language the user chose. */
object LocaleHelper {
    @JvmStatic
    fun wrapContext(context: Context, language: String): Context {
        val locale = Locale(language)
        // This also sets the process-wide default locale.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }
}
