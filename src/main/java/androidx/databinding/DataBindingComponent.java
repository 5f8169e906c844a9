package androidx.databinding;

/**
 * The binding component that the bindings take. The app's binding adapters are all static
 * (utils.BindingAdapters), so no instance adapter needs a getter here.
 */
public interface DataBindingComponent {
}
