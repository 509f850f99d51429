package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

/** A license has expired.
 *
 */
public class ExpirationException(error: CoreError) : ArcGISException(error) {
}
