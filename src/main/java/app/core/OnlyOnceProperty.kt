package app.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import com.braze.support.BrazeLogger.brazelog

/**
 * Delegate that keeps the first value set and logs any later attempt to assign a different one
 */
class OnlyOnceProperty<T> : ReadWriteProperty<Any, T?> {
     private var value: T? = null
     override fun getValue(thisRef: Any, property: KProperty<*>): T? = value

     override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
         this.value.also {
             // Null counts as unset, so assigning null never locks the value; assigning an equal
             // value again is ignored silently.
             if (it == null) this.value = value else if (it != value) {
                 brazelog { "Cannot assign $value to only-set-once property ${property.name}" }
             }
         }
     }
 }
