package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. It hands this app's layouts to the app's own mapper,
 * com.talderix.gooutdoors.DataBinderMapperImpl (which brings in the base adapters' mapper). The
 * app's mapper is named rather than constructed, so the runtime loads it on the first lookup it
 * is needed for, the way it loads a feature module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.talderix.gooutdoors");
    }
}
