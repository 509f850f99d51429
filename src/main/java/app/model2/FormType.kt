/*
 * Holds one form type's settings as read from JSON by Gson, and implements Serializable for Java
 * serialization. Each field is nullable with a null default, except requireCustomerReview, a plain
 * Boolean that defaults to false.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys absent
 * from the JSON keep these defaults. Unannotated fields such as name and maxAllowed match keys
 * spelled like the property.
 */
data class FormType(
    @SerializedName("FormCategory")
    val formCategory: Long? = null,

    @SerializedName("formId")
    val formID: Int? = null,

    val name: String? = null,

    @SerializedName("SpeciesType")
    val speciesType: String? = null,

    @SerializedName("categoryId")
    val categoryID: Long? = null,

    val description: String? = null,
    val onlineLicense: Boolean? = null,
    val alias: String? = null,

    @SerializedName("ConfirmationMsg")
    val confirmationMsg: String? = null,

    @SerializedName("SubmitButtonText")
    val submitButtonText: String? = null,

    @SerializedName("SpeciesID")
    val speciesID: Int? = null,

    val maxAllowed: Int? = null,

    @SerializedName("ConfirmationText")
    val confirmationText: String? = null,

    @SerializedName("DedicatedTableOnly")
    val dedicatedTableOnly: Boolean? = null,

    @SerializedName("MinAge")
    val minAge: Long? = null,

    @SerializedName("MaxAge")
    val maxAge: Long? = null,

    @SerializedName("AllowExempt")
    val allowExempt: Boolean? = null,

    @SerializedName("LastUpdated")
    val lastUpdated: String? = null,

    @SerializedName("RequireCustomerReview")
    val requireCustomerReview: Boolean = false,

    @SerializedName("inactiveDate")
    val inactiveDate: String? = null
) : Serializable
