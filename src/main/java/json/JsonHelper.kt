package json

import com.google.gson.Gson

/** Reads JSON text into a model class. */
class JsonHelper {
    private val gson = Gson()

    fun <T> parse(clazz: Class<T>, json: String): T = gson.fromJson(json, clazz)
}
