/*
 * Binds the harvest form's header and submit area to a HarvestTagDetailViewModel. setViewModel and
 * report changes set dirty bits and request a rebind. executeBindings then reads the harvest tag,
 * the new-tag flag and the report LiveData, and writes only to the views whose bits are set. The
 * report is registered as observed local field 0 on every pass, so its later changes reach
 * onFieldChange, which sets bit 1 and refreshes just the form name and description.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.harvest.HarvestTagDetailViewModel;
import app.model2.FormInformation;
import app.model2.FormType;
import app.model2.GetFormConfigurationResponse;
import app.model2.HarvestTag;

import com.iotb.gooutdoorsBHS.R;

public final class HarvestFormContentBinding extends HarvestFormBinding {
   public static final SparseIntArray idMap;
   /**
    * -1 sets every bit until the constructor's invalidateAll replaces the value with 4.
    */
   public long dirtyFlags = -1L;
   public final TextView nameText;
   public final TextView categoryText;
   public final TextView speciesText;
   static {
      idMap = new SparseIntArray();
      idMap.put(R.id.HarvestFormHeaderLayout, 6);
      idMap.put(R.id.harvestFormCidSpinner, 7);
      idMap.put(R.id.enotchHarvestReportPageImage, 8);
      idMap.put(R.id.harvestFormQuestions, 9);
      idMap.put(R.id.harvestFormSubmissionButtonLayout, 10);
      idMap.put(R.id.harvestFormSubmitButton, 11);
   }

   public HarvestFormContentBinding(DataBindingComponent bindingComponent, View root) {
      // Asks for 12 slots. idMap fills slots 6 to 11, and slots 0 to 5 come from the tagged views,
      // with the root at 0.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, idMap));
   }

   private HarvestFormContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (ImageView)bindings[8], (ConstraintLayout)bindings[0], (Spinner)bindings[7], (Button)bindings[5], (FrameLayout)bindings[9], (Button)bindings[11], (LinearLayout)bindings[3]);
      this.contentLayout.setTag(null);
      this.submitButton.setTag(null);
      this.submitLayout.setTag(null);
      this.nameText = (TextView)bindings[1];
      this.nameText.setTag(null);
      this.categoryText = (TextView)bindings[2];
      this.categoryText.setTag(null);
      this.speciesText = (TextView)bindings[4];
      this.speciesText.setTag(null);
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   // Dirty bits: 1 = report changed, 2 = view model changed, 4 = full rebind.
   @Override
   public final void executeBindings() {
      long flags;
      synchronized (this) {
         flags = this.dirtyFlags;
         // The flags are copied and cleared under the lock, so a change that arrives during this
         // pass sets bits for the next pass instead of being lost.
         this.dirtyFlags = 0L;
      }

      HarvestTagDetailViewModel viewModel = this.viewModel;
      long changed = flags & 7L;
      int submitButtonVisibility = 0;
      String formName = null;
      String speciesDescription;
      int submitLayoutVisibility;
      String formDescription;
      if (changed != 0L) {
         // Tag-dependent values are derived only when bit 2 or 4 is set and a view model exists.
         // For example, a view model with no harvest tag gives an empty species text and a GONE
         // (8) submit layout.
         if ((flags & 6L) != 0L && viewModel != null) {
            HarvestTag harvestTag = viewModel.harvestTag;
            String description = harvestTag != null ? harvestTag.getSpeciesDescription() : null;
            if (description != null) {
               speciesDescription = harvestTag.getSpeciesDescription();
            } else {
               speciesDescription = "";
            }

            if (viewModel.harvestTag != null) {
               submitLayoutVisibility = 0;
            } else {
               submitLayoutVisibility = 8;
            }

            if (viewModel.isNewTag) {
               submitButtonVisibility = 0;
            } else {
               submitButtonVisibility = 8;
            }
         } else {
            // If only bit 1 is set, these defaults are never applied. If bit 2 or 4 is set but
            // there is no view model, both buttons' layouts become VISIBLE (0) and the species
            // text becomes null.
            submitLayoutVisibility = 0;
            submitButtonVisibility = 0;
            speciesDescription = null;
         }

         MutableLiveData<GetFormConfigurationResponse> report = viewModel != null ? viewModel.report : null;
         // Slot 0 is registered again on every pass, so a replaced view model's report is observed
         // instead of the old one. Passing null drops the observation.
         updateLiveDataRegistration(0, report);
         GetFormConfigurationResponse response = report != null ? report.getValue() : null;
         FormInformation formInformation = response != null ? response.getFormInformation() : null;
         FormType formType = formInformation != null ? formInformation.getFormType() : null;

         // A missing response, form information or form type leaves both header texts null.
         if (formType != null) {
            formName = formType.getName();
            formDescription = formType.getDescription();
         } else {
            formDescription = null;
         }
      } else {
         submitLayoutVisibility = 0;
         speciesDescription = null;
         formDescription = null;
      }

      // Example: after onFieldChange alone, flags is 1, so this block is skipped and only the two
      // header texts below are rewritten.
      if ((flags & 6L) != 0L) {
         this.submitButton.setVisibility(submitButtonVisibility);
         this.submitLayout.setVisibility(submitLayoutVisibility);
         TextViewBindingAdapter.setText(this.speciesText, speciesDescription);
      }

      if (changed != 0L) {
         TextViewBindingAdapter.setText(this.nameText, formName);
         TextViewBindingAdapter.setText(this.categoryText, formDescription);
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
      boolean changed;
      // Only local field 0, the report LiveData, is observed. Field id 0 there means its value
      // changed, which sets bit 1 and returns true so that a rebind follows.
      if (localFieldId != 0) {
         changed = false;
      } else {
         MutableLiveData report = (MutableLiveData)object;
         changed = false;
         if (fieldId == 0) {
            synchronized (this) {
               this.dirtyFlags = this.dirtyFlags | 1L;
            }

            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      boolean handled;
      // Only variable id 3 is accepted. A non-null value of another type fails the cast with
      // ClassCastException.
      if (3 != variableId) {
         handled = false;
      } else {
         HarvestTagDetailViewModel viewModel = (HarvestTagDetailViewModel)variable;
         this.setViewModel(viewModel);
         handled = true;
      }

      return handled;
   }

   @Override
   public final void setViewModel(HarvestTagDetailViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         this.dirtyFlags = this.dirtyFlags | 2L;
      }

      // Notifies listeners on this binding of id 3, then schedules executeBindings, which sees bit
      // 2 and recomputes everything.
      this.notifyPropertyChanged(3);
      this.requestRebind();
   }
}
