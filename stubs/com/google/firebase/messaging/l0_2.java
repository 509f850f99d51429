// Stand-in for firebase-messaging's WakeLockHolder entry (R8 name a), which the served class keeps
// package-private: completes a wakeful intent, releasing its wake lock.
package com.google.firebase.messaging;

import android.content.Intent;

public final class l0_2 {
    private l0_2() {
    }

    public static void a(Intent intent) {
        WakeLockHolder.completeWakefulIntent(intent);
    }
}
