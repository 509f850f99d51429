package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelTextLayout

/**
 * Describes how text is oriented relative to elements.
 *
 */
public sealed class LabelTextLayout(
  internal val coreLabelTextLayout: CoreLabelTextLayout
) {

  /**
   * Text is drawn [Horizontal] or [FollowFeature] depending on whether it
   * is labeling polygons or lines (respectively).
   */
  public object Automatic : LabelTextLayout(CoreLabelTextLayout.AUTOMATIC)

  /**
   * Text always has horizontal character orientation.
   */
  public object Horizontal : LabelTextLayout(CoreLabelTextLayout.HORIZONTAL)

  /**
   * The text center position will remain horizontal, but the individual characters
   * will be perpendicular to the line at the point in which the character is drawn.
   */
  public object Perpendicular : LabelTextLayout(CoreLabelTextLayout.PERPENDICULAR)

  /**
   * A polygon label is drawn at the geometric centroid (if the centroid is
   * inside the geometry) or within the geometry. The algorithm draws the
   * label along the major axis of the polygon's inertia.
   */
  public object Straight : LabelTextLayout(CoreLabelTextLayout.STRAIGHT)

  /**
   * Text is drawn along lines following their curvature.
   */
  public object FollowFeature : LabelTextLayout(CoreLabelTextLayout.FOLLOWFEATURE)

  /**
   * Maps all five core layouts back to their singleton objects, so identity comparison with the
   * objects above holds for the results.
   */
  public object Factory {
    /**
     * The when is exhaustive without else, so adding a CoreLabelTextLayout constant breaks
     * compilation until a matching object and branch exist.
     */
    public fun convertToPublic(coreLabelTextLayout: CoreLabelTextLayout): LabelTextLayout =
      when (coreLabelTextLayout) {
        CoreLabelTextLayout.AUTOMATIC -> Automatic
        CoreLabelTextLayout.HORIZONTAL -> Horizontal
        CoreLabelTextLayout.PERPENDICULAR -> Perpendicular
        CoreLabelTextLayout.STRAIGHT -> Straight
        CoreLabelTextLayout.FOLLOWFEATURE -> FollowFeature
      }
  }
}
