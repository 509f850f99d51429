package app.updates

/** A screen part that ClickRouter's default kind asks to refresh itself. */
interface Updatable {
    fun update()
}
