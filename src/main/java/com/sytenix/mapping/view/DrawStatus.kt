package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreDrawStatus

/**
 * Whether a geo view is still drawing or has finished drawing what is in view.
 */
public sealed class DrawStatus(internal val coreDrawStatus: CoreDrawStatus) {

  /**
   * The view is drawing.
   */
  public object InProgress : DrawStatus(CoreDrawStatus.INPROGRESS)

  /**
   * The view has drawn everything in view.
   */
  public object Completed : DrawStatus(CoreDrawStatus.COMPLETED)

  /**
   * The DrawStatus factory.
   */
  internal object Factory {
    fun convertToPublic(coreDrawStatus: CoreDrawStatus): DrawStatus {
      return when (coreDrawStatus) {
        CoreDrawStatus.INPROGRESS -> InProgress
        CoreDrawStatus.COMPLETED -> Completed
      }
    }
  }
}
