package app.util

import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/**
 * Removes every text watcher added to this view, so a recycled row stops writing into the item it
 * showed before. TextView keeps its watchers in a private list with no public way to read it.
 */
fun EditText.clearTextWatchers() {
    val listeners = TextView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }
    (listeners.get(this) as? ArrayList<*>)?.filterIsInstance<TextWatcher>()?.forEach { removeTextChangedListener(it) }
}
