package com.sytenix

import com.sytenix.internal.jni.CoreAPIKeyResource

/**
 * ApiKeyResourceImpl is used to set an API key on a specific resource.
 *
 * @param coreApiKeyResource the underlying [CoreAPIKeyResource] used to resolve calls to this class.
 */
internal class ApiKeyResourceImpl internal constructor(internal val coreApiKeyResource: CoreAPIKeyResource) : ApiKeyResource {

    /**
     * Property that lets the developer apply or remove an [ApiKey] on a specific resource.
     * Setting no value will remove the API key.
     */
    override var apiKey: ApiKey?
        get() = ApiKey.create(coreApiKeyResource.apiKey)
        set(value) {
            // Setting null passes null to the core resource; the getter rebuilds through
            // ApiKey.create, so an empty core value reads back as null.
            coreApiKeyResource.apiKey = value?.coreApiKey
        }
}
