package com.sytenix.internal.collections

import com.sytenix.internal.jni.CoreArrayObservable
import com.sytenix.internal.jni.CoreElementAddedCallbackListener
import com.sytenix.internal.jni.CoreElementRemovedCallbackListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A [Flow] wrapper for a [CoreArrayObservable]. Any modifications made to the collection result in
 * a new [ObservableListImpl] being emitted. This is an implementation detail and is meant to be used
 * internally or as an intermediary between the [CoreArrayObservable] and a publicly exposed [Flow].
 */
internal class ObservableListFlow<E>(
    private val coreArrayObservable: CoreArrayObservable,
    private val listFlow: MutableStateFlow<List<E>> = MutableStateFlow(
        value = ObservableListImpl(
            coreArrayObservable
        )
    )
) : StateFlow<List<E>> by listFlow.asStateFlow() {

  /**
   * Each change emits a fresh snapshot. ObservableListImpl is an AbstractList, so equality is by
   * content, and StateFlow skips a value equal to the current one.
   */
  private val elementAddedCallbackListener =
    CoreElementAddedCallbackListener { _, _ ->
      listFlow.value = ObservableListImpl(coreArrayObservable)
    }

  private val elementRemovedCallbackListener =
    CoreElementRemovedCallbackListener { _, _ ->
      listFlow.value = ObservableListImpl(coreArrayObservable)
    }

  /**
   * The initial value is a snapshot taken at construction. Only changes after these assignments
   * trigger new emissions.
   */
  init {
    coreArrayObservable.setElementAddedCallback(elementAddedCallbackListener)
    coreArrayObservable.setElementRemovedCallback(elementRemovedCallbackListener)
  }
}
