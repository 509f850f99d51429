/*
 * Exposes three text views (license, start date, end date) to subclasses, which supply them
 * through the constructor; no data is observed.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HardcardItemBaseBinding extends ViewDataBinding {
    /**
     * Matches the zero observable-field count passed to ViewDataBinding in the constructor.
     */
    public static final int LOCAL_FIELD_COUNT;
    public final TextView hardcardRecyclerEndDateTV;
    public final TextView hardcardRecyclerLicenseTV;
    public final TextView hardcardRecyclerStartDateTV;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The arguments come in the order end date, license, start date, not in field order.
     */
    public HardcardItemBaseBinding(Object bindingComponent, View view, TextView hardcardRecyclerEndDateTV, TextView hardcardRecyclerLicenseTV, TextView hardcardRecyclerStartDateTV) {
        super(bindingComponent, view, 0);
        this.hardcardRecyclerEndDateTV = hardcardRecyclerEndDateTV;
        this.hardcardRecyclerLicenseTV = hardcardRecyclerLicenseTV;
        this.hardcardRecyclerStartDateTV = hardcardRecyclerStartDateTV;
    }
}
