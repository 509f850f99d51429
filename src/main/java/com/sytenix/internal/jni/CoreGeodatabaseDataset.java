package com.sytenix.internal.jni;

/**
 * Behaviour shared by the native objects that are geodatabase dataset.
 */
public interface CoreGeodatabaseDataset {

  CoreGeodatabase getGeodatabase();

  String getName();

  CoreGeodatabaseDatasetType getType();
}
