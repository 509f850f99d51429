/*
 * Holds one customer's identity, demographics and hunter and boater certifications, and turns the
 * certifications into labelled display strings. The save methods copy fields in from service
 * responses, and the ID lookups take only the first customer returned. The two formatted getters
 * read a display mode from the config's license settings and pass it to private helpers that build
 * a Y/N flag, an issue date, a number with its state, or a status. Age exemption uses birthDate,
 * so demographics must be saved before the hunter status is asked for.
 */
package app.model2

import android.util.Log
import util.ExceptionFormatter
import harvest.Utilities
import java.io.Serializable
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.Locale
import sf.TextFormatter

class CustomerProfile : Serializable
{

    var customerId: Int = 0
    var firstName: String? = null
    var lastName: String? = null
    var middleName: String? = null
    var birthDate: String? = null
    var gender: String? = null
    var race: String? = null
    var eyeColor: String? = null
    var hairColor: String? = null
    var heightFeet: String? = null
    var heightInch: String? = null
    var weight: String? = null
    var hunterCert: Certification? = null
    var boatCert: Certification? = null
    var isLandOwner: Boolean = false
    var lastSyncDate: String? = null
    var isIndividual = true
    var displayName: String = ""
    var isTestMode: Boolean = false
    var isPrimaryUser: Boolean = false
    var token: ValueVector? = null
    var isDefaultHardCard = false
    var fullSSNNeeded = false
    var address: String? = null

    // Whole years since birthDate, found by counting days up to now and dividing by 365 with
    // integer division, e.g. 7300 days gives 20. It is null when birthDate is null, and 0 when
    // parsing fails, because LocalDateTime.parse needs an ISO date-time that includes a time part.
    private val customerAge: Long?
        get() {

            return try {
                birthDate?.let { ChronoUnit.DAYS.between(LocalDateTime.parse(it).toInstant(ZoneOffset.MIN), Instant.now()) / 365 }
            } catch (e: java.lang.Exception) {
                Log.e("Customer", "Exception Caught on GetCustomerAge() " + ExceptionFormatter.format(e))
                return 0
            }


        }


    // Returns the formatted issue date only when the certificate has a non-empty ID; a missing
    // certificate or a blank ID gives null.
    private fun getDate(certification: Certification?): String? {

        return certification?.certificateId?.let {


            if (certification != null && it.isNotEmpty()) {

                val date = Utilities.formatDate(certification.certificateIssuedDate)


                return date
            } else {
                null
            }


        }


    }

    // Gives the ID followed by its state in parentheses when the state is non-empty, e.g. ID A1
    // with state NC gives "A1 (NC)". Otherwise it gives the bare ID, and null when the ID is
    // missing or blank.
    private fun getNumber(cert: Certification?): String? {

        return if(cert?.certificateId != null && cert.certificateId!!.isNotEmpty())
        {

            if (cert != null && cert.certificateState.isNotEmpty())
            {
                "${cert.certificateId}" + " (" + "${cert.certificateState}"+")"

            } else cert?.certificateId
        } else
            null

    }

    // Cases are checked in order: a type 1 certificate with a non-empty ID returns the ID, type 6
    // returns Military, then an age at or below ageExempt returns Age Exempt. A null age skips the
    // exemption.
    private fun getStatus(cert: Certification?, age: Int?, ageExempt: Int): String?
    {
        val status = when {

            cert?.certificateId != null && cert.certificateId!!.isNotEmpty() && cert.certificationTypeId == 1 -> cert.certificateId // valid cert

            cert?.certificationTypeId == 6 -> "Military"

            (age != null && age <= ageExempt) -> "Age Exempt"

            else -> null
        }


        return status

    }

    // Never null: Y for a certificate with a non-empty ID, N otherwise.
    private fun getYesNo(cert: Certification?): String {

        val status = if (cert?.certificateId != null && cert.certificateId!!.isNotEmpty()) "Y" else "N";

        return status
    }




