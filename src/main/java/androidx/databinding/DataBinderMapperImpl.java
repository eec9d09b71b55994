package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates: it holds the app's mapper, which adds the mappers
 * of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dortedex.companion.DataBinderMapperImpl());
  }
}
