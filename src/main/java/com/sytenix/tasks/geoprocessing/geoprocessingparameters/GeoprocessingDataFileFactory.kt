/*
 * Turns core data file objects into public wrappers, choosing the subtype from the core object's
 * reported type; plain data files use the default wrapping while rasters go to the raster factory.
 */
package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingDataFile
import com.sytenix.internal.jni.CoreGeoprocessingParameterType
import com.sytenix.internal.jni.CoreGeoprocessingRaster
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Extends the default factory in order to provide the correct converting logic,
 * picking the subtype from the core object's type.
 */
public open class GeoprocessingDataFileFactory :
  WrappingFactory<CoreGeoprocessingDataFile, GeoprocessingDataFile>(::GeoprocessingDataFileImpl) {
  override fun convertToPublic(coreObject: CoreGeoprocessingDataFile?): GeoprocessingDataFile? {
    // Stays null for a null input or for any type other than data file or raster.
    var result: GeoprocessingDataFile? = null
    if (coreObject != null) {
      when (coreObject.objectType) {
        CoreGeoprocessingParameterType.GEOPROCESSINGDATAFILE ->
          result = super.convertToPublic(coreObject)
        // The cast relies on objectType reporting a raster.
        CoreGeoprocessingParameterType.GEOPROCESSINGRASTER ->
          result = GeoprocessingRaster.Factory.convertToPublic(coreObject as CoreGeoprocessingRaster)!!
        else -> {}
      }
    }
    return result
  }
}
