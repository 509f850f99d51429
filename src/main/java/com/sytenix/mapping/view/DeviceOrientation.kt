/*
 * Mirrors the four native device orientation values as singleton objects, each holding its native
 * counterpart, and maps native values back to them through Factory.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreDeviceOrientation

public sealed class DeviceOrientation(internal val coreDeviceOrientation: CoreDeviceOrientation) {
    public object Portrait : DeviceOrientation(CoreDeviceOrientation.PORTRAIT)

    public object LandscapeLeft : DeviceOrientation(CoreDeviceOrientation.LANDSCAPELEFT)

    public object ReversePortrait : DeviceOrientation(CoreDeviceOrientation.REVERSEPORTRAIT)

    public object LandscapeRight : DeviceOrientation(CoreDeviceOrientation.LANDSCAPERIGHT)

    public object Factory {

        public fun convertToPublic(coreDeviceOrientation: CoreDeviceOrientation): DeviceOrientation {
            // With no else branch, this when must cover every native constant; each maps to the
            // object built from that same constant, so converting there and back returns the
            // original value.
            return when (coreDeviceOrientation) {

                CoreDeviceOrientation.PORTRAIT -> Portrait
                CoreDeviceOrientation.LANDSCAPELEFT -> LandscapeLeft
                CoreDeviceOrientation.REVERSEPORTRAIT -> ReversePortrait
                CoreDeviceOrientation.LANDSCAPERIGHT -> LandscapeRight
            }
        }
    }
}
