/*
 * Abstract data-binding base for the map screen layout. It holds a CoordinatorLayout, the map
 * view, a toolbar, a measurement view, a base map list, a bottom sheet card with its fragment
 * container, several image, text and button views, and an optional drawing tools binding. The
 * concrete subclass maps the views and passes all sixteen through the constructor, and the static
 * inflate builds that subclass from the layout resource.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenix.mapping.view.MapView;
import com.talderix.gooutdoors.maps.views.MapsToolbar;
import com.talderix.gooutdoors.maps.views.MeasurementView;

public abstract class MapFragmentBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAGS = 0;

  @NonNull
  public final CoordinatorLayout layoutArt;

  @NonNull
  public final RecyclerView baseMapList;

  @NonNull
  public final FragmentContainerView bottomSheetPopupFragment;

  @NonNull
  public final TextView dropPin;

  @NonNull
  public final Button instructions;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivUp;

  /**
   * The only field marked nullable. MapFragmentBindingImpl passes null here when its slot 2 is
   * empty, so callers must check before using it.
   */
  @Nullable
  public final DrawingToolsBinding drawingTools;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final MeasurementView measurement;

  @NonNull
  public final CardView popUpBottomSheet;

  @NonNull
  public final RelativeLayout toolBarBottomSheet;

  @NonNull
  public final MapsToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  public MapFragmentBinding(Object _bindingComponent, View _root,
      CoordinatorLayout layoutArt, RecyclerView baseMapList,
      FragmentContainerView bottomSheetPopupFragment, TextView dropPin, Button instructions,
      ImageView ivClose, ImageView ivFull, ImageView ivLocation, ImageView ivUp,
      @Nullable DrawingToolsBinding drawingTools, MapView mapView, MeasurementView measurement,
      CardView popUpBottomSheet, RelativeLayout toolBarBottomSheet, MapsToolbar toolbar,
      TextView tvTitle) {
    // Zero observed fields, so no field change triggers a rebind of these views.
    super(_bindingComponent, _root, 0);
    this.layoutArt = layoutArt;
    this.baseMapList = baseMapList;
    this.bottomSheetPopupFragment = bottomSheetPopupFragment;
    this.dropPin = dropPin;
    this.instructions = instructions;
    this.ivClose = ivClose;
    this.ivFull = ivFull;
    this.ivLocation = ivLocation;
    this.ivUp = ivUp;
    this.drawingTools = drawingTools;
    this.mapView = mapView;
    this.measurement = measurement;
    this.popUpBottomSheet = popUpBottomSheet;
    this.toolBarBottomSheet = toolBarBottomSheet;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  /** Inflates fragment_arc_g_i_s_maps and binds it through the data-binding mapper. */
  public static MapFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // The mapper chooses the concrete subclass for this layout id, using the default component,
    // which is null unless the app set one. attachToRoot works as in LayoutInflater.inflate.
    return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.fragment_arc_g_i_s_maps, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
