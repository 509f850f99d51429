package com.sytenix.internal.androidextensions

import java.util.Locale

/**
 * A [Map] with ISO codes that have changed in Android [Locale] API to match ISO 639 standard.
 */
internal val ISO_CODES_MAP = mapOf(
    "in" to "id", // Indonesian
    "iw" to "he", // Hebrew
    "ji" to "yi"  // Yiddish
)

/**
 * Determines the culture name from the specified [Locale], replacing the old language codes
 * listed in [ISO_CODES_MAP] with the new ones.
 *
 * For example: [determineCultureWithNewIso] will return name, such as, "id-id" rather than "in-id".
 *
 * @example
 *
 * ```
 *   private fun init() {
 *       applyRtlFlowIfneeded(Locale.determineCultureWithNewIso())
 *   }
 *
 *   // This function apply RTL flow if the pass string is RTL culture.
 *   private fun applyRtlFlowIfneeded(language: String) {
 *     if (TextUtils.getLayoutDirectionFromLocale(Locale.forLanguageTag(language))
 *           == ViewCompat.LAYOUT_DIRECTION_RTL) {
 *       window.decorView.layoutDirection = ViewCompat.LAYOUT_DIRECTION_RTL
 *     }
 *   }
 *
 * ```
 *
 * @return the culture name from the specified [Locale]
 * @see [Locale.getLanguage]
 */
@Suppress("DEPRECATION")
internal fun Locale.determineCultureWithNewIso(): String {
    // Both parts are lowercased and joined with a hyphen. For example, language "iw" with country
    // "IL" gives "he-il". Codes not in ISO_CODES_MAP pass through unchanged.
    return "${(ISO_CODES_MAP[language] ?: language).lowercase()}-${country.lowercase()}"
}
