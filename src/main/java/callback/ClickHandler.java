package callback;

import android.view.View;

/** A layout's data-binding click listener: a click on the view runs its binding's callback. */
public final class ClickHandler implements View.OnClickListener {
    public interface Callback {
        void onClick();
    }

    private final Callback callback;

    public ClickHandler(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onClick();
    }
}
