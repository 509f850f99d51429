/*
 * Creates a set of Braze in-app message view factories once, in the constructor. getViewFactory
 * maps a message to one of them by the ordinal of its message type. When no case matches, it logs
 * a warning and returns null. The two HTML factories share one web view client listener.
 */
package app.inappmessage;

import android.app.Activity;
import android.content.Context;

import com.braze.models.inappmessage.IInAppMessage;
import com.braze.support.BrazeLogger;
import com.braze.ui.inappmessage.IInAppMessageViewFactory;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageFullViewFactory;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlFullViewFactory;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlViewFactory;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageSlideupViewFactory;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

public class InAppMessageViewManager {

    /**
     * Tag for log messages.
     */
    public static final String TAG = BrazeLogger.getBrazeLogTag(InAppMessageViewManager.class);
    public final boolean enabled = true;
    public final o4.a_2 displayer;
    public final DefaultInAppMessageModalViewFactory modalFactory;
    public final DefaultInAppMessageHtmlFullViewFactory bannerFactory;
    public final DefaultInAppMessageModalViewFactory slideFactory;
    public final DefaultInAppMessageFullViewFactory cardFactory;
    public final DefaultInAppMessageHtmlViewFactory fullscreenFactory;
    public final m4.a_2 popupFactory;
    public final DefaultInAppMessageSlideupViewFactory htmlFactory;
    public final m4.h_2 dialogFactory;
    public Context context;
    public Activity activity;

    public InAppMessageViewManager() {
        // A single listener instance goes to both HTML factories, so web view actions in either
        // one reach the same object.
        DefaultInAppMessageWebViewClientListener clickActionDelegate = new DefaultInAppMessageWebViewClientListener();
        modalFactory = new DefaultInAppMessageModalViewFactory();
        htmlFactory = new DefaultInAppMessageSlideupViewFactory();
        slideFactory = new DefaultInAppMessageModalViewFactory();
        cardFactory = new DefaultInAppMessageFullViewFactory();
        bannerFactory = new DefaultInAppMessageHtmlFullViewFactory(clickActionDelegate);
        fullscreenFactory = new DefaultInAppMessageHtmlViewFactory(clickActionDelegate);
        popupFactory = new m4.a_2();
        displayer = new o4.a_2(0);
        dialogFactory = new m4.h_2(0);
    }

    /**
     * Callers receive null for any ordinal above 4, so the result needs a null check before use.
     */
    public final IInAppMessageViewFactory getViewFactory(IInAppMessage message) {
        IInAppMessageViewFactory viewFactory;
        // Selection follows the ordinal of the message type. Reordering that enum's constants silently
        // maps messages to a different factory.
        switch (message.getMessageType().ordinal()) {
            // Ordinal 0 returns the slideup factory stored in htmlFactory.
            case 0:
                viewFactory = htmlFactory;
                break;
            // Ordinal 1 returns a modal factory; slideFactory, not modalFactory, is the one handed
            // out.
            case 1:
                viewFactory = slideFactory;
                break;
            // Ordinal 2 returns the full view factory.
            case 2:
                viewFactory = cardFactory;
                break;
            // Ordinal 3 returns the HTML full view factory stored in bannerFactory.
            case 3:
                viewFactory = bannerFactory;
                break;
            // Ordinal 4 returns the HTML view factory stored in fullscreenFactory.
            case 4:
                viewFactory = fullscreenFactory;
                break;
            default:
                String errorMessage = "Failed to find view factory for in-app message with type: " + message.getMessageType();
                BrazeLogger.w(TAG, errorMessage);
                viewFactory = null;
                break;
        }
        return viewFactory;
    }
}
