/*
 * Holds a latitude/longitude pair as text, either from the activity's last known location or read
 * from JSON, and checks it against a form question's required flag and digit limits. Both fields
 * stay nullable, so a missing location, blank input or unreadable JSON gives a pair with null
 * fields instead of failing.
 */
package app.model2

import com.talderix.gooutdoors.MainActivity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Coordinates(
        @SerializedName("Latitude")
        var latitude: String?,

        @SerializedName("Longitude")
        var longitude: String?) : Serializable {

    enum class CoordinateField{
        LATITUDE,
        LONGITUDE
    }

    override fun toString(): String {
        // Null and empty both print as N/A, so an unset pair shows "Lat: N/A" and "Long: N/A" on
        // two lines.
        val lat = if (latitude.isNullOrEmpty()) "N/A" else latitude
        val long = if (longitude.isNullOrEmpty()) "N/A" else longitude
        return "Lat: $lat\nLong: $long"
    }

    companion object {
        fun newInstance(activity: MainActivity?, getNewCoords: Boolean = true): Coordinates {
            // takeIf falls through to the both-null pair when getNewCoords is false or activity is
            // null, so neither case looks up a location.
            return activity?.takeIf { getNewCoords }?.run {
                // A missing location still yields a value, built from the null coordinates
                val location = getLastKnownLocation()
                Coordinates(
                        latitude = location?.latitude.toString(),
                        longitude = location?.longitude.toString())
            } ?: Coordinates(latitude = null, longitude = null)
        }

        fun fromJson(json: String?) : Coordinates {
            // Null or empty text, and any exception from Gson, give a both-null pair, so this
            // never throws to the caller.
            return try {
                if(!json.isNullOrEmpty()){
                    Gson().fromJson(json, Coordinates::class.java)
                }
                else{
                    Coordinates(latitude = null, longitude = null)
                }
            }catch (e :Exception){
                Coordinates(latitude = null, longitude = null)
            }

        }
    }


    fun toJsonString() : String{
        return Gson().toJson(this)
    }

    /**
     * This is true only when both fields are non-null empty strings; a null field makes it false,
     * which is why validate also tests for both null.
     */
    fun isEmpty() : Boolean{
        return longitude?.isEmpty() == true && latitude?.isEmpty() == true
    }

    fun validate(question: FormQuestion) :String?{
        // An unfilled answer passes at once when it is not required, before any digit rule runs; a
        // null isRequired counts as not required.
        if((isEmpty() || (latitude == null && longitude == null)) && question.isRequired != true) return null
        if(latitude.isNullOrBlank() && longitude.isNullOrBlank()){
            // Nothing entered: skip the digit checks
        }
        else{
            // Each count is the length of the text before the first '.', so "45.123" gives 2 and
            // "7" gives 1.
            val latitudeDigits = latitude?.split(".")?.firstOrNull()?.length
            val longitudeDigits = longitude?.split(".")?.firstOrNull()?.length
            val maxDigits = question.maximumDigits

            if(maxDigits != null){
                if(latitudeDigits!! > maxDigits){
                    return "Too many digits after the decimal point in the 'Latitude' field.  " +
                            "Max Digits = $maxDigits"
                }
                if(longitudeDigits!! > maxDigits){
                    return "Too many digits after the decimal point on the 'Longitude' field.   " +
                            "Max Digits = $maxDigits"
                }
            }

            val minDigits = question.minimumDigits

            // The minimum also needs a '.' in each field, so "45" with minDigits 2 passes the
            // length checks but fails the point check.
            if(minDigits != null){
                if(longitudeDigits!! < minDigits){
                    return "Too few digits after the decimal point on the 'Longitude' field.   " +
                            "Min Digits = $minDigits"
                }
                if(latitudeDigits!! < minDigits){
                    return "Too few digits after the decimal point on the 'Latitude' field.   " +
                            "Min Digits = $minDigits"
                }
                if(!latitude!!.contains(".")){
                    return "Too few digits after the decimal point on the 'Latitude' field.   " +
                            "Min Digits = $minDigits"
                }
                if(!longitude!!.contains(".")){
                    return "Too few digits after the decimal point on the 'Longitude' field.   " +
                            "Min Digits = $minDigits"
                }
            }
        }

        // This is reached after the digit rules pass, so a required pair that is empty, or has one
        // empty side, still gets a message.
        return when {
            isEmpty() || (latitude == null && longitude == null) -> "Please enter a value for 'Longitude' & for 'Latitude'"
            longitude?.isEmpty() == true -> "Please enter a value for 'Longitude'"
            latitude?.isEmpty() == true -> "Please enter a value for 'Latitude'"
            else -> null
        }
    }
}
