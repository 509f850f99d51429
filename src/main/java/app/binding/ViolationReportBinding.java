/*
 * Fills four text views of the violation report screen from a ReportViolationViewModel's
 * configuration and hands two recyclers to DualRecyclerBinding. setViewModel, reached directly or
 * through setVariable with id 4, stores the model in the inherited mModel, sets dirty bit 0x1 and
 * requests a rebind; invalidateAll sets bit 0x2. executeBindings snapshots and clears the flags.
 * If bit 0x1 or 0x2 was set, it reads the title and description from the config's ReportViolation
 * and the header and footer from its Information's GuidelineInfo, turns null or empty values into
 * "", and sets all four texts.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.ReportViolationViewModel;
import app.model2.Config;
import app.model2.GuidelineInfo;
import app.model2.Information;
import app.model2.ReportViolation;

import com.iotb.gooutdoorsBHS.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ViolationReportBinding extends DualRecyclerBinding {

  public final TextView descriptionText;

  public final TextView footerText;

  public final TextView headerText;

  public final TextView titleText;

  /**
   * Bit 0x1 means the model changed and bit 0x2 means a full refresh. Any set bit makes
   * hasPendingBindings return true.
   */
  public long mDirtyFlags;

  public ViolationReportBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ViolationReportBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The two recyclers come from slots 5 and 6; the banner in slot 7 is found by id.
    super(bindingComponent, root, (RecyclerView) bindings[5], (RecyclerView) bindings[6]);
    TextView banner = (TextView) bindings[7];
    this.mDirtyFlags = -1L;
    ((LinearLayout) bindings[0]).setTag(null);
    // Slots 1 to 4 have no sViewsWithIds entry. They are kept as the four bound text views, and
    // each tag is cleared after mapping.
    this.descriptionText = (TextView) bindings[2];
    this.descriptionText.setTag(null);
    this.footerText = (TextView) bindings[4];
    this.footerText.setTag(null);
    this.headerText = (TextView) bindings[3];
    this.headerText.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Replaces -1 with 2, so the first executeBindings refreshes the texts even before a model is
    // set.
    invalidateAll();
  }

  /**
   * Only the recyclers and the banner are looked up by id; the four bound text views are not
   * listed.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.contactMethodRecyclerview, 5);
    sViewsWithIds.put(R.id.informationTypeRecyclerview, 6);
    sViewsWithIds.put(R.id.wildlifeViolationReportBanner, 7);
  }

  @Override
  public final void executeBindings() {
    // The snapshot and reset happen together under the lock. A bit set by a setter after this
    // point survives for the next pass instead of being lost.
    final long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    // Read once, so every value in this pass comes from the same model even if setViewModel
    // replaces it meanwhile.
    final ReportViolationViewModel model = ViolationReportBinding.this.mModel;
    java.lang.String violationFooter = null;
    java.lang.String violationHeader = null;
    java.lang.String violationTitle = null;
    java.lang.String violationDescription = null;
    // True when either bit is set: after invalidateAll, 2 & 3 = 2; after setViewModel, 1 & 3 = 1.
    // Flags of 0 skip the whole update.
    final boolean isModelNull = (dirtyFlags & 0x3L) != 0;

    if (isModelNull) {
      // With a null model, all four strings stay null and are still passed to setText below.
      if(model!=null) {
        final boolean configurationReportViolationFooterIsNull;
        final boolean configurationReportViolationFooter133Object;
        final java.lang.String footer;
        // The lookup walks configuration, getReportViolation, getInformation and getGuidelineInfo
        // and stops at the first null link, so any missing link gives a null footer.
        final Config configuration1133 = model.configuration;
        final ReportViolation reportViolation133 = configuration1133.getReportViolation();
        final Information information133 = reportViolation133 != null ? reportViolation133.getInformation() : null;
        final GuidelineInfo guidelineInfo133 = information133 != null ? information133.getGuidelineInfo() : null;
        footer = guidelineInfo133 != null ? guidelineInfo133.getFooter() : null;
        configurationReportViolationFooterIsNull =footer== null;
        // Null and empty are treated alike: a null footer or "" both become "", while a footer of
        // "See guidelines" passes through unchanged.
        if (configurationReportViolationFooterIsNull) {

          configurationReportViolationFooter133Object = true;
        } else {
            configurationReportViolationFooter133Object = footer.length() == 0;
      }
        if(configurationReportViolationFooter133Object) {
          violationFooter = "";
        } else {
          // Reached only when the first read gave a non-empty footer; the same chain is walked
          // again for the value that is shown.
          final ReportViolation reportViolation1133 = configuration1133.getReportViolation();
          final Information information1133 = reportViolation1133 != null ? reportViolation1133.getInformation() : null;
          final GuidelineInfo guidelineInfo1133 = information1133 != null ? information1133.getGuidelineInfo() : null;
          final java.lang.String footer11 = guidelineInfo1133 != null ? guidelineInfo1133.getFooter() : null;

          violationFooter = java.lang.String.valueOf(footer11);
        }

        final boolean configurationReportViolationTitleIsNull;
        final boolean configurationReportViolationTitle139Object;
        final java.lang.String title;
        final Config configuration2139 = model.configuration;
        final ReportViolation reportViolation2139 = configuration2139.getReportViolation();
        // The title sits directly on ReportViolation, so only two links are checked, not four.
        title = reportViolation2139 != null ? reportViolation2139.getTitle() : null;
        configurationReportViolationTitleIsNull =title== null;
        if (configurationReportViolationTitleIsNull) {

          configurationReportViolationTitle139Object = true;
        } else {
          configurationReportViolationTitle139Object = title.length() == 0;
        }
        // Same rule as the footer: a null or zero-length title becomes "".
        if (configurationReportViolationTitle139Object) {
          violationTitle = "";
        } else {
          final ReportViolation reportViolation139 = configuration2139.getReportViolation();
          final java.lang.String title1139 = reportViolation139 != null ? reportViolation139.getTitle() : null;

          violationTitle = java.lang.String.valueOf(title1139);
        }

        final boolean configurationReportViolationHeaderIsNull;
        final boolean configurationReportViolationHeader141Object;
        final java.lang.String header;
        final Config configuration3141 = model.configuration;
        final ReportViolation reportViolation3141 = configuration3141.getReportViolation();
        final Information information3141 = reportViolation3141 != null ? reportViolation3141.getInformation() : null;
        final GuidelineInfo guidelineInfo3141 = information3141 != null ? information3141.getGuidelineInfo() : null;
        // The header takes the footer's path through Information and GuidelineInfo.
        header = guidelineInfo3141 != null ? guidelineInfo3141.getHeader() : null;
        configurationReportViolationHeaderIsNull =header== null;
        if (configurationReportViolationHeaderIsNull) {

          configurationReportViolationHeader141Object = true;
        } else {
          configurationReportViolationHeader141Object = header.length() == 0;
        }
        if (configurationReportViolationHeader141Object) {
          violationHeader = "";
        } else {
          final ReportViolation reportViolation4141 = configuration3141
                  .getReportViolation();
          final Information information1141 = reportViolation4141 != null ? reportViolation4141.getInformation() : null;
          final GuidelineInfo guidelineInfo1141 = information1141 != null ? information1141.getGuidelineInfo() : null;
          final java.lang.String header1141 = guidelineInfo1141 != null ? guidelineInfo1141.getHeader() : null;

          violationHeader = java.lang.String.valueOf(header1141);
        }

        final boolean configurationReportViolationDescriptionIsNull;
        final boolean configurationReportViolationDescription151Object;
        final java.lang.String description;
        final Config configuration4151 = model.configuration;
        final ReportViolation reportViolation4151 = configuration4151.getReportViolation();
        // Like the title, the description comes straight from ReportViolation.
        description = reportViolation4151 != null ? reportViolation4151.getDescription() : null;
        configurationReportViolationDescriptionIsNull=description== null;
        if (configurationReportViolationDescriptionIsNull) {

          configurationReportViolationDescription151Object = true;
        } else {
          configurationReportViolationDescription151Object = description.length() == 0;
        }
        // A null or empty description shows as "".
        if (configurationReportViolationDescription151Object) {
          violationDescription = "";
        } else {
          final ReportViolation reportViolation151 = configuration4151.getReportViolation();
          final java.lang.String description1151 = reportViolation151 != null ? reportViolation151.getDescription() : null;
          violationDescription = java.lang.String.valueOf(description1151);
        }
      }
    }
    // Same condition as above, so the views are only written on a pass where bit 0x1 or 0x2 was
    // set.
    if (isModelNull) {
      TextViewBindingAdapter.setText(this.descriptionText, violationDescription);
      TextViewBindingAdapter.setText(this.footerText, violationFooter);
      TextViewBindingAdapter.setText(this.headerText, violationHeader);
      TextViewBindingAdapter.setText(this.titleText, violationTitle);
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 2 is one of the two bits executeBindings checks, so this forces a full text refresh.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // Id 4 routes to setViewModel, and any other id returns false. A value for id 4 that is not
      // a ReportViolationViewModel throws ClassCastException.
      if (4 == variableId) {
        setViewModel((ReportViolationViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final void setViewModel(ReportViolationViewModel viewModel) {
    this.mModel = viewModel;
    synchronized (this) {
      // OR-ed in, so a pending 0x2 from invalidateAll is kept.
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of property 4, the same id that setVariable accepts.
    notifyPropertyChanged(4);
    // Schedules executeBindings, which applies the new model's texts.
    super.requestRebind();
  }

}
