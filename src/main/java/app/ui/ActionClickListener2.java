package app.ui;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int type;

    public ActionClickListener2(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 does nothing. Every other type calls f(true) on l4.a_2.e().
        switch (type) {
            case 0:
                return;
            default:
                String TAG = l4.c_2.p;
                l4.a_2.e().f(true);
                return;
        }
    }
}
