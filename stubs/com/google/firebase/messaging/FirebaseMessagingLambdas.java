// Stand-in for FirebaseMessaging's topic lambdas (R8 names c, i and e), which the served
// firebase-messaging keeps synthetic, with its TopicsSubscriber package-private: c subscribes to a topic,
// i unsubscribes from it, e starts topic sync once the subscriber is ready if auto-init is on. It sits in
// that package to reach the subscriber.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public final class FirebaseMessagingLambdas {
    private FirebaseMessagingLambdas() {
    }

    public static Task c(String topic, Object topicsSubscriber) {
        return ((TopicsSubscriber) topicsSubscriber).subscribeToTopic(topic);
    }

    public static Task i(String topic, Object topicsSubscriber) {
        return ((TopicsSubscriber) topicsSubscriber).unsubscribeFromTopic(topic);
    }

    public static void e(FirebaseMessaging messaging, Object topicsSubscriber) {
        if (messaging.isAutoInitEnabled()) {
            ((TopicsSubscriber) topicsSubscriber).startTopicsSyncIfNecessary();
        }
    }
}
