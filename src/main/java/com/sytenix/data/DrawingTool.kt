package com.sytenix.data

import com.sytenix.internal.jni.CoreDrawingTool

/**
 * Various drawing tools available for use with a [GeometryEditor].
 *
 * Instances of [DrawingTool] can be converted to and from an equivalent core
 * value:
 *
 * - Convert an instance of [DrawingTool] to an equivalent core value by calling
 * .[coreDrawingTool].
 * - Convert a [CoreDrawingTool] to an equivalent [DrawingTool] value by calling
 * .[Factory.convertToPublic].
 */
public sealed class DrawingTool private constructor(
  internal val coreDrawingTool : CoreDrawingTool
) {

  /**
   * Unknown geometry
   */
  public object Unknown : DrawingTool(CoreDrawingTool.UNKNOWN)

  /**
   * Polygon geometry that should be closed
   */
  public object AutoCompletePolygon : DrawingTool(CoreDrawingTool.AUTOCOMPLETEPOLYGON)

  /**
   * Circle geometry
   */
  public object Circle : DrawingTool(CoreDrawingTool.CIRCLE)

  /**
   * Arrow pointing down
   */
  public object DownArrow : DrawingTool(CoreDrawingTool.DOWNARROW)

  /**
   * Elliptical geometry
   */
  public object Ellipse : DrawingTool(CoreDrawingTool.ELLIPSE)

  /**
   * Freehand geometry
   */
  public object FreeHand : DrawingTool(CoreDrawingTool.FREEHAND)

  /**
   * Arrow pointing left
   */
  public object LeftArrow : DrawingTool(CoreDrawingTool.LEFTARROW)

  /**
   * Line geometry
   */
  public object Line : DrawingTool(CoreDrawingTool.LINE)
  /**
   * Shape without a concrete geometry
   */
  public object None : DrawingTool(CoreDrawingTool.NONE)

  /**
   * Point geometry
   */
  public object Point : DrawingTool(CoreDrawingTool.POINT)

  /**
   * Polygon geometry
   */
  public object Polygon : DrawingTool(CoreDrawingTool.POLYGON)

  /**
   * Rectangular geometry
   */
  public object Rectangle : DrawingTool(CoreDrawingTool.RECTANGLE)

  /**
   * Arrow pointing right
   */
  public object RightArrow : DrawingTool(CoreDrawingTool.RIGHTARROW)

  /**
   * Text geometry
   */
  public object Text : DrawingTool(CoreDrawingTool.TEXT)

  /**
   * Triangular geometry
   */
  public object Triangle : DrawingTool(CoreDrawingTool.TRIANGLE)

  /**
   * Arrow pointing up
   */
  public object UpArrow : DrawingTool(CoreDrawingTool.UPARROW)

  /**
   * Maps each core drawing tool to its singleton object, so results can be compared by identity.
   */
  internal object Factory {
    fun convertToPublic(coreDrawingTool: CoreDrawingTool) : DrawingTool {
      // The when has no else branch, so a new CoreDrawingTool constant fails to compile until it
      // gets a case here. Keep each pairing one-to-one so that coreDrawingTool maps back to the
      // same core value.
      return when(coreDrawingTool) {
        CoreDrawingTool.UNKNOWN -> Unknown
        CoreDrawingTool.AUTOCOMPLETEPOLYGON -> AutoCompletePolygon
        CoreDrawingTool.CIRCLE -> Circle
        CoreDrawingTool.DOWNARROW -> DownArrow
        CoreDrawingTool.ELLIPSE -> Ellipse
        CoreDrawingTool.FREEHAND -> FreeHand
        CoreDrawingTool.LEFTARROW -> LeftArrow
        CoreDrawingTool.LINE -> Line
        // None (a shape without concrete geometry) and Unknown are separate values; folding them
        // together would lose that difference when converting back to core.
        CoreDrawingTool.NONE -> None
        CoreDrawingTool.POINT -> Point
        CoreDrawingTool.POLYGON -> Polygon
        CoreDrawingTool.RECTANGLE -> Rectangle
        CoreDrawingTool.RIGHTARROW -> RightArrow
        CoreDrawingTool.TEXT -> Text
        CoreDrawingTool.TRIANGLE -> Triangle
        CoreDrawingTool.UPARROW -> UpArrow
      }
    }
  }

}
