/*
 * Base binding for the WMA list screen that holds its spinner, event recycler, results text and
 * refresh button, and declares setViewModel for subclasses. inflate builds the layout and returns
 * whatever binding the data-binding mapper produces for it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.CheckInViewModel;

public abstract class WmaBaseBinding extends ViewDataBinding {
    public static final int INVALID_ID = 0;
    public final RecyclerView eventRecycler;
    public final Button refreshButton;
    public final TextView resultsText;
    public final Spinner spinner;

    public abstract void setViewModel(CheckInViewModel checkInViewModel);

    public WmaBaseBinding(Object obj, View view, Spinner spinner2, RecyclerView recyclerView, TextView textView, Button button) {
        super(obj, view, 0);
        this.spinner = spinner2;
        this.eventRecycler = recyclerView;
        this.resultsText = textView;
        this.refreshButton = button;
    }

    /** Inflates fragment_w_m_a_list and binds it through the data-binding mapper. */
    public static WmaBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The layout is inflated into root and attached only when attachToRoot is true; the
        // default component is handed to the mapper along with the inflated view.
        return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.fragment_w_m_a_list, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
