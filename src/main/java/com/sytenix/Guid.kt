package com.sytenix

import com.sytenix.internal.jni.CoreGUID

/**
 * The string is stored unchecked; each coreGuid read builds a new CoreGUID from it.
 */
@JvmInline
value class Guid(private val guid: String) {
  /** Core representation of this GUID. */
  internal val coreGuid: CoreGUID
    get() = CoreGUID(guid)

  override fun toString(): String = guid

  /** Handles conversions between internal [CoreGUID] and public [Guid]. */
  internal object Factory : GuidFactory()
}
