/*
 * Fills a key-date card from the KeyDatesViewModel item at the bound position. setVariable stores
 * the position or the view model, sets a dirty bit and requests a rebind. executeBindings then
 * looks up the item and, whenever any bit is set, writes one visibility and four texts. With no
 * view model or no item, the texts become null and the container gets visibility 0.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.harvest.KeyDatesViewModel;
import app.model2.KeyDateItem;

import com.iotb.gooutdoorsBHS.R;

public final class SpeciesItemBinding extends SeasonItemBinding {
   public long dirtyFlags = -1L;
   public final TextView seasonText2;

   public SpeciesItemBinding(DataBindingComponent component, View root) {
      // No idMap is passed, so all six slots come from tagged views: the root CardView at slot 0
      // and the container and texts at slots 1 to 5.
      this(component, root, mapBindings(component, root, 6, null, null));
   }

   private SpeciesItemBinding(DataBindingComponent component, View root, Object[] bindings) {
      super(root, (LinearLayout)bindings[1], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[5], component);
      this.container.setTag(null);
      this.nameText.setTag(null);
      this.typeText.setTag(null);
      this.seasonText.setTag(null);
      ((CardView)bindings[0]).setTag(null);
      this.seasonText2 = (TextView)bindings[2];
      this.seasonText2.setTag(null);
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   // Dirty bits: 1 = position changed, 2 = view model changed, 4 = full rebind.
   @Override
   public final void executeBindings() {
      long flags;
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      Integer position = this.position;
      KeyDatesViewModel viewModel = this.viewModel;
      long changed = flags & 7L;
      String date = null;
      String type;
      String displayName;
      int displayCategory;
      String seasonType;
      itemLookup: {
         if (changed != 0L) {
            // safeUnbox turns a null position into 0, so before a position is set the item at
            // index 0 is read.
            int index = safeUnbox(position);
            KeyDateItem item;
            if (viewModel != null) {
               item = (KeyDateItem)viewModel.items.get(index);
            } else {
               item = null;
            }

            if (item != null) {
               displayName = item.getDisplayName();
               displayCategory = item.getDisplayCategory();
               date = item.getDate();
               type = item.getType();
               seasonType = item.getSeasonType();
               // Breaking out of the labelled block keeps these values. Reaching its end means no
               // change bits were set or no item was found, and the defaults below apply.
               break itemLookup;
            }
         }

         displayName = null;
         type = null;
         displayCategory = 0;
         seasonType = null;
      }

      if (changed != 0L) {
         // displayCategory is used directly as a View visibility value: 0 shows the row, while 4
         // or 8 hides it.
         this.container.setVisibility(displayCategory);
         TextViewBindingAdapter.setText(this.nameText, date);
         TextViewBindingAdapter.setText(this.typeText, type);
         TextViewBindingAdapter.setText(this.seasonText, displayName);
         TextViewBindingAdapter.setText(this.seasonText2, seasonType);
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
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Id 2 carries the position and id 3 the view model, and each sets its own bit. Setting both
      // before a frame leaves flags at 3, and a single executeBindings handles both. Any other id
      // returns false.
      if (2 == variableId) {
         this.position = (Integer)variable;
         synchronized (this) {
            this.dirtyFlags |= 1L;
         }

         this.notifyPropertyChanged(2);
         this.requestRebind();
      } else {
         if (3 != variableId) {
            return false;
         }

         this.viewModel = (KeyDatesViewModel)variable;
         synchronized (this) {
            this.dirtyFlags |= 2L;
         }

         this.notifyPropertyChanged(3);
         this.requestRebind();
      }

      return true;
   }
}
