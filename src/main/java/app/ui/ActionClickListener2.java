/*
 * Click listener whose behaviour is fixed by the integer given at construction, and which acts on
 * the currently displayed Braze in-app message.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Any nonzero value, such as 1 or -3, takes the default branch.
     */
    public final int type;

    public ActionClickListener2(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 does nothing. Every other type hides the displayed in-app message as dismissed.
        switch (type) {
            case 0:
                return;
            default:
                String TAG = com.braze.support.BrazeLogger.getBrazeLogTag(com.braze.ui.inappmessage.InAppMessageManagerBase.class);
                com.braze.ui.inappmessage.BrazeInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(true);
                return;
        }
    }
}