    fun checkBiometric(): Boolean
    {

        return token != null
    }



    // Returns null when there is no boat certificate, or when the configured mode is missing or
    // unrecognized. Lowercasing with Locale.ROOT lets Yes/No match whatever its case.
    fun getBoaterStringFormatted(config: Config): String? {


        val cert = this.boatCert

        if(cert != null) {

            val value = config.goOutdoorsLicenseSettings?.licensePageBoatSafetyDisplay?.lowercase(Locale.ROOT)


            when (value) {


                "yes/no" -> {

                    return TextFormatter.prependText(getYesNo(this.boatCert), "Boater Ed: ")


                }

                "date" -> {

                    return getDate(this.boatCert)?.let { TextFormatter.prependText(it, "Boater Safety Date ") }


                }

                "number" -> {

                    return getNumber(this.boatCert)?.let { TextFormatter.prependText(it, "Boater Ed# ") }


                }

            }


        }
        return null
    }



    // Unlike the boater version, this runs even without a hunter certificate, so yes/no still
    // gives an N line and status can fall back to Military or Age Exempt. The !! in the status
    // branch holds, because matching a mode means the settings object was non-null.
    fun getHunterStringFormatted(config: Config): String? {

        val value = config.goOutdoorsLicenseSettings?.licensePageHunterSafetyDisplay?.lowercase(Locale.ROOT)

        return when (value) {
            "number" -> getNumber(this.hunterCert)?.let { TextFormatter.prependText(it, "Hunter Ed#: ") }



            "status" -> getStatus(this.hunterCert, customerAge?.toInt(), config.goOutdoorsLicenseSettings!!.ageExemptLabelAge )?.let {
                TextFormatter.prependText(
                    it,
                    "Hunter Ed#: "
                )
            }

            "yes/no" -> TextFormatter.prependText(getYesNo(this.hunterCert),"Hunter Ed: ")

            "date" -> getDate(this.hunterCert)?.let { TextFormatter.prependText(it, "Hunter Safety Date: ") }


            else -> null
        }


    }





    fun saveCustomerAddress(resp: GetCustomerLicenseResponse) {
        this.address = resp.address

    }




    // Overwrites every demographic and certification field with the response's values, nulls
    // included; customerId and address are left as they are.
    fun saveCustomerDemographics(dem: GetCustomerDemographicResponse) {

        this.firstName = dem.firstName
        this.lastName = dem.lastName
        this.middleName = dem.middleName
        this.birthDate = dem.birthDate
        this.gender = dem.gender
        this.race = dem.race
        this.eyeColor = dem.eyeColor
        this.hairColor = dem.hairColor
        this.heightFeet = dem.heightFeet
        this.heightInch = dem.heightInch
        this.weight = dem.weight
        this.hunterCert = dem.hunterCerts
        this.boatCert = dem.boaterCerts
        this.isLandOwner = dem.isLandOwner


    }


    fun saveCustomerId(customerId: Int) {

        this.customerId = customerId

    } // saveCustomerId

    fun saveCustomerId(response: GetCustomerIdResponse): Boolean {
        val customers = response.customers

        // An absent or empty list returns false and leaves the profile unchanged; otherwise only
        // the first customer is used.
        if (customers == null || customers.isEmpty()) return false

        val q = customers[0]

        this.customerId = q.customerId
        this.firstName = q.firstName
        this.lastName = q.lastName
        this.isIndividual = q.isIndividual

        return true


    }




    // Works like saveCustomerId but also copies fullSSNNeeded. The Boolean result is typed Any, so
    // callers must cast it.
    fun saveCustomerIdFullSSN(response: GetCustomerIdResponse): Any {

        val customers = response.customers

        if (customers == null || customers.size < 1) return false

        val q = customers[0]

        this.customerId = q.customerId
        this.firstName = q.firstName
        this.lastName = q.lastName
        this.isIndividual = q.isIndividual
        this.fullSSNNeeded = q.fullSSNNeeded

        return true
    }

}// CustomerProfile
