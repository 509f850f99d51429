/*
 * Concrete binding for an attachment row. It finds the name text, the image and the delete button
 * by id through idMap, passes them to AttachmentItemBinding and registers itself as the root's
 * binding. No variables are bound, so executeBindings only clears the pending flag that
 * invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.iotb.gooutdoorsBHS.R;

public final class AttachmentBinding extends AttachmentItemBinding {
   /**
    * Starts with every bit set, so hasPendingBindings reports true until the constructor's
    * invalidateAll replaces the value with 1.
    */
   public long dirtyFlags = -1L;
   public static final SparseIntArray idMap;
   static {
      idMap = new SparseIntArray();
      idMap.put(R.id.AttachmentName, 1);
      idMap.put(R.id.attachmentImage, 2);
      idMap.put(R.id.deleteAttachmentButton, 3);
   }

   public AttachmentBinding(DataBindingComponent component, View root) {
      // Asks for 4 slots. idMap fills slots 1 to 3, and slot 0 holds the root, which this code
      // treats as the container LinearLayout.
      this(component, root, mapBindings(component, root, 4, null, idMap));
   }

   private AttachmentBinding(DataBindingComponent component, View root, Object[] bindings) {
      super(component, root, (TextView)bindings[1], (ImageView)bindings[2], (ImageView)bindings[3], (LinearLayout)bindings[0]);
      this.container.setTag(null);
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return true;
   }
}
