/*
 * Builds Retrofit API clients that share one OkHttp and Gson setup and differ only in base URL,
 * timeout and whether an auth header is attached. Every create method goes through
 * createRetrofitInstance, which also writes this factory's config into ConfigHolder. As a result,
 * readers of ConfigHolder.config see the config of the factory that built a client most recently.
 * The auth token is attached by a HeaderInterceptor that reads the header name back from this
 * factory, so the logging interceptor redacts the same name.
 */
package com.talderix.gooutdoors.services

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import config.ConfigHolder
import java.util.Date
import java.util.concurrent.TimeUnit
import app.model2.Urls
import app.model2.Config
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import harvest.DateFormats.DateFormatter

class ApiClientFactory(
    val config: Config? = null,
    val authToken: String? = null,
    val urls: Urls? = null,
    val authHeaderName: String = "Authorization"
) {


    fun createRetrofitInstance(
        baseUrl: String,
        authToken: String? = null,
        timeout: Long = 10,
    ): Retrofit {
        // Runs on every client build and overwrites the global value, even with null when this
        // factory was built without a config.
        ConfigHolder.config = config
        val connectTimeout = timeout
        val unit = TimeUnit.SECONDS
        val builder = OkHttpClient().newBuilder().apply {
            // The single timeout value, in seconds, is used for both connecting and reading, so
            // the default of 10 allows 10 seconds for each.
            connectTimeout(connectTimeout, unit)
            readTimeout(connectTimeout, unit)
            // With a null token no interceptor is added, so requests go out without an auth
            // header.
            authToken?.let {
                addInterceptor(HeaderInterceptor(this@ApiClientFactory, it))
            }
            addNetworkInterceptor(
                HttpLoggingInterceptor().apply {
                    // Only request lines and response codes are logged; the auth header's value is redacted.
                    level = HttpLoggingInterceptor.Level.BASIC
                    redactHeader(authHeaderName)
                }
            )
        }
        val okHttpClient: OkHttpClient = builder.build()
        val gson: Gson = GsonProvider.createGson()
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    object GsonProvider {

        /**
         * Incoming Date strings are parsed by DateFormatter.parse, while writing a Date uses the
         * first entry of DateFormatter.PATTERNS.
         */
        fun createGson(): Gson {
            return GsonBuilder()
                .registerTypeAdapter(Date::class.java, JsonDeserializer<Date> { json, _, _ ->
                    json.asJsonPrimitive.asString?.let { DateFormatter.parse(it) }
                })
                .setDateFormat(DateFormatter.PATTERNS[0])
                .create()
        }
    }

    /**
     * Requires urls: the !! throws a NullPointerException when the factory was built without them,
     * as it does in createBaseApiService and in the default url of createWmaService.
     */
    fun createAuthService(): GameCheckApi {
        return createRetrofitInstance(
            baseUrl = urls!!.baseApiUrl,
            authToken = authToken
        ).create(GameCheckApi::class.java)
    }

    fun createBaseApiService(timeout: Long): GameApi {
        return createRetrofitInstance(
            baseUrl = urls!!.baseApiUrl,
            authToken = authToken,
            timeout = timeout
        ).create(GameApi::class.java)
    }

    /**
     * Takes any full base URL and never sends the auth token.
     */
    fun createServiceAt(url: String): PostUrlApi {
        return createRetrofitInstance(
            baseUrl = url,
            authToken = null
        )
            .create(PostUrlApi::class.java)
    }

    fun createWmaService(
        url: String = urls!!.baseApiUrl,
        timeout: Long = 10
    ): LicenseRequestApi {
        return createRetrofitInstance(
            baseUrl = url,
            authToken = authToken,
            timeout = timeout
        ).create(LicenseRequestApi::class.java)
    }

    /**
     * Both fixed-host services, this one and createStorageService, are built without the auth
     * token.
     */
    fun createIdentityService(): TokenApi {
        return createRetrofitInstance(
            baseUrl = "https://identity.api.rackspacecloud.com/",
            authToken = null
        )
            .create(TokenApi::class.java)
    }

    fun createStorageService(): FormApi {
        return createRetrofitInstance(
            baseUrl = "https://storage101.iad3.clouddrive.com/",
            authToken = null
        )
            .create(FormApi::class.java)
    }
}
