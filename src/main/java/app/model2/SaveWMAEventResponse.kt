/*
 * Result of a WMA save; errorCode defaults to NONE, message to null.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class SaveWMAEventResponse(
    val success: Boolean,
    @SerializedName("WMASignInID") val wmaSignInId: Int,
    val errorCode: ErrorCode = ErrorCode.NONE,
    val message: String? = null
)
