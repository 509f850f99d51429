package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

/** An exception thrown when attempting to use a motion sensor.
 *
 */
public class MotionSensorException(error: CoreError) : ArcGISException(error) {
}
