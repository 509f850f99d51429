package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreNetworkLocation
import com.sytenix.internal.wrapping.WrappingFactory

class NetworkLocation {

    constructor() : this(CoreNetworkLocation())

    internal constructor(coreNetworkLocation: CoreNetworkLocation) {
        this.coreNetworkLocation = coreNetworkLocation
    }

    internal val coreNetworkLocation: CoreNetworkLocation

    private var _sourceObjectPosition: SourceObjectPosition? = null

    /**
     * Whether this network location is on the right hand side of the underlying network source feature.
     */
    var onRightSideOfSource: Boolean
        get() = coreNetworkLocation.onRightSideOfSource
        set(value) {
            coreNetworkLocation.onRightSideOfSource = value
        }

    /**
     * Name of the underlying network source class.
     */
    var sourceName: String
        get() = coreNetworkLocation.sourceName
        set(value) {
            coreNetworkLocation.sourceName = value
        }

    /**
     * The position along the underlying network source feature of this network location.
     */
    var sourceObjectPosition: SourceObjectPosition?
        get() {
            // The first read wraps the core position and keeps it, so later reads return the same
            // object; a null result is not kept, so the core is asked again next time.
            return _sourceObjectPosition ?: SourceObjectPosition.Factory.convertToPublic(coreNetworkLocation.sourceObjectPosition).also {
                _sourceObjectPosition = it
            }
        }
        set(value) {
            // The cache and the core are set together, so the getter never returns a wrapper the
            // core no longer holds; null clears both.
            _sourceObjectPosition = value
            coreNetworkLocation.sourceObjectPosition = value?.coreSourceObjectPosition
        }

    /**
     * Wraps core network locations through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreNetworkLocation, NetworkLocation>(::NetworkLocation)
}
