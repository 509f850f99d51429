package app.legend

import android.text.Editable
import android.text.TextWatcher

/** Keeps what the user types into an attribute row as a pending edit of that attribute. */
class AttributeTextWatcher(private val adapter: PopupListAdapter, private val attribute: String) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        adapter.popupData.updatedAttributes[attribute] = s.toString()
    }
}
