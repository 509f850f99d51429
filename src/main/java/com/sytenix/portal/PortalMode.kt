/*
 * Models the portal mode as a closed set of singletons, each carrying the string it encodes to.
 * The companion offers its decoder base class a map from encoding to instance.
 */
package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoder
import com.sytenix.internal.io.StringEncodable
import kotlinx.serialization.Serializable

/**
 * The portal mode.
 */
@Serializable(with = PortalModeSerializer::class)
public sealed class PortalMode(override val encoding: String) : StringEncodable {
    object MultiTenant : PortalMode("multitenant")
    object SingleTenant : PortalMode("singletenant")

    /**
     * The map is rebuilt by reflection on every read, so "singletenant" maps to SingleTenant
     * without a hand-kept table.
     */
    public companion object : SealedClassStringDecoder<PortalMode>() {
        // Maps the encoding of every object subclass to its instance.
        override val decoder: Map<String, PortalMode>
            get() = PortalMode::class.sealedSubclasses.mapNotNull { subclass ->
                subclass.objectInstance?.let { mode -> mode.encoding to mode }
            }.toMap()
    }
}
