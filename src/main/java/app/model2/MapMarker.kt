/*
 * Mutable, serializable map pin with coordinates and label fields, starting at 0,0, red, with
 * empty text.
 */
package app.model2

import android.graphics.Color
import java.io.Serializable
import java.util.Date

class MapMarker : Serializable {

    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var id: String? = ""
    var category: String = ""
    var subCategory: String = ""
    var color: Int = Color.RED
    var note: String = ""
    /**
     * Holds the moment the marker was constructed until it is reassigned.
     */
    var lastUpdate: Date = Date()
}
