/*
 * Abstract binding that carries a list position and a ReportViolationViewModel. It observes no
 * local fields, and its constructor takes the root before the component.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.harvest.ReportViolationViewModel;

public abstract class ItemPositionBinding extends ViewDataBinding {
   public Integer position;
   public ReportViolationViewModel viewModel;

   public ItemPositionBinding(View root, Object component) {
      super(component, root, 0);
   }
}
