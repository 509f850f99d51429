/*
 * Holds the views of one hunt award row so an adapter can set its texts and the PDF button's click
 * without looking views up. The public constructor takes the views ready-made, so the caller must
 * find them first, and nothing in this class checks them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of award_permit_item: one hunt award row with its category, order, season and the
 * button that opens the permit PDF.
 */
public final class AwardPermitItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView awardPermitCategory;
    @NonNull
    public final TextView awardPermitOrderID;
    @NonNull
    public final TextView awardPermitSeason;
    @NonNull
    public final Button huntAwardDisplayPDFButton;

    public AwardPermitItemBinding(@NonNull LinearLayout rootView, @NonNull TextView awardPermitCategory,
            @NonNull TextView awardPermitOrderID, @NonNull TextView awardPermitSeason,
            @NonNull Button huntAwardDisplayPDFButton) {
        this.rootView = rootView;
        this.awardPermitCategory = awardPermitCategory;
        this.awardPermitOrderID = awardPermitOrderID;
        this.awardPermitSeason = awardPermitSeason;
        this.huntAwardDisplayPDFButton = huntAwardDisplayPDFButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
