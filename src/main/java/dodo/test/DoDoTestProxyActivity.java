/*
 * Test activity whose root delegate is TestDelegate, with fragment transitions switched off by a
 * no-animation animator.
 */
package dodo.test;

import dodo.core.activity.ProxyActivity;
import dodo.core.delegate.DoDoDelegate;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class DoDoTestProxyActivity extends ProxyActivity {

    @Override
    public DoDoDelegate setRootDelegate() {
        return new TestDelegate();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置无动画
        return new DefaultNoAnimator();
    }


}
