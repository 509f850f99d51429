package com.sytenix.tasks.geocode

import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreLocatorAttribute
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Locator attribute for geocode.
 **/
public class LocatorAttribute internal constructor(
    internal val coreLocatorAttribute: CoreLocatorAttribute
) {
    /**
     * The display name of the attribute.
     **/
    public val displayName: String
        get() = coreLocatorAttribute.displayName

    /**
     * The name used internally by the locator.
     **/
    public val name: String
        get() = coreLocatorAttribute.name

    /**
     * Indicates if the attribute is required.
     **/
    public val required: Boolean
        get() = coreLocatorAttribute.required

    /**
     * The type of attribute.
     **/
    internal val type: CoreElementType
        get() = coreLocatorAttribute.type

    /** @suppress */
    public object Factory : WrappingFactory<CoreLocatorAttribute, LocatorAttribute>(::LocatorAttribute)
}
