/*
 * Maps each CoreVoiceGuidanceType value to one singleton subclass that keeps that core value, so
 * instances can be compared by identity.
 */
package com.sytenix.navigation

import com.sytenix.internal.jni.CoreVoiceGuidanceType

public sealed class VoiceGuidanceType(
    internal val coreVoiceGuidanceType: CoreVoiceGuidanceType,
) {

    public object Factory {
        public fun convertToPublic(
            coreVoiceGuidanceType: CoreVoiceGuidanceType,
        ): VoiceGuidanceType = when (coreVoiceGuidanceType) {
            CoreVoiceGuidanceType.APPROACHINGMANEUVER -> ApproachingManeuver
            CoreVoiceGuidanceType.ATMANEUVER -> AtManeuver
            CoreVoiceGuidanceType.APPROACHINGDESTINATION -> ApproachingDestination
        }
    }

    public object ApproachingManeuver : VoiceGuidanceType(CoreVoiceGuidanceType.APPROACHINGMANEUVER)

    public object AtManeuver : VoiceGuidanceType(CoreVoiceGuidanceType.ATMANEUVER)

    public object ApproachingDestination : VoiceGuidanceType(
        CoreVoiceGuidanceType.APPROACHINGDESTINATION
    )
}
