package com.sytenix.mapping

import com.sytenix.internal.jni.CoreRequestType

/** The type of network request. */
public sealed class RequestType(
  internal val coreRequestType: CoreRequestType
) {

  /** Denotes a load request. */
  public object LoadRequest : RequestType(CoreRequestType.LOADREQUEST)

  /** Denotes a tile request. */
  public object TileRequest : RequestType(CoreRequestType.TILEREQUEST)

  /** Denotes an image request. */
  public object ImageRequest : RequestType(CoreRequestType.IMAGEREQUEST)

  /** Denotes a job request. */
  public object JobRequest : RequestType(CoreRequestType.JOBREQUEST)

  /** Denotes a file request. */
  public object FileRequest : RequestType(CoreRequestType.FILEREQUEST)

  /** Denotes a scene request. */
  public object SceneRequest : RequestType(CoreRequestType.SCENEREQUEST)

  /** Denotes a service request. */
  public object ServiceRequest : RequestType(CoreRequestType.SERVICEREQUEST)

  /** Denotes a raster request. */
  public object RasterRequest : RequestType(CoreRequestType.RASTERREQUEST)

  /** Denotes a json request. */
  public object JsonRequest : RequestType(CoreRequestType.JSONREQUEST)

  /** Denotes a basic http request. */
  public object Request : RequestType(CoreRequestType.REQUEST)

  /** Denotes an unknown request. */
  public object Unknown : RequestType(CoreRequestType.UNKNOWN)

  // A utility singleton object to convert the core request type to public api RequestType.
  object Factory {
    /**
     * The when has no else branch, so a new CoreRequestType value stops compilation until it gets
     * a case here and a matching object above. The mapping is one-to-one and returns singletons,
     * so convertToPublic(x.coreRequestType) is the same object as x. REQUEST and UNKNOWN stay
     * distinct: a basic request is never reported as Unknown.
     */
    fun convertToPublic(coreRequestType: CoreRequestType): RequestType = when(coreRequestType) {
      CoreRequestType.LOADREQUEST -> LoadRequest
      CoreRequestType.TILEREQUEST -> TileRequest
      CoreRequestType.IMAGEREQUEST -> ImageRequest
      CoreRequestType.JOBREQUEST -> JobRequest
      CoreRequestType.FILEREQUEST -> FileRequest
      CoreRequestType.SCENEREQUEST -> SceneRequest
      CoreRequestType.SERVICEREQUEST -> ServiceRequest
      CoreRequestType.RASTERREQUEST -> RasterRequest
      CoreRequestType.JSONREQUEST -> JsonRequest
      CoreRequestType.REQUEST -> Request
      CoreRequestType.UNKNOWN -> Unknown
    }
  }
}
