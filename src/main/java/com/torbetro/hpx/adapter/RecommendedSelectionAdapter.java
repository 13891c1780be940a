/*
 * Shows recommended articles in a list, each row with an image, title and description, plus a
 * ripple view wired to a shared completion listener. The placeholder image shown while the picture
 * loads is chosen per row from the article type, by fetching a BitmapUtils from
 * BitmapUtilsGenerator. The picture path is appended to a fixed host before loading. Each bind
 * copies the current listener into its row, so setOnRippleCompleteListener should be called before
 * rows are bound.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HomePageBigBean;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.view.RippleViewByCZ;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class RecommendedSelectionAdapter extends MBaseAdapter<HomePageBigBean.ArticleH> {


    /**
     * One listener shared by every row's ripple view; it is read at bind time, not stored per
     * article.
     */
    private RippleViewByCZ.OnRippleCompleteListener rippleCompleteListener;
    /**
     * Reassigned on every getView to match that row's article type, so it only holds the loader
     * for the row bound last.
     */
    private BitmapUtils bitmapUtils;



    public RecommendedSelectionAdapter(Context context) {
        super(context);
    }

    public RecommendedSelectionAdapter(Context context, List<HomePageBigBean.ArticleH> objects) {
        super(context, objects);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View v = null;
        if (convertView == null) {
            holder = new ViewHolder();
            v = View.inflate(context, R.layout.list_item_recommended_selection, null);

            holder.img_icon = (ImageView) v.findViewById(R.id.img_icon);
            holder.tv_title = (TextView) v.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) v.findViewById(R.id.tv_content);

            holder.rippleview_root = (RippleViewByCZ) v.findViewById(R.id.rippleview_root);


            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }


        HomePageBigBean.ArticleH articleH = getItem(position);

        // placeholder image depends on the article type
        switch (articleH.getAtype()){
            case "1":
                bitmapUtils = BitmapUtilsGenerator.getInstance(context,R.drawable.place_icon_article);
                break;
            case "2":
                bitmapUtils = BitmapUtilsGenerator.getInstance(context,R.drawable.place_icon_notice);
                break;
            case "3":
                bitmapUtils = BitmapUtilsGenerator.getInstance(context,R.drawable.place_icon_exam_guide);
                break;
            default:
                bitmapUtils = BitmapUtilsGenerator.getInstance(context);
                break;
        }

        bitmapUtils.display(holder.img_icon, "https://app.example".concat(articleH.getPicture()));
        holder.tv_title.setText(articleH.getTitle());
        holder.tv_content.setText(articleH.getDescription());


        holder.rippleview_root.setOnRippleCompleteListener(rippleCompleteListener);


        return v;
    }

    public class ViewHolder {
        private ImageView img_icon;
        private TextView tv_title;
        private TextView tv_content;
        private RippleViewByCZ rippleview_root;
    }

    /**
     * Rows already on screen keep the listener they were bound with until they are bound again.
     */
    public void setOnRippleCompleteListener(RippleViewByCZ.OnRippleCompleteListener rippleCompleteListener){
        this.rippleCompleteListener = rippleCompleteListener;
    }

}
