package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetLoginTokenResponse(
    /** The id of the user's account */
    @SerializedName("customerId") val customerId: Int,

    /** The login token */
    @SerializedName("loginToken") val loginToken: String,

    /** If the call was successful */
    @SerializedName("isSuccess") val isSuccess: Boolean,

    /** If there was an error in the request */
    @SerializedName("ErrorMessage") val errorMessage: String
) : Serializable
