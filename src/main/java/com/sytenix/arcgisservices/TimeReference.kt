package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreTimeReference
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A class that represents a time reference.
 */
public class TimeReference(internal val coreTimeReference: CoreTimeReference) {

    /**
     * Wraps a core reference that already exists. The delegated properties read from core on every
     * access and are not copied.
     */
    public object Factory : WrappingFactory<CoreTimeReference, TimeReference>(
        ::TimeReference
    )

    /**
     * A value that represents the time zone of the time reference.
     */
    public val timeZone: String by coreTimeReference::timeZone

    /**
     * A boolean value that indicates whether the layer or service respects daylight savings.
     */
    public val respectsDaylightSavings: Boolean by coreTimeReference::respectsDaylightSavings
}
