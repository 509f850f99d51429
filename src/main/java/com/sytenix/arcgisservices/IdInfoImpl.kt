/*
 * Concrete IdInfo subclass that IdInfoFactory builds for core objects of type IDINFO.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreIdInfo

internal class IdInfoImpl(coreIdInfo: CoreIdInfo) : IdInfo(coreIdInfo)
