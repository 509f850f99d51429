package com.sytenix.exceptions

/**
 * An exception related to ArcGIS REST API services. It is thrown by methods when
 * contacting ArcGIS services fails or the server returns an error.
 *
 */
public class ServiceException(
    public val code: Int?,
    message: String,
    cause: Throwable? = null
) : RuntimeException(message, cause) {
}
