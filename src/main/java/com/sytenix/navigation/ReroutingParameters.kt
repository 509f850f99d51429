package com.sytenix.navigation

import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.internal.jni.CoreReroutingParameters
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.tasks.networkanalysis.RouteParameters
import com.sytenix.tasks.networkanalysis.RouteTask

/**
 * Defines a set of parameters used to granularly configure rerouting functionality.
 */
public class ReroutingParameters {

  internal val coreReroutingParameters: CoreReroutingParameters

  // Cached public wrappers, created lazily from the core object when not set by the constructor.
  private lateinit var _routeTask: RouteTask
  private lateinit var _routeParameters: RouteParameters

  /**
   * Network edge geometries that should be included when rerouting.
   */
  public var networkEdgeGeometries: ArcGISFeatureTable? = null
    get() {
      // A null field means nothing is cached yet, so the core value is converted and kept. If
      // conversion gives null, nothing is cached and every read asks the core object again.
      return field ?: com.sytenix.data.ArcGISFeatureTable.Factory.convertToPublic(
        coreReroutingParameters.networkEdgeGeometries
      ).also { field = it }
    }
    set(value) {
      field = value
      // Keeps the cached wrapper and the core object in step. Assigning null also clears the core
      // value.
      coreReroutingParameters.networkEdgeGeometries = value?.coreArcGISFeatureTable
    }

  /**
   * The instance of [RouteParameters] containing parameters to be used to solve the new route.
   */
  public val routeParameters: RouteParameters
    get() {
      return if (::_routeParameters.isInitialized) {
        _routeParameters
      } else {
        // The !! throws if the core object has no route parameters. After the first read, the same
        // wrapper instance is returned every time.
        RouteParameters.Factory.convertToPublic(coreReroutingParameters.routeParameters)!!.also {
          _routeParameters = it
        }
      }
    }

  /**
   * The instance of [RouteTask] to be used to solve the new route.
   */
  public val routeTask: RouteTask
    get() {
      return if (::_routeTask.isInitialized) {
        _routeTask
      } else {
        RouteTask.Factory.convertToPublic(coreReroutingParameters.routeTask)!!.also {
          _routeTask = it
        }
      }
    }

  /**
   * The strategy used during rerouting.
   */
  public var strategy: ReroutingStrategy
    get() = ReroutingStrategy.Factory.convertToPublic(coreReroutingParameters.strategy)
    set(value) {
      coreReroutingParameters.strategy = value.coreReroutingStrategy
    }

  /**
   * Whether the first stop is visited on start.
   */
  public var visitFirstStopOnStart: Boolean
    get() = coreReroutingParameters.visitFirstStopOnStart
    set(value) {
      coreReroutingParameters.visitFirstStopOnStart = value
    }

  /**
   * ReroutingParameters constructor.
   *
   * @param routeTask the RouteTask used to solve the new route.
   * @param routeParameters the parameters to be used to solve the new route.
   */
  public constructor(routeTask: RouteTask, routeParameters: RouteParameters) {
    coreReroutingParameters = CoreReroutingParameters(routeTask.coreRouteTask, routeParameters.coreRouteParameters)
    // Stores the caller's own instances so the getters return them instead of building new
    // wrappers.
    _routeTask = routeTask
    _routeParameters = routeParameters
  }

  /**
   * Wrapping an existing core object leaves both caches unset; they fill on first access.
   */
  internal constructor(coreReroutingParameters: CoreReroutingParameters) {
    this.coreReroutingParameters = coreReroutingParameters
  }

  internal object Factory : WrappingFactory<CoreReroutingParameters, ReroutingParameters>(
    creator = ::ReroutingParameters
  )
}
