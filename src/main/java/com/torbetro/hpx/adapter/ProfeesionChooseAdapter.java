/*
 * Binds subject types as outer rows, each with an icon, a title and a grid of ChildGridAdapter
 * cells for that type's professions. Tapping a cell hands the profession to
 * ChooseProfeesionCallBack. setChoosedProfession stores a choice and redraws so the matching cell
 * is shown in white on blue. getItemViewType sets mViewType, which onCreateViewHolder (through its
 * type argument) and onBindViewHolder both use to pick a layout. setOpenMeTag picks a choose
 * handler and a callback action from a tag naming the opening tab.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.ProfessionChooseNewActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.professional_classification.cz_refactor.BaseProfessionChooseHandler;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnSelfTestPage;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnStudyPage;
import com.torbetro.hpx.test.MyGridview;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfeesionChooseAdapter extends RecyclerView.Adapter<ProfeesionChooseAdapter.ViewHolder> {
    private ProfessionChooseNewActivity mContext;
    private LayoutInflater mInflater;
    /**
     * View types: TYPE_ONE inflates the grid row layout, TYPE_TWO the row holding a nested list
     * split into three groups.
     */
    private final static int TYPE_ONE = 0;
    private final static int TYPE_TWO = 1;
    private SubjectBean mSubjectBean;
    private int mViewType;

    /**
     * Icons by row position; it holds 8 entries, and the second four repeat the first four.
     */
    private int[] mImages={R.mipmap.select_pro_zhiye_icon,R.mipmap.select_pro_weisheng_icon,R.mipmap.select_pro_shiyeb_icon,R.mipmap.select_pro_kaoyan_icon,
            R.mipmap.select_pro_zhiye_icon,R.mipmap.select_pro_weisheng_icon,R.mipmap.select_pro_shiyeb_icon,R.mipmap.select_pro_kaoyan_icon};

    private ChooseProfeesionCallBack mCallBack;
    private SubjectBean.ProfessionBean mChoosedProfession;
    private LocalBroadcastManager localBroadcastManager;
    private String openTag;
    private String classChooseCallBackAction;
    private BaseProfessionChooseHandler professionChooseHandler;

    public ProfeesionChooseAdapter(ProfessionChooseNewActivity context, SubjectBean subjectBean) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mSubjectBean = subjectBean;
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
    }


    public void setchooseProfeesionCallBack(ChooseProfeesionCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Redraws all rows so every grid rebinds and the matching cell picks up the highlight.
     */
    public void setChoosedProfession(SubjectBean.ProfessionBean choosedProfession) {
        this.mChoosedProfession = choosedProfession;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = null;
        if (type == TYPE_ONE) {
            view = mInflater.inflate(R.layout.layout_recycleview_item01, viewGroup, false);
        } else if(type == TYPE_TWO){
            view = mInflater.inflate(R.layout.layout_profession_choose_recycleview, viewGroup, false);
        }

        ViewHolder viewHolder = new ViewHolder(view, type);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ChildGridAdapter adapter;
        // The row's title comes from the i-th entry of getTypes(), while getItemCount counts
        // entries in data, so both are expected to hold the same number of types.
        String key = mSubjectBean.getTypes().get(i);
        List<SubjectBean.ProfessionBean> values = mSubjectBean.getProfessions(key);//对应值
        int resId;
        // Positions past the icon table fall back to the first icon; for example, position 9 gets
        // select_pro_zhiye_icon.
        if(mImages.length>i){
            resId =mImages[i];
        }else{
            resId = R.mipmap.select_pro_zhiye_icon;
        }
        if (mViewType == TYPE_ONE) {
            viewHolder.tv_big_title02.setText(key);
            viewHolder.img_icon02.setImageResource(resId);
            // A new ChildGridAdapter is made on every bind, so the grid always reflects the
            // current values list and mChoosedProfession.
            adapter = new ChildGridAdapter(mContext, values);
            viewHolder.noScrollGridView.setAdapter(adapter);
        } else if(mViewType == TYPE_TWO){
            viewHolder.tv_big_title.setText(key);
            viewHolder.img_icon.setImageResource(resId);
            viewHolder.recycleview.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            String key1 = "技术";
            // Fixed split of the type's list: items 0 to 14 go under 技术, 15 to 19 under 职称 and the
            // rest under 卫生; subList throws IndexOutOfBoundsException if the list holds fewer than
            // 20 items.
            List<SubjectBean.ProfessionBean> values1 = values.subList(0, 15);
            String key2 = "职称";
            List<SubjectBean.ProfessionBean> values2 = values.subList(15, 20);
            String key3 ="卫生";
            List<SubjectBean.ProfessionBean> values3 = values.subList(20, values.size());

            // A HashMap has no order, so ProfeesionAdapter looks groups up by key from the row
            // position instead of iterating the map.
            Map<String,List<SubjectBean.ProfessionBean>> beanMap = new HashMap<>();
            beanMap.put(key1,values1);
            beanMap.put(key2,values2);
            beanMap.put(key3,values3);

            viewHolder.recycleview.setAdapter(new ProfeesionAdapter(beanMap));
        }
    }

    @Override
    public int getItemCount() {
        // Counts entries in the subject's data map; a null map means no rows.
        Map data = mSubjectBean.data;
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_ONE, and the value is also stored in mViewType for
        // onBindViewHolder to read.
        mViewType = TYPE_ONE;
        return mViewType;
    }

    /**
     * An unknown tag leaves the handler and the action as they were, which is null if no earlier
     * tag matched.
     */
    public void setOpenMeTag(String tag){
        openTag = tag;

        if("TAB_HOMEPAGE".equals(openTag)){
            professionChooseHandler = new ProfessionChooseHandlerOnHomePage(mContext);
            classChooseCallBackAction = ProfessionChooseNewActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE;
        }else if("TAB_STUDY".equals(openTag)){
            professionChooseHandler = new ProfessionChooseHandlerOnStudyPage(mContext);
            classChooseCallBackAction = ProfessionChooseNewActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE;
        }else if("TAB_SELFTESTING".equals(openTag)){
            professionChooseHandler = new ProfessionChooseHandlerOnSelfTestPage(mContext);
            classChooseCallBackAction = ProfessionChooseNewActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_SELF_TESTING_PAGE;
        }
    }


    /**
     * Nested list for the TYPE_TWO row: one item per group in the map, each with a small title and
     * a grid of that group's professions.
     */
    class ProfeesionAdapter extends RecyclerView.Adapter<ProfeesionAdapter.viewHolder> {
        private Map<String, List<SubjectBean.ProfessionBean>> beanList;

        public ProfeesionAdapter(Map<String, List<SubjectBean.ProfessionBean>> beans) {
            beanList = beans;
        }

        @NonNull
        @Override
        public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = mInflater.inflate(R.layout.layout_recycleview_item03, viewGroup, false);
            viewHolder holder = new viewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull viewHolder viewHolder, int i) {
            // Holders of this nested list are never recycled, so each group row keeps its own grid
            // adapter.
            viewHolder.setIsRecyclable(false);

            String key = null;
            // Row position maps to the group key: 0 is 技术, 1 is 职称, and any other position is 卫生,
            // matching the three keys put into the map.
            if(i==0){
                key="技术";
            }else if(i==1){
                key="职称";
            }else{
                key="卫生";
            }

            viewHolder.tv_title_small.setText(key);
            ChildGridAdapter adapter = new ChildGridAdapter(mContext, beanList.get(key));
            viewHolder.myScrollview.setAdapter(adapter);
        }

        @Override
        public int getItemCount() {
            // With the map built in onBindViewHolder, this is 3.
            return beanList == null ? 0 : beanList.size();
        }

        class viewHolder extends RecyclerView.ViewHolder {
            private TextView tv_title_small;
            private MyGridview myScrollview;

            public viewHolder(@NonNull View itemView) {
                super(itemView);
                tv_title_small = itemView.findViewById(R.id.ProfeesionChooseAdapter);
                myScrollview = itemView.findViewById(R.id.channel_item_child_gridView);
            }
        }
    }


    /**
     * 内嵌gridview的adapter
     */
    class ChildGridAdapter extends MBaseAdapter<SubjectBean.ProfessionBean> {
        private int groupPosition = -1;

        public ChildGridAdapter(Context context, List<SubjectBean.ProfessionBean> objects) {
            super(context, objects);
        }

        public void setGroupPosition(int position) {
            groupPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final SubjectBean.ProfessionBean professionBean = objects.get(i);
            final ViewHolder holder;
            // Standard convertView reuse: a new cell is inflated and its holder stored as the view
            // tag only when no view is passed in; otherwise the tag already holds the holder.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.channel_gridview_item, null, false);
                holder = new ViewHolder();
                holder.tv_class = (TextView) view.findViewById(R.id.channel_gridview_item);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_class.setText(professionBean.cname);

            // The listener is reset on each call so a reused cell reports its current profession,
            // not the one it showed earlier.
            holder.tv_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCallBack!=null){
                        mCallBack.chooseProfession(professionBean);
                    }
                }
            });

            //数据回显
            if(mChoosedProfession!=null){
                // When a choice exists, the matching cell, found with equals, gets white text on
                // the blue rounded background.
                if(mChoosedProfession.equals(professionBean)){
                    holder.tv_class.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.tv_class.setBackgroundResource(R.drawable.shape_radus_26_blue);
                }
            }else{
                // With no choice, every cell gets the default text colour and the selector
                // background.
                holder.tv_class.setTextColor(mContext.getResources().getColor(R.color.channel_gridview_item_click));
                holder.tv_class.setBackgroundResource(R.drawable.selector_profession_choose);
            }

            return view;
        }

        class ViewHolder {
            TextView tv_class;
        }
    }

    public interface ChooseProfeesionCallBack{
        void chooseProfession(SubjectBean.ProfessionBean professionBean);
    }

    /**
     * One holder type serves both layouts: only the views for the given type are looked up, and
     * the others stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyGridview noScrollGridView;
        private ImageView img_icon;
        private TextView tv_big_title;
        private ImageView img_icon02;
        private TextView tv_big_title02;
        private RecyclerView recycleview;

        public ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_ONE) {
                initViewOne(itemView);
            } else if(viewType ==TYPE_TWO ){
                initViewTwo(itemView);
            }
        }

        private void initViewTwo(View view) {
            img_icon = view.findViewById(R.id.img_icon);
            tv_big_title = view.findViewById(R.id.tv_big_title);
            recycleview = view.findViewById(R.id.recycleview);
        }

        private void initViewOne(View view) {
            img_icon02 = view.findViewById(R.id.img_icon02);
            tv_big_title02 = view.findViewById(R.id.tv_big_title02);
            noScrollGridView = view.findViewById(R.id.channel_item_child_gridView);
        }

    }
}
