/*
 * Abstract holder for an attachment row's text view, two icons and container, each assigned once
 * by a subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AttachmentItemBinding extends ViewDataBinding {
   public final ImageView leftIcon;
   public final ImageView rightIcon;
   public final TextView textView;
   public final LinearLayout container;
   public static final int INVALID;

   public AttachmentItemBinding(Object component, View root, TextView textView, ImageView leftIcon, ImageView rightIcon, LinearLayout container) {
      // The 0 tells ViewDataBinding that this binding observes no local fields, so onFieldChange
      // never receives a change.
      super(component, root, 0);
      this.textView = textView;
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      this.container = container;
   }

   static {
      INVALID = 0;
   }
}
