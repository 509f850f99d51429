package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Holds one non-nullable value, HuntLabel.
 */
data class GetCommonThemeResponse(
        @b_2("HuntLabel") val HuntLabel : String
) : Serializable
