package com.sytenix.mapping.view

/**
 * Marks an API that is not meant to be implemented or extended outside the SDK.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
public annotation class NonExtendableApi
