/*
 * Wraps a reservations reply: a nullable ReservationModal list plus a nullable error code and
 * message.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetCustomerReservationResponse (
    @SerializedName("CustomerReservations") val customerReservations : List<ReservationModal>?,
    @SerializedName("errorCode") val errorCode: Int?,
    @SerializedName("errorMessage") val errorMessage: String?
) : Serializable
