/*
 * Abstract base for the violation details binding. It holds the header, title, description, footer
 * and submit label texts and the details layout, plus mDetailsModel, which subclasses assign
 * through setDetailsModel.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.harvest.HarvestHistoryPageViewModel;

public abstract class ViolationDetailsBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  public HarvestHistoryPageViewModel mDetailsModel;

  public final TextView descriptionText;

  public final TextView footerText;

  public final TextView headerText;

  public final TextView submitLabel;

  public final TextView titleText;

  public final LinearLayout detailsLayout;

  static {
    // Fixed at 0 when the class is initialised.
    DEFAULT_VALUE = 0;
  }

  /**
   * Subclasses pass the text views in this order: description, footer, header, submit label,
   * title, then the layout.
   */
  public ViolationDetailsBinding(Object _bindingComponent, View _root,
      TextView descriptionText, TextView footerText, TextView headerText, TextView submitLabel,
      TextView titleText, LinearLayout detailsLayout) {
    // The 0 means ViewDataBinding watches no observable fields for this binding.
    super(_bindingComponent, _root, 0);
    this.descriptionText = descriptionText;
    this.footerText = footerText;
    this.headerText = headerText;
    this.submitLabel = submitLabel;
    this.titleText = titleText;
    this.detailsLayout = detailsLayout;
  }

  public abstract void setDetailsModel(HarvestHistoryPageViewModel detailsModel);

  /** Inflates license_tab_view_layout and binds it through the data-binding mapper. */
  public static ViolationDetailsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.license_tab_view_layout, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
