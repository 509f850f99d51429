/*
 * Carries the date of birth, last name and optional document and state details for a customer ID
 * lookup, with Gson mapping each property to its JSON key.
 */
package model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetCustomerIdRequest(
    @SerializedName("dateOfBirth")
    val dob: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("documentId")
    val lastFourSSN: String? = null,
    @SerializedName("documentTypeId")
    val documentTypeId: String? = null,
    @SerializedName("StateID")
    val stateId: String = "",
    @SerializedName("encryptedSSN")
    val encryptedSSN: String = "",
): Serializable
