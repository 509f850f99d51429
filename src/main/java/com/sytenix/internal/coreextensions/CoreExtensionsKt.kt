package com.sytenix.internal.coreextensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import com.sytenix.internal.jni.CoreColor
import com.sytenix.internal.jni.CoreDateTime
import com.sytenix.internal.jni.CoreImage
import com.sytenix.internal.jni.CoreRGBColor
import java.io.ByteArrayInputStream
import java.time.Instant

internal val CoreImage.bitmap: Bitmap
    get() {
        // BitmapFactory detects the image format from the encoded bytes.
        val imageInputStream = ByteArrayInputStream(
            encodedBuffer.byteArray
        )
        val bitmap = BitmapFactory.decodeStream(imageInputStream)
        imageInputStream.close()
        return bitmap
    }

/**
 * Each access decodes the image again through the bitmap getter.
 */
internal val CoreImage.bitmapDrawable: BitmapDrawable
    get() = BitmapDrawable(bitmap)

/**
 * Core time is converted through Unix epoch milliseconds.
 */
internal val CoreDateTime.instant: Instant
    get() = Instant.ofEpochMilli(toUnixMilliseconds())

// Swaps the lowest and third bytes, keeping alpha and green in place.
@Suppress("MagicNumber")
internal val CoreColor.rgba: Int
    get() {
        // Only RGB colors are handled; any other CoreColor fails this cast.
        val rgba = (this as CoreRGBColor).rgba.toInt()
        val r = rgba and 0xff
        val alphaGreen = rgba and 0xff00ff.inv()
        val b = rgba and 0xff0000
        // Example: 0xAA112233 gives 0xAA332211, with alpha 0xAA and green 0x22 unchanged.
        return (r shl 16) or alphaGreen or (b shr 16)
    }

/**
 * The [instant] of this core date and time, for callers that read it as a function.
 */
@JvmName("instantOf")
internal fun CoreDateTime.getInstant(): Instant = instant

/**
 * The [bitmapDrawable] of this core image, for callers that read it as a function.
 */
@JvmName("bitmapDrawableOf")
internal fun CoreImage.getBitmapDrawable(): BitmapDrawable = bitmapDrawable
