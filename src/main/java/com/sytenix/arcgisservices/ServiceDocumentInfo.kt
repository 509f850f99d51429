package com.sytenix.arcgisservices

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreServiceDocumentInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Contains the basic document information of an ArcGIS Server service.
 */
public class ServiceDocumentInfo public constructor(
  internal val coreServiceDocumentInfo: CoreServiceDocumentInfo
) {

  /**
   * The Factory wraps existing core objects; the public constructor wraps a caller-supplied one.
   * Every property reads through to the core object on each access, and keywords is converted anew
   * each time, so nothing is cached on this side.
   */
  public object Factory : WrappingFactory<CoreServiceDocumentInfo, ServiceDocumentInfo>(::ServiceDocumentInfo)

  /**
   * The anti-aliasing mode of rendering.
   */
  public val antialiasingMode: AntialiasingMode
    get() = AntialiasingMode.Factory.convertToPublic(coreServiceDocumentInfo.antialiasingMode)

  /**
   * The author of the document.
   */
  public val author: String
    get() = coreServiceDocumentInfo.author

  /**
   * The category of the document.
   */
  public val category: String
    get() = coreServiceDocumentInfo.category

  /**
   * The comments of the document.
   */
  public val comments: String
    get() = coreServiceDocumentInfo.comments

  /**
   * The keywords of the document.
   */
  public val keywords: List<String>
    get() = coreServiceDocumentInfo.keywords.convertToPublic()

  /**
   * The subject of the document.
   */
  public val subject: String
    get() = coreServiceDocumentInfo.subject

  /**
   * The text anti-aliasing mode of rendering.
   */
  public val textAntialiasingMode: TextAntialiasingMode
    get() = TextAntialiasingMode.Factory.convertToPublic(coreServiceDocumentInfo.textAntialiasingMode)

  /**
   * The title of the document.
   */
  public val title: String
    get() = coreServiceDocumentInfo.title
}
