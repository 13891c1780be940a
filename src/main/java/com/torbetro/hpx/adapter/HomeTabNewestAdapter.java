/*
 * Lists the newest home articles with a title, two tags and a read count. On tap, a guest is sent
 * to the login screen; a logged-in user gets the article detail screen. The detail screen gets the
 * article's Android URL, share URL, id and title as intent extras, read from the list at click
 * time.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.home.HomeDetailsNewestActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.bean.HomeNewestBean;
import com.torbetro.hpx.bean.User;

import java.util.List;

public class HomeTabNewestAdapter extends RecyclerView.Adapter<HomeTabNewestAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Must be non-null, because getItemCount reads its size directly.
     */
    private List<HomeNewestBean.DataBean> datas;


    public HomeTabNewestAdapter(Context context, List<HomeNewestBean.DataBean> data) {
        this.context = context;
        this.datas = data;
        mInflater = LayoutInflater.from(context);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout onclick_ly;
        TextView newest_title;
        TextView newest_tag1;
        TextView newest_tag2;
        TextView newest_read_num;

        public ViewHolder(View itemView) {
            super(itemView);
            onclick_ly = itemView.findViewById(R.id.onclick_ly);
            newest_title = itemView.findViewById(R.id.newest_title);
            newest_tag1 = itemView.findViewById(R.id.newest_tag1);
            newest_tag2 = itemView.findViewById(R.id.newest_tag2);
            newest_read_num = itemView.findViewById(R.id.newest_read_num);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.home_tab_newest_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each field reads datas.get(position) again instead of holding the item in a local.
        holder.newest_title.setText(datas.get(position).getTitle());
        holder.newest_tag1.setText(datas.get(position).getTags());
        holder.newest_tag2.setText(datas.get(position).getColumn_name());
        holder.newest_read_num.setText("阅读：" + datas.get(position).getRead_num());
        // The position is captured at bind time, so the click reads whatever item sits at that
        // index when tapped.
        holder.onclick_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked at tap time. A guest goes to LoginActivity through
                // ActivityUtils, and no article opens.
                if (!User.hasLogin(context)) {
                    ActivityUtils.startActivity(LoginActivity.class);
                }else {
                    // Started from the adapter's context, with extras under the keys url,
                    // share_url, id and title.
                    Intent intent = new Intent(context, HomeDetailsNewestActivity.class);
                    intent.putExtra("url", datas.get(position).getAndroid());
                    intent.putExtra("share_url", datas.get(position).getAndroid_share());
                    intent.putExtra("id", datas.get(position).getId());
                    intent.putExtra("title", datas.get(position).getTitle());
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


}
