package app.model2

import ma.b_2

/**
 * A user certification entity.
 */
data class Certification(
    // The ID of the certification
    @b_2("CustomerCertificationID") val customerCertificationId: Int? = null,

    // The account ID of the customer
    @b_2("CustomerID") val customerId: Long,

    // The certification type ID
    @b_2("CertificationTypeID") val certificationTypeId: Int,

    // Store the certificate number/ID
    @b_2("CertificateIdentifier") val certificateId: String,

    // Store the state code where the certification was issued
    @b_2("StateCertificationIssued") val certificateState: String,

    // Store the country code where the certification was issued
    @b_2("CountryCertificationIssued") val certificateCountry: Int,

    // Store the certification issued date
    @b_2("DateCertificationIssued") val certificateIssuedDate: String,

    // Store the expiration date
    @b_2("DateCertificationExpires") val certificateExpireDate : String,

    // Record source ID - indicates where the record originated
    @b_2("RecordSourceID") val recordSourceId: Int
)
