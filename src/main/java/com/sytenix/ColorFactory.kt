package com.sytenix

import com.sytenix.internal.jni.CoreColor
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Converts a core color to the public [Color] holding its ARGB value.
 */
internal open class ColorFactory : ArcGISFactory<CoreColor, Color>() {
    override fun convertToPublic(coreObject: CoreColor?): Color? = coreObject?.let { Color(it) }
}
