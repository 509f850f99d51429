package config

import app.model2.Config

/**
 * The configuration in force, set when the API client is built from a loaded config and read by
 * the services and models that need a setting or a URL.
 */
object ConfigHolder {
    @JvmField
    var config: Config? = null

    val settings: Config?
        get() = config

    val shared: Config?
        get() = config
}
