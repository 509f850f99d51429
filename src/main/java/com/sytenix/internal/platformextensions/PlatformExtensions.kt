/*
 * Converts Kotlin and Android values into core JNI types: instants become date-times, numbers and
 * booleans become elements, bitmap drawables become PNG-backed images, and iterables and maps
 * become arrays, vectors and dictionaries. Each collection builder gets a per-item mapper from its
 * element type through toElementLambda and feeds every converted item into a core container.
 * Iterables and maps used as single elements go through VARIANT vectors and STRING-keyed VARIANT
 * dictionaries. Function forms with JVM names expose some of the properties to callers that need
 * plain functions.
 */
package com.sytenix.internal.platformextensions

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.sytenix.internal.coreextensions.toElementLambda
import com.sytenix.internal.jni.CoreArray
import com.sytenix.internal.jni.CoreDateTime
import com.sytenix.internal.jni.CoreDictionary
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreImage
import com.sytenix.internal.jni.CoreVector
import java.io.ByteArrayOutputStream
import java.time.Instant

/**
 * Converts [this] instant to a [CoreDateTime].
 */
internal val Instant.coreDateTime: CoreDateTime
    get() = CoreDateTime.fromUnixMilliseconds(toEpochMilli())

/**
 * Builds through a CoreArray builder: each item is mapped, added and its temporary element
 * disposed, then the builder's contents are moved into the returned array; an empty iterable
 * yields an empty array.
 */
internal fun <E> Iterable<E>.createCoreArray(coreElementType: CoreElementType): CoreArray {
  val builder = CoreArray.createBuilder(coreElementType)
  val mapper = coreElementType.toElementLambda<E>()
  forEach { element ->
    val coreElement = mapper(element)
    builder.add(coreElement)
    coreElement.dispose()
  }
  val coreArray = builder.moveToArray()
  // The array is moved out before the builder is disposed, so the builder is released only after
  // its contents have been taken.
  builder.dispose()
  return coreArray
}

/**
 * Inserts every entry with the key and the value mapped by separate lambdas, one for each of the
 * two element types.
 */
internal fun <E, V> Map<E, V>.createCoreDictionary(
  keyElementType: CoreElementType,
  valueElementType: CoreElementType
): CoreDictionary {
  val coreDictionary = CoreDictionary(keyElementType, valueElementType)
  val keyMapper = keyElementType.toElementLambda<E>()
  val valueMapper = valueElementType.toElementLambda<V>()
  entries.forEach { entry ->
    val coreKey = keyMapper(entry.key)
    val coreValue = valueMapper(entry.value)
    coreDictionary.insert(coreKey, coreValue)
  }
  return coreDictionary
}

/**
 * Transforms the given [Double] into a [CoreElement].
 */
internal val Double.coreElement: CoreElement
  get() = CoreElement.fromFloat64(this)

internal val Float.coreElement: CoreElement
  get() = CoreElement.fromFloat32(this)

internal val Int.coreElement: CoreElement
  get() = CoreElement.fromInt32(this)

internal val Long.coreElement: CoreElement
  get() = CoreElement.fromInt64(this)

internal val Iterable<*>.coreElement: CoreElement
  get() = CoreElement.fromVector(createCoreVector(CoreElementType.VARIANT))

/**
 * Keys go through the STRING mapper, so map keys must be convertible by it, while values go
 * through VARIANT.
 */
internal val Map<*, *>.coreElement: CoreElement
  get() = CoreElement.fromDictionary(createCoreDictionary(CoreElementType.STRING, CoreElementType.VARIANT))

internal val Short.coreElement: CoreElement
  get() = CoreElement.fromInt16(this)

internal val Boolean.coreElement: CoreElement
  get() = CoreElement.fromBool(this)

/**
 * Converts the [BitmapDrawable] to a [CoreImage].
 */
internal val BitmapDrawable.coreImage: CoreImage
  get() = ByteArrayOutputStream().let { outputStream ->
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
    // The bitmap is encoded as PNG into the stream, and those bytes are what the image is built
    // from.
    CoreImage(outputStream.toByteArray())
  }

/**
 * Mapped items are added straight to the vector, with no builder and no per-item dispose as in
 * createCoreArray.
 */
internal fun <E> Iterable<E>.createCoreVector(coreElementType: CoreElementType): CoreVector {
  val result = CoreVector(coreElementType)
  val mapper = coreElementType.toElementLambda<E>()
  forEach { element ->
    result.add(mapper(element))
  }
  return result
}

/**
 * The [coreDateTime] of this instant, for callers that read it as a function.
 */
@JvmName("coreDateTimeOf")
internal fun Instant.getCoreDateTime(): CoreDateTime = coreDateTime

/**
 * The [coreImage] of this drawable, for callers that read it as a function.
 */
@JvmName("coreImageOf")
internal fun BitmapDrawable.getCoreImage(): CoreImage = coreImage

/**
 * The [coreElement] of this value, for callers that read it as a function.
 */
@JvmName("coreElementOf")
internal fun Double.getCoreElement(): CoreElement = coreElement

/**
 * Shares the JVM name coreElementOf with the other overloads; their differing receiver types keep
 * the JVM signatures distinct.
 */
@JvmName("coreElementOf")
internal fun Short.getCoreElement(): CoreElement = coreElement

@JvmName("coreElementOf")
internal fun Boolean.getCoreElement(): CoreElement = coreElement
