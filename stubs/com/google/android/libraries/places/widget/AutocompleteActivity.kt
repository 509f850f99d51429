// Stand-in for the Google Places SDK's AutocompleteActivity: only its result code for a failed pick.
package com.google.android.libraries.places.widget

object AutocompleteActivity {
    const val RESULT_ERROR = 2
}
