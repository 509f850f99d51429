package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreOnlineOnlyServicesOption

/**
 * Defines whether online-only services are included when taking a map offline.
 */
public sealed class OnlineOnlyServicesOption private constructor(
  /**
   * The internal core online-only services option.
   */
  internal val coreOnlineOnlyServicesOption: CoreOnlineOnlyServicesOption
) {
  /**
   * Exclude the online-only services.
   */
  public object Exclude : OnlineOnlyServicesOption(CoreOnlineOnlyServicesOption.EXCLUDE)

  /**
   * Include all online-only services.
   */
  public object Include : OnlineOnlyServicesOption(CoreOnlineOnlyServicesOption.INCLUDE)

  /**
   * Include only the online-only services enabled by the map author.
   */
  public object UseAuthoredSettings : OnlineOnlyServicesOption(CoreOnlineOnlyServicesOption.USEAUTHOREDSETTINGS)

  /**
   * Returns the shared singleton objects, so results can be compared by identity with Exclude,
   * Include or UseAuthoredSettings.
   */
  internal object Factory {
    /**
     * Converts underlying [coreOnlineOnlyServicesOption]
     * to public [OnlineOnlyServicesOption].
     */
    fun convertToPublic(coreOnlineOnlyServicesOption: CoreOnlineOnlyServicesOption): OnlineOnlyServicesOption {
      // There is no else branch, so the when must cover every core value. A new core option will
      // not compile here until it is mapped.
      return when (coreOnlineOnlyServicesOption) {
        CoreOnlineOnlyServicesOption.EXCLUDE -> Exclude
        CoreOnlineOnlyServicesOption.INCLUDE -> Include
        CoreOnlineOnlyServicesOption.USEAUTHOREDSETTINGS -> UseAuthoredSettings
      }
    }
  }
}
