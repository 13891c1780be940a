/*
 * Hosts a DirectFilterFragment inside a plain root layout and passes it the int "page" extra,
 * which is 0 when absent. A result for request code 100 rebuilds the fragment on RESULT_OK and
 * closes the activity on RESULT_CANCELED.
 */
package com.torbetro.hpx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.fragment.DirectFilterFragment;

public class DirectFilterActivityByCZ extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_simple_root);
        loadViewAfterLogin();
    }

    private void loadViewAfterLogin() {
        int page = getIntent().getIntExtra("page", 0);
        Fragment fragment = new DirectFilterFragment(page);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Uses replace rather than add, so calling this again swaps the fragment instead of
        // stacking a second one.
        ft.replace(R.id.content, fragment);
        // The commit is still allowed after state has been saved, for example when called from
        // onActivityResult. The cost is that the change can be lost if the activity is later
        // restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes go only to the superclass.
        if (100 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {//登录成功后进入
                loadViewAfterLogin();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
