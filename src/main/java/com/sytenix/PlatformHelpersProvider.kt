package com.sytenix

import com.sytenix.internal.coreextensions.formatInstant
import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreConvertDateTimeCallbackListener
import com.sytenix.internal.jni.CoreConvertNumberCallbackListener
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CorePlatformHelpersProvider

/**
 * PlatformHelpersProvider provides global helper functions that are used across the SDK.
 */
public object PlatformHelpersProvider {
    public val corePlatformHelpersProvider: CorePlatformHelpersProvider = CorePlatformHelpersProvider()

    /**
     * A lambda callback for [CoreConvertNumberCallbackListener] that formats the number with
     * [NumberUtil.formatNumber] and sets the result on the element reference.
     */
    private val coreConvertNumberCallbackListener =
        CoreConvertNumberCallbackListener { number, precision, usedAsDecimalPlaces, useThousandsSeparator, callback ->
            var element: CoreElement? = null
            try {
                element = CoreElement.fromString(
                    NumberUtil.formatNumber(number, precision, usedAsDecimalPlaces, useThousandsSeparator)
                )
                callback.setValue(element)
            } finally {
                // Both handles are released whether or not formatting or setValue throws.
                element?.dispose()
                callback?.dispose()
            }
        }

    /**
     * Initializers and init blocks run in textual order, so this must stay below the listener's
     * declaration or a null listener is registered.
     */
    init {
        corePlatformHelpersProvider.setConvertNumberCallback(coreConvertNumberCallbackListener)
    }

    /**
     * callback for [CoreConvertDateTimeCallbackListener] that formats the date time with the given
     * format and sets the result on the element reference.
     */
    private val coreConvertDateCallbackListener = CoreConvertDateTimeCallbackListener { time, format, callback ->
        try {
            // With a null time or callback nothing is set, but whichever handle was passed is
            // still disposed.
            if (time != null && callback != null) {
                callback.setValue(CoreElement.fromString(format.formatInstant(time.instant)))
            }
        } finally {
            time?.dispose()
            callback?.dispose()
        }
    }

    /**
     * This block must stay after coreConvertDateCallbackListener is declared, because otherwise
     * that property is still null when registered.
     */
    init {
        corePlatformHelpersProvider.setConvertDateTimeCallback(coreConvertDateCallbackListener)
    }
}
