package com.sytenix.utilitynetworks

import com.sytenix.geometry.Multipoint
import com.sytenix.geometry.Polygon
import com.sytenix.geometry.Polyline
import com.sytenix.internal.jni.CoreUtilityGeometryTraceResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result of a trace run using [UtilityGeometryTraceConfiguration]. It contains spatial information
 * about elements included in the trace.
 *
 */

public class UtilityGeometryTraceResult internal constructor(
  coreUtilityGeometryTraceResult: CoreUtilityGeometryTraceResult
) : UtilityTraceResult(coreUtilityGeometryTraceResult) {

  /**
   * A plain, non-caching factory built from the constructor.
   */
  public object Factory : WrappingFactory<CoreUtilityGeometryTraceResult, UtilityGeometryTraceResult>(::UtilityGeometryTraceResult)

  /**
   * Typed copy of the core object also passed to the base class, used for the geometry members.
   */
  internal val coreUtilityGeometryTraceResult: CoreUtilityGeometryTraceResult = coreUtilityGeometryTraceResult

  /**
   * Cached once non-null; while the result has no multipoint, each call converts again because
   * null means "not loaded yet".
   */
  private var _multipoint: Multipoint? = null
  /**
   * The multipoint spatial geometry of the point elements included in the trace result.
   *
   */
  public fun getMultipoint(): Multipoint? = _multipoint ?: Multipoint.Factory.convertToPublic(coreUtilityGeometryTraceResult.multipoint).also { _multipoint = it }

  /**
   * Same rule as the multipoint: a null polygon is re-read on every call.
   */
  private var _polygon: Polygon? = null
  /**
   * The polygon spatial geometry of the area elements included in the trace result.
   *
   */
  public fun getPolygon(): Polygon? = _polygon ?: Polygon.Factory.convertToPublic(coreUtilityGeometryTraceResult.polygon).also { _polygon = it }

  /**
   * Same rule: a null polyline is re-read on every call.
   */
  private var _polyline: Polyline? = null
  /**
   * The polyline spatial geometry of the edge elements included in the trace result.
   *
   */
  public fun getPolyline(): Polyline? = _polyline ?: Polyline.Factory.convertToPublic(coreUtilityGeometryTraceResult.polyline).also { _polyline = it }

}
