package com.sytenix.httpcore.authentication

/**
 * The file name for the encrypted shared preferences file to store the network credentials.
 */
private const val SHARED_PREFERENCES_FILE_NAME: String = "com.sytenix.authentication.networkcredentials"
