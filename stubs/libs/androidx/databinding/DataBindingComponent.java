// Stand-in for the androidx data-binding runtime (androidx.databinding): the component generated bindings are handed; this app's layouts need no members.
package androidx.databinding;

public interface DataBindingComponent {
}
