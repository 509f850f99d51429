package com.sytenix.mapping

import com.sytenix.internal.jni.CoreRequestSourceType

/** Type of the source that triggered the network request. */
public sealed class RequestSourceType(
  internal val coreRequestSourceType: CoreRequestSourceType
) {

  /** Request triggered by a type that is not part of the defined types. */
  public object Other : RequestSourceType(CoreRequestSourceType.OTHER)

  /** Request triggered by a picture marker symbol. */
  public object PictureMarkerSymbol : RequestSourceType(CoreRequestSourceType.PICTUREMARKERSYMBOL)

  /** Request triggered by an unknown layer. */
  public object UnknownLayer : RequestSourceType(CoreRequestSourceType.UNKNOWNLAYER)

  /** Request triggered by a picture fill symbol. */
  public object PictureFillSymbol : RequestSourceType(CoreRequestSourceType.PICTUREFILLSYMBOL)

  /** Request triggered by a model symbol. */
  public object ModelSymbol : RequestSourceType(CoreRequestSourceType.MODELSYMBOL)

  // A utility singleton object to convert the core request type to public api RequestSourceType.
  object Factory {
    /**
     * The when has no else branch, so a new CoreRequestSourceType value stops compilation until it
     * gets a case here. Each core value returns its one singleton, so
     * convertToPublic(x.coreRequestSourceType) is the same object as x.
     */
    fun convertToPublic(coreRequestSourceType: CoreRequestSourceType): RequestSourceType = when(coreRequestSourceType) {
      CoreRequestSourceType.OTHER -> Other
      CoreRequestSourceType.PICTUREMARKERSYMBOL -> PictureMarkerSymbol
      CoreRequestSourceType.UNKNOWNLAYER -> UnknownLayer
      CoreRequestSourceType.PICTUREFILLSYMBOL -> PictureFillSymbol
      CoreRequestSourceType.MODELSYMBOL -> ModelSymbol
    }
  }
}
