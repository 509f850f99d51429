package com.talderix.gooutdoors.utilities

class APIKeys {

  /**
   * A native method that is implemented by the 'app-keys' native library,
   * which is packaged with this application.
   */
  external fun getMapsAPIKey(): String

  companion object {
    // Loads the 'app-keys' native library when the class is first used.
    init {
      // If this load fails, APIKeys cannot be initialized and getMapsAPIKey cannot run.
      System.loadLibrary("app-keys")
    }
  }

}
