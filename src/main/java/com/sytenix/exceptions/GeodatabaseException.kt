package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

/** Errors associated with geodatabase operations.
 *
 */
public class GeodatabaseException(error: CoreError) : ArcGISException(error) {
}
