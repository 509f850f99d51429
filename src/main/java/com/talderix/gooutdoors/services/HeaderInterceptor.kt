/*
 * Adds the auth header to every outgoing request. The header name comes from the owning
 * ApiClientFactory, so it matches the name that factory's logging interceptor redacts.
 */
package com.talderix.gooutdoors.services

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
    private val owner: ApiClientFactory,
    private val headerValue: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val headersBuilder = originalRequest.headers.newBuilder()
        headersBuilder.add(owner.authHeaderName, headerValue)
        val authenticatedRequest = originalRequest.newBuilder()
            .headers(headersBuilder.build())
            .build()
        return chain.proceed(authenticatedRequest)
    }
}
