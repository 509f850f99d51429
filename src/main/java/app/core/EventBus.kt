/*
 * Contract for a publish/subscribe bus in which each subscriber registers for an event class and
 * each published message is delivered by that class.
 */
package app.core

import com.braze.events.IEventSubscriber

interface EventBus {

    fun <T : Any> publish(message: T, eventClass: Class<T>)

    fun <T : Any> subscribe(subscriber: IEventSubscriber<T>, eventClass: Class<T>): Boolean

    fun <T : Any> unsubscribe(subscriber: IEventSubscriber<T>, eventClass: Class<T>): Boolean

    fun <T : Any> addSubscriber(subscriber: IEventSubscriber<T>, eventClass: Class<T>)

    fun clear()
}
