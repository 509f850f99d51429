/*
 * Fetches the key dates of one category as a list, returning null on an unsuccessful response or
 * any exception.
 */
package com.talderix.gooutdoors.services

import retrofit2.awaitResponse

suspend fun ServiceSession.keyDatesOfCategoryCoroutine(
    category: Int,
    data2: Boolean
) =
    try {
        // Splits the full request URL into the ".gov/" base URL and the relative endpoint
        val (baseUrl, endpoint) = (key + "?data=" + category + "&data2=" + data2).split(".gov/")
        // split drops the ".gov/" separator, so it is added back to form the base URL. When the
        // URL has no ".gov/", the destructuring throws and the catch returns null.
        var line = "$baseUrl.gov/"
        this.session.createRetrofitInstance(
            line
        )
            .create(PostUrlApi::class.java)
            .fetchList(endpoint)
            .awaitResponse().let { response ->
                if (response.isSuccessful) {
                    response.body()
                } else {
                    null
                }
            }
    } catch (e: Exception) {
        null
    }
