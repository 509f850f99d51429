package app.widget

/** A view whose state a focus change applies again: FocusChangeListener calls updateState(currentState()). */
interface ScaleTarget {
    fun currentState(): Int
    fun updateState(state: Int)
}
