// Stand-in for Fragmentation (me.yokeyword.fragmentation): starts, pops and hands back results over the FragmentManager back stack.
package me.yokeyword.fragmentation;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Each started fragment is added over the one that started it, which is hidden, in one back stack
 * entry named after the new fragment's tag. A root fragment is added without an entry.
 */
public class SupportFragmentDelegate {
    private final SupportFragment fragment;

    SupportFragmentDelegate(SupportFragment fragment) {
        this.fragment = fragment;
    }

    public void start(SupportFragment to) {
        start(to, 0);
    }

    /** Every launch mode starts a new instance, as the standard mode (0) does. */
    public void start(SupportFragment to, int launchMode) {
        FragmentManager fm = fragment.getParentFragmentManager();
        to.prepareEnter(fragment.requireActivity(), true);
        String tag = newTag(to);
        fm.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(fragment.getId(), to, tag)
                .hide(fragment)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void startForResult(SupportFragment to, int requestCode) {
        to.resultRequest(fragment.getTag(), requestCode);
        start(to);
    }

    /** Starts to in place of this fragment, which leaves the stack (handing back its result). */
    public void startWithPop(SupportFragment to) {
        FragmentManager fm = fragment.getParentFragmentManager();
        int index = entryIndex(fm, fragment.getTag());
        if (index < 0) {
            to.prepareEnter(fragment.requireActivity(), true);
            fm.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .remove(fragment)
                    .add(fragment.getId(), to, newTag(to))
                    .commitAllowingStateLoss();
            return;
        }
        SupportFragment below = fragmentAt(fm, index - 1, fragment.getId());
        popAbove(fm, index);
        if (below != null) {
            below.getSupportDelegate().start(to);
        }
    }

    /** Pops the top fragment of this fragment's manager; at the root of the activity it closes the activity. */
    public void pop() {
        pop(fragment.getParentFragmentManager(), fragment.getParentFragment() == null ? fragment.getActivity() : null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fm = fragment.getParentFragmentManager();
        for (int i = fm.getBackStackEntryCount() - 1; i >= -1; i--) {
            SupportFragment f = fragmentAt(fm, i, fragment.getId());
            if (targetFragmentClass.isInstance(f)) {
                if (i < 0 && includeTargetFragment) {
                    popAbove(fm, 0);
                    if (fragment.getParentFragment() == null) {
                        fragment.requireActivity().finish();
                    }
                } else {
                    popAbove(fm, includeTargetFragment ? i : i + 1);
                }
                return;
            }
        }
    }

    static void pop(FragmentManager fm, Activity finishAtRoot) {
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            popAbove(fm, count - 1);
        } else if (finishAtRoot != null) {
            finishAtRoot.finish();
        }
    }

    /** Pops every entry from keep on, handing each popped fragment's result to the fragment that asked for it. */
    static void popAbove(FragmentManager fm, int keep) {
        int count = fm.getBackStackEntryCount();
        if (keep >= count) {
            return;
        }
        List<SupportFragment> popped = new ArrayList<>();
        for (int i = count - 1; i >= keep; i--) {
            Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName());
            if (f instanceof SupportFragment) {
                popped.add((SupportFragment) f);
            }
        }
        fm.popBackStack(fm.getBackStackEntryAt(keep).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        for (SupportFragment f : popped) {
            f.deliverResult(fm);
        }
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment root, Activity host) {
        root.prepareEnter(host, false);
        fm.beginTransaction().add(containerId, root, newTag(root)).commitAllowingStateLoss();
    }

    /** The fragment of entry index, or for -1 the root in the container that is on no entry. */
    static SupportFragment fragmentAt(FragmentManager fm, int index, int containerId) {
        if (index >= 0) {
            Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(index).getName());
            return f instanceof SupportFragment ? (SupportFragment) f : null;
        }
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SupportFragment && f.getId() == containerId && entryIndex(fm, f.getTag()) < 0) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    /** The fragment the user sees at the top of fm, if it is a SupportFragment. */
    static SupportFragment active(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && ((SupportFragment) f).isSupportVisible()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    private static int entryIndex(FragmentManager fm, String tag) {
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (fm.getBackStackEntryAt(i).getName().equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    private static String newTag(SupportFragment f) {
        return f.getClass().getName() + "#" + UUID.randomUUID();
    }
}
