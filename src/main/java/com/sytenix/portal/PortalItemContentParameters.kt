package com.sytenix.portal

import java.net.URL

/**
 * Represents a sealed class that provides access to the various types of file content
 * that can be used when adding an item to a portal.
 */
public sealed class PortalItemContentParameters {

    /**
     * The underlying value of this item merged into an [Any] type.
     */
    public abstract val value: Any

    /**
     * Each factory returns a different subtype, but only as the base type, so code reading value
     * gets Any and must check the subtype. For data, value is the given ByteArray and fileName
     * travels alongside it.
     */
    public companion object {
        /**
         * Creates a [PortalItemContentParameters] instance with file data.
         *
         * @param fileData the data to upload.
         * @param fileName the filename for the data.
         */
        public fun data(fileData: ByteArray, fileName: String): PortalItemContentParameters =
            PortalItemFileContentParameters(fileData, fileName)

        /**
         * Creates a [PortalItemContentParameters] instance using json data.
         *
         * @param jsonText the text to upload as the file.
         */
        public fun json(jsonText: String): PortalItemContentParameters =
            PortalItemJsonContentParameters(jsonText)

        /**
         * Creates a [PortalItemContentParameters] instance with a url.
         *
         * @param url the URL to use.
         */
        public fun url(url: URL): PortalItemContentParameters =
            PortalItemUrlContentParameters(url)

    }
}
