/*
 * Stores the in-app message view wrapper passed to its constructor, to serve the r_2.a_2
 * interface.
 */
package app.inappmessage;

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import o4.r_2;

public final class CloseCallbackAdapter implements r_2.a_2 {
  public final DefaultInAppMessageViewWrapper messageView;

  public CloseCallbackAdapter(DefaultInAppMessageViewWrapper inAppMessageView) {
    messageView = inAppMessageView;
  }
}
