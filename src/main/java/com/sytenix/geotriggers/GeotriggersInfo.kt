/*
 * Wraps a core geotriggers info object so that callers can load it and read its geotriggers.
 * Loading, cancelling, retrying and the load status are all passed to one helper built from the
 * same core object. The geotriggers list is converted from the core list on its first read and
 * cached in a private field.
 */
package com.sytenix.geotriggers

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeotriggersInfo
import com.sytenix.internal.wrapping.WrappingFactory
import kotlinx.coroutines.flow.StateFlow

/**
 * Loadable information about a collection of geotriggers.
 *
 * @see [CoreGeotriggersInfo]
 */
public class GeotriggersInfo internal constructor(
    internal val coreGeotriggersInfo: CoreGeotriggersInfo,
) : Loadable {
    /**
     * All four loadable members use this one helper, so they share its load state.
     */
    private val loadableImpl = LoadableImplWithCore(coreGeotriggersInfo)

    private var _geotriggers: MutableListImpl<Geotrigger>? = null

    /**
     * The geotriggers, converted from the core list on first access.
     */
    public val geotriggers: List<Geotrigger>
        get() {
            val currentGeotriggers = _geotriggers
            if (currentGeotriggers != null) {
                return currentGeotriggers
            }
            // This runs only while the cache is null. After it stores its result, each later read
            // returns that same list.
            val newGeotriggers: MutableListImpl<Geotrigger> = coreGeotriggersInfo.geotriggers.convertToPublic()
            _geotriggers = newGeotriggers
            return newGeotriggers
        }

    override suspend fun load(): Result<Unit> {
        return loadableImpl.load()
    }

    override fun cancelLoad() {
        loadableImpl.cancelLoad()
    }

    override suspend fun retryLoad(): Result<Unit> {
        return loadableImpl.retryLoad()
    }

    override val loadStatus: StateFlow<LoadStatus>
        get() = loadableImpl.loadStatus

    /**
     * Builds wrappers from core objects through the internal constructor, so each new wrapper
     * starts with an empty list cache.
     */
    public object Factory :
        WrappingFactory<CoreGeotriggersInfo, GeotriggersInfo>(::GeotriggersInfo)
}
