/*
 * Singleton exposed to Java as a static instance field.
 */
package app.core

class Defaults private constructor() {
    companion object {
        @JvmField
        val instance = Defaults()
    }
}
