// Stand-in for the Google Places SDK's TypeFilter: the kind of place a query asks for.
package com.google.android.libraries.places.api.model

enum class TypeFilter { ESTABLISHMENT }
