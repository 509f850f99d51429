/*
 * Maps the native entered and exited values to two singleton public objects, letting notification
 * info report which way an entity crossed a fence.
 */
package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreFenceNotificationType

public sealed class FenceNotificationType(
    internal val coreFenceNotificationType: CoreFenceNotificationType
) {
    public object Entered : FenceNotificationType(CoreFenceNotificationType.ENTERED)

    public object Exited : FenceNotificationType(CoreFenceNotificationType.EXITED)

    internal object Factory {
        fun convertToPublic(coreFenceNotificationType: CoreFenceNotificationType): FenceNotificationType {
            // There is no else branch, so each native value has exactly one fixed object.
            return when (coreFenceNotificationType) {
                CoreFenceNotificationType.ENTERED -> Entered
                CoreFenceNotificationType.EXITED -> Exited
            }
        }
    }
}
