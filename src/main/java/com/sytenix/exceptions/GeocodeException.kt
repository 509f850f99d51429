package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

/** An error associated with a geocoding operation.
 *
 */
public class GeocodeException(error: CoreError) : ArcGISException(error) {
}
