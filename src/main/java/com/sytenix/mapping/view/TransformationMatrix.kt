/*
 * Wraps a core transformation matrix as a public value of rotation plus translation. Each
 * quaternion and translation property reads straight through to the wrapped core object, so no
 * state is kept beyond that reference. The operators and companion factories hand their work to
 * the core and wrap the core result back into this type through Factory.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreTransformationMatrix
import com.sytenix.internal.wrapping.WrappingFactory

public class TransformationMatrix(
    internal val coreTransformationMatrix: CoreTransformationMatrix
) {
    public val quaternionW: Double
        get() = coreTransformationMatrix.quaternionW

    public val quaternionX: Double
        get() = coreTransformationMatrix.quaternionX

    public val quaternionY: Double
        get() = coreTransformationMatrix.quaternionY

    public val quaternionZ: Double
        get() = coreTransformationMatrix.quaternionZ

    public val translationX: Double
        get() = coreTransformationMatrix.translationX

    public val translationY: Double
        get() = coreTransformationMatrix.translationY

    public val translationZ: Double
        get() = coreTransformationMatrix.translationZ

    /**
     * Subtraction happens in the core. The non-null assertion throws a NullPointerException if
     * Factory.convertToPublic yields null for the returned core matrix.
     */
    public operator fun minus(transformation: TransformationMatrix): TransformationMatrix =
        Factory.convertToPublic(
            coreTransformationMatrix.subtractTransformation(transformation.coreTransformationMatrix)
        )!!

    public operator fun plus(transformation: TransformationMatrix): TransformationMatrix =
        Factory.convertToPublic(
            coreTransformationMatrix.addTransformation(transformation.coreTransformationMatrix)
        )!!

    /**
     * Builds public wrappers from core matrices through the primary constructor. Both operators
     * and both companion factories pass their core results through it.
     */
    internal object Factory : WrappingFactory<CoreTransformationMatrix, TransformationMatrix>(
        ::TransformationMatrix
    )

    public companion object {
        public fun createIdentityMatrix(): TransformationMatrix =
            Factory.convertToPublic(CoreTransformationMatrix.createIdentityMatrix())!!

        /**
         * The arguments go to the core in this same order, with W after X, Y and Z, unlike the
         * property order above.
         */
        public fun createWithQuaternionAndTranslation(
            quaternionX: Double,
            quaternionY: Double,
            quaternionZ: Double,
            quaternionW: Double,
            translationX: Double,
            translationY: Double,
            translationZ: Double
        ): TransformationMatrix =
            Factory.convertToPublic(
                CoreTransformationMatrix.createWithQuaternionAndTranslation(
                    quaternionX,
                    quaternionY,
                    quaternionZ,
                    quaternionW,
                    translationX,
                    translationY,
                    translationZ
                )
            )!!
    }
}
