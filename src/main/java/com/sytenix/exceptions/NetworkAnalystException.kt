package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

/** Errors associated with network analysis operations.
 *
 */
public class NetworkAnalystException(error: CoreError) : ArcGISException(error) {
}
