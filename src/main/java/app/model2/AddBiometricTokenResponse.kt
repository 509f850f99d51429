package app.model2

import java.io.Serializable
import ma.b_2

/**
 * errorMessage is a non-null String, so a missing message needs some non-null value.
 */
data class AddBiometricTokenResponse ( @b_2 ("isSuccess")    val isSuccess    : Boolean,
                                            @b_2 ("ErrorMessage") val errorMessage : String) : Serializable
