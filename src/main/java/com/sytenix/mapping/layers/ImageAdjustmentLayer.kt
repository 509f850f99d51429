package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreImageAdjustmentLayer

/**
 * Defines a set of properties to adjust the display of a layer, such as brightness, contrast, and gamma.
 */
public sealed class ImageAdjustmentLayer(internal val coreImageAdjustmentLayer: CoreImageAdjustmentLayer) :
    Layer(coreImageAdjustmentLayer) {

    /**
     * Creates a clone of this ImageAdjustmentLayer.
     */
    override fun clone(): ImageAdjustmentLayer =
        Factory.convertToPublic(coreImageAdjustmentLayer.clone() as CoreImageAdjustmentLayer)!!

    /**
     * Adjusts the brightness of the image.
     */
    public var brightness: Float
        get() = coreImageAdjustmentLayer.getBrightness()
        set(value) {
            coreImageAdjustmentLayer.setBrightness(value)
        }

    /**
     * Adjusts the contrast of the image.
     */
    public var contrast: Float
        get() = coreImageAdjustmentLayer.getContrast()
        set(value) {
            coreImageAdjustmentLayer.setContrast(value)
        }

    /**
     * Adjusts the gamma of the image.
     */
    public var gamma: Float
        get() = coreImageAdjustmentLayer.getGamma()
        set(value) {
            coreImageAdjustmentLayer.setGamma(value)
        }

    /**
     * This reuses the type-dispatching factory, so conversion yields the concrete subclass for the
     * core layer's type. clone relies on it and applies !!, so a layer type the factory lacks
     * would throw.
     */
    internal object Factory : ImageAdjustmentLayerFactory()

}
