package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCPointSymbolizationType

/**
 * Specifies the point symbolization type to apply to the ENC layer.
 *
 * @see com.sytenix.hydrography.EncMarinerSettings.pointSymbolizationType
 */
public sealed class EncPointSymbolizationType private constructor(
        internal val coreEncPointSymbolizationType: CoreENCPointSymbolizationType
    ) {

    /**
     * Simplified point symbolization.
     */
    public object Simplified : EncPointSymbolizationType(CoreENCPointSymbolizationType.SIMPLIFIED)

    /**
     * PaperChart point symbolization.
     */
    public object PaperChart : EncPointSymbolizationType(CoreENCPointSymbolizationType.PAPERCHART)

    /**
     * Factory for EncPointSymbolizationType.
     */
    internal object Factory {

        /**
         * Convert from core type to public's.
         */
        fun convertToPublic(
            coreEncPointSymbolizationType: CoreENCPointSymbolizationType
        ): EncPointSymbolizationType = when (coreEncPointSymbolizationType) {
            // Each known core value maps back to its singleton object, so comparisons on the
            // public type work by identity.
            CoreENCPointSymbolizationType.SIMPLIFIED -> Simplified
            // Any other core value falls to the else branch, which throws rather than returning a
            // default.
            CoreENCPointSymbolizationType.PAPERCHART -> PaperChart
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
