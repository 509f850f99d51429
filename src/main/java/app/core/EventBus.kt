package app.core

import events.EventSubscriber

interface EventBus {

    /**
     * The event class is passed explicitly because T is erased at runtime.
     */
    fun <T : Any> publish(message: T, eventClass: Class<T>)

    fun <T : Any> subscribe(subscriber: EventSubscriber<T>, eventClass: Class<T>): Boolean

    fun <T : Any> unsubscribe(subscriber: EventSubscriber<T>, eventClass: Class<T>): Boolean

    fun <T : Any> addSubscriber(subscriber: EventSubscriber<T>, eventClass: Class<T>)

    fun clear()
}
