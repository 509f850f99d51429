/*
 * Base binding for a layout with a text input, a label and a submit button; it only stores these
 * three views and passes zero observable local fields to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EditTextBaseBinding extends ViewDataBinding {
    public final EditText inputEditText;
    public final TextView labelText;
    public final Button submitButton;

    public EditTextBaseBinding(Object obj, View view, EditText editText, TextView textView, Button button) {
        super(obj, view, 0);
        this.inputEditText = editText;
        this.labelText = textView;
        this.submitButton = button;
    }
}
