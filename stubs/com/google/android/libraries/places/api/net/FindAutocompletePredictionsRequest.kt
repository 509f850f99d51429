// Stand-in for the Google Places SDK's FindAutocompletePredictionsRequest and its builder.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.TypeFilter

/**
 * Builder sets only query, type filter and token, unlike the SDK's, which also takes location
 * bias.
 */
class FindAutocompletePredictionsRequest private constructor(
    val query: String?, val typeFilter: TypeFilter?, val sessionToken: AutocompleteSessionToken?
) {
    class Builder {
        private var query: String? = null
        private var typeFilter: TypeFilter? = null
        private var sessionToken: AutocompleteSessionToken? = null

        fun setQuery(query: String?) = apply { this.query = query }
        fun setTypeFilter(typeFilter: TypeFilter?) = apply { this.typeFilter = typeFilter }
        fun setSessionToken(token: AutocompleteSessionToken?) = apply { this.sessionToken = token }
        fun build() = FindAutocompletePredictionsRequest(query, typeFilter, sessionToken)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
