/*
 * Immutable data holder carrying the screen coordinate of a drag move event.
 */
package com.sytenix.mapping.view

public data class GeometryEditorDragMoveEvent(
  val screenCoordinate: DoubleXY
)
