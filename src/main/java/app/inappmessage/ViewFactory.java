package app.inappmessage;

import android.app.Activity;
import android.view.View;

import com.braze.models.inappmessage.IInAppMessage;

/**
 * Creates the view that displays an in-app message.
 */
public interface ViewFactory {
  /**
   * @param activity The activity in which the view is to be placed.
   * @param inAppMessage The in-app message that the returned view will display.
   * @return a View to display the in-app message
   */
  View createView(Activity activity, IInAppMessage inAppMessage);
}
