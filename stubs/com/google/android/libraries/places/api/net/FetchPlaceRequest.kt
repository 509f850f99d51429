// Stand-in for the Google Places SDK's FetchPlaceRequest and its builder.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.Place

/**
 * Unlike the SDK's, it carries no session token.
 */
class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>) {
    class Builder(private val placeId: String, private val placeFields: List<Place.Field>) {
        fun build() = FetchPlaceRequest(placeId, placeFields)
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String, placeFields: List<Place.Field>) = Builder(placeId, placeFields)
    }
}
