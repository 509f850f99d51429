package com.sytenix.internal.wrapping

import com.sytenix.internal.jni.CoreInstanceId
import java.lang.ref.WeakReference

/**
 * A cache of weakly-held wrapped objects. The cache is keyed on the core object's instance ID.
 */
internal class WeakRefWrapperCache<in C : CoreInstanceId, W>(
  private val _createWrapperCallback: (C, Boolean) -> W
) {
  /**
   * Wrappers are held through WeakReference, so a cached wrapper can be collected and later
   * recreated.
   */
  private val _cache = HashMap<Long, WeakReference<W>>()

  /**
   * Add an existing wrapper to the cache.
   */
  fun addWrapper(wrapper: W, coreObject: C): Unit = synchronized(_cache) {
    // Replaces any wrapper already stored under this instance id.
    _cache.put(coreObject.instanceId, WeakReference(wrapper))
  }

  /**
   * Get the number of wrappers held by the cache.
   */
  val size: Int
    get() = synchronized(_cache) { _cache.size }

  /**
   * Obtain the wrapper. If a matching wrapper already exists then it is returned.
   * If no matching wrapper exists then a new wrapper is created corresponding to
   * the [C] and its key stored.
   */
  fun getWrapper(coreObject: C): W = synchronized(_cache) {
    val key = coreObject.instanceId
    // A collected entry counts as missing; creation happens under the lock, so one id never gets
    // two wrappers at once.
    _cache[key]?.get() ?: _createWrapperCallback.invoke(coreObject, false).also { wrapper ->
      _cache.values.removeAll { it.get() == null }
      _cache[key] = WeakReference(wrapper)
    }
  }
}
