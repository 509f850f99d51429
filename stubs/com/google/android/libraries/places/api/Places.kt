// Stand-in for the Google Places SDK entry point (com.google.android.libraries.places.api.Places): the SDK is
// only served as 6.x, which needs Compose, so the members the app calls are written here. The client it makes
// answers from the platform Geocoder instead of Google's servers.
package com.google.android.libraries.places.api

import android.content.Context
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.Locale

object Places {
    private var initialized = false

    /** The key is not needed by the Geocoder-backed client (the app's key store hands out none). */
    @JvmStatic
    fun initialize(context: Context, apiKey: String?) {
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /** Like the SDK, a client can only be made once [initialize] has run. */
    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(isInitialized()) { "Places must be initialized first." }
        return GeocoderPlacesClient(context.applicationContext ?: context)
    }

    /** Predictions are the Geocoder's matches for the query; a place id is "lat,lng" of the match. */
    private class GeocoderPlacesClient(private val context: Context) : PlacesClient {
        private val geocoder get() = Geocoder(context, Locale.getDefault())

        override fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> =
            try {
                val found = geocoder.getFromLocationName(request.query ?: "", 5).orEmpty()
                Tasks.forResult(FindAutocompletePredictionsResponse(found.map { a ->
                    val line = a.getAddressLine(0) ?: a.featureName ?: ""
                    AutocompletePrediction("${a.latitude},${a.longitude}", a.featureName ?: line, line)
                }))
            } catch (e: Exception) {
                Tasks.forException(e)
            }

        override fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> =
            try {
                val (lat, lng) = request.placeId.split(",").map { it.trim().toDouble() }
                val address = geocoder.getFromLocation(lat, lng, 1)?.firstOrNull()
                Tasks.forResult(FetchPlaceResponse(Place(request.placeId, address?.featureName,
                    address?.getAddressLine(0), LatLng(lat, lng))))
            } catch (e: Exception) {
                Tasks.forException(e)
            }
    }
}
