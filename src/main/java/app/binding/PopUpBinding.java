/*
 * Abstract binding for the pop-up fragment. It holds the fragment's button, icons, texts and two
 * RecyclerViews, all assigned once by a subclass constructor, and offers a static inflate that
 * builds the binding from the fragment_pop_up layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class PopUpBinding extends ViewDataBinding {
   public final MaterialButton doneButton;
   public final TextView titleText;
   public final RecyclerView popUpRecycler;
   public final ImageView closeIcon;
   public final ImageView deleteIcon;
   public final TextView detailsText;
   public final TextView attachedText;
   public final TextView tabText;
   public final RecyclerView attachmentsRecycler;
   public final TextView addText;
   public static final int ZERO;

   public PopUpBinding(Object component, View root, MaterialButton doneButton, TextView titleText, RecyclerView popUpRecycler, ImageView closeIcon, ImageView deleteIcon, TextView detailsText, TextView attachedText, TextView tabText, RecyclerView attachmentsRecycler, TextView addText) {
      // The 0 tells ViewDataBinding that no local fields are observed.
      super(component, root, 0);
      this.doneButton = doneButton;
      this.titleText = titleText;
      this.popUpRecycler = popUpRecycler;
      this.closeIcon = closeIcon;
      this.deleteIcon = deleteIcon;
      this.detailsText = detailsText;
      this.attachedText = attachedText;
      this.tabText = tabText;
      this.attachmentsRecycler = attachmentsRecycler;
      this.addText = addText;
   }

   static {
      ZERO = 0;
   }

   /** Inflates fragment_pop_up and binds it through the data-binding mapper. */
   public static PopUpBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
      // The parent and attachToRoot arguments behave as in LayoutInflater.inflate, and
      // DataBindingUtil's default component is passed along to the new binding.
      return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.fragment_pop_up, root, attachToRoot,
            androidx.databinding.DataBindingUtil.getDefaultComponent());
   }
}
