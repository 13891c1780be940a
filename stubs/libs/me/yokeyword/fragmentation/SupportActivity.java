// Stand-in for Fragmentation (me.yokeyword.fragmentation): hosts a root SupportFragment and passes back presses to the fragment the user sees.
package me.yokeyword.fragmentation;

import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends FragmentActivity {

    private FragmentAnimator mFragmentAnimator;

    /** Adds the first fragment into the container; it stays under every fragment started later. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportFragmentDelegate.loadRoot(getSupportFragmentManager(), containerId, toFragment, this);
    }

    /** The default animator of this activity's fragments. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        SupportFragment active = SupportFragmentDelegate.active(getSupportFragmentManager());
        if (active == null || !dispatchBackPressed(active)) {
            onBackPressedSupport();
        }
    }

    /** Called when no fragment consumed the back press: pops the top fragment, or closes the activity at the root. */
    public void onBackPressedSupport() {
        SupportFragmentDelegate.pop(getSupportFragmentManager(), this);
    }

    /** The innermost visible child is asked first, then each fragment outward. */
    private boolean dispatchBackPressed(SupportFragment fragment) {
        SupportFragment child = SupportFragmentDelegate.active(fragment.getChildFragmentManager());
        return (child != null && dispatchBackPressed(child)) || fragment.onBackPressedSupport();
    }
}
