/*
 * Holds the confirmation dialog's back, submit and close controls and its list. Subclasses look
 * these up and pass them in.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HarvestConfirmationBinding2 extends ViewDataBinding {

    public final Button goBackButton;
    public final RecyclerView dialogRecyclerView;
    public final Button submitButton;
    public final ImageView closeButton;

    public HarvestConfirmationBinding2(Object bindingComponent, View root,
                                       Button goBackButton, RecyclerView dialogRecyclerView, Button submitButton, ImageView closeButton) {
        // Passes 0 as the count of observable local fields, so the base class tracks none.
        super(bindingComponent, root, 0);
        this.goBackButton = goBackButton;
        this.dialogRecyclerView = dialogRecyclerView;
        this.submitButton = submitButton;
        this.closeButton = closeButton;
    }
}
