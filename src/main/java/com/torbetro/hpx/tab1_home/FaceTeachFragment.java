/*
 * Shows a region picker for face teaching: a tip text with a red span, a grid of six region names
 * and a customer service button. DataAdapter fills the grid from a fixed list, reusing row views
 * through a Holder kept in each view's tag. Tapping any region opens FaceTeachDetailAcitivity
 * without passing which region was picked, and the service button opens a web chat page through
 * SystemUtil.
 */
package com.torbetro.hpx.tab1_home;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.view.NoScrollGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Arrays;
import java.util.List;

public class FaceTeachFragment extends BaseFragmentByCZ {
    @ViewInject(R.id.tv_tip)
    TextView tv_tip;
    @ViewInject(R.id.nsgv_area)
    NoScrollGridView nsgv_area;

    /**
     * Created in initViewsAndEvents; buttonClick depends on that having run first.
     */
    private SystemUtil systemUtil;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_face_teach;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Binds the annotated views against rootView before tv_tip and nsgv_area are used below.
        ViewUtils.inject(this, rootView);
        systemUtil = new SystemUtil(mContext);
        SpannableStringBuilder spanString = new SpannableStringBuilder("为了更精准的为您服务请选择所在地区，如果您不清楚所在地区，请点击下面的在线客服按钮！");
        // Indices 35 up to but not including 39 cover the four characters "在线客服", which are drawn
        // in red.
        spanString.setSpan(new ForegroundColorSpan(Color.RED), 35, 39, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_tip.setText(spanString);
        nsgv_area.setAdapter(new DataAdapter());
        nsgv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is ignored; every region opens the same detail screen.
                skip(FaceTeachDetailAcitivity.class, false);
            }
        });
    }

    @OnClick({R.id.btn_service})
    public void buttonClick(View view) {
        if (view.getId() == R.id.btn_service) {
            // Opens the customer service web chat page through SystemUtil.
            systemUtil.goToLink("http://p.qiao.baidu.com/im/index?siteid=YOUR_SITE_ID&ucid=YOUR_UCID&cp=&cr=&cw=#close-back2");
        }
    }


    class DataAdapter extends BaseAdapter {

        /**
         * Fixed-size list of six regions; getCount, getItem and getView all read from it by
         * position.
         */
        List<String> areas = Arrays.asList("华北地区", "华东地区", "东北地区", "华南地区", "西南地区", "西北地区");

        public DataAdapter() {
        }

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row is inflated only when no recycled view is given; its Holder is stored in
            // the tag so recycled views skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_area_adapter, null, false);
                holder = new Holder((TextView) convertView.findViewById(R.id.tv_name));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.tv.setText(areas.get(position));
            return convertView;
        }
    }

    /**
     * Caches the name TextView of one grid cell.
     */
    class Holder {
        TextView tv;

        public Holder(TextView tv) {
            this.tv = tv;
        }
    }
}
