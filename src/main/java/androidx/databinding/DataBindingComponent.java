package androidx.databinding;

/**
 * The binding component the bindings receive. The app's binding adapters are all static, so it
 * has no getters.
 */
public interface DataBindingComponent {
}
