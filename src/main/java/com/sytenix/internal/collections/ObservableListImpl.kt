package com.sytenix.internal.collections

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreArrayObservable

/**
 * A simple [List] wrapper around a [CoreArrayObservable]. This class contains a backing list that
 * is a snapshot of the collection into which we delegate [get], [size], etc. For use with
 * [ObservableListFlow] when updating a [MutableStateFlow].
 */
internal class ObservableListImpl<E>(val coreArrayObservable: CoreArrayObservable) :
    AbstractList<E>() {

  /**
   * Every element is read and converted once here, so this list is a fixed snapshot and does not
   * follow later changes to coreArrayObservable.
   */
  private val backingList: List<E> =
    List(coreArrayObservable.size.toInt()) { index ->
      val newObject = coreArrayObservable.at(index.toLong()).use { coreElement ->
        coreElement.convertToPublic() as E
      }
      newObject
    }

  override fun get(index: Int): E {
    return backingList[index]
  }

  override val size: Int
    get() = backingList.size
}
