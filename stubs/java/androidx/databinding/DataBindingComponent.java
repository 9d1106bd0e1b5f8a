// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime, not served on Maven Central): the component type handed to bindings.
package androidx.databinding;

public interface DataBindingComponent {
}
