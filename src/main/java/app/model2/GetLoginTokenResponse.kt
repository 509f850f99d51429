package app.model2

import java.io.Serializable
import ma.b_2

data class GetLoginTokenResponse(
    /** The id of the user's account */
    @b_2("customerId") val customerId: Int,

    /** The login token */
    @b_2("loginToken") val loginToken: String,

    /** If the call was successful */
    @b_2("isSuccess") val isSuccess: Boolean,

    /** If there was an error in the request */
    @b_2("ErrorMessage") val errorMessage: String
) : Serializable
