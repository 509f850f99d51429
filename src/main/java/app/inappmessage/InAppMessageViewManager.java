package app.inappmessage;

import ag.q0_2;

import android.app.Activity;
import android.content.Context;

import z3.b0_2;

public class InAppMessageViewManager {

    /**
     * Tag for log messages.
     */
    public static final String TAG = b0_2.h(InAppMessageViewManager.class);
    public final boolean enabled = true;
    public final o4.a_2 displayer;
    public final b1.a_2 modalFactory;
    public final m4.d_2 bannerFactory;
    public final b1.a_2 slideFactory;
    public final q0_2 cardFactory;
    public final m4.f_2 fullscreenFactory;
    public final m4.a_2 popupFactory;
    public final aa.h_2 htmlFactory;
    public final m4.h_2 dialogFactory;
    public Context context;
    public Activity activity;

    public InAppMessageViewManager() {
        // One click-action delegate instance is shared by the banner and fullscreen factories.
        o4.k_2 clickActionDelegate = new o4.k_2();
        modalFactory = new b1.a_2(0);
        htmlFactory = new aa.h_2();
        slideFactory = new b1.a_2();
        cardFactory = new q0_2();
        bannerFactory = new m4.d_2(clickActionDelegate);
        fullscreenFactory = new m4.f_2(clickActionDelegate);
        popupFactory = new m4.a_2();
        displayer = new o4.a_2(0);
        dialogFactory = new m4.h_2(0);
    }

    /**
     * Returns null for any type without a factory, so callers must handle null.
     */
    public final ViewFactory getViewFactory(u3.a_2 message) {
        ViewFactory viewFactory;
        // Selection follows the ordinal of G()'s value. Reordering that enum's constants silently
        // maps messages to a different factory.
        switch (message.G().ordinal()) {
            case 0:
                viewFactory = htmlFactory;
                break;
            case 1:
                viewFactory = slideFactory;
                break;
            case 2:
                viewFactory = cardFactory;
                break;
            case 3:
                viewFactory = bannerFactory;
                break;
            case 4:
                viewFactory = fullscreenFactory;
                break;
            // Types whose ordinal is above 4 are logged and get no view factory.
            default:
                String errorMessage = "Failed to find view factory for in-app message with type: " + message.G();
                b0_2.m(TAG, errorMessage);
                viewFactory = null;
                break;
        }
        return viewFactory;
    }
}
