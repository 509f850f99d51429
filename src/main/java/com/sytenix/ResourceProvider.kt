package com.sytenix

import android.content.res.Configuration
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGetResourceStringCallbackListener
import com.sytenix.internal.jni.CoreResourceProvider
import java.util.Locale

/**
 * A resource provider that can provide a string from a
 * resources file given a message key and a catalog.
 */
public object ResourceProvider {
    /**
     * The core resource provider whose string requests are answered by this object.
     */
    public val coreResourceProvider: CoreResourceProvider = CoreResourceProvider()

    /**
     * A lambda callback for [CoreGetResourceStringCallbackListener] that looks up the requested
     * string resource and sets it on the element reference.
     */
    private val coreGetResourceStringCallbackListener =
        CoreGetResourceStringCallbackListener { preferredLanguage, resourceString, formatArgs, callback ->
            var element: CoreElement? = null
            try {
                // ignore bad resource names or empty callbacks without values to set
                if (resourceString.isNullOrEmpty() || callback == null) {
                    // Returning from inside try still runs the finally block, so formatArgs and
                    // callback are disposed on this path too.
                    return@CoreGetResourceStringCallbackListener
                }
                // resources are prefixed with com_sytenix_
                val resourceKey = "com_sytenix_$resourceString"
                element = CoreElement.fromString(
                    getStringResourceByName(
                        resourceKey,
                        preferredLanguage,
                        *formatArgs.convertToPublic<Any?>().toTypedArray()
                    )
                )
                // Errors from getString, such as format arguments that do not match the
                // placeholders, are caught below, so no value is set.
                callback.setValue(element)
            } catch (e: Throwable) {
                // a failed lookup leaves the value unset
            } finally {
                formatArgs?.dispose()
                callback?.dispose()
                // The element is released last, after setValue has used it and the callback has
                // been disposed.
                element?.dispose()
            }
        }

    /**
     * Registration must follow the listener's declaration, because object initializers run top to
     * bottom.
     */
    init {
        coreResourceProvider.setGetResourceStringCallback(coreGetResourceStringCallbackListener)
    }

    /**
     * A map containing supported languages and their corresponding [Locale] values.
     *
     * This map handles the nuances of language codes, especially for languages with deprecated
     * codes (such as Hebrew), ensuring that the codes are mapped to the correct language names when
     * using code from [Locale.getLanguage].
     */
    private val supportedLanguages = mapOf(
        "en" to Locale("en"),        // English
        "ar" to Locale("ar"),        // Arabic
        "bg" to Locale("bg"),        // Bulgarian
        "bs" to Locale("bs"),        // Bosnian
        "ca" to Locale("ca"),        // Catalan
        "cs" to Locale("cs"),        // Czech
        "da" to Locale("da"),        // Danish
        "de" to Locale("de"),        // German
        "el" to Locale("el"),        // Greek
        "es" to Locale("es"),        // Spanish
        "et" to Locale("et"),        // Estonian
        "fi" to Locale("fi"),        // Finnish
        "fr" to Locale("fr"),        // French
        "he" to Locale("he"),        // Hebrew (modern)
        "hu" to Locale("hu"),        // Hungarian
        "iw" to Locale("iw"),        // Hebrew (deprecated)
        "hr" to Locale("hr"),        // Croatian
        "id" to Locale("id"),        // Indonesian (modern)
        "in" to Locale("in"),        // Indonesian (deprecated)
        "it" to Locale("it"),        // Italian
        "ja" to Locale("ja"),        // Japanese
        "ko" to Locale("ko"),        // Korean
        "lt" to Locale("lt"),        // Lithuanian
        "lv" to Locale("lv"),        // Latvian
        "nl" to Locale("nl"),        // Dutch
        "no" to Locale("no"),        // Norwegian
        "pl" to Locale("pl"),        // Polish
        "pt-BR" to Locale("pt", "BR"), // Portuguese (Brazil)
        "pt-PT" to Locale("pt", "PT"), // Portuguese (Portugal)
        "ro" to Locale("ro"),        // Romanian
        "ru" to Locale("ru"),        // Russian
        "sl" to Locale("sl"),        // Slovenian
        "sr" to Locale("sr"),        // Serbian
        "sv" to Locale("sv"),        // Swedish
        "th" to Locale("th"),        // Thai
        "tr" to Locale("tr"),        // Turkish
        "uk" to Locale("uk"),        // Ukrainian
        "vi" to Locale("vi"),        // Vietnamese
        "zh" to Locale("zh"),        // Chinese (simplified)
        "zh-CN" to Locale("zh", "CN"), // Chinese (China)
        "zh-HK" to Locale("zh", "HK"), // Chinese (Hong Kong)
        "zh-TW" to Locale("zh", "TW")  // Chinese (Taiwan)
    )

    /**
     * Retrieves the [Locale] corresponding to a provided language tag.
     *
     * If the language tag is found within the [supportedLanguages] map, the associated [Locale] value is returned.
     * If the language tag is not found, the default [Locale] is returned.
     *
     * @param language The JDK-compatible language code from [Locale.getLanguage].
     */
    private fun getLocale(language: String): Locale {
        // Tags must match a key exactly; for example, "pt" or "en-US" are not keys. Any unmatched
        // tag falls back to the device's default locale rather than English.
        return supportedLanguages[language] ?: Locale.getDefault()
    }

    /**
     * Retrieves the value of a string resource based on its name for a specific locale.
     *
     * This function retrieves a string resource by its name (following the SyteNix naming scheme)
     * and ensures it is applied in the context of the provided locale. If the requested locale
     * is available, it will display the string resource in the corresponding language.
     *
     * The lookup is done in a wrapped context created from a copy of the current [Configuration]
     * with the new [Locale] applied, so that resources retrieved via [getIdentifier] come from the
     * appropriate language context.
     *
     * @param resourceName The name of the string resource.
     * @param language The JDK-compatible language code from [Locale.getLanguage].
     * @param formatArgs A vararg array of arguments used to format the retrieved string. If there are no
     * placeholders in the string, this can be left empty.
     *
     * @return The string value associated with the given resource name and locale.
     */
    private fun getStringResourceByName(resourceName: String, language: String, vararg formatArgs: Any?): String {
        // Without an application context the lookup yields an empty string instead of throwing.
        val context = ArcGISEnvironment.applicationContext ?: return ""
        // The Configuration is copied before setLocale, so the application's own configuration is
        // left unchanged. Only the derived context resolves resources in the requested locale.
        val wrapperContext = context.resources.let { resources ->
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(getLocale(language))
            context.createConfigurationContext(configuration)
        }

        // The name is looked up in the application's package, so the prefixed string must be
        // present among the app's resources. getIdentifier returns 0 when it is absent.
        val resId = wrapperContext.resources.getIdentifier(resourceName, "string", context.packageName)
        // A missing resource gives an empty string rather than an exception.
        return if (resId != 0) wrapperContext.resources.getString(resId, *formatArgs) else ""
    }
}
