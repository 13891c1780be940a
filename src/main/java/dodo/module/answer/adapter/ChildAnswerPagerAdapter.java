/*
 * Supplies the sub-question pages of a ViewPager, one ChlidAnswerContentDelegate per AnswerBean,
 * each given its bean as JSON plus its position, the list size, the auto-show flag and the pager
 * type.
 */
package dodo.module.answer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.fastjson.JSON;

import dodo.module.answer.ChlidAnswerContentDelegate;
import dodo.module.answer.bean.AnswerBean;

import java.util.List;

/**
 * @describe: 答案解析ViewPager适配器
 */

public class ChildAnswerPagerAdapter extends FragmentStatePagerAdapter {

    private final List<AnswerBean> DATA_LIST;
    private final int DATA_SIZE;
    private final boolean AUTO_SHOW_ANSWER;

    private final int PAGER_TYPE;
    public ChildAnswerPagerAdapter(FragmentManager fm, List<AnswerBean> data, boolean autoShowAnswer, int type) {
        super(fm);
        DATA_LIST = data;
        // Read once, so later changes to the list do not change the page count.
        DATA_SIZE = DATA_LIST.size();
        AUTO_SHOW_ANSWER = autoShowAnswer;
        PAGER_TYPE = type;
    }

    @Override
    public Fragment getItem(int position) {
        return ChlidAnswerContentDelegate.create(JSON.toJSONString(DATA_LIST.get(position))
                , position, DATA_SIZE, AUTO_SHOW_ANSWER, PAGER_TYPE);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are numbered from 1, so position 0 is titled 第1问.
        return "第"+(position+1)+"问";
    }

    @Override
    public int getCount() {
        return DATA_SIZE;
    }
}
