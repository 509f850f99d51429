package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreInteractionDeviceType

/** Input device that produced a touch event */
public sealed class InteractionDeviceType constructor(
    internal val coreInteractionDeviceType: CoreInteractionDeviceType
) {
    /** The user interacted using a mouse (or equivalent device) */
    public object Mouse : InteractionDeviceType(
        CoreInteractionDeviceType.MOUSE
    )
    /** The user interacted using touch inputs */
    public object Touch : InteractionDeviceType(
        CoreInteractionDeviceType.TOUCH
    )
    /** The user interacted using a stylus, or other pen-like device */
    public object Stylus : InteractionDeviceType(
        CoreInteractionDeviceType.STYLUS
    )
    internal object Factory {
        fun convertToPublic(coreInteractionDeviceType: CoreInteractionDeviceType) : InteractionDeviceType {
            // This when has no else branch, so adding a value to the core enum stops compilation
            // until a matching object is added here.
            return when ( coreInteractionDeviceType) {
                // Each value maps to a singleton object, so identity comparison works.
                CoreInteractionDeviceType.MOUSE -> Mouse
                CoreInteractionDeviceType.TOUCH -> Touch
                CoreInteractionDeviceType.STYLUS -> Stylus
            }
        }
    }
}
