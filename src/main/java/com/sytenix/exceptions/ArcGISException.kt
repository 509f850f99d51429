package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

/**
 * An exception thrown from the ArcGISMap SDK.
 *
 * It is sealed to ensure that the library clients can't extend it.
 *
 */
public sealed class ArcGISException protected constructor(
    public val errorCode: Int,
    private val errorMessage: String?,
    public val additionalMessage: String?,
    cause: Throwable?,
) : RuntimeException() {

    init {
        // Initialize the cause if it's not null
        if (cause != null) {
            // Set only when present. RuntimeException() leaves the cause unset, and initCause may
            // be called just once, so passing null would fix it to null.
            this.initCause(cause)
        }
    }

    /**
     * The exception message includes the error code (if it exists) and a human
     * readable string describing the error. This information can be helpful during development
     * and debugging but should not be displayed to users.
     */
    override val message: String
        get() {
            val buffer = StringBuilder()

            // Null and empty texts are skipped. The error code always comes last, so each earlier
            // part can end with ", ". For example, message "Bad", no additional text, code 5 and
            // no cause give "message=Bad, errorCode=5".
            if (!errorMessage.isNullOrEmpty()) {
                buffer.append("message=$errorMessage, ")
            }
            if (!additionalMessage.isNullOrEmpty()) {
                buffer.append("additionalMessage=$additionalMessage, ")
            }
            buffer.append("errorCode=$errorCode")
            // Reads Throwable.cause, the value set by initCause in init.
            cause?.let {
                buffer.append(", cause=${it}")
            }

            return buffer.toString()
        }

    /**
     * Constructs a public ArcGISException object with supplied error parameters.
     */
    protected constructor(error: CoreError) :
            this(
                error.code,
                error.message,
                error.additionalMessage,
                null,
            )

    internal companion object {
        /**
         * This is intended for internal usage only.
         */
        fun create(
            errorCode: Int,
            errorMessage: String?,
            additionalMessage: String?,
            cause: Throwable?
        ): ArcGISException =
            ArcGISExceptionImpl(errorCode, errorMessage, additionalMessage, cause)

        /**
         * This is intended for internal usage only.
         */
        fun create(error: CoreError): ArcGISException =
            ArcGISExceptionImpl(error)
    }
}
