package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. It merges the app module's mapper, which in turn names the
 * mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalraren.downloadapp.DataBinderMapperImpl());
  }
}
