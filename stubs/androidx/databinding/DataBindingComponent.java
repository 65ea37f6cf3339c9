// Stand-in for the androidx data-binding runtime (not served): the component handed to every binding.
package androidx.databinding;

public interface DataBindingComponent {
}
