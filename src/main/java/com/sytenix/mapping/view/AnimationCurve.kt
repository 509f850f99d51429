package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreAnimationCurve

/**
 * Defines the animation curve for the animation.
 */
public sealed class AnimationCurve(internal val coreAnimationCurve: CoreAnimationCurve) {

    /**
     * A linear interpolation method.
     */
    public object Linear : AnimationCurve(CoreAnimationCurve.LINEAR)

    /**
     * An easing function for animation, also known as Ease-in-Quadratic.
     */
    public object EaseInQuad : AnimationCurve(CoreAnimationCurve.EASEINQUAD)

    /**
     * An easing function for animation, also known as Ease-out-Quadratic.
     */
    public object EaseOutQuad : AnimationCurve(CoreAnimationCurve.EASEOUTQUAD)

    /**
     * An easing function the acceleration until halfway, then the deceleration.
     */
    public object EaseInOutQuad : AnimationCurve(CoreAnimationCurve.EASEINOUTQUAD)

    /**
     * An easing function for animation, also known as Ease-in-Cubic.
     */
    public object EaseInCubic : AnimationCurve(CoreAnimationCurve.EASEINCUBIC)

    /**
     * An easing function for animation, also known as Ease-out-Cubic.
     */
    public object EaseOutCubic : AnimationCurve(CoreAnimationCurve.EASEOUTCUBIC)

    /**
     * An easing function the acceleration until halfway, then the deceleration.
     */
    public object EaseInOutCubic : AnimationCurve(CoreAnimationCurve.EASEINOUTCUBIC)

    /**
     * An easing function for animation, also known as Ease-in-Quartic.
     */
    public object EaseInQuart : AnimationCurve(CoreAnimationCurve.EASEINQUART)

    /**
     * An easing function for animation, also known as Ease-out-Quartic.
     */
    public object EaseOutQuart : AnimationCurve(CoreAnimationCurve.EASEOUTQUART)

    /**
     * An easing function the acceleration until halfway, then the deceleration.
     */
    public object EaseInOutQuart : AnimationCurve(CoreAnimationCurve.EASEINOUTQUART)

    /**
     * An easing function for animation, also known as Ease-in-Quintic.
     */
    public object EaseInQuint : AnimationCurve(CoreAnimationCurve.EASEINQUINT)

    /**
     * An easing function for animation, also known as Ease-out-Quintic.
     */
    public object EaseOutQuint : AnimationCurve(CoreAnimationCurve.EASEOUTQUINT)

    /**
     * An easing function the acceleration until halfway, then the deceleration.
     */
    public object EaseInOutQuint : AnimationCurve(CoreAnimationCurve.EASEINOUTQUINT)

    /**
     * An easing function for animation, also known as Ease-in-Sine.
     */
    public object EaseInSine : AnimationCurve(CoreAnimationCurve.EASEINSINE)

    /**
     * An easing function for animation, also known as Ease-out-Sine.
     */
    public object EaseOutSine : AnimationCurve(CoreAnimationCurve.EASEOUTSINE)

    /**
     * An easing function the acceleration until halfway, then the deceleration.
     */
    public object EaseInOutSine : AnimationCurve(CoreAnimationCurve.EASEINOUTSINE)

    /**
     * An easing function for animation, also known as Ease-in-Exponential.
     */
    public object EaseInExpo : AnimationCurve(CoreAnimationCurve.EASEINEXPO)

    /**
     * An easing function for animation, also known as Ease-out-Exponential.
     */
    public object EaseOutExpo : AnimationCurve(CoreAnimationCurve.EASEOUTEXPO)

    /**
     * An easing function the acceleration until halfway, then the deceleration.
     */
    public object EaseInOutExpo : AnimationCurve(CoreAnimationCurve.EASEINOUTEXPO)

    /**
     * An easing function for animation, also known as Ease-in-Circular.
     */
    public object EaseInCirc : AnimationCurve(CoreAnimationCurve.EASEINCIRC)

    /**
     * An easing function for animation, also known as Ease-out-Circular.
     */
    public object EaseOutCirc : AnimationCurve(CoreAnimationCurve.EASEOUTCIRC)

    /**
     * An easing function the acceleration until halfway, then the deceleration.
     */
    public object EaseInOutCirc : AnimationCurve(CoreAnimationCurve.EASEINOUTCIRC)

    /**
     * Maps core values back to the public singletons, the reverse of the constructor arguments
     * above.
     */
    internal object Factory {
        // This is an expression body with no else branch, so it must cover every core constant. A
        // constant added to the core type stops compilation until it is mapped here. Because each
        // branch returns an object, the result can be compared by identity.
        fun convertToPublic(coreAnimationCurve: CoreAnimationCurve): AnimationCurve = when (coreAnimationCurve) {
            // Each branch must return the object built with that same constant. Then
            // convertToPublic(x.coreAnimationCurve) gives back x for every curve, and a value read
            // from the core matches the one that was set.
            CoreAnimationCurve.LINEAR -> Linear
            CoreAnimationCurve.EASEINQUAD -> EaseInQuad
            CoreAnimationCurve.EASEOUTQUAD -> EaseOutQuad
            CoreAnimationCurve.EASEINOUTQUAD -> EaseInOutQuad
            // A pairing swapped here, for example cubic with quartic, would still compile, so the
            // rows must be checked against the object declarations.
            CoreAnimationCurve.EASEINCUBIC -> EaseInCubic
            CoreAnimationCurve.EASEOUTCUBIC -> EaseOutCubic
            CoreAnimationCurve.EASEINOUTCUBIC -> EaseInOutCubic
            CoreAnimationCurve.EASEINQUART -> EaseInQuart
            CoreAnimationCurve.EASEOUTQUART -> EaseOutQuart
            CoreAnimationCurve.EASEINOUTQUART -> EaseInOutQuart
            CoreAnimationCurve.EASEINQUINT -> EaseInQuint
            CoreAnimationCurve.EASEOUTQUINT -> EaseOutQuint
            CoreAnimationCurve.EASEINOUTQUINT -> EaseInOutQuint
            CoreAnimationCurve.EASEINSINE -> EaseInSine
            CoreAnimationCurve.EASEOUTSINE -> EaseOutSine
            CoreAnimationCurve.EASEINOUTSINE -> EaseInOutSine
            CoreAnimationCurve.EASEINEXPO -> EaseInExpo
            CoreAnimationCurve.EASEOUTEXPO -> EaseOutExpo
            CoreAnimationCurve.EASEINOUTEXPO -> EaseInOutExpo
            CoreAnimationCurve.EASEINCIRC -> EaseInCirc
            CoreAnimationCurve.EASEOUTCIRC -> EaseOutCirc
            CoreAnimationCurve.EASEINOUTCIRC -> EaseInOutCirc
        }
    }
}
