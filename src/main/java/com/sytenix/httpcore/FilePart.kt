package com.sytenix.httpcore

/**
 * Defines a file upload entry.
 *
 * @param name name of the file upload field as specified in the HTML form code.
 * @param contentType Content-Type to be specified in the body part of the multipart request.
 * If null specified content type headers will not be included.
 * @param filename filename to be uploaded.
 * @param data data to be uploaded.
 */
public data class FilePart(
    val name: String,
    val contentType: String?,
    val filename: String,
    val data: ByteArray
) {
    // Compares the data by content rather than by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilePart

        if (name != other.name) return false
        if (contentType != other.contentType) return false
        if (filename != other.filename) return false
        // contentEquals compares the bytes themselves. The generated data class equality would
        // compare only the array references, so equal copies would differ.
        if (!data.contentEquals(other.data)) return false

        return true
    }

    /**
     * This matches equals: contentHashCode gives equal hashes for equal byte contents, and a null
     * contentType adds 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + filename.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }
}
