package com.sytenix.internal.collections

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.coreextensions.toElementLambda
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementAddedCallbackListener
import com.sytenix.internal.jni.CoreElementRemovedCallbackListener
import com.sytenix.internal.jni.CoreVector

/**
 * Mutable list over a CoreVector. backingList holds a cached public element per index, filled
 * lazily. Changes made here update the cache first, then the vector, with its events suppressed.
 */
internal class MutableListImpl<E>(
  /** The [CoreVector] that is accessed via the JNI layer. */
  internal val coreVector: CoreVector,
  private val toInternalLambda: (E) -> CoreElement = (coreVector.valueType).toElementLambda()
) : AbstractMutableList<E>() {

  /**
   * Stores a list of elements that is 1:1 with the
   * list [CoreVector]. Each element in this list
   * will eventually be populated with the respective element in the [MutableListImpl] with that index.
   * This allows us to cache the objects that we interact with from Kotlin in this class
   * without mirroring the entire [CoreVector].
   */
  internal val backingList: MutableList<E?> = mutableListOfNull(size)

  private val eventSuppressor = EventSuppressor()

  /**
   * A class for suppressing the elementAdded and elementRemoved event listeners
   * on our CoreListener during list modification operations.
   */
  class EventSuppressor {

    private var suppressEvents: Boolean = false

    /** used to suppress the elementAdded and elementRemoved event listeners. */
    fun withEventSuppression(body: () -> Unit) {
      // While true, both callbacks skip backingList, which this class has already updated itself;
      // otherwise each change would be applied to the cache twice.
      suppressEvents = true
      try {
        body()
      } finally {
        // Reset in finally so a throwing body does not leave later changes from outside ignored.
        suppressEvents = false
      }
    }

    fun isSuppressingEvents(): Boolean {
      return suppressEvents
    }
  }

  private val elementAddedCallbackListener =
    CoreElementAddedCallbackListener { index, element ->
      element.use {
        // Changes made to the vector from outside are mirrored here so cache indices stay aligned.
        // use closes the element once it is converted.
        if (!eventSuppressor.isSuppressingEvents()) backingList.add(
          index.toInt(),
          it.convertToPublic() as E?
        )
      }
    }

  private val elementRemovedCallbackListener =
    CoreElementRemovedCallbackListener { index, element ->
      element.dispose()
      // The element is disposed even while suppressed, since the callback receives it either way.
      if (!eventSuppressor.isSuppressingEvents()) backingList.removeAt(index.toInt())
    }

  init {
    coreVector.setElementAddedCallback(elementAddedCallbackListener)
    coreVector.setElementRemovedCallback(elementRemovedCallbackListener)
  }

  override fun add(index: Int, element: E) {
    backingList.add(index, element)
    toInternalLambda(element).use {
      eventSuppressor.withEventSuppression {
        // size reads coreVector, which is not yet changed, so index == size means append to the
        // end.
        if (index == size) coreVector.add(it)
        else coreVector.insert(index.toLong(), it)
      }
    }
  }

  override fun add(element: E): Boolean {
    val wasAdded: Boolean = backingList.add(element)
    toInternalLambda(element).use {
      eventSuppressor.withEventSuppression {
        coreVector.add(it)
      }
    }
    return wasAdded
  }

  override fun clear() {
    backingList.clear()
    eventSuppressor.withEventSuppression {
      coreVector.removeAll()
    }
  }

  /**
   * Entries become null but the length stays, so indices remain aligned and the next get reads
   * from coreVector again.
   */
  internal fun clearCache() {
    for (i in backingList.indices) {
      backingList[i] = null
    }
  }

  /**
   * A null entry means not yet fetched. It is converted from coreVector and then cached.
   */
  override fun get(index: Int): E {
    // We first make an attempt to get the element from the backing list.
    // If the element at the provided index is not null,
    // we can safely cast it to E? and return it.
    backingList[index] ?: run {
      // If the element at the provided index is null, we use the coreVector
      // to get the element from the runtime and convert it to the appropriate
      // type.("E"). We then, store the element in the backing list at the
      // respective index for future use.
      coreVector.at(index.toLong()).use { coreElement ->
        backingList[index] = coreElement.convertToPublic() as E
      }
    }
    return backingList[index] as E
  }

  override val size: Int
    get() = coreVector.size.toInt()

  /**
   * The cache slot is removed first; on a cache miss the element is read from coreVector before
   * its own removal.
   */
  override fun removeAt(index: Int): E {
    // we get the element from the backingList
    val element = backingList.removeAt(index)
    if (element != null) {
      // If the element is not null, we can safely assume that it is of type E
      // so we can return it as is.
      // we then remove the element at the respective index in the coreVector.
      eventSuppressor.withEventSuppression {
        coreVector.remove(index.toLong())
      }
      return element
    } else {
      // If the element is null, we use the coreVector to get the element from the runtime
      // and convert it to the appropriate type. We then, remove the element at the respective
      // index in the coreVector.
      coreVector.at(index.toLong()).use { coreElement ->
        val returnElement = coreElement.convertToPublic() as E
        eventSuppressor.withEventSuppression {
          coreVector.remove(index.toLong())
        }
        return returnElement
      }
    }
  }

  override fun set(index: Int, element: E): E {
    // Fetched first so the old element is converted before the vector entry is removed.
    val oldElement: E = get(index)
    backingList[index] = element
    toInternalLambda(element).use {
      eventSuppressor.withEventSuppression {
        // The vector is updated by remove then insert at the same index.
        coreVector.remove(index.toLong())
        coreVector.insert(index.toLong(), it)
      }
    }
    return oldElement
  }
}
