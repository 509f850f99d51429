/*
 * Keeps direct references to the views of an inflated vessel card so a caller can fill the card's
 * image and text fields without looking them up again. bind wraps a root that is already inflated,
 * the private constructor finds each view once by id, and getRoot returns that same LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.iotb.gooutdoorsBHS.R;

/**
 * Views of the vessel card (layout vessel_hard_card_view), included in item_digital_hardcard as
 * actionBarItem: the card image and the vessel and owner details.
 */
public final class ActionBarBinding implements ViewBinding {
    /**
     * The view passed to bind, returned unchanged by getRoot.
     */
    private final LinearLayout rootView;
    public final ImageView hardCardItemViewFront;
    public final TextView name;
    public final TextView address;
    public final TextView cityStateZip;
    public final TextView customerId;
    public final TextView make;
    public final TextView year;
    public final TextView length;
    public final TextView type;
    public final TextView hull;
    public final TextView hullId;
    public final TextView usageType;
    public final TextView thrust;
    public final TextView engine;
    public final TextView fuel;
    public final TextView titled;
    public final TextView ownerType;
    public final TextView vehicleRegNum;
    public final TextView expireDate;

    /**
     * Each view is looked up once. findViewById returns null for an id the layout lacks, which
     * leaves that field null, and a view of another type makes the cast throw ClassCastException.
     */
    private ActionBarBinding(LinearLayout root) {
        this.rootView = root;
        this.hardCardItemViewFront = (ImageView) root.findViewById(R.id.hardCardItemViewFront);
        this.name = (TextView) root.findViewById(R.id.name);
        this.address = (TextView) root.findViewById(R.id.address);
        this.cityStateZip = (TextView) root.findViewById(R.id.cityStateZip);
        this.customerId = (TextView) root.findViewById(R.id.customerId);
        this.make = (TextView) root.findViewById(R.id.make);
        this.year = (TextView) root.findViewById(R.id.year);
        this.length = (TextView) root.findViewById(R.id.length);
        this.type = (TextView) root.findViewById(R.id.type);
        this.hull = (TextView) root.findViewById(R.id.hull);
        this.hullId = (TextView) root.findViewById(R.id.hullId);
        this.usageType = (TextView) root.findViewById(R.id.usageType);
        this.thrust = (TextView) root.findViewById(R.id.thrust);
        this.engine = (TextView) root.findViewById(R.id.engine);
        this.fuel = (TextView) root.findViewById(R.id.fuel);
        this.titled = (TextView) root.findViewById(R.id.titled);
        this.ownerType = (TextView) root.findViewById(R.id.ownerType);
        this.vehicleRegNum = (TextView) root.findViewById(R.id.vehicleRegNum);
        this.expireDate = (TextView) root.findViewById(R.id.expireDate);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Binds the root of an inflated vessel_hard_card_view. */
    public static ActionBarBinding bind(View root) {
        // Inflates nothing. The caller passes a view that is already in a hierarchy, as
        // ItemDigitalHardcardBinding does with its actionBarItem slot. A root that is not a
        // LinearLayout throws ClassCastException here.
        return new ActionBarBinding((LinearLayout) root);
    }
}
