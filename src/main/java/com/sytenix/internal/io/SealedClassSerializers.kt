package com.sytenix.internal.io

/**
 * Applies [action] to the object instance of each sealed subclass of [T] and returns the
 * non-null results.
 */
internal inline fun <reified T : Any, S> sealedClassMapNotNull(action: (T) -> S?): Iterable<S> =
  T::class.sealedSubclasses.mapNotNull { it.objectInstance?.let(action) }

/**
 * The string with all leading and trailing characters that are not letters or digits removed.
 * For example:
 *
 * Input:
 * "solidFill" -> Output: "solidFill"
 * solidFill, -> Output: "solidFill"
 * \"solidFill\" -> Output: "solidFill"
 * \"solidFill\"-> Output: "solidFill"
 */
internal val String.droppingSurroundingText: String
  get() = dropWhile { !it.isLetterOrDigit() }
    .dropLastWhile { !it.isLetterOrDigit() }
