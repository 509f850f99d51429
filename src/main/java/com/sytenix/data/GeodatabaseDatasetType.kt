/*
 * Maps core geodatabase dataset type values to the public sealed singletons Unknown and
 * TransportationNetworkDataset.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreGeodatabaseDatasetType

public sealed class GeodatabaseDatasetType private constructor(
    internal val coreGeodatabaseDatasetType: CoreGeodatabaseDatasetType
) {
    /**
     * An unknown geodatabase dataset type.
     */
    public object Unknown : GeodatabaseDatasetType(CoreGeodatabaseDatasetType.UNKNOWN)

    /**
     * The transportation network dataset type.
     */
    public object TransportationNetworkDataset : GeodatabaseDatasetType(CoreGeodatabaseDatasetType.TRANSPORTATIONNETWORKDATASET)

    internal object Factory {
        /**
         * The when has no else branch, so it must cover every core value. A new core value needs a
         * new branch here.
         */
        fun convertToPublic(coreGeodatabaseDatasetType: CoreGeodatabaseDatasetType) = when (coreGeodatabaseDatasetType) {
            CoreGeodatabaseDatasetType.UNKNOWN -> Unknown
            CoreGeodatabaseDatasetType.TRANSPORTATIONNETWORKDATASET -> TransportationNetworkDataset
        }
    }
}
