package app.model2

import ma.b_2
import java.io.Serializable

/**
 * Every field except requireCustomerReview is nullable and defaults to null, so an absent value
 * stays null; requireCustomerReview falls back to false. As a Serializable class, any field type
 * added here must also be serializable.
 */
data class FormType(
    @b_2("FormCategory")
    val formCategory: Long? = null,

    @b_2("formId")
    val formID: Int? = null,

    val name: String? = null,

    @b_2("SpeciesType")
    val speciesType: String? = null,

    @b_2("categoryId")
    val categoryID: Long? = null,

    val description: String? = null,
    val onlineLicense: Boolean? = null,
    val alias: String? = null,

    @b_2("ConfirmationMsg")
    val confirmationMsg: String? = null,

    @b_2("SubmitButtonText")
    val submitButtonText: String? = null,

    @b_2("SpeciesID")
    val SpeciesID: Int? = null,

    val maxAllowed: Int? = null,

    @b_2("ConfirmationText")
    val confirmationText: String? = null,

    @b_2("DedicatedTableOnly")
    val dedicatedTableOnly: Boolean? = null,

    @b_2("MinAge")
    val minAge: Long? = null,

    @b_2("MaxAge")
    val maxAge: Long? = null,

    @b_2("AllowExempt")
    val allowExempt: Boolean? = null,

    @b_2("LastUpdated")
    val lastUpdated: String? = null,

    @b_2("RequireCustomerReview")
    val requireCustomerReview: Boolean = false,

    @b_2("inactiveDate")
    val inactiveDate: String? = null
) : Serializable
