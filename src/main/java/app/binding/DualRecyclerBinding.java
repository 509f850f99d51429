/*
 * Abstract data-binding base for a layout with two RecyclerViews and a nullable
 * ReportViolationViewModel. Subclasses implement setViewModel, which receives that model.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.ReportViolationViewModel;

public abstract class DualRecyclerBinding extends ViewDataBinding {
  /**
   * Not final and starts null, since no code in this class assigns it.
   */
  @Nullable
  public ReportViolationViewModel mModel;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  public DualRecyclerBinding(Object _bindingComponent, View _root,
      RecyclerView primaryList, RecyclerView secondaryList) {
    super(_bindingComponent, _root, 0);
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
  }

  public abstract void setViewModel(@Nullable ReportViolationViewModel model);
}
