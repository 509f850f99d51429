package com.sytenix.http.internal

import com.sytenix.httpcore.Response
import com.sytenix.internal.jni.CoreTileRequest
import java.util.concurrent.ConcurrentHashMap

internal class RtcTileRequest(
    private val coreTileRequest: CoreTileRequest
) : RtcRequest(coreTileRequest) {

    /**
     * A tile whose ETag matches the no-data ETag stored for its host goes to
     * handleResponseNoDataTile instead of the normal path. Failures and responses without an ETag
     * always take the normal path.
     */
    override fun handleResponse(result: Result<Response>) {
        val response = result.getOrNull()
        if (response != null && response.eTag.orEmpty().isNotEmpty()) {
            val handledETag = if (coreTileRequest.isNoDataTile) {
                // Each host keeps one no-data ETag, and a later no-data tile overwrites it.
                noDataETags[response.host] = response.eTag.orEmpty()
                // this is the first occurrence of this no data tile, so we still display it
                false
            } else {
                val storedETag = noDataETags[response.host]
                // check the tile ETag (if present) against the host's no data ETag (if one exists),
                // if they are the same, affirm the no data tile call, otherwise its not a no data tile
                val eTagEquivalent = storedETag == response.eTag
                if (eTagEquivalent) {
                    coreTileRequest.handleResponseNoDataTile()
                    true
                } else {
                    false
                }
            }
            if (!handledETag) {
                // if the ETag was not handled then handleResponse as normal
                super.handleResponse(result)
            }
        } else {
            super.handleResponse(result)
        }
    }

    /**
     * One map shared by every tile request in the process. ConcurrentHashMap lets concurrent
     * responses read and write it.
     */
    internal companion object {
        /**
         * A map of host names to ETags that indicate there is no data available for a tile.
         *
         * This is used to determine if a tile request should be considered a "no data tile", which is a tile
         * that is returned by the server but contains no data.
         */
        internal val noDataETags = ConcurrentHashMap<String, String>()
    }
}
