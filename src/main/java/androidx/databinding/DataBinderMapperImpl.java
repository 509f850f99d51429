package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it hands every layout of this app to the app's own mapper,
 * com.talderix.gooutdoors.DataBinderMapperImpl (which brings in the base adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.talderix.gooutdoors.DataBinderMapperImpl());
    }
}
