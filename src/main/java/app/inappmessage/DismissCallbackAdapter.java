/*
 * Stores the in-app message view wrapper passed to its constructor, to serve the p_2.b_2
 * interface.
 */
package app.inappmessage;

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import o4.p_2;

public final class DismissCallbackAdapter implements p_2.b_2 {
  public final DefaultInAppMessageViewWrapper messageView;

  public DismissCallbackAdapter(DefaultInAppMessageViewWrapper inAppMessageView) {
    messageView = inAppMessageView;
  }
}
