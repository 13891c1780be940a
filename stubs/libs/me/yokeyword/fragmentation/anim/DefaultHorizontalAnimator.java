// Stand-in for Fragmentation (me.yokeyword.fragmentation): a started fragment slides in from the right and slides back out on pop.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(300, 1f, -0.3f, -0.3f, 1f);
    }
}
