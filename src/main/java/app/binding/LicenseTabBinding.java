package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.HarvestHistoryPageViewModel;

import com.talderix.gooutdoors.views.LicenseTabView;

/**
 * Base for the license tab page. It holds its buttons, labels, image, recycler and tab view plus
 * the page view model.
 */
public abstract class LicenseTabBinding extends ViewDataBinding {
    public final Button renewButton;
    public final Button actionButton;
    public final TextView boaterTextView;
    public final TextView nameTextView;
    public final TextView customerIdTextView;
    public final TextView birthDateTextView;
    public final ImageView qrImage;
    public final LicenseTabView licenseTabView;
    public HarvestHistoryPageViewModel mViewModel;
    public final RecyclerView recyclerView;
    public final Button helpButton;
    public final Button profileButton;
    public final TextView hunterTextView;
    public final ContentLoadingProgressBar loadingIndicator;

    public LicenseTabBinding(Object bindingComponent, View view, Button renewButton, TextView boaterTextView, RecyclerView recyclerView, Button helpButton, ImageView qrImage, TextView hunterTextView, LicenseTabView licenseTabView, Button actionButton, TextView nameTextView, TextView customerIdTextView, TextView birthDateTextView, Button profileButton, ContentLoadingProgressBar loadingIndicator) {
        // Five observable local fields are tracked, so a subclass registers ids 0 to 4.
        super(bindingComponent, view, 5);
        this.renewButton = renewButton;
        this.boaterTextView = boaterTextView;
        this.recyclerView = recyclerView;
        this.helpButton = helpButton;
        this.qrImage = qrImage;
        this.hunterTextView = hunterTextView;
        this.licenseTabView = licenseTabView;
        this.actionButton = actionButton;
        this.nameTextView = nameTextView;
        this.customerIdTextView = customerIdTextView;
        this.birthDateTextView = birthDateTextView;
        this.profileButton = profileButton;
        this.loadingIndicator = loadingIndicator;
    }

    /**
     * The model is kept in mViewModel. Parameter order in the constructor above differs from field
     * order and must be kept.
     */
    public abstract void setViewModel(HarvestHistoryPageViewModel harvestHistoryPageViewModel);
}
