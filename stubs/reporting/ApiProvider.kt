// Stand-in for Firebase Crashlytics' CrashlyticsReportJsonTransform (not served here): its JSON encoder
// for reports (ENCODER, plain JSON with nulls left out), its object-parser callback type, and parse,
// which reads one JSON value (objects as maps, arrays as lists).
package reporting

import android.util.JsonReader
import android.util.JsonToken
import com.google.firebase.encoders.DataEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import java.io.IOException

object ApiProvider {
    @JvmField
    val ENCODER: DataEncoder = JsonDataEncoderBuilder().ignoreNullValues(true).build()

    fun interface Callback {
        @Throws(IOException::class)
        fun readJson(jsonReader: JsonReader): Any?
    }

    @JvmStatic
    @Throws(IOException::class)
    fun parse(jsonReader: JsonReader): Any? = when (jsonReader.peek()) {
        JsonToken.BEGIN_OBJECT -> {
            val map = LinkedHashMap<String, Any?>()
            jsonReader.beginObject()
            while (jsonReader.hasNext()) map[jsonReader.nextName()] = parse(jsonReader)
            jsonReader.endObject()
            map
        }
        JsonToken.BEGIN_ARRAY -> {
            val list = ArrayList<Any?>()
            jsonReader.beginArray()
            while (jsonReader.hasNext()) list.add(parse(jsonReader))
            jsonReader.endArray()
            list
        }
        JsonToken.BOOLEAN -> jsonReader.nextBoolean()
        JsonToken.NULL -> { jsonReader.nextNull(); null }
        JsonToken.NUMBER -> jsonReader.nextString().let { it.toLongOrNull() ?: it.toDouble() }
        else -> jsonReader.nextString()
    }
}
