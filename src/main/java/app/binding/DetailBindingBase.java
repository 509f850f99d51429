/*
 * Holds the views of a detail screen layout for data binding. A subclass hands the views it has
 * already located to the constructor, which stores them in final fields, and supplies setViewModel
 * to attach a DateViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.harvest.DateViewModel;

public abstract class DetailBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView noteText;
    /**
     * Starts null and nothing in this class assigns it, so it stays null until a subclass or a
     * caller sets it.
     */
    public DateViewModel mViewModel;

    public DetailBindingBase(Object _bindingComponent, View _root
                                , ImageView logoImage, ConstraintLayout contentLayout, ImageView iconImage, Button submitButton, LinearLayout buttonRow, TextView titleText, Button cancelButton, TextView subtitleText, Button actionButton, TextView footerText, TextView noteText
    ) {

        // The third argument tells ViewDataBinding how many observable local fields this binding
        // can register, here 8 slots.
        super(_bindingComponent, _root, 8);
        this.logoImage = logoImage;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.submitButton = submitButton;
        this.buttonRow = buttonRow;
        this.titleText = titleText;
        this.cancelButton = cancelButton;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.footerText = footerText;
        this.noteText = noteText;
    }

    /**
     * Implementations receive null as well as a model, so they must handle a cleared view model.
     */
    public abstract void setViewModel(@Nullable DateViewModel model);
}
