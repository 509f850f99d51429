// Stand-in for Firebase Crashlytics' report model of a loaded binary image (CrashlyticsReport's
// BinaryImage and its builder, ApiProvider), not served here: name, size, uuid and base address.
package model

class ApiClient(@JvmField val name: String, @JvmField val size: Long, @JvmField val uuid: String?, @JvmField val baseAddress: Long) {

    class ApiProvider {
        @JvmField var name: String? = null
        @JvmField var size: Long = 0
        @JvmField var uuid: String? = null
        @JvmField var baseAddress: Long = 0

        fun build(): ApiClient = ApiClient(name ?: throw IllegalStateException("Missing required properties: name"), size, uuid, baseAddress)
    }
}
