package com.sytenix.internal.wrapping

/**
 * A default implementation of [ArcGISFactory] using a creator lambda.
 */
public open class WrappingFactory<E, T>(
  private val creator: (E) -> T?
) : ArcGISFactory<E, T>() {

  /**
   * No caching: every call runs creator afresh, and null input returns null without calling it.
   */
  public override fun convertToPublic(coreObject: E?): T? = coreObject?.let(creator)
}
