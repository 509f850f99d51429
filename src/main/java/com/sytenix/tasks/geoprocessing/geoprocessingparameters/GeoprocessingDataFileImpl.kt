package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingDataFile

/**
 * Simple implementation of [GeoprocessingDataFile].
 */
internal class GeoprocessingDataFileImpl : GeoprocessingDataFile {
  /**
   * Default constructor.
   */
  constructor(): this(CoreGeoprocessingDataFile())
  /**
   * Wraps an existing core object without creating a new one, as the factory requires.
   */
  constructor(coreGeoprocessingDataFile: CoreGeoprocessingDataFile) : super(coreGeoprocessingDataFile)

  /**
   * Constructor to initialize with URL.
   */
  constructor(url: String) : this(CoreGeoprocessingDataFile(url))
}
