// Stand-in for firebase-messaging's EnhancedIntentService task-completion path (R8 name a, with the
// static g), which the served class keeps private: finishing an intent releases its wake lock.
package com.google.firebase.messaging;

import android.content.Intent;

public class j_2 {
    public static int g;

    public void a(Intent intent) {
        WakeLockHolder.completeWakefulIntent(intent);
    }
}
