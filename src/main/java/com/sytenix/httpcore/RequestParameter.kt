/*
 * Holds one name and value pair sent with a request.
 */
package com.sytenix.httpcore

public data class RequestParameter(
    val name: String,
    val value: String
)
