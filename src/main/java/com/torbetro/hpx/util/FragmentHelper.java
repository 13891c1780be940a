/*
 * Shows one fragment out of a configured set inside a single container view, creating it by
 * reflection when no fragment with its tag exists yet. Each entry's name tag serves both as the
 * fragment manager tag and as the fully qualified class name passed to Class.forName. initFragment
 * walks the whole list, hiding or removing the other fragments, while setData only adds or shows
 * the one requested. setAnimations has to be called before initFragment for the animations to
 * reach that call's transaction.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.bean.FragmentInfo;

import java.util.List;

public class FragmentHelper {
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment fragment;
    private boolean isShowAnim=false;
    private int animIn;
    private int animOut;
    private List<FragmentInfo> listFragment;
    private String fragmentName;
    private Context context;
    private int resId;


    /**
     * Both public methods cast the context to FragmentActivity, so it must be one; resId is the
     * container view id that new fragments are added to.
     */
    public FragmentHelper(Context context, int resId, List<FragmentInfo> listFragment) {
        this.context = context;
        this.resId = resId;
        this.listFragment = listFragment;
    }

    /**
     * Only initFragment applies these animations; the transactions in setData never use them.
     */
    public void setAnimations(int animIn,int animOut){
        this.animIn=animIn;
        this.animOut=animOut;
        isShowAnim=true;
    }

    /**
     * With list [A, B] and type B, A is hidden if it exists and B is shown, being instantiated
     * first if absent. With isClearDestroy true, every existing fragment in the list is removed,
     * so B is a fresh instance and A disappears instead of being hidden.
     */
    public void initFragment(String type, boolean isRecreate, boolean isClearDestroy) {
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        if(isShowAnim){
            transaction.setCustomAnimations(animIn,animOut);
        }
        for (int i = 0; i < listFragment.size(); i++) {
            fragment = fragmentManager.findFragmentByTag(listFragment.get(i).getNameTag());
            fragmentName = listFragment.get(i).getNameTag();
            //在清空设置为true的时候将原来的清空
            if (isClearDestroy) {
                if (fragment != null) {
                    transaction.remove(fragment);
                    fragment = null;
                }
            }
            // isRecreate only affects the requested entry, discarding its current instance so it
            // is rebuilt with the entry's bundle.
            if (type.equals(fragmentName)) {
                if (isRecreate) {
                    if (fragment != null) {
                        transaction.remove(fragment);
                        fragment = null;
                    }
                }
                if (fragment == null) {
                    try {
                        fragment = (Fragment) Class.forName(listFragment.get(i).getNameTag()).newInstance();
                        fragment.setArguments(listFragment.get(i).getBundle());
                        transaction.add(resId, fragment, fragmentName);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                transaction.show(fragment);
            } else {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
        // commitAllowingStateLoss lets the commit go through even after the activity state was
        // saved, at the cost of the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Unlike initFragment, this leaves other fragments as they are. The bundle only reaches a
     * newly created fragment; an existing fragment tagged type keeps its previous arguments.
     */
    public void setData(String type, Bundle bundle) {
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // 根据type加载对应name的Fragment
        fragment = fragmentManager.findFragmentByTag(type);
        if (fragment == null) {
            try {
                fragment = (Fragment) Class.forName(type).newInstance();
                fragment.setArguments(bundle);
                transaction.add(resId, fragment, type);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();

    }

}
