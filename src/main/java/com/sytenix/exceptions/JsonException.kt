package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

/** An error associated with parsing Json.
 *
 */
public class JsonException(error: CoreError) : ArcGISException(error) {
}
