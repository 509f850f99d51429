/*
 * Reads a bundled asset file whole and parses its text with JsonHelper into an instance of the
 * requested class. Construction also creates a RackspaceService and a DataManager from the same
 * Context.
 */
package com.talderix.gooutdoors.services

import android.content.Context
import android.util.Log
import json.JsonHelper
import kotlin.reflect.KClass

class ConfigService(val context: Context) {

    val configApi = RackspaceService(
        api = ApiClientFactory(null, ""),
        context = context
    )
    val configRepository = DataManager(context, null)

    val tag: String = ConfigService::class.java.simpleName

    /**
     * The return inside run exits readAsset directly with the parsed value. Any exception from
     * opening, reading or parsing is logged under tag and gives null.
     */
    fun <T : Any> readAsset(fileName: String, clazz: KClass<T>): T? {
        val converter = JsonHelper()

        return try {
            context.assets.open(fileName).run {
                val size: Int = this.available()
                val buffer = ByteArray(size)
                this.read(buffer)
                this.close()

                val data = String(buffer, Charsets.UTF_8)
                return converter.parse(clazz.java, data)
            }
        } catch (ex: Exception) {
            Log.e(tag, ex.toString())
            null
        }
    }
}
