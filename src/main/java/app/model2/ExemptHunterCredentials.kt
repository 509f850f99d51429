/*
 * Holds a nullable date of birth, last name and SSN last four, all serializable.
 */
package app.model2

import java.io.Serializable

data class ExemptHunterCredentials(
    val dob: String?,
    val lastName: String?,
    val ssnLast4: String?
) : Serializable
