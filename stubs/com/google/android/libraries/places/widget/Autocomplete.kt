// Stand-in for the Google Places SDK's Autocomplete: reads a picked place, or the error status, out of the
// result intent of an autocomplete screen.
package com.google.android.libraries.places.widget

import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place

object Autocomplete {
    const val EXTRA_PLACE_ID = "places/id"
    const val EXTRA_PLACE_NAME = "places/name"
    const val EXTRA_PLACE_ADDRESS = "places/address"
    const val EXTRA_PLACE_LAT_LNG = "places/lat_lng"
    const val EXTRA_STATUS = "places/status"

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place {
        val latLng = intent.getDoubleArrayExtra(EXTRA_PLACE_LAT_LNG)?.let { LatLng(it[0], it[1]) }
        return Place(intent.getStringExtra(EXTRA_PLACE_ID), intent.getStringExtra(EXTRA_PLACE_NAME),
            intent.getStringExtra(EXTRA_PLACE_ADDRESS), latLng)
    }

    @JvmStatic
    fun getStatusFromIntent(intent: Intent): Status =
        intent.getParcelableExtra(EXTRA_STATUS) ?: Status(CommonStatusCodes.INTERNAL_ERROR)
}
