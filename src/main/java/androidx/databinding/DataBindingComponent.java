package androidx.databinding;

/**
 * The binding component the data binding compiler generates; the layouts use only static binding adapters,
 * so it has no members.
 */
public interface DataBindingComponent {
}
