package app.ui

import android.view.MotionEvent
import android.view.View

class SpinnerTouchListener(val parentAdapter: LocationAdapter) : View.OnTouchListener 
{
    override fun onTouch(view: View, event: MotionEvent): Boolean 
    {
        // sets selecting to true so we can respond to user interaction
        view.performClick()
        if (event.action == MotionEvent.ACTION_DOWN) 
        {
            parentAdapter.userSelecting = true
        }
        // Returning false leaves the touch unconsumed, so the spinner still opens its dropdown.
        return false
    }
}
