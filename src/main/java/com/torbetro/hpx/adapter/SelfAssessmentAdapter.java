/*
 * Supplies the pages of a pager for a self-assessment flow. Each entry in the activity's shared
 * static question list gets one question page, and a single results page follows the last
 * question.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torbetro.hpx.activity.SelfAssessmentActivity;
import com.torbetro.hpx.fragment.QuestionItemFragment;
import com.torbetro.hpx.fragment.SelfAssessmentResultsFragment;

public class SelfAssessmentAdapter extends FragmentStatePagerAdapter {

    Context context;

    public SelfAssessmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // An index equal to the list size is the extra slot added by getCount. For example, with 5
        // questions, index 5 gives the results page and indexes 0 to 4 give question pages.
        if (i == SelfAssessmentActivity.questionlist.size()) {
            return new SelfAssessmentResultsFragment();
        }
        return new QuestionItemFragment(i);
    }

    @Override
    public int getCount() {
        return SelfAssessmentActivity.questionlist.size() + 1;
    }


}
