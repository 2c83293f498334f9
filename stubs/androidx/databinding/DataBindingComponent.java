// Stand-in for the androidx.databinding runtime (not served by the registry): the component type
// the generated bindings pass along. The app uses no custom binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
