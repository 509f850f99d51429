/*
 * Binds one date-range row for adapters that set its three texts directly. inflate builds the row
 * and finds the views once, and getRoot returns the LinearLayout the adapter hands to its view
 * holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iotb.gooutdoorsBHS.R;

/**
 * Views of one date-range row (hard_hard_recycler_view_item) for adapters that fill it directly:
 * the licence text and the start and end date texts.
 */
public final class HardHardRecyclerViewItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView licenseText;
    public final TextView startDateText;
    public final TextView endDateText;

    /**
     * The field names differ from the layout ids. For example, startDateText is
     * hardcardRecyclerStartDateTV.
     */
    private HardHardRecyclerViewItemBinding(LinearLayout root) {
        this.rootView = root;
        this.licenseText = (TextView) root.findViewById(R.id.hardcardRecyclerLicenseTV);
        this.startDateText = (TextView) root.findViewById(R.id.hardcardRecyclerStartDateTV);
        this.endDateText = (TextView) root.findViewById(R.id.hardcardRecyclerEndDateTV);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HardHardRecyclerViewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so inflate returns the row's own root rather than
        // parent. The row is added to parent by hand only when asked, so parent may be null only
        // when attachToParent is false.
        View root = inflater.inflate(R.layout.hard_hard_recycler_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new HardHardRecyclerViewItemBinding((LinearLayout) root);
    }
}
