// Stand-in for a minified library class (o8.d_2) whose served original could not be identified: the
// app's AnimatorDispatchListener scales the view it holds in its field d.
package o8;

import android.view.View;

public class d_2 {
    public final View d;

    public d_2(View d) {
        this.d = d;
    }
}
