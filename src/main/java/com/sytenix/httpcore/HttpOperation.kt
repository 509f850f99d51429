package com.sytenix.httpcore

/**
 * The HTTP operation to perform.
 */
public sealed class HttpOperation {

    /**
     * The HTTP GET method.
     */
    public object Get : HttpOperation()

    /**
     * The HTTP POST method (body is form-encoded data).
     */
    public object Post : HttpOperation()

    /**
     * The HTTP POST method (body is raw byte data).
     */
    public object RawPost : HttpOperation()

    /**
     * The HTTP POST method (body is multipart form data).
     */
    public object MultipartPost : HttpOperation()

    /**
     * The HTTP HEAD method.
     */
    public object Head : HttpOperation()

    /**
     * Converts the HttpOperation to its string equivalent.
     */
    override fun toString(): String = when (this) {
        is Get -> "Get"
        is Post -> "Post"
        is RawPost -> "RawPost"
        is MultipartPost -> "MultipartPost"
        is Head -> "Head"
    }
}
