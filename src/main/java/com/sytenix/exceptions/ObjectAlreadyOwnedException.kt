package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

/** An error associated with trying to claim ownership of an object that has already been claimed.
 *
 */
public class ObjectAlreadyOwnedException(error: CoreError) : ArcGISException(error) {
}
