/*
 * Contract for building an Android Notification from a Braze push payload.
 */
package app.braze.tasks;

import android.app.Notification;

import com.braze.models.push.BrazeNotificationPayload;

public interface NotificationFactory {
    Notification createNotification(BrazeNotificationPayload brazeNotificationPayload);
}
