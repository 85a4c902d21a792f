// Stands in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler generates for the app
// (databinding-runtime and its compiler are not served): it merges the app module's mapper, which brings in the
// mappers of the modules it depends on.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.qualerel.android.DataBinderMapperImpl");
    }
}
