/*
 * Holds the map categories from the app config for a list screen, together with the selected index
 * and a ListViewAdapter built around this model. categories stays null unless the config carries
 * map settings with a non-null category list; selectedIndex starts null.
 */
package app.harvest;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.model2.Config;
import app.model2.MapCategories;
import app.model2.MapSettings;
import app.ui.ListViewAdapter;

public final class MapCategoriesModel {

    public final MutableLiveData<ArrayList<MapCategories>> categories;
    public final MutableLiveData<Integer> selectedIndex;
    public final ListViewAdapter adapter;



    public MapCategoriesModel(Config config) {
        new MutableLiveData<Boolean>().setValue(Boolean.FALSE);
        this.categories = new MutableLiveData<ArrayList<MapCategories>>();
        this.categories.setValue(null);
        new ArrayList<MapCategories>();
        MutableLiveData<Integer> indexData = this.selectedIndex = new MutableLiveData<Integer>();
        indexData.setValue(null);
        this.adapter = new ListViewAdapter(this);
        MapSettings settings = config.getGoOutdoorsGISMapSettings();
        if (settings != null) {
            ArrayList<MapCategories> list = settings.getMapCategories();
            if (list != null) {
                this.categories.setValue(list);
            }
        }
    }

    /**
     * Returns null when no categories are loaded or the entry at n is null; an n outside the list
     * throws IndexOutOfBoundsException from ArrayList.get.
     */
    public final String getCategoryNameAt(int n) {
        ArrayList<MapCategories> arrayList = this.categories.getValue();
        Object object = arrayList != null ? arrayList.get(n) : null;
        if (object != null) {
            return ((MapCategories) object).getCategoryName();
        }
        return null;
    }
}
