package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates: it hands each layout on to the app's mapper, and
 * through that mapper's dependencies to the base adapters library's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selnobex.tote.DataBinderMapperImpl());
  }
}
