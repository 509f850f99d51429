package app.model2

import ma.b_2

/**
 * errorCode defaults to NONE and message to null when omitted.
 */
data class SaveWMAEventResponse(
    val success: Boolean,
    @b_2("WMASignInID") val wmaSignInId: Int,
    val errorCode: ErrorCode = ErrorCode.NONE,
    val message: String? = null
)
