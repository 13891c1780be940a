// Stand-in for Fragmentation (me.yokeyword.fragmentation): a Fragment that starts and pops others on a back stack, hands back results and reports when the user sees it.
package me.yokeyword.fragmentation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FragmentAnimator mFragmentAnimator;
    private long mEnterDelay;
    private Bundle mSavedInstanceState;
    private boolean mResumed;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;

    private String mResultTargetTag;
    private int mRequestCode;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResultData;

    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getView() != null) {
                    onEnterAnimationEnd(savedInstanceState);
                }
            }
        }, mEnterDelay);
        mEnterDelay = 0;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        boolean open = transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
        if (!open && transit != FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            return null;
        }
        // This stub builds its slides as Animators from the width fractions held by its
        // FragmentAnimator. In Fragmentation, FragmentAnimator holds animation resources, and the
        // library's own delegate plays them instead.
        Animator animator = getFragmentAnimator().create(open, enter, getResources().getDisplayMetrics().widthPixels);
        // an empty animator keeps the manager from playing its default transition
        return animator != null ? animator : ValueAnimator.ofFloat(0f, 1f).setDuration(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLazyInitDone = false;
    }

    /** Called once the view is up and its enter slide, if any, has finished. */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** Called the first time the fragment becomes visible to the user after its view is made. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return mSupportVisible;
    }

    /** Back press reaches the visible fragment first; return true to consume it. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** The animator for this fragment, or null to use the activity's. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    public FragmentAnimator getFragmentAnimator() {
        return animatorFor(_mActivity);
    }

    public void start(SupportFragment toFragment) {
        mDelegate.start(toFragment);
    }

    public void start(SupportFragment toFragment, int launchMode) {
        // Every launchMode starts a new instance here. In Fragmentation, SINGLETOP and SINGLETASK
        // can reuse an instance of the same class that is already on the stack.
        mDelegate.start(toFragment, launchMode);
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        mDelegate.startForResult(toFragment, requestCode);
    }

    public void startWithPop(SupportFragment toFragment) {
        mDelegate.startWithPop(toFragment);
    }

    public void pop() {
        mDelegate.pop();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    /** The result handed to the fragment that started this one for a result, when this one is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    void resultRequest(String targetTag, int requestCode) {
        mResultTargetTag = targetTag;
        mRequestCode = requestCode;
    }

    void deliverResult(FragmentManager fm) {
        if (mResultTargetTag == null) {
            return;
        }
        Fragment target = fm.findFragmentByTag(mResultTargetTag);
        mResultTargetTag = null;
        if (target instanceof SupportFragment) {
            ((SupportFragment) target).onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }

    /** Called before the fragment is added: whether its view will slide in decides when onEnterAnimationEnd comes. */
    void prepareEnter(Activity host, boolean animated) {
        mEnterDelay = animated ? animatorFor(host).getDuration() : 0;
    }

    private FragmentAnimator animatorFor(Activity host) {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
            if (mFragmentAnimator == null) {
                mFragmentAnimator = host instanceof SupportActivity
                        ? ((SupportActivity) host).getFragmentAnimator() : new FragmentAnimator();
            }
        }
        return mFragmentAnimator;
    }

    @SuppressWarnings("deprecation")
    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean visible = mResumed && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).mSupportVisible);
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }
}
