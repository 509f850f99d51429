/*
 * Declares the views of a screen: four buttons, five text views, an image, a LicenseTabView, a
 * RecyclerView and a ContentLoadingProgressBar, together with the HarvestHistoryPageViewModel they
 * are bound to. Subclasses receive every view through the constructor, which reserves five
 * observable-field slots for the data they watch, and they must implement setViewModel.
 */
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

public abstract class LicenseTabBinding extends ViewDataBinding {
    public final Button actionButton;
    public final Button footerButton;
    public final TextView imageText;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final ImageView licenseImage;
    public final LicenseTabView licenseTab;
    /**
     * Nothing in this class assigns it, so it stays null until a subclass or a caller sets it.
     */
    public HarvestHistoryPageViewModel mViewModel;
    public final RecyclerView recyclerView;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final TextView titleText;
    /**
     * A ContentLoadingProgressBar delays its show and hide calls so that very short loads do not
     * make it flash.
     */
    public final ContentLoadingProgressBar loadingIndicator;

    public LicenseTabBinding(Object bindingComponent, View view, Button actionButton, TextView imageText, RecyclerView recyclerView, Button secondaryButton, ImageView licenseImage, TextView titleText, LicenseTabView licenseTab, Button footerButton, TextView label1, TextView label2, TextView label3, Button tertiaryButton, ContentLoadingProgressBar loadingIndicator) {
        super(bindingComponent, view, 5);
        this.actionButton = actionButton;
        this.imageText = imageText;
        this.recyclerView = recyclerView;
        this.secondaryButton = secondaryButton;
        this.licenseImage = licenseImage;
        this.titleText = titleText;
        this.licenseTab = licenseTab;
        this.footerButton = footerButton;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.tertiaryButton = tertiaryButton;
        this.loadingIndicator = loadingIndicator;
    }

    public abstract void setViewModel(HarvestHistoryPageViewModel harvestHistoryPageViewModel);
}
