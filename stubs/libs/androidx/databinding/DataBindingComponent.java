// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime
// (androidx.databinding:databinding-runtime, not served by any registry here).
package androidx.databinding;

/**
 * Supplies binding adapters to generated bindings. The app's bindings take it as a type only.
 */
public interface DataBindingComponent {
}
