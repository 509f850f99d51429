package com.sytenix.internal.wrapping

/**
 * The base of every factory that turns a core object [E] into its public wrapper [T].
 *
 * @suppress
 */
public abstract class ArcGISFactory<E, T> {

  /**
   * Returns the public object for [coreObject], or null when [coreObject] is null.
   */
  public abstract fun convertToPublic(coreObject: E?): T?
}
