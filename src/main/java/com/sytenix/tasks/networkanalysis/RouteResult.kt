package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreRouteResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result of a route task.
 */
public class RouteResult internal constructor(
  internal val coreRouteResult: CoreRouteResult,
) {

  /**
   * Returns the text language being used to create direction text.
   */
  public val directionsLanguage: String
    get() = coreRouteResult.directionsLanguage

  /**
   * Messages from the task.
   */
  public val messages: List<String>
    get() = coreRouteResult.messages.convertToPublic()

  /**
   * The point barriers returned.
   */
  public val pointBarriers: List<PointBarrier>
    get() = coreRouteResult.pointBarriers.convertToPublic()

  /**
   * The polygon barriers returned.
   */
  public val polygonBarriers: List<PolygonBarrier>
    get() = coreRouteResult.polygonBarriers.convertToPublic()

  /**
   * The polyline barriers returned.
   */
  public val polylineBarriers: List<PolylineBarrier>
    get() = coreRouteResult.polylineBarriers.convertToPublic()

  /**
   * The set of calculated routes.
   */
  public val routes: List<Route>
    get() = coreRouteResult.routes.convertToPublic()

  /**
   * Builds RouteResult wrappers from CoreRouteResult. The list getters above keep no field and
   * call convertToPublic on every access, unlike Route's cached times and geometry, so callers who
   * read a list repeatedly can keep the returned list.
   */
  public object Factory : WrappingFactory<CoreRouteResult, RouteResult>(::RouteResult)
}
