package app.braze.tasks;

import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.j0_2;

import o7.k_2;
import o7.l_2;
import sf.o_2;

/**
 * classId picks which FirebaseMessaging call then makes, and value is passed to it unchanged.
 */
public final class FirebaseTaskContinuation implements k_2 {
    public final int classId;
    public final String value;

    public FirebaseTaskContinuation(String str, int i) {
        this.classId = i;
        this.value = str;
    }

    @Override
    public final l_2 then(Object obj) {
        // Only 1 selects c. Every other id falls through to i.
        switch (this.classId) {
            case 1:
                return FirebaseMessaging.c(this.value, (j0_2) obj);
            default:
                return FirebaseMessaging.i(this.value, (j0_2) obj);
        }
    }

    // Uses the stored value's scheme and authority when it has both, else the whole value as authority.
    public final Uri applyAuthority(Uri uri) {
        String str = this.value;
        Uri parse = Uri.parse(str);
        String scheme = parse.getScheme();
        String encodedAuthority = parse.getEncodedAuthority();
        Uri.Builder builder = uri.buildUpon();
        boolean schemeBlank = scheme == null || o_2.q1(scheme);
        // The path, query and fragment of uri are kept either way. For "host", Uri.parse finds no
        // scheme, so the whole string becomes the authority and uri keeps its own scheme.
        if (!schemeBlank && !(encodedAuthority == null || o_2.q1(encodedAuthority))) {
            builder.encodedAuthority(encodedAuthority);
            builder.scheme(scheme);
        } else {
            builder = builder.encodedAuthority(str);
        }
        return builder.build();
    }
}
