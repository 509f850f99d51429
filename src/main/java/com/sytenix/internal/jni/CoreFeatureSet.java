package com.sytenix.internal.jni;

/**
 * Behaviour shared by the native objects that are feature set.
 */
public interface CoreFeatureSet {

  CoreArray getFields();

  CoreGeometryType getGeometryType();

  CoreSpatialReference getSpatialReference();

  CoreIterator iterator();
}
