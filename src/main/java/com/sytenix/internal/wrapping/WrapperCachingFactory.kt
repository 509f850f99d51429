package com.sytenix.internal.wrapping

import com.sytenix.internal.jni.CoreInstanceId

/**
 * A wrapper factory capable of uniquely relating a public object type with a core object type. This assumes that
 * the core type is a [CoreInstanceId] that uniquely identifies objects. If that assumption is false then this should
 * not be used for mapping these types.
 */
public open class WrapperCachingFactory<E : CoreInstanceId, T>(creator: (E, Boolean) -> T) : ArcGISFactory<E, T>() {

  /**
   * One cache per factory: the same core instance id yields the same wrapper while it stays
   * reachable.
   */
  private val wrapperCache = WeakRefWrapperCache<E, T>(creator)

  /**
   * Associate a wrapper with a core object.
   */
  internal fun cache(coreObject: E, thisRef: T) = wrapperCache.addWrapper(thisRef, coreObject)

  /**
   * A null core object returns null without touching the cache.
   */
  public override fun convertToPublic(coreObject: E?): T? = coreObject?.let(wrapperCache::getWrapper)
}
