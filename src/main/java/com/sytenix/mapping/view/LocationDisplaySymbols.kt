@file:JvmName("LocationDisplaySymbols")

package com.sytenix.mapping.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.sytenix.mapping.symbology.PictureMarkerSymbol
import com.sytenix.mapping.symbology.Symbol

/**
 * Loads the drawable resource [drawableId] and makes a picture marker symbol of it, drawn at the
 * drawable's own size. The location display's default symbols are made this way.
 */
internal fun Context.loadDrawableAsSymbol(@DrawableRes drawableId: Int): Symbol {
    val drawable = ContextCompat.getDrawable(this, drawableId)!!
    return PictureMarkerSymbol.createWithImage(BitmapDrawable(resources, drawable.toBitmap()))
}
