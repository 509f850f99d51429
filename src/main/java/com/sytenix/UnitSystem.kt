package com.sytenix

import com.sytenix.internal.io.SealedClassStringDecoder
import com.sytenix.internal.io.SealedClassStringSerializer
import com.sytenix.internal.io.StringEncodable
import com.sytenix.internal.jni.CoreUnitSystem
import kotlinx.serialization.Serializable

/**
 * The SDK supports two unit systems, Imperial and Metric.
 *
 * Subclasses:
 * * [Imperial]
 * * [Metric]
 */
@Serializable(with = UnitSystemSerializer::class)
public sealed class UnitSystem(internal val coreUnitSystem: CoreUnitSystem, override val encoding: String) : StringEncodable {

    /**
     * The imperial unit system that maintains data in miles, yards, or feet.
     */
    public object Imperial : UnitSystem(CoreUnitSystem.IMPERIAL, "english")

    /**
     * The metric unit system that maintains data in kilometers, meters, or centimeters.
     */
    public object Metric : UnitSystem(CoreUnitSystem.METRIC, "metric")

    /**
     * The when has no else branch, so a new core unit system must be mapped here before this
     * compiles.
     */
    internal object Factory {
        fun convertToPublic(coreUnitSystem: CoreUnitSystem): UnitSystem {
            return when (coreUnitSystem) {
                CoreUnitSystem.IMPERIAL -> Imperial
                CoreUnitSystem.METRIC -> Metric
            }
        }
    }

    /**
     * The map is rebuilt by reflection on every access from the object subclasses. Encodings must
     * stay unique, since associateBy keeps the last duplicate; Imperial decodes from "english".
     */
    internal companion object : SealedClassStringDecoder<UnitSystem>() {
        override val decoder: Map<String, UnitSystem>
            get() = UnitSystem::class.sealedSubclasses.mapNotNull { it.objectInstance }.associateBy { it.encoding }
    }
}

/**
 * Writes a [UnitSystem] as its encoding string and reads it back through its decoder.
 */
internal object UnitSystemSerializer : SealedClassStringSerializer<UnitSystem>(UnitSystem)
