package com.sytenix.data

import com.sytenix.internal.jni.CoreFeature

/**
 * Feature implementation used for CoreFeature objects that have no more specific wrapper.
 */
internal class FeatureImpl internal constructor(coreFeature: CoreFeature, addToCache: Boolean) :
    Feature(coreFeature, addToCache)
