package com.sytenix.portal

import kotlinx.serialization.Serializable

/**
 * Holds the title and owner of a group and the query string built from them.
 * Only the title and owner take part in equality, hashing and copying.
 */
@Serializable
internal data class GroupQueryInfo(
    val title: String,
    val owner: String
) {
    /**
     * Computed once from title and owner, e.g. title "Maps" and owner "jo" give title:"Maps" AND
     * owner:"jo". Copies rebuild it from the copied fields.
     */
    val queryString: String = "title:\"$title\" AND owner:\"$owner\""
}
