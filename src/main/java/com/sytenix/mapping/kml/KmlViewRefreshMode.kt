/*
 * Mirrors each core refresh mode as a public singleton, and the private constructor limits
 * instances to the four objects below. Factory maps a core value back to its matching singleton,
 * so callers can compare results by identity.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLViewRefreshMode

/**
 * Defines how and when to refresh the view of a KML network link.
 */
public abstract class KmlViewRefreshMode private constructor(
    internal val coreKmlViewRefreshMode: CoreKMLViewRefreshMode
) {
    public object Never: KmlViewRefreshMode(CoreKMLViewRefreshMode.NEVER)

    public object OnStop: KmlViewRefreshMode(CoreKMLViewRefreshMode.ONSTOP)

    public object OnRequest: KmlViewRefreshMode(CoreKMLViewRefreshMode.ONREQUEST)

    public object OnRegion: KmlViewRefreshMode(CoreKMLViewRefreshMode.ONREGION)

    internal object Factory {
        fun convertToPublic(coreKmlViewRefreshMode: CoreKMLViewRefreshMode): KmlViewRefreshMode {
            // This when has no else branch, so it compiles only while these four cases cover every
            // core value.
            return when (coreKmlViewRefreshMode) {
                CoreKMLViewRefreshMode.NEVER -> Never
                CoreKMLViewRefreshMode.ONSTOP -> OnStop
                CoreKMLViewRefreshMode.ONREQUEST -> OnRequest
                CoreKMLViewRefreshMode.ONREGION -> OnRegion
            }
        }
    }
}
