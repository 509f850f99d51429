package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreRouteShapeType

/**
 * Represents the shape of the returned geometry of a route.
 *
 * Valid values are:
 *
 * [None]: No route shape.
 *
 * [StraightLine]: The path of the route represents a straight line.
 *
 * [TrueShapeWithMeasures]: The path of the route follows network
 * geometry as closely as possible.
 */
public sealed class RouteShapeType(
  internal val coreRouteShapeType: CoreRouteShapeType
) {

  /**
   * No route shape.
   */
  public object None : RouteShapeType(CoreRouteShapeType.NONE)

  /**
   * The path of the route represents a straight line.
   */
  public object StraightLine : RouteShapeType(CoreRouteShapeType.STRAIGHTLINE)

  /**
   * The path of the route follows network geometry as closely as possible, with measures.
   */
  public object TrueShapeWithMeasures : RouteShapeType(CoreRouteShapeType.TRUESHAPEWITHMEASURES)

  internal object Factory {
    /**
     * Returns the object whose constructor holds the same core constant, so
     * convertToPublic(x.coreRouteShapeType) gives back x itself.
     */
    fun convertToPublic(coreRouteShapeType: CoreRouteShapeType): RouteShapeType {
      // The when has no else branch, so a new CoreRouteShapeType constant stops this from
      // compiling until it gets a mapping.
      return when (coreRouteShapeType) {
        CoreRouteShapeType.NONE -> None
        CoreRouteShapeType.STRAIGHTLINE -> StraightLine
        CoreRouteShapeType.TRUESHAPEWITHMEASURES -> TrueShapeWithMeasures
      }
    }
  }
}
