package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelTextOrientation

/**
 * Describes the orientation of text.
 *
 */
public sealed class LabelTextOrientation(
  internal val coreLabelTextOrientation: CoreLabelTextOrientation
) {

  /**
   * The automatic text orientation setting.
   */
  public object Automatic : LabelTextOrientation(CoreLabelTextOrientation.AUTOMATIC)

  /**
   * Text is oriented based on the direction of the element. If a line is received from
   * east to west, the labels will be drawn from west to east as horizontal text, whereas if a line
   * is received from west to east, the label will be drawn from west to east as flipped horizontal
    * text.
    * This prevents text from being drawn upside down when it crosses the -/+90 degree boundary
   */
  public object Direction : LabelTextOrientation(CoreLabelTextOrientation.DIRECTION)

  /**
   * Text is oriented horizontally, regardless of the direction of the element.
   */
  public object Screen : LabelTextOrientation(CoreLabelTextOrientation.SCREEN)

  /**
   * This is the inverse of the value each object carries, and results are the shared singletons,
   * never new instances.
   */
  public object Factory {
    /**
     * There is no else branch, so a new CoreLabelTextOrientation constant must be mapped here
     * before the file compiles.
     */
    public fun convertToPublic(coreLabelTextOrientation: CoreLabelTextOrientation): LabelTextOrientation =
      when (coreLabelTextOrientation) {
        CoreLabelTextOrientation.AUTOMATIC -> Automatic
        CoreLabelTextOrientation.DIRECTION -> Direction
        CoreLabelTextOrientation.SCREEN -> Screen
      }
  }
}
