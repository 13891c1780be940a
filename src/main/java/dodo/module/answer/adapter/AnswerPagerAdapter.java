/*
 * Supplies one fragment per AnswerBean to a ViewPager, passing each bean as JSON together with its
 * position, the total count, the auto-show flag and the pager type. Beans whose getRealType is 1
 * or 2 get an AnswerFoldDelegate, and every other type gets an AnswerContentDelegate.
 */
package dodo.module.answer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.fastjson.JSON;

import dodo.module.answer.AnswerContentDelegate;
import dodo.module.answer.AnswerFoldDelegate;
import dodo.module.answer.bean.AnswerBean;

import java.util.List;

/**
 * @describe: 答案解析ViewPager适配器
 */

public class AnswerPagerAdapter extends FragmentStatePagerAdapter {

    private final List<AnswerBean> DATA_LIST;
    private final int DATA_SIZE;
    private final boolean AUTO_SHOW_ANSWER;

    private final int PAGER_TYPE;
    public AnswerPagerAdapter(FragmentManager fm, List<AnswerBean> data, boolean autoShowAnswer, int type) {
        super(fm);
        DATA_LIST = data;
        // Taken once here, so a list that later grows or shrinks is not reflected in getCount and
        // needs a new adapter.
        DATA_SIZE = DATA_LIST.size();
        AUTO_SHOW_ANSWER = autoShowAnswer;
        PAGER_TYPE = type;
    }

    @Override
    public Fragment getItem(int position) {
        int type = DATA_LIST.get(position).getRealType();
        if (type == 1 || type == 2){
            return AnswerFoldDelegate.create(JSON.toJSONString(DATA_LIST.get(position))
                    , position, DATA_SIZE, AUTO_SHOW_ANSWER, PAGER_TYPE);
        }else {
            return AnswerContentDelegate.create(JSON.toJSONString(DATA_LIST.get(position))
                    , position, DATA_SIZE, AUTO_SHOW_ANSWER, PAGER_TYPE);
        }
    }

    @Override
    public int getCount() {
        return DATA_SIZE;
    }
}
