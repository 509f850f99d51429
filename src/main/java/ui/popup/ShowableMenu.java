package ui.popup;

import androidx.appcompat.widget.k0_2;

/** An object providing methods for showing or dismissing a popup menu. */
public interface ShowableMenu {
    /**
     * Returns whether this popup is showing.
     */
    boolean isShowing();

    /** Shows the popup menu. */
    void show();

    /** Dismiss the popup menu. */
    void dismiss();

    /**
     * Returns the list view shown in the popup.
     */
    k0_2 getListView();
}
