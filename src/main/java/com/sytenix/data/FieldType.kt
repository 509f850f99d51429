/*
 * Pairs each native CoreFieldType constant with one singleton subclass of a sealed type, so Kotlin
 * code can match field types exhaustively. Each singleton keeps its native value for calls into
 * the native layer, and Factory maps a native value back to its singleton.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreFieldType

/**
 * Being sealed, the only subclasses are the objects declared here.
 */
public sealed class FieldType(internal val coreFieldType: CoreFieldType) {

    public object Unknown : FieldType(CoreFieldType.UNKNOWN)

    public object Int16 : FieldType(CoreFieldType.INT16)

    public object Int32 : FieldType(CoreFieldType.INT32)

    public object Int64 : FieldType(CoreFieldType.INT64)

    public object Guid : FieldType(CoreFieldType.GUID)

    public object Float32 : FieldType(CoreFieldType.FLOAT32)

    public object Float64 : FieldType(CoreFieldType.FLOAT64)

    public object Date : FieldType(CoreFieldType.DATE)

    public object Text : FieldType(CoreFieldType.TEXT)

    public object Oid : FieldType(CoreFieldType.OID)

    public object GlobalId : FieldType(CoreFieldType.GLOBALID)

    public object Blob : FieldType(CoreFieldType.BLOB)

    public object Geometry : FieldType(CoreFieldType.GEOMETRY)

    public object Raster : FieldType(CoreFieldType.RASTER)

    public object Xml : FieldType(CoreFieldType.XML)

    internal object Factory {
        /**
         * This when has no else branch, so each CoreFieldType constant needs its own branch. For
         * example, CoreFieldType.TEXT always yields the same Text object, so results compare equal
         * by identity.
         */
        fun convertToPublic(coreFieldType: CoreFieldType): FieldType = when (coreFieldType) {
            CoreFieldType.UNKNOWN -> Unknown
            CoreFieldType.INT16 -> Int16
            CoreFieldType.INT32 -> Int32
            CoreFieldType.INT64 -> Int64
            CoreFieldType.GUID -> Guid
            CoreFieldType.FLOAT32 -> Float32
            CoreFieldType.FLOAT64 -> Float64
            CoreFieldType.DATE -> Date
            CoreFieldType.TEXT -> Text
            CoreFieldType.OID -> Oid
            CoreFieldType.GLOBALID -> GlobalId
            CoreFieldType.BLOB -> Blob
            CoreFieldType.GEOMETRY -> Geometry
            CoreFieldType.RASTER -> Raster
            CoreFieldType.XML -> Xml
        }
    }
}
