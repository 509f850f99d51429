/*
 * Wraps a core layer view state and exposes its error and status as public types. Status is
 * converted again on every read, but the error is stored after the first read that finds one.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreLayerViewState
import com.sytenix.internal.wrapping.WrappingFactory

public class LayerViewState(
        internal val coreLayerViewState: CoreLayerViewState
) {

    /**
     * Stays null while the core reports no error, so each later read asks the core again until one
     * appears.
     */
    private var _error: Throwable? = null

    /** The error, if any, encountered by the layer. */
    public val error: Throwable?
        get() = _error ?: coreLayerViewState.error?.convertToPublic().also { _error = it }

    /** The current status of the layer. */
    public val status: Set<LayerViewStatus>
        get() = LayerViewStatus.Factory.convertToPublic(coreLayerViewState.status)

    internal object Factory :
            WrappingFactory<CoreLayerViewState, LayerViewState>(::LayerViewState)
}
