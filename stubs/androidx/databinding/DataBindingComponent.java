// Stands in for androidx.databinding.DataBindingComponent of databinding-runtime (not served): the component that
// the data-binding compiler generates; this app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
