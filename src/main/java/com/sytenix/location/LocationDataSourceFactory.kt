/*
 * Converts a core location data source into its public wrapper by reading the core object's type
 * and handing it, cast to the matching core subtype, to that subtype's own factory.
 * LocationDataSource.Factory inherits this dispatch.
 */
package com.sytenix.location

import com.sytenix.internal.jni.CoreIndoorsLocationDataSource
import com.sytenix.internal.jni.CoreLocationDataSource
import com.sytenix.internal.jni.CoreLocationDataSourceType
import com.sytenix.internal.jni.CoreNMEALocationDataSource
import com.sytenix.internal.jni.CoreRouteTrackerLocationDataSource
import com.sytenix.internal.jni.CoreSimulatedLocationDataSource
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class LocationDataSourceFactory :
  ArcGISFactory<CoreLocationDataSource, LocationDataSource>() {

  override fun convertToPublic(coreObject: CoreLocationDataSource?): LocationDataSource? {
    // A null core object yields null without reading its type.
    coreObject ?: return null
    // Only these four types get a wrapper; any other type falls through to null.
    return when (coreObject.objectType) {
      // The non-null assertion throws if a subtype factory returns null for a non-null core
      // object.
      CoreLocationDataSourceType.INDOORSLOCATIONDATASOURCE ->
        IndoorsLocationDataSource.Factory.convertToPublic(coreObject as CoreIndoorsLocationDataSource)!!
      CoreLocationDataSourceType.NMEALOCATIONDATASOURCE ->
        NmeaLocationDataSource.Factory.convertToPublic(coreObject as CoreNMEALocationDataSource)!!
      CoreLocationDataSourceType.SIMULATEDLOCATIONDATASOURCE ->
        SimulatedLocationDataSource.Factory.convertToPublic(coreObject as CoreSimulatedLocationDataSource)!!
      CoreLocationDataSourceType.ROUTETRACKERLOCATIONDATASOURCE ->
        RouteTrackerLocationDataSource.Factory.convertToPublic(coreObject as CoreRouteTrackerLocationDataSource)!!
      else -> null
    }
  }

}
