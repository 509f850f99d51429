package com.sytenix.mapping.view

private const val MEGABYTES_TO_BYTES: Long = 1048576L
/**
 * 1073741824 is 1024 × 1048576, which is one gibibyte.
 */
private const val MINIMUM_OPTIMAL_MEMORY_LIMIT_BYTES: Long = 1073741824L
private const val TOTAL_MEMORY_CAP_FACTOR: Float = 0.45f
