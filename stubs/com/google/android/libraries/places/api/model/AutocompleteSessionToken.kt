// Stand-in for the Google Places SDK's AutocompleteSessionToken: groups the queries of one search.
package com.google.android.libraries.places.api.model

import java.util.UUID

class AutocompleteSessionToken private constructor(val id: String) {
    companion object {
        @JvmStatic
        fun newInstance() = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}
