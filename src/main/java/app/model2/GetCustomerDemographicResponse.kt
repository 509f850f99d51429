/*
 * Holds a customer's demographic details, hunter and boater certifications, land-owner flag and
 * error fields, mapped by Gson from the JSON keys named in each annotation. The error fields are
 * mutable, so a caller can record a failure on an existing instance through setError.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson matches keys case-sensitively, so weight is read only from the lowercase "weight" key,
 * unlike the capitalised keys beside it.
 */
data class GetCustomerDemographicResponse(
    @SerializedName("FirstName")
    val firstName: String = "",
    @SerializedName("LastName")
    val lastName: String = "",
    @SerializedName("MiddleName")
    val middleName: String = "",
    @SerializedName("BirthDate")
    val birthDate: String,
    @SerializedName("Gender")
    val gender: String = "",
    @SerializedName("Race")
    val race: String = "",
    @SerializedName("EyeColor")
    val eyeColor: String = "",
    @SerializedName("HairColor")
    val hairColor: String = "",
    @SerializedName("HeightFeet")
    val heightFeet: String = "",
    @SerializedName("HeightInch")
    val heightInch: String = "",
    @SerializedName("weight")
    val weight: String = "",

    @SerializedName("Certifications")
    val hunterCerts: Certification?,

    @SerializedName("BoatCertifications")
    val boaterCerts: Certification?,

    @SerializedName("errorCode")
    var errorCode: String?,

    @SerializedName("errorMessage")
    var errorMessage: String?,

    @SerializedName("isLandOwner")
    var isLandOwner: Boolean,
) : Serializable {
    /**
     * Overwrites both error fields together; as they are constructor properties, equals and
     * hashCode change after the call.
     */
    fun setError(code: String, message: String) {
        errorMessage = message
        errorCode = code
    }
}
