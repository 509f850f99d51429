/*
 * Concrete binding for the map screen. The public constructor maps 18 slots from VIEW_IDS, and the
 * private one passes them to MapFragmentBinding, building the drawing tools binding from slot 2 on
 * the way. bindDrawingTools looks up four required children and throws NullPointerException naming
 * the first one that is absent. After the super call the constructor clears the tags on slots 0
 * and 1, registers itself on the root and schedules a rebind. setVariable accepts only id 3 with a
 * SyteNixViewModel value, and executeBindings only resets the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.iotb.gooutdoorsBHS.R;

import androidx.viewbinding.ViewBindings;
import app.maps.viewmodels.SyteNixViewModel;

public final class MapFragmentBindingImpl extends MapFragmentBinding {
  public static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // Slots 0 and 1 are not in this table; the constructor casts them to CoordinatorLayout and
    // RelativeLayout.
    VIEW_IDS.put(R.id.layout_art, 2);
    VIEW_IDS.put(R.id.toolbar, 3);
    VIEW_IDS.put(R.id.dropPin, 4);
    VIEW_IDS.put(R.id.iv_location, 5);
    VIEW_IDS.put(R.id.mapView, 6);
    VIEW_IDS.put(R.id.instructions, 7);
    VIEW_IDS.put(R.id.popUpBottomSheet, 8);
    VIEW_IDS.put(R.id.bottomSheetPopupFragment, 9);
    VIEW_IDS.put(R.id.toolBarBottomSheet, 10);
    VIEW_IDS.put(R.id.rl_header_, 11);
    VIEW_IDS.put(R.id.tv_title, 12);
    VIEW_IDS.put(R.id.iv_close, 13);
    VIEW_IDS.put(R.id.iv_full, 14);
    VIEW_IDS.put(R.id.iv_up, 15);
    VIEW_IDS.put(R.id.baseMapList, 16);
    VIEW_IDS.put(R.id.measurement, 17);
  }

  public long mDirtyFlags = -1L;

  public MapFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 18 covers slots 0 to 17, the highest index used by VIEW_IDS.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, VIEW_IDS));
  }

  private MapFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument is cast from the slot VIEW_IDS gives its view id, for example slot 16 for
    // baseMapList. A view of another class fails the cast with ClassCastException.
    super(bindingComponent, root
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (androidx.fragment.app.FragmentContainerView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.widget.Button) bindings[7]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[15]
        , bindDrawingTools(bindings[2])
        , (com.sytenix.mapping.view.MapView) bindings[6]
        , (com.talderix.gooutdoors.maps.views.MeasurementView) bindings[17]
        , (androidx.cardview.widget.CardView) bindings[8]
        , (android.widget.RelativeLayout) bindings[10]
        , (com.talderix.gooutdoors.maps.views.MapsToolbar) bindings[3]
        , (android.widget.TextView) bindings[12]
        );
    this.layoutArt.setTag(null);
    ((android.widget.RelativeLayout) bindings[1]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  // Binds the included drawing tools layout; every child view is required.
  private static DrawingToolsBinding bindDrawingTools(Object included) {
    // Null when slot 2 was not filled, which matches the nullable drawingTools field.
    if (included == null) {
      return null;
    }
    View drawingToolsView = (View) included;
    // missingId moves forward before each lookup. If the clear button and colors list are found
    // but the marker list is not, the exception names recycler_view_marker.
    int missingId = R.id.btn_clear_art;
    Button clearArtButton = (Button) ViewBindings.findChildViewById(drawingToolsView, R.id.btn_clear_art);
    if (clearArtButton != null) {
      missingId = R.id.recycler_view_colors;
      RecyclerView colorsList = (RecyclerView) ViewBindings.findChildViewById(drawingToolsView, R.id.recycler_view_colors);
      if (colorsList != null) {
        missingId = R.id.recycler_view_marker;
        RecyclerView markerList = (RecyclerView) ViewBindings.findChildViewById(drawingToolsView, R.id.recycler_view_marker);
        if (markerList != null) {
          missingId = R.id.recycler_view_sketch;
          RecyclerView sketchList = (RecyclerView) ViewBindings.findChildViewById(drawingToolsView, R.id.recycler_view_sketch);
          if (sketchList != null) {
            // The included root must be a LinearLayout, otherwise this cast throws.
            return new DrawingToolsBinding((LinearLayout) drawingToolsView, clearArtButton, colorsList, markerList, sketchList);
          }
        }
      }
    }
    // getResourceName gives the full package:type/entry name and throws
    // Resources.NotFoundException if the id has no resource.
    String resourceName = drawingToolsView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Any nonzero value makes hasPendingBindings report true until executeBindings runs.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Other ids return false. A value of another type throws ClassCastException, and nothing is
      // stored.
      if (3 == variableId) {
        // The view model is type-checked but not kept by this layout.
        SyteNixViewModel viewModel = (SyteNixViewModel) variable;
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
