// Stand-in for Fragmentation (me.yokeyword.fragmentation): fragments appear and leave without a slide.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
}
