/*
 * Abstract binding for a key-date row. It holds four views plus a position and a
 * KeyDatesViewModel, which the subclass's executeBindings reads to fill the views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.harvest.KeyDatesViewModel;

public abstract class SeasonItemBinding extends ViewDataBinding {
   public final LinearLayout container;
   public final TextView nameText;
   public final TextView seasonText;
   public final TextView typeText;
   public Integer position;
   public KeyDatesViewModel viewModel;

   /**
    * Takes the root first and the component last, and receives the text views in name, type,
    * season order.
    */
   public SeasonItemBinding(View root, LinearLayout container, TextView nameText, TextView typeText, TextView seasonText, Object component) {
      super(component, root, 0);
      this.container = container;
      this.nameText = nameText;
      this.typeText = typeText;
      this.seasonText = seasonText;
   }
}
