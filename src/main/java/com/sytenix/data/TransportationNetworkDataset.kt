package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreTransportationNetworkDataset
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A transportation network stored in a [Geodatabase], used by the network analysis tasks.
 */
public class TransportationNetworkDataset internal constructor(
    internal val coreTransportationNetworkDataset: CoreTransportationNetworkDataset
) : GeodatabaseDataset by GeodatabaseDatasetImpl(coreTransportationNetworkDataset) {

    /**
     * Wraps core transportation networks.
     */
    internal object Factory :
        WrappingFactory<CoreTransportationNetworkDataset, TransportationNetworkDataset>(::TransportationNetworkDataset)
}

/**
 * The element holding this dataset.
 */
internal val TransportationNetworkDataset.coreElementForTransportationNetworkDataset: CoreElement
    get() = CoreElement.fromTransportationNetworkDataset(coreTransportationNetworkDataset)
