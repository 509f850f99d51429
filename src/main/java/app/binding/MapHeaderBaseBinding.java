/*
 * Base binding of the map toolbar, holding its nine tool buttons. inflate goes through the
 * data-binding mapper, which builds the concrete subclass for maps_toolbar, and that subclass
 * passes the buttons up to this constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

/**
 * Base for the map toolbar (maps_toolbar): the nine tool buttons.
 */
public abstract class MapHeaderBaseBinding extends ViewDataBinding {
    public final ImageView collectionButton;
    public final ImageView ivArt;
    public final ImageView ivBasemaps;
    public final ImageView ivDownload;
    public final ImageView ivDrop;
    public final ImageView ivLayers;
    public final ImageView ivLegend;
    public final ImageView ivMeasurement;
    public final ImageView licenseButton;

    /**
     * The parameter order differs from the field order: collectionButton comes last. Subclasses
     * must pass the buttons in this order, or each field points at the wrong button.
     */
    public MapHeaderBaseBinding(Object bindingComponent, View root, ImageView ivArt, ImageView ivBasemaps,
            ImageView ivDownload, ImageView ivDrop, ImageView ivLayers, ImageView ivLegend, ImageView ivMeasurement,
            ImageView licenseButton, ImageView collectionButton) {
        // 0 local fields are observed, so nothing on the toolbar triggers a rebind by itself.
        super(bindingComponent, root, 0);
        this.ivArt = ivArt;
        this.ivBasemaps = ivBasemaps;
        this.ivDownload = ivDownload;
        this.ivDrop = ivDrop;
        this.ivLayers = ivLayers;
        this.ivLegend = ivLegend;
        this.ivMeasurement = ivMeasurement;
        this.licenseButton = licenseButton;
        this.collectionButton = collectionButton;
    }

    /** Inflates maps_toolbar and binds it through the data-binding mapper. */
    public static MapHeaderBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the toolbar is added to root. With false, root only supplies
        // layout parameters.
        return inflateInternal(inflater, R.layout.maps_toolbar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
