package app.model2

import java.io.Serializable
import ma.b_2

/**
 * The reservation list is non-null, but errorCode and errorMessage may each be null.
 */
data class GetCustomerReservationResponse (
    @b_2("CustomerReservations") val CustomerReservations : List<ReservationModal>,
    @b_2("errorCode") val errorCode: Int?,
    @b_2("errorMessage") val errorMessage: String?
) : Serializable
