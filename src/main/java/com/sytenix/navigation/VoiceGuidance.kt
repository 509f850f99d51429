/*
 * Read-only wrapper over CoreVoiceGuidance that exposes its text and type. The type is converted
 * to a VoiceGuidanceType singleton on every read rather than stored.
 */
package com.sytenix.navigation

import com.sytenix.internal.jni.CoreVoiceGuidance
import com.sytenix.internal.wrapping.WrappingFactory

public class VoiceGuidance internal constructor(
    internal val coreVoiceGuidance: CoreVoiceGuidance,
) {

    public val text: String
        get() = coreVoiceGuidance.text

    public val type: VoiceGuidanceType
        get() = VoiceGuidanceType.Factory.convertToPublic(coreVoiceGuidance.type)

    public object Factory : WrappingFactory<CoreVoiceGuidance, VoiceGuidance>(
        ::VoiceGuidance
    )
}
