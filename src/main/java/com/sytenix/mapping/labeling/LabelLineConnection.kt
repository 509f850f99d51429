package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelLineConnection

/**
 * The strategy that controls how to connect labels to the polyline features around the labels.
 * This strategy is only used if a label does not have enough space to be placed in a single line.
 */
public sealed class LabelLineConnection
/**
 * Objects and Core constants pair one to one. Factory returns the same singleton for each, so
 * callers may compare results by identity.
 */
protected constructor(
  internal val coreLabelLineConnection: CoreLabelLineConnection
) {
  /**
   * Specifies that the line Connection is automatic.
   */
  public object Automatic : LabelLineConnection(CoreLabelLineConnection.AUTOMATIC)

  /**
   * Specifies that as few labels as possible will have line connections.
   */
  public object MinimizeLabels : LabelLineConnection(CoreLabelLineConnection.MINIMIZELABELS)

  /**
   * Specifies that there is no line connection.
   */
  public object None : LabelLineConnection(CoreLabelLineConnection.NONE)

  /**
   * Specifies that all labels will have line connections when necessary, and these will be useful.
   * By 'useful' it is meant that it is clear which part of the feature the label
   * is referring to.
   */
  public object UnambiguousLabels : LabelLineConnection(CoreLabelLineConnection.UNAMBIGUOUSLABELS)

  internal object Factory {
    fun convertToPublic(coreLabelLineConnection: CoreLabelLineConnection): LabelLineConnection {
      // This covers the Core enum without an else, so adding a Core value fails to compile until a
      // branch is added here.
      return when (coreLabelLineConnection) {
        CoreLabelLineConnection.AUTOMATIC -> Automatic
        CoreLabelLineConnection.MINIMIZELABELS -> MinimizeLabels
        CoreLabelLineConnection.NONE -> None
        CoreLabelLineConnection.UNAMBIGUOUSLABELS -> UnambiguousLabels
      }
    }
  }
}
