/*
 * Abstract base for a report form binding. It keeps the form's buttons, category spinner, form
 * layout, and location and photo recyclers, plus the current EnotchPageViewModel in mFormModel,
 * which subclasses assign through setFormModel.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.EnotchPageViewModel;

public abstract class ReportFormBinding extends ViewDataBinding {

  public EnotchPageViewModel mFormModel;

  public final AppCompatButton attachButton;

  public final AppCompatButton backButton;

  public final Spinner categorySpinner;

  public final ConstraintLayout formLayout;

  public final RecyclerView locationList;

  public final AppCompatButton nextButton;

  public final RecyclerView photoList;

  public final Button helpButton;

  public final AppCompatButton cancelButton;

  /**
   * Views arrive in parameter order, not field order: attach, back, spinner, next, cancel, help,
   * layout, location list, photo list.
   */
  public ReportFormBinding(Object _bindingComponent, View _root,
      AppCompatButton attachButton, AppCompatButton backButton, Spinner categorySpinner,
      AppCompatButton nextButton, AppCompatButton cancelButton, Button helpButton,
      ConstraintLayout formLayout, RecyclerView locationList, RecyclerView photoList) {
    // The 4 reserves four observed-field slots in ViewDataBinding.
    super(_bindingComponent, _root, 4);
    this.attachButton = attachButton;
    this.backButton = backButton;
    this.categorySpinner = categorySpinner;
    this.nextButton = nextButton;
    this.cancelButton = cancelButton;
    this.helpButton = helpButton;
    this.formLayout = formLayout;
    this.locationList = locationList;
    this.photoList = photoList;
  }

  public abstract void setFormModel(EnotchPageViewModel formModel);
}
