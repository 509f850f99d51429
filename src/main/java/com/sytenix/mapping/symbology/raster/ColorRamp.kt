package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreColorRamp

/**
 * A range of colors that raster values are mapped onto.
 */
public class ColorRamp internal constructor(internal val coreColorRamp: CoreColorRamp)
