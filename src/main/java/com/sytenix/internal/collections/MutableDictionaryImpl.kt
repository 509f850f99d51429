package com.sytenix.internal.collections

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.coreextensions.toElementLambda
import com.sytenix.internal.jni.CoreDictionary
import com.sytenix.internal.jni.CoreElement
import java.util.ConcurrentModificationException

/**
 * Implementation for the [MutableMap] Kotlin type. This is a wrapper around the
 * [CoreDictionary].
 */
internal class MutableDictionaryImpl<K : Any, V>(
    private val coreDictionary: CoreDictionary,
    private val convertKeyToInternal: (K) -> CoreElement = coreDictionary.keyType.toElementLambda(),
    private val convertValueToInternal: (V) -> CoreElement = coreDictionary.valueType.toElementLambda(),
) : AbstractMutableMap<K, V>() {
    /**
     * Cache to avoid the runtime from recreating the objects multiple times.
     */
    private val cache = mutableMapOf<K, V>()

    /**
     * Retrieves a value from the core dictionary associated with the [coreKey] and
     * converts it to a public value.
     *
     * @param coreKey The core key associated with the value.
     * @return The public value associated with the [coreKey].
     */
    private fun getFromCore(coreKey: CoreElement): V? {
        val coreValue = coreDictionary.at(coreKey)
        // The core value is disposed once it has been converted, including when conversion throws.
        return coreValue?.use { coreValue.convertToPublic() }
    }

    override fun clear() {
        // The cache is cleared as well, so no values remain that the core dictionary no longer
        // holds.
        cache.clear()
        coreDictionary.removeAll()
    }

    /**
     * Clears the internal cache. This will force the values to be re-fetched from the
     * underlying [CoreDictionary].
     */
    fun clearCache() {
        cache.clear()
    }

    override fun containsKey(key: K): Boolean {
        // This dictionary doesn't allow null keys.
        if (key == null) {
            return false
        }
        // Attempt to retrieve the object from the cache.
        if (cache.containsKey(key)) {
            return true
        }
        // If the cache doesn't have the object, fetch it from the core.
        return convertKeyToInternal(key).use { coreElement ->
            coreDictionary.contains(coreElement)
        }
    }

    override fun get(key: K): V? {
        // This dictionary doesn't allow null keys.
        if (key == null) {
            return null
        }
        // Attempt to retrieve the object from the cache.
        val cachedValue = cache[key]
        if (cachedValue != null) {
            return cachedValue
        }
        // If the cache doesn't have the object, fetch it from the core.
        convertKeyToInternal(key).use { k ->
            val coreElement = coreDictionary.at(k)
            // A missing key returns null and caches nothing, so a later put is not hidden by a
            // cached miss.
            return coreElement?.use { element ->
                element.convertToPublic<V>().apply {
                    cache[key] = this
                }
            }
        }
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = MutableSetImpl()

    override val size: Int
        get() = coreDictionary.size.toInt()

    override fun put(key: K, value: V): V? {
        return convertKeyToInternal(key).use { k ->
            // Override the cache with the new value and return the value that's stored in the cache.
            // If it's not in the cache, fetch it from the core.
            val previousValue = cache.put(key, value) ?: getFromCore(k)
            convertValueToInternal(value).use { coreValue ->
                coreDictionary.replace(k, coreValue)
            }
            previousValue
        }
    }

    override fun remove(key: K): V? {
        // This dictionary doesn't allow null keys.
        if (key == null) {
            return null
        }
        return convertKeyToInternal(key).use { k ->
            // Remove the value from the cache and return it from the cache if it's not null.
            // If it's not in the cache, fetch it from the core.
            val removedValue = cache.remove(key) ?: getFromCore(k)
            coreDictionary.remove(k)
            removedValue
        }
    }

    /**
     * An implementation for the [MutableSet] returned by the dictionary's [entries] property.
     */
    inner class MutableSetImpl : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
        override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
            // An entry whose key is present with a different value is not contained, so it
            // replaces the stored value and add returns true.
            if (contains(element)) {
                return false
            }
            put(element.key, element.value)
            return true
        }

        override fun clear() = this@MutableDictionaryImpl.clear()

        override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean {
            // A null from get means either a missing key or a key mapped to null. containsKey
            // tells the two apart. Calling get here may also add the value to the cache.
            val cachedValue = get(element.key)
            return if (cachedValue == null) {
                if (element.value != null) {
                    return false
                } else {
                    containsKey(element.key)
                }
            } else {
                cachedValue == element.value
            }
        }

        override val size: Int
            get() = this@MutableDictionaryImpl.size

        override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = MutableIteratorImpl()

        override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean {
            // The key is removed only when its stored value equals the entry's value.
            return if (contains(element)) {
                this@MutableDictionaryImpl.remove(element.key)
                true
            } else {
                false
            }
        }

        /**
         * An implementation for the [MutableIterator] returned by the set's [iterator] property.
         */
        inner class MutableIteratorImpl : MutableIterator<MutableMap.MutableEntry<K, V>> {

            /**
             * An array containing all the keys of the Core dictionary.
             */
            private val coreKeys by lazy {
                // The key array is read once, on the first hasNext or next, and later calls reuse
                // it. Keys added afterwards are not visited. A key removed elsewhere is still
                // visited, and reading its value then throws ConcurrentModificationException.
                coreDictionary.keys
            }

            /**
             * Caches the size of the Core dictionary.
             */
            private val size by lazy {
                coreKeys.size
            }

            /**
             * The current position of the iterator. This will be incremented after each
             * call to [next].
             */
            private var currentPos = 0

            /**
             * The current entry of the iterator. This will only be non-null after a call
             * to [next].
             */
            private var currentEntry: MutableEntryImpl? = null

            override fun hasNext(): Boolean = currentPos < size

            override fun next(): MutableMap.MutableEntry<K, V> {
                if (!hasNext()) {
                    throw NoSuchElementException("Iterator has no more elements left.")
                }
                // Dispose of the previous entry. This may be null, in which case nothing
                // is disposed of.
                currentEntry?.dispose()
                // Fetch the next key in the iterator.
                val newCoreKey = coreKeys.at(currentPos.toLong())
                // Create a new entry with the key.
                return MutableEntryImpl(newCoreKey).also {
                    currentEntry = it
                    currentPos++
                }
            }

            override fun remove() {
                // Removing does not shift currentPos, because positions index the key array rather
                // than the live dictionary. A second call does nothing, since currentEntry has
                // been cleared.
                currentEntry?.let {
                    // Remove the entry from the dictionary.
                    it.remove()
                    // Dispose of the entry's resources.
                    it.dispose()
                }
                currentEntry = null
            }
        }

        /**
         * An implementation for the [MutableMap.MutableEntry] returned by the set's [iterator] property.
         */
        inner class MutableEntryImpl(coreKey: CoreElement) : MutableMap.MutableEntry<K, V> {
            /**
             * The resource representing the current entry's key. If the value is null,
             * the entry has been disposed of.
             */
            private var coreKey: CoreElement? = coreKey

            /**
             * The public value of the key that's associated with this entry.
             */
            override val key: K = coreKey.convertToPublic()

            private fun getFromCoreAndCacheOrThrowIfNotPresent(key: K, coreKey: CoreElement): V {
                val coreValue = coreDictionary.at(coreKey) ?: throw ConcurrentModificationException(
                    "There is no value associated with the key $key in the dictionary. This may " +
                        "be due to concurrent modification of the dictionary's contents."
                )
                return coreValue.use {
                    it.convertToPublic<V>().also { value ->
                        cache[key] = value
                    }
                }
            }

            /**
             * The public value associated with the [key] in this entry. This is determined
             * by checking the cache and retrieving the value from the underlying [CoreDictionary]
             * if it is not found in the cache.
             *
             * @throws ConcurrentModificationException If no value is associated with the [key]
             * in the dictionary.
             */
            override val value: V
                get() {
                    val coreKey = this.coreKey
                    return cache[key]
                        ?: if (coreKey == null) {
                            // The temporary core key is disposed once the lookup finishes.
                            convertKeyToInternal(key).use { k ->
                                getFromCoreAndCacheOrThrowIfNotPresent(key, k)
                            }
                        } else {
                            getFromCoreAndCacheOrThrowIfNotPresent(key, coreKey)
                        }
                }

            fun dispose() {
                // Calling this twice is harmless, because coreKey is null after the first call.
                coreKey?.dispose()
                coreKey = null
            }

            /**
             * Removes the value associated with the [key] in this entry from the dictionary.
             */
            fun remove() {
                cache.remove(key)
                val coreKey = this.coreKey
                if (coreKey == null) {
                    convertKeyToInternal(key).use { k ->
                        coreDictionary.remove(k)
                    }
                } else {
                    coreDictionary.remove(coreKey)
                }
            }

            /**
             * Sets the value associated with the key in this entry. This will update the underlying
             * dictionary with the new value.
             *
             * @param newValue The new value to associate with the key.
             */
            override fun setValue(newValue: V): V {
                // Reading the old value first throws ConcurrentModificationException for a key
                // that has gone, before the cache or dictionary is changed.
                val oldValue = value
                cache[key] = newValue
                convertValueToInternal(newValue).use { coreValue ->
                    val coreKey = this.coreKey
                    if (coreKey != null) {
                        coreDictionary.replace(coreKey, coreValue)
                    } else {
                        convertKeyToInternal(key).use { k ->
                            coreDictionary.replace(k, coreValue)
                        }
                    }
                }
                return oldValue
            }

            /**
             * Returns a string representation of the entry in the format "key=value".
             */
            override fun toString(): String = "$key=$value"
        }

    }
}
