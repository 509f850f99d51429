package com.sytenix.data

import com.sytenix.internal.jni.CoreDomainType

/**
 * Defines the type of a [Domain] object.
 *
 * Instances of [DomainType] can be converted to and from an equivalent core
 * value:
 *
 * - Convert an instance of [DomainType] to an equivalent core value by calling
 * .[coreDomainType].
 * - Convert a [CoreDomainType] to an equivalent [DomainType] value by calling
 * .[Factory.convertToPublic].
 */
public sealed class DomainType private constructor(
  internal val coreDomainType : CoreDomainType
) {

  /**
   * An unknown domain type.
   */
  public object Unknown : DomainType(CoreDomainType.UNKNOWN)

  /**
   * A coded value domain.
   */
  public object CodedValueDomain : DomainType(CoreDomainType.CODEDVALUEDOMAIN)

  /**
   * An inherited domain.
   */
  public object InheritedDomain : DomainType(CoreDomainType.INHERITEDDOMAIN)

  /**
   * A range domain.
   */
  public object RangeDomain : DomainType(CoreDomainType.RANGEDOMAIN)

  /**
   * Maps each core value to its singleton object, so callers can compare results by identity. The
   * when has no else branch, so a new CoreDomainType constant will not compile until it is mapped
   * here.
   */
  internal object Factory {
    fun convertToPublic(coreDomainType: CoreDomainType) : DomainType {
      return when(coreDomainType) {
        CoreDomainType.UNKNOWN -> Unknown
        CoreDomainType.CODEDVALUEDOMAIN -> CodedValueDomain
        CoreDomainType.INHERITEDDOMAIN -> InheritedDomain
        CoreDomainType.RANGEDOMAIN -> RangeDomain
      }
    }
  }

}
