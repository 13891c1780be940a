/*
 * Casts the parent fragment to whichever delegate type the caller expects, without checking.
 */
package dodo.core.delegate;

public abstract class DoDoDelegate extends BaseDelegate {
    @SuppressWarnings("unchecked")
    public <T extends DoDoDelegate> T getParentDelegate() {
        return (T) getParentFragment();
    }
}
