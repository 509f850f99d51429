package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreOriginCameraChangedCallbackListener
import com.sytenix.internal.jni.CoreTransformationMatrixCameraController
import com.sytenix.internal.jni.CoreTranslationFactorChangedCallbackListener
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

public class TransformationMatrixCameraController(
    internal val coreTransformationMatrixCameraController: CoreTransformationMatrixCameraController
) : CameraController(coreTransformationMatrixCameraController) {
    /**
     * Holds the last matrix set or read; once filled, the getter returns it without asking the
     * core again.
     */
    private var _transformationMatrix: TransformationMatrix? = null

    public constructor() : this(
        coreTransformationMatrixCameraController = CoreTransformationMatrixCameraController()
    )

    public constructor(originCamera: Camera) : this(
        coreTransformationMatrixCameraController = CoreTransformationMatrixCameraController(
            originCamera.coreCamera
        )
    )

    public var transformationMatrix: TransformationMatrix
        get() = _transformationMatrix ?: TransformationMatrix.Factory.convertToPublic(
            coreTransformationMatrixCameraController.transformationMatrix
        )!!.also { _transformationMatrix = it }
        set(value) {
            // The cache and the core are both updated, so a following get returns this same
            // instance.
            _transformationMatrix = value
            coreTransformationMatrixCameraController.transformationMatrix = value.coreTransformationMatrix
        }

    /**
     * The clipping distance, or null when the core value is not greater than 0.0 or is NaN.
     * Setting null, NaN or a negative value sets it to 0.0.
     */
    public var clippingDistance: Double?
        get() =
            coreTransformationMatrixCameraController.clippingDistance
                .takeIf { distance ->
                    !(distance lte 0.0 || distance.isNaN())
                }
        set(value) {
            // A value cleared here reads back as null, because the getter rejects 0.0; for
            // example, setting -5.0 and reading gives null.
            coreTransformationMatrixCameraController.clippingDistance = if (
                value == null || value.isNaN() || value < 0.0
            ) 0.0
            else value
        }

    /**
     * Seeded from the core at construction; after that it changes only through the origin-camera
     * callback.
     */
    private val _originCamera = MutableStateFlow(
        Camera.Factory.convertToPublic(
            coreTransformationMatrixCameraController.originCamera
        )!!
    )

    /**
     * A listener that gets notified every time the origin camera of the transformation matrix camera controller
     * changes.
     */
    private val originCameraChangedCallbackListener = CoreOriginCameraChangedCallbackListener {
        _originCamera.value = Camera.Factory.convertToPublic(coreTransformationMatrixCameraController.originCamera)!!
    }

    /**
     * A flow of the origin camera.
     */
    public val originCamera: StateFlow<Camera> = _originCamera.asStateFlow()

    /**
     * Sets the origin camera for the Transformation Matrix Camera Controller.
     */
    public fun setOriginCamera(originCamera: Camera) {
        // The flow is not updated here; it follows when the core fires the origin-camera callback.
        coreTransformationMatrixCameraController.originCamera = originCamera.coreCamera
    }

    /**
     * Seeded from the core at construction; setting an equal value emits nothing new, as StateFlow
     * drops equal values.
     */
    private val _translationFactor: MutableStateFlow<Double> =
        MutableStateFlow(coreTransformationMatrixCameraController.translationFactor)

    /**
     * A listener that gets notified every time the translation factor the transformation matrix camera controller
     * changes.
     */
    private val translationFactorChangedCallbackListener = CoreTranslationFactorChangedCallbackListener {
        _translationFactor.value = coreTransformationMatrixCameraController.translationFactor
    }

    /**
     * A flow of the translation factor.
     */
    public val translationFactor: StateFlow<Double> = _translationFactor.asStateFlow()

    /**
     * Sets the translation factor.
     */
    public fun setTranslationFactor(factor: Double) {
        // The flow is updated by the translation-factor callback, not by this assignment.
        coreTransformationMatrixCameraController.translationFactor = factor
    }

    /**
     * Initializers run in textual order, so both flows and listeners already exist when the
     * callbacks are registered here.
     */
    init {
        coreTransformationMatrixCameraController.setOriginCameraChangedCallback(
            originCameraChangedCallbackListener)
        coreTransformationMatrixCameraController.setTranslationFactorChangedCallback(
            translationFactorChangedCallbackListener)
    }

    internal object Factory : WrappingFactory<
        CoreTransformationMatrixCameraController,
        TransformationMatrixCameraController
        >(
        ::TransformationMatrixCameraController
    )
}
