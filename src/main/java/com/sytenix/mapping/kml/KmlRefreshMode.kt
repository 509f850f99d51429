/*
 * Maps the three core refresh modes to singleton public values, each keeping its core counterpart,
 * and Factory turns a core mode back into the matching object.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLRefreshMode

/**
 * Defines when a KML icon or network link refreshes its content.
 */
public sealed class KmlRefreshMode private constructor(
    internal val coreKmlRefreshMode: CoreKMLRefreshMode
) {
    public object OnChange : KmlRefreshMode(CoreKMLRefreshMode.ONCHANGE)

    public object OnInterval : KmlRefreshMode(CoreKMLRefreshMode.ONINTERVAL)

    public object OnExpire : KmlRefreshMode(CoreKMLRefreshMode.ONEXPIRE)

    internal object Factory {
        fun convertToPublic(coreKmlRefreshMode: CoreKMLRefreshMode): KmlRefreshMode {
            // This when is used as a value, so it must cover every core mode without an else
            // branch.
            return when (coreKmlRefreshMode) {
                CoreKMLRefreshMode.ONCHANGE -> OnChange
                CoreKMLRefreshMode.ONINTERVAL -> OnInterval
                CoreKMLRefreshMode.ONEXPIRE -> OnExpire
            }
        }
    }
}
