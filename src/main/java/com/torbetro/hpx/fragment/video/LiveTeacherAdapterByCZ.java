/*
 * Binds live-class items of two kinds into one row layout. Each item's getType picks its view
 * type, and the view type selects both the button text and what a click opens. Type 0 items are
 * cast to LiveNowBean and passed whole, as a serializable extra, to LoginGenseeActivity. Type 1
 * items are cast to LiveTeacherBean, and only their d_id string goes to CourseDetailActivity. An
 * item whose type does not match its class fails the cast when its button is clicked.
 */
package com.torbetro.hpx.fragment.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.CourseDetailActivity;
import com.torbetro.hpx.fragment.video.bean.LiveNowBean;
import com.torbetro.hpx.fragment.video.bean.LiveTeacherBean;
import com.torbetro.hpx.gensee.LoginGenseeActivity;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.socks.library.KLog;

import java.io.Serializable;

import org.byteam.superadapter.IMulItemViewType;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class LiveTeacherAdapterByCZ<T extends ILIVE_BEAN> extends SuperAdapter<T>{

    public LiveTeacherAdapterByCZ(Context context) {
        // Starts with a null data list. getType must return 0 or 1, because BaseAdapter requires
        // view types below the count of 2 returned here.
        super(context, null, new IMulItemViewType<T>() {

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position, T bean) {
                return bean.getType();
            }

            @Override
            public int getLayoutId(int viewType) {
                // Both view types inflate the same layout and differ only in how onBind fills it.
                return R.layout.adapter_live_teacher_custom_by_cz;
            }
        });
    }

    public static final int TYPE_LIVE_NOW = 0;
    public static final int TYPE_TEACHER_CUSTOM = 1;

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, int position, final T item) {

        ImageView img_icon = (ImageView) holder.findViewById(R.id.img_icon);
        TextView tv_title = (TextView) holder.findViewById(R.id.tv_title);
        TextView tv_teacher = (TextView) holder.findViewById(R.id.tv_teacher);
        TextView tv_time = (TextView) holder.findViewById(R.id.tv_time);
        TextView btn_next = (TextView) holder.findViewById(R.id.btn_next);

        // The image address is built by putting a fixed base in front of the item's image path, so
        // getImageUrl must be non-null.
        BitmapUtilsGenerator.getInstance(mContext, R.drawable.news_pic_default).display(img_icon, "https://app.example".concat(item.getImageUrl()));
        tv_title.setText(item.getTitle());
        tv_teacher.setText(item.getTeacherName());
        // A time of "0" is shown as blank. getTime must not be null, or equals throws.
        tv_time.setText(item.getTime().equals("0")?"":item.getTime());
        if (viewType == TYPE_LIVE_NOW) {//现场直播
            btn_next.setText("进入直播");
        } else if(TYPE_TEACHER_CUSTOM == viewType){
            btn_next.setText("查看详情");
        }
        // A new listener is set on each bind and captures this position's item and view type, so a
        // recycled row acts on the item it currently shows.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewType == TYPE_LIVE_NOW){//现场直播
                    // The cast only holds for items of type 0. Passing bean as a Serializable
                    // extra compiles only because LiveNowBean is Serializable.
                    LiveNowBean bean = (LiveNowBean) item;
                    KLog.i("room_id::" + bean.getLiveid() + "roomName::" + bean.getLivename());
                    skip(LoginGenseeActivity.class, "live_params", bean);
                }else if(TYPE_TEACHER_CUSTOM == viewType){
                    LiveTeacherBean bean = (LiveTeacherBean) item;
                    // Only the d_id string is passed on, not the whole bean.
                    skip("d_id", bean.d_id, CourseDetailActivity.class);
                }
            }
        });
    }



    /**
     * 页面跳转
     *
     * @param cls
     */
    protected void skip(Class<?> cls, String suojin, Serializable serializableBean) {
        // Starts the activity from the adapter's context without a new-task flag, so the context
        // needs to be an Activity.
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        intent.putExtra(suojin, serializableBean);
        mContext.startActivity(intent);
    }

    /**
     * 页面跳转
     *
     * @param key
     * @param cls
     */
    protected void skip(String key, String value, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        // The extra is added only for a non-empty key, and the value may still be null.
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, value);
        }
        mContext.startActivity(intent);
    }

}
