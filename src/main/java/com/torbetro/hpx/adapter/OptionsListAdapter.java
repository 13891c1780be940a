/*
 * Lists a question's answer options as single-choice rows, prefixing each with a letter taken from
 * its position. Which row is checked is not stored here; it is read from the ListView passed in.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import java.util.List;

/**
 * 测评题的选项（A、B、C…），单选，选中状态由所在的 ListView 记录
 */
public class OptionsListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mOptions;
    /**
     * getView asks this list which row is checked, so the list must be in single-choice mode for
     * isItemChecked to report any selection.
     */
    private ListView mListView;
    private int mQuestionIndex;

    public OptionsListAdapter(Context context, List<String> options, ListView listView, int questionIndex) {
        this.mContext = context;
        this.mOptions = options;
        this.mListView = listView;
        this.mQuestionIndex = questionIndex;
    }

    @Override
    public int getCount() {
        return mOptions == null ? 0 : mOptions.size();
    }

    @Override
    public String getItem(int position) {
        return mOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView option = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        // Adding the position to 'A' and casting back to char gives the letter: 0 becomes "A. ",
        // and 2 becomes "C. ".
        option.setText((char) ('A' + position) + ". " + mOptions.get(position));
        option.setChecked(mListView.isItemChecked(position));
        return convertView;
    }
}
