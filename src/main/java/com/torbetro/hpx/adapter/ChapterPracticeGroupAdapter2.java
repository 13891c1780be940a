/*
 * Shows chapter practice groups in a sticky-header list whose headers and fast-scroll sections
 * come from the first character of each group's toString. setObjects stores the list and then
 * derives two parallel arrays: the start position of each run of rows with the same first
 * character, and that character. getSections, getPositionForSection and getSectionForPosition read
 * these arrays, while getHeaderId groups rows by the same character. Rows and headers each reuse
 * recycled views through a holder kept as the view's tag, and they set only the group name.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ChapterPracticeGroupBean;
import com.torbetro.hpx.common.request.QuestionNetMaster;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 章节练习 父类适配器
 */
public class ChapterPracticeGroupAdapter2 extends MBaseAdapter<ChapterPracticeGroupBean>
        implements StickyListHeadersAdapter, SectionIndexer {

    private final QuestionNetMaster questionNetMaster;
    /**
     * Ascending start positions of each run of rows sharing a first character; index i matches
     * mSectionLetters[i]. Both arrays are filled only in setObjects, so the section methods assume
     * it has already run.
     */
    private int[] mSectionIndices;
    private Character[] mSectionLetters;

    public ChapterPracticeGroupAdapter2(Context context) {
        super(context);
        questionNetMaster = new QuestionNetMaster(context);
    }

    @Override
    public void setObjects(List<ChapterPracticeGroupBean> objects) {
        super.setObjects(objects);
        // Indices must be computed before letters, since getSectionLetters reads mSectionIndices.
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are cached in a holder stored as the tag; otherwise the cached holder is
        // reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_item_child_chapter_practice, parent, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.pb_finished_percent = (ProgressBar) convertView.findViewById(R.id.pb_finished_percent);
            holder.tv_num_finished_percent = (TextView) convertView.findViewById(R.id.tv_num_finished_percent);
            holder.tv_right_percent = (TextView) convertView.findViewById(R.id.tv_right_percent);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_title.setText(objects.get(position).getGroup_name());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.chapter_practice_header_layout, parent, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.pb_finished_percent = (ProgressBar) convertView.findViewById(R.id.pb_finished_percent);
            holder.tv_num_finished_percent = (TextView) convertView.findViewById(R.id.tv_num_finished_percent);
            holder.tv_right_percent = (TextView) convertView.findViewById(R.id.tv_right_percent);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.tv_title.setText(objects.get(position).getGroup_name());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose toString starts with the same character get the same id, so consecutive such
        // rows share one sticky header; the char is widened to a long.
        return objects.get(position).toString().subSequence(0, 1).charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // With no sections, every section maps to position 0; otherwise an out-of-range section is
        // clamped. For example, with starts [0,2,3], section 5 becomes index 2 and gives position
        // 3, and section -1 gives position 0.
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the first section that starts after position and returns the one before it. With
        // starts [0,2,3], position 2 stops at i=2 and yields section 1, while position 4 passes
        // every start and yields the last section, 2.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    /**
     * Walks the list once and records a new start whenever a row's first character differs from
     * the previous row's, so Apple, Ant, Bee, Cat, Cow give [0,2,3]. Only adjacent changes count,
     * so an unsorted list can put the same character in several sections.
     */
    private int[] getSectionIndices() {
        if (objects == null || objects.isEmpty()) {
            return new int[0];
        }
        ArrayList<Integer> sectionIndices = new ArrayList<>();
        char lastFirstChar = objects.get(0).toString().charAt(0);
        sectionIndices.add(0);
        for (int i = 1; i < objects.size(); i++) {
            if (objects.get(i).toString().charAt(0) != lastFirstChar) {
                lastFirstChar = objects.get(i).toString().charAt(0);
                sectionIndices.add(i);
            }
        }
        // Unboxes the starts into a primitive array for the index lookups.
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    /**
     * Takes the first character of the row at each section start; [0,2,3] over the list above
     * gives A, B, C.
     */
    private Character[] getSectionLetters() {
        Character[] letters = new Character[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = objects.get(mSectionIndices[i]).toString().charAt(0);
        }
        return letters;
    }


    /**
     * Caches the header's child views so that recycled headers skip findViewById.
     */
    class HeaderViewHolder {
        TextView tv_title;
        ProgressBar pb_finished_percent;
        TextView tv_num_finished_percent;
        TextView tv_right_percent;
    }


    class ViewHolder {
        TextView tv_title;
        ProgressBar pb_finished_percent;
        TextView tv_num_finished_percent;
        TextView tv_right_percent;
    }
}
