/*
 * Abstract holder for the harvest form's views and for the view model that a subclass reads while
 * binding. The subclass supplies the views and implements setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.harvest.HarvestTagDetailViewModel;

public abstract class HarvestFormBinding extends ViewDataBinding {
   public final ImageView icon;
   public final ConstraintLayout contentLayout;
   public final Spinner cidSpinner;
   public final Button submitButton;
   public final FrameLayout questionsContainer;
   public final Button submissionButton;
   public final LinearLayout submitLayout;
   /**
    * Set through setViewModel and read by the subclass's executeBindings. When it is null, the
    * header texts end up null and both layouts stay visible.
    */
   public HarvestTagDetailViewModel viewModel;

   public HarvestFormBinding(Object component, View root, ImageView icon, ConstraintLayout contentLayout, Spinner cidSpinner, Button submitButton, FrameLayout questionsContainer, Button submissionButton, LinearLayout submitLayout) {
      // Declares one observable local field, slot 0, which the subclass registers for the report
      // LiveData.
      super(component, root, 1);
      this.icon = icon;
      this.contentLayout = contentLayout;
      this.cidSpinner = cidSpinner;
      this.submitButton = submitButton;
      this.questionsContainer = questionsContainer;
      this.submissionButton = submissionButton;
      this.submitLayout = submitLayout;
   }

   public abstract void setViewModel(HarvestTagDetailViewModel viewModel);
}
