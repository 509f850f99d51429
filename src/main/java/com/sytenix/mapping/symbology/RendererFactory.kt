/*
 * Turns a core renderer into the public renderer object for its type. It reads the object's type
 * tag, casts the object to the matching core subclass and hands it to that renderer class's
 * caching factory, which returns the wrapper. Null input gives null.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreClassBreaksRenderer
import com.sytenix.internal.jni.CoreDictionaryRenderer
import com.sytenix.internal.jni.CoreHeatmapRenderer
import com.sytenix.internal.jni.CoreRenderer
import com.sytenix.internal.jni.CoreRendererType
import com.sytenix.internal.jni.CoreSimpleRenderer
import com.sytenix.internal.jni.CoreUniqueValueRenderer
import com.sytenix.internal.jni.CoreUnsupportedRenderer
import com.sytenix.internal.wrapping.ArcGISFactory
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Wraps a core renderer in the public renderer class that matches its object type.
 */
internal open class RendererFactory : ArcGISFactory<CoreRenderer, Renderer>() {

  override fun convertToPublic(coreObject: CoreRenderer?): Renderer? {
    if (coreObject == null) {
      return null
    }
    // Dispatch is on the objectType tag, not the runtime class, so each cast below only holds if
    // the tag matches the object's actual class; otherwise a ClassCastException is thrown. A tag
    // with no branch, such as UNKNOWN, falls to else and yields null.
    return when (coreObject.objectType) {
      // The !! in each branch turns a null result from the type's factory into a
      // NullPointerException instead of returning null.
      CoreRendererType.CLASSBREAKSRENDERER ->
        (ClassBreaksRenderer.Factory as WrapperCachingFactory<CoreClassBreaksRenderer, ClassBreaksRenderer>)
          .convertToPublic(coreObject as CoreClassBreaksRenderer)!!
      CoreRendererType.DICTIONARYRENDERER ->
        (DictionaryRenderer.Factory as WrapperCachingFactory<CoreDictionaryRenderer, DictionaryRenderer>)
          .convertToPublic(coreObject as CoreDictionaryRenderer)!!
      CoreRendererType.HEATMAPRENDERER ->
        (HeatmapRenderer.Factory as WrapperCachingFactory<CoreHeatmapRenderer, HeatmapRenderer>)
          .convertToPublic(coreObject as CoreHeatmapRenderer)!!
      CoreRendererType.SIMPLERENDERER ->
        (SimpleRenderer.Factory as WrapperCachingFactory<CoreSimpleRenderer, SimpleRenderer>)
          .convertToPublic(coreObject as CoreSimpleRenderer)!!
      CoreRendererType.UNIQUEVALUERENDERER ->
        (UniqueValueRenderer.Factory as WrapperCachingFactory<CoreUniqueValueRenderer, UniqueValueRenderer>)
          .convertToPublic(coreObject as CoreUniqueValueRenderer)!!
      CoreRendererType.UNSUPPORTEDRENDERER ->
        (UnsupportedRenderer.Factory as WrapperCachingFactory<CoreUnsupportedRenderer, UnsupportedRenderer>)
          .convertToPublic(coreObject as CoreUnsupportedRenderer)!!
      else -> null
    }
  }
}
