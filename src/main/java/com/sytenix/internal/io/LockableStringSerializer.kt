package com.sytenix.internal.io

import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A string serializer carrying a [resource] that can be used while deserializing. It is used in
 * conjunction with [com.sytenix.internal.io.decodeFromStringWithLockingStringSerializer], which
 * holds the [lock] while the resource is set and the string is decoded.
 *
 * A subtype of string serializer should implement serializing/deserializing as normal but with a
 * resource available (via [resource]) which can be leveraged when deserializing.
 */
internal abstract class LockableStringSerializer<S, R : Any> : KSerializer<S> {
  /**
   * The underlying resource available to the [deserialize] operation.
   */
  lateinit var resource: R
  
  /**
   * Used to synchronize access to any decoding operation against the contained [resource].
   */
  val lock = Mutex()
  
  /**
   * The descriptor describing the format of the serialized string data.
   */
  override val descriptor: SerialDescriptor
    get() = PrimitiveSerialDescriptor(this::class.java.canonicalName!!, PrimitiveKind.STRING)
  
  /**
   * Used to serialize the given [value] object of type [S].
   */
  abstract override fun serialize(encoder: Encoder, value: S)
  
  /**
   * Used to deserialize a value of type [S], with the [resource] available.
   */
  abstract override fun deserialize(decoder: Decoder): S
}
