package ui.popup;

import android.widget.ListView;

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
    ListView getListView();
}
