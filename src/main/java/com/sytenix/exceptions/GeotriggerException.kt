package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

/** An error associated with geotrigger framework operations.
 *
 */
public class GeotriggerException(error: CoreError) : ArcGISException(error) {
}
