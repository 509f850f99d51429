/*
 * Base for bindings of the hard-card page layout. It holds the selector spinner, count text, pager
 * and back button as final fields, set once by the subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class HardCardBaseBinding extends ViewDataBinding {
    public final Spinner cidSelector;
    public final TextView countView;
    public final ViewPager2 hardcardPager;
    public static final int defaultValue = 0;
    public final ImageButton backButton;

    public HardCardBaseBinding(Object bindingComponent, View root,
                                       Spinner cidSelector,
                                       TextView countView,
                                       ViewPager2 hardcardPager,
                                       ImageButton backButton) {
        // The 0 tells ViewDataBinding that this binding tracks no observable fields.
        super(bindingComponent, root, 0);
        this.cidSelector = cidSelector;
        this.countView = countView;
        this.hardcardPager = hardcardPager;
        this.backButton = backButton;
    }

    /** Inflates fragment_hard_card_page and binds it through the data-binding mapper. */
    public static HardCardBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false and a non-null root, the root only supplies layout parameters to
        // the inflated view.
        return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.fragment_hard_card_page, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
