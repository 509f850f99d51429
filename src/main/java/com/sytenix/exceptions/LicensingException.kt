package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

/** An error that occurred during license validation.
 *
 */
public class LicensingException(error: CoreError) : ArcGISException(error) {
}
