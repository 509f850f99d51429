package com.sytenix.internal.jni;

/**
 * Behaviour shared by the native objects that are geo element.
 */
public interface CoreGeoElement {

  CorePoint computeCalloutLocation(CorePoint anchorPoint, CoreMapView mapView);

  CoreDictionary getAttributes();

  CoreGeometry getGeometry();

  void setGeometry(CoreGeometry value);
}
