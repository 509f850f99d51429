/*
 * Hides the keyboard for the spinner whenever its window gains or loses focus, whatever hasFocus
 * is.
 */
package app.ui

import android.view.ViewTreeObserver
import android.widget.Spinner

class SpinnerFocusListener(val mAdapter: FormAdapter, val spinner: Spinner) :
    ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        FormAdapter.hideKeyboard(spinner)
    }
}
