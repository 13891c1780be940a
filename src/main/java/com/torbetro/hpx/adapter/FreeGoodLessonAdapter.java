/*
 * Fills a ListView-style adapter with free lesson items. Each row shows an avatar, title, teacher,
 * lecture count and play count, and every row's ripple view gets the same completion listener.
 * Rows reuse convertView and a tagged ViewHolder, so view lookups happen only when a row is first
 * inflated. Images load through xUtils BitmapUtils, set up once per adapter with a default loading
 * and failure image and RGB_565 bitmaps.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HomePageBigBean;
import com.torbetro.hpx.view.RippleViewByCZ;
import com.lidroid.xutils.BitmapUtils;
import com.socks.library.KLog;

import java.util.List;

public class FreeGoodLessonAdapter extends MBaseAdapter<HomePageBigBean.FreeSubItem> {

    private BitmapUtils bitmapUtils;

    private RippleViewByCZ.OnRippleCompleteListener rippleCompleteListener;

    public FreeGoodLessonAdapter(Context context) {
        super(context);
        init(context);
    }

    /**
     * The list is raw-typed, so its elements are checked as FreeSubItem only when getView reads
     * them.
     */
    public FreeGoodLessonAdapter(Context context, List objects) {
        super(context, objects);
        init(context);
    }

    private void init(Context context) {
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_pic_default);
        // RGB_565 drops alpha and uses two bytes per pixel, half the memory of ARGB_8888.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A null convertView means no recycled row, so a new one is inflated and its views are
        // cached in the tag. Otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.list_item_free_good_lesson, null);
            holder.img_icon = (ImageView) view.findViewById(R.id.img_icon);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
            holder.tv_speak = (TextView) view.findViewById(R.id.tv_speak);
            holder.tv_frequency = (TextView) view.findViewById(R.id.tv_frequency);
            holder.rippleview_root = (RippleViewByCZ) view.findViewById(R.id.rippleview_root);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The avatar is a path appended to a fixed host. A null path shows the default image.
        HomePageBigBean.FreeSubItem item = objects.get(position);
//       todo 此处url为拼接方式
        if (item.getAvatar() != null) {
            bitmapUtils.display(holder.img_icon,"https://media.example".concat(item.getAvatar()));
            // Logs the joined avatar URL through KLog's JSON printer.
            KLog.json("==================="+"https://media.example".concat(item.getAvatar()));
        } else {
            holder.img_icon.setImageResource(R.drawable.news_pic_default);
        }
        // Every text field is set on each bind so a recycled row shows the current item's values.
        holder.tv_title.setText(item.getStitle());
        holder.tv_speak.setText("共" + item.getCounts() + "讲");
        holder.tv_teacher.setText(item.getTname());
        holder.tv_frequency.setText("播放" + item.getPlaycount() + "次");

        // The listener is applied on each bind, so one assigned after rows exist reaches them only
        // when they are rebound.
        holder.rippleview_root.setOnRippleCompleteListener(rippleCompleteListener);

        return view;
    }

    public void setOnRippleCompleteListener(RippleViewByCZ.OnRippleCompleteListener rippleCompleteListener) {
        this.rippleCompleteListener = rippleCompleteListener;
    }

    public class ViewHolder {
        private ImageView img_icon;
        private TextView tv_title, tv_teacher, tv_speak, tv_frequency;//标题,老师,课程,播放量
        private RippleViewByCZ rippleview_root;
    }

}
