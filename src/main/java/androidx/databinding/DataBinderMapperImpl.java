package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (the data binding compiler would generate it): hands on to the app's
 * mapper, which brings in the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.alridex.msj.AppDataBinderMapper());
  }
}
