package model

import java.io.Serializable
import ma.b_2

/**
 * The document ID and type default to null; state ID and encrypted SSN default to empty strings.
 */
data class GetCustomerIdRequest(
    @b_2("dateOfBirth")
    val dob: String,
    @b_2("lastName")
    val lastName: String,
    @b_2("documentId")
    val lastFourSSN: String? = null,
    @b_2("documentTypeId")
    val documentTypeId: String? = null,
    @b_2("StateID")
    val stateId: String = "",
    @b_2("encryptedSSN")
    val encryptedSSN: String = "",
): Serializable
