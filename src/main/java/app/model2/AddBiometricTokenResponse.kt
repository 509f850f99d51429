/*
 * Gson maps the JSON keys isSuccess and ErrorMessage onto this serializable response.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AddBiometricTokenResponse ( @SerializedName ("isSuccess")    val isSuccess    : Boolean,
                                            @SerializedName ("ErrorMessage") val errorMessage : String) : Serializable
