// Stand-in for the Google Places SDK's Place (com.google.android.libraries.places.api.model.Place): the
// fields the app reads of a picked or fetched place.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place(val id: String?, val name: String?, val address: String?, val latLng: LatLng?) {
    enum class Field { ID, NAME, LAT_LNG, ADDRESS }
}
