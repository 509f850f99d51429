package app.model2

import java.io.Serializable
import ma.b_2

/**
 * formID defaults to null, so Parameters() can be built without a form ID.
 */
data class Parameters(
    @b_2("FormID") val formID: Int?=null
) : Serializable
