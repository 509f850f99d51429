package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreDownloadPreplannedOfflineMapParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents parameters for downloading data to take a preplanned offline map.
 *
 * @property continueOnErrors Specifies whether or not the [OfflineMapTask] should continue
 *  downloading data if an error occurs.
 * @property includeBasemap Specifies whether or not to download the basemap for offline use.
 * @property preplannedMapArea Specifies the [PreplannedMapArea] for the offline map.
 * @property referenceBasemapDirectory Specifies the reference basemap directory.
 * @property referenceBasemapFilename Specifies the reference basemap filename.
 * @property updateMode Specifies how updates are handled.
 *  See [PreplannedUpdateMode] for available options.
 */
@Suppress("unused")
public class DownloadPreplannedOfflineMapParameters internal constructor(
    internal val coreDownloadPreplannedOfflineMapParameters: CoreDownloadPreplannedOfflineMapParameters
) {
    /**
     * This holds the wrapper for the core map area. The setter and the area constructor keep it
     * matching the core value.
     */
    private var _preplannedMapArea: PreplannedMapArea? = null
    public var preplannedMapArea: PreplannedMapArea?
        get() = _preplannedMapArea
            ?: PreplannedMapArea.Factory.convertToPublic(coreDownloadPreplannedOfflineMapParameters.preplannedMapArea)
                .also { _preplannedMapArea = it }
        set(value) {
            // The cached wrapper is set first, so the getter returns the caller's object. Setting
            // null clears both the cache and the core value, so later reads convert from the core
            // again.
            _preplannedMapArea = value
            coreDownloadPreplannedOfflineMapParameters.preplannedMapArea = value?.corePreplannedMapArea
        }

    /**
     * The flags and paths below are read and written straight through to the core object, with
     * nothing held locally.
     */
    public var continueOnErrors: Boolean
        get() = coreDownloadPreplannedOfflineMapParameters.continueOnErrors
        set(value) {
            coreDownloadPreplannedOfflineMapParameters.continueOnErrors = value
        }

    public var includeBasemap: Boolean
        get() = coreDownloadPreplannedOfflineMapParameters.includeBasemap
        set(value) {
            coreDownloadPreplannedOfflineMapParameters.includeBasemap = value
        }

    public var referenceBasemapDirectory: String?
        get() = coreDownloadPreplannedOfflineMapParameters.referenceBasemapDirectory
        set(value) {
            coreDownloadPreplannedOfflineMapParameters.referenceBasemapDirectory = value
        }

    public var referenceBasemapFilename: String
        get() = coreDownloadPreplannedOfflineMapParameters.referenceBasemapFilename
        set(value) {
            coreDownloadPreplannedOfflineMapParameters.referenceBasemapFilename = value
        }

    /**
     * The update mode is converted from the core value on every read rather than cached.
     */
    public var updateMode: PreplannedUpdateMode
        get() = PreplannedUpdateMode.Factory.convertToPublic(coreDownloadPreplannedOfflineMapParameters.updateMode)
        set(value) {
            coreDownloadPreplannedOfflineMapParameters.updateMode = value.corePreplannedUpdateMode
        }

    /**
     * Creates a default [DownloadPreplannedOfflineMapParameters] object.
     */
    public constructor() : this(CoreDownloadPreplannedOfflineMapParameters())

    /**
     * Creates a preplanned offline map parameters object with the [preplannedMapArea] for an offline map.
     *
     * @param preplannedMapArea the preplanned map area for the offline map
     */
    public constructor(preplannedMapArea: PreplannedMapArea) : this(CoreDownloadPreplannedOfflineMapParameters(preplannedMapArea.corePreplannedMapArea)) {
        // This seeds the cache so the getter returns the given area without converting the core
        // value back.
        _preplannedMapArea = preplannedMapArea
    }

    internal object Factory :
        WrappingFactory<CoreDownloadPreplannedOfflineMapParameters, DownloadPreplannedOfflineMapParameters>(
            ::DownloadPreplannedOfflineMapParameters
        )
}
