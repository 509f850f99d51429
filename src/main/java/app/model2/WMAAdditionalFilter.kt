package app.model2

import ma.b_2

/**
 * Each field has a default, so an empty instance has no forms and null aliases and key.
 */
data class WMAAdditionalFilter(
    @b_2("Forms") val forms: List<Int> = listOf(),
    @b_2("TargetAlias") val targetAlias: String? = null,
    @b_2("AdditionalFilterAlias") val additionalFilterAlias: String? = null,
    @b_2("AdditionalFilterKey") val additionalFilterKey: String? = null
)
