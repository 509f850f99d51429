package com.sytenix.data

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreFeatureTemplate
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A feature template from which new features are created in the feature layer.
 */
public class FeatureTemplate internal constructor(
    internal val coreFeatureTemplate: CoreFeatureTemplate
) {
    /**
     * The description of the feature template.
     */
    public val description: String
        get() = coreFeatureTemplate.description

    /**
     * The drawing tool information for the feature template.
     */
    public val drawingTool: DrawingTool
        get() = DrawingTool.Factory.convertToPublic(coreFeatureTemplate.drawingTool)

    /**
     * The name of the feature template.
     */
    public val name: String
        get() = coreFeatureTemplate.name

    /**
     * Holds the converted map after the first read, so later reads return that same map instead of
     * converting again.
     */
    private var _prototypeAttributes: MutableDictionaryImpl<String, Any>? = null
    /**
     * The prototype attributes used to create a new feature. Key names are feature attributes.
     */
    public val prototypeAttributes: Map<String, Any?>
        get() = _prototypeAttributes
            ?: coreFeatureTemplate.prototypeAttributes.convertToPublic<String, Any>().also {
                // Only the first read converts. Changes made on the core side afterwards are not
                // picked up by this property.
                _prototypeAttributes = it
            }

    /**
     * Wraps a core template in a FeatureTemplate.
     */
    internal object Factory : WrappingFactory<CoreFeatureTemplate, FeatureTemplate>(::FeatureTemplate)
}
