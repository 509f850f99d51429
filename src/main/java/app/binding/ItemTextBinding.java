/*
 * Abstract binding for a row with three text views, plus a position and a StopsViewModel held for
 * subclasses to read. It observes no local fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.harvest.StopsViewModel;

public abstract class ItemTextBinding extends ViewDataBinding {
   public final TextView firstText;
   public final TextView secondText;
   public final TextView thirdText;
   public Integer itemPosition;
   public StopsViewModel viewModel;

   public ItemTextBinding(Object component, View root, TextView firstText, TextView secondText, TextView thirdText) {
      super(component, root, 0);
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
   }
}
