package app.model2

import java.util.Date

// Data class representing a Vessel
data class Vessel(
    val id: Int,                // Vessel ID
    val vesselNumber: String?,  // Vessel Number (can be null)
    val expiration: Date?,      // Expiration Date (optional, can be null)
    val HIN: String?,           // Hull Identification Number (optional, can be null)
    val customerId: Int         // Customer ID
)
