package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A user certification entity.
 */
data class Certification(
    // The ID of the certification
    @SerializedName("CustomerCertificationID") val customerCertificationId: Int? = null,

    // The account ID of the customer
    @SerializedName("CustomerID") val customerId: Long,

    // The certification type ID
    @SerializedName("CertificationTypeID") val certificationTypeId: Int,

    // Store the certificate number/ID
    @SerializedName("CertificateIdentifier") val certificateId: String,

    // Store the state code where the certification was issued
    @SerializedName("StateCertificationIssued") val certificateState: String,

    // Store the country code where the certification was issued
    @SerializedName("CountryCertificationIssued") val certificateCountry: Int,

    // Store the certification issued date
    @SerializedName("DateCertificationIssued") val certificateIssuedDate: String,

    // Store the expiration date
    @SerializedName("DateCertificationExpires") val certificateExpireDate : String,

    // Record source ID - indicates where the record originated
    @SerializedName("RecordSourceID") val recordSourceId: Int
) : Serializable
