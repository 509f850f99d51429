package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreServiceVersionParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The version parameters for creating a new version or updating an existing version of a service.
 */
public class ServiceVersionParameters internal constructor(
  internal val coreServiceVersionParameters: CoreServiceVersionParameters
) {

  public object Factory : WrappingFactory<CoreServiceVersionParameters, ServiceVersionParameters>(
    ::ServiceVersionParameters
  )

  /**
   * Creates a new core parameters object. All three properties start with whatever defaults that
   * core object has.
   */
  public constructor() : this(CoreServiceVersionParameters())

  /**
   * The version access.
   */
  public var access: VersionAccess
    get() = VersionAccess.Factory.convertToPublic(coreServiceVersionParameters.access)
    set(value) {
      // Only the core constant is stored. The getter converts it back on each read, so this
      // wrapper holds no state of its own.
      coreServiceVersionParameters.access = value.coreVersionAccess
    }

  /**
   * The version description.
   */
  public var description: String
    get() = coreServiceVersionParameters.description
    set(value) {
      coreServiceVersionParameters.description = value
    }

  /**
   * The name of the version to update or create.
   */
  public var name: String
    get() = coreServiceVersionParameters.name
    set(value) {
      coreServiceVersionParameters.name = value
    }
}
