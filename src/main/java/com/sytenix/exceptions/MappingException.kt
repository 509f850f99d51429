package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

/** Errors associated with Mapping operations.
 *
 */
public class MappingException(error: CoreError) : ArcGISException(error) {
}
