/*
 * Carries a string and a selector int for two jobs. As a Play services success continuation, then
 * passes the string and the previous task's result to one of two static helpers. applyAuthority
 * grafts the string onto another Uri as its authority.
 */
package app.braze.tasks;

import android.net.Uri;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessagingLambdas;

import kotlin.text.StringsKt;

public final class FirebaseTaskContinuation implements SuccessContinuation {
    public final int classId;
    public final String value;

    public FirebaseTaskContinuation(String str, int i) {
        this.classId = i;
        this.value = str;
    }

    @Override
    public final Task then(Object obj) throws Exception {
        // Only 1 picks c; every other classId, including 0, falls through to i.
        switch (this.classId) {
            case 1:
                return FirebaseMessagingLambdas.c(this.value, obj);
            default:
                return FirebaseMessagingLambdas.i(this.value, obj);
        }
    }

    // Uses the stored value's scheme and authority when it has both, else the whole value as authority.
    public final Uri applyAuthority(Uri uri) {
        String str = this.value;
        Uri parse = Uri.parse(str);
        String scheme = parse.getScheme();
        String encodedAuthority = parse.getEncodedAuthority();
        Uri.Builder builder = uri.buildUpon();
        boolean schemeBlank = scheme == null || StringsKt.isBlank(scheme);
        // Example: a value of cdn:8080 parses as scheme cdn with no authority, so the whole string
        // becomes the authority and the input's scheme stays.
        if (!schemeBlank && !(encodedAuthority == null || StringsKt.isBlank(encodedAuthority))) {
            builder.encodedAuthority(encodedAuthority);
            builder.scheme(scheme);
        } else {
            builder = builder.encodedAuthority(str);
        }
        return builder.build();
    }
}
