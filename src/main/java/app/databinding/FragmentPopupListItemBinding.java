/*
 * Binds one editable attribute row of a pop-up. inflate builds the row and finds its label and
 * value views once, so an adapter can set the field name and read back the edited text.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iotb.gooutdoorsBHS.R;

/**
 * Views of one pop-up attribute row (fragment_popup_list_item): the field name and its editable
 * value.
 */
public final class FragmentPopupListItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView itemNumber;
    public final EditText content;

    private FragmentPopupListItemBinding(LinearLayout root) {
        this.rootView = root;
        // item_number holds the row's label text, and content is the EditText holding the value.
        this.itemNumber = (TextView) root.findViewById(R.id.item_number);
        this.content = (EditText) root.findViewById(R.id.content);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPopupListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the row's own root comes back. It is added to parent only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_popup_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentPopupListItemBinding((LinearLayout) root);
    }
}
