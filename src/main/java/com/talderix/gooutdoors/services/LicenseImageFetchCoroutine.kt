/*
 * Splits the URL at its last slash into a base and a file name, then fetches that name through a
 * Retrofit client built on the base and hands back the body as a stream.
 */
package com.talderix.gooutdoors.services

import com.google.gson.Gson
import java.io.InputStream
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Downloads the image at [imageUrl].
 */
suspend fun licenseImageFetchCoroutine(imageUrl: String): InputStream {
	val baseUrl = imageUrl.substringBeforeLast('/') + "/"

	val client: GetUrlApi = Retrofit.Builder()
		.baseUrl(baseUrl)
		.addConverterFactory(GsonConverterFactory.create(Gson()))
		.build().create(GetUrlApi::class.java)

	val fileName = imageUrl.substringAfterLast('/')
	val response = client.fetchUrl(fileName)

	return response.byteStream()

}
