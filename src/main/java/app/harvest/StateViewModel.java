/*
 * Holds the chosen form configuration response in selection, which starts null, and a
 * FormQuestionAdapter built around this view model.
 */
package app.harvest;

import androidx.lifecycle.ViewModel;

import app.model2.GetFormConfigurationResponse;
import app.ui.FormQuestionAdapter;

public final class StateViewModel extends ViewModel {
    public GetFormConfigurationResponse selection;
    public final FormQuestionAdapter listener;

    public StateViewModel() {
        this.listener = new FormQuestionAdapter(this);
    }

}
