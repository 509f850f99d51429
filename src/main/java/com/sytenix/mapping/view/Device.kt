/*
 * Wraps a native device handle; createOgl is the only public way to obtain one, building it
 * through the native createOGL call and the wrapping factory.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreDevice
import com.sytenix.internal.wrapping.WrappingFactory

/** The properties of the device that runs the app.
 */
public class Device internal constructor(internal val coreDevice: CoreDevice) {

    public companion object {
        public fun createOgl() : Device {
            return Factory.convertToPublic(CoreDevice.createOGL())!!
        }
    }

    internal object Factory :
        WrappingFactory<CoreDevice, Device>(
            ::Device
        )
}
