/*
 * Binds a list of association entries into rows of the my_association_item layout. Each row shows
 * the entry's name, a circular icon loaded through GlideUtils, and up to three tags cut from a
 * comma-separated string. The adapter keeps the caller's list by reference, so the caller changes
 * that list and then notifies the adapter. Taps on a row's join area go back to the owner as the
 * row position through OnJoinItemClickListener, which must be set before any row can be tapped.
 */
package im.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.utils.GlideUtils;

import im.entity.MyAssociationBean;

import java.util.List;

public class AssociationAdapter extends RecyclerView.Adapter<AssociationAdapter.ViewHolder> {
    /**
     * This is the same list instance the owner fills, and getItemCount and onBindViewHolder read
     * it directly. Changes show only after the owner calls a notify method.
     */
    private List<MyAssociationBean.DataBean> data;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Set through setOnJoinItemClickListener and null until then; the join click calls it without
     * a check.
     */
    private OnJoinItemClickListener onJoinItemClickListener;

    public AssociationAdapter(Context context, List<MyAssociationBean.DataBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.my_association_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyAssociationBean.DataBean dataBean = data.get(position);
        holder.group_title.setText(dataBean.getName());
        //加载群icon
        GlideUtils.loadCircleHeader(context, dataBean.getIcon(), holder.association_iv);
        //处理标签
        if (TextUtils.isEmpty(dataBean.getTag())) {
            holder.tag_1.setVisibility(View.GONE);
            holder.tag_2.setVisibility(View.GONE);
            holder.tag_3.setVisibility(View.GONE);
        } else {
            // For example, "a,b,c,d" gives four pieces, of which only the first three are shown.
            String[] str = dataBean.getTag().split(",");
            if (str.length >= 3) {
                holder.tag_1.setVisibility(View.VISIBLE);
                holder.tag_2.setVisibility(View.VISIBLE);
                holder.tag_3.setVisibility(View.VISIBLE);
                holder.tag_1.setText(str[0]);
                holder.tag_2.setText(str[1]);
                holder.tag_3.setText(str[2]);
            } else if (str.length == 2) {
                holder.tag_1.setVisibility(View.VISIBLE);
                holder.tag_2.setVisibility(View.VISIBLE);
                holder.tag_3.setVisibility(View.GONE);
                holder.tag_1.setText(str[0]);
                holder.tag_2.setText(str[1]);
            } else {
                holder.tag_1.setVisibility(View.VISIBLE);
                holder.tag_2.setVisibility(View.GONE);
                holder.tag_3.setVisibility(View.GONE);
                holder.tag_1.setText(str[0]);
            }

        }
        // A new listener is attached on each bind, replacing the one left from the row the holder
        // showed before. It reports the position given to this bind.
        holder.join_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJoinItemClickListener.onCancelClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once per inflated row so later binds reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView association_iv;
        private TextView group_title;
        private TextView tag_1, tag_2, tag_3;
        private RelativeLayout join_ly;


        public ViewHolder(View itemView) {
            super(itemView);
            group_title = itemView.findViewById(R.id.group_title);
            association_iv = itemView.findViewById(R.id.association_iv);
            tag_1 = itemView.findViewById(R.id.tag_1);
            tag_2 = itemView.findViewById(R.id.tag_2);
            tag_3 = itemView.findViewById(R.id.tag_3);
            join_ly = itemView.findViewById(R.id.join_ly);

        }

    }

    public void setOnJoinItemClickListener(OnJoinItemClickListener onJoinItemClickListener) {
        this.onJoinItemClickListener = onJoinItemClickListener;
    }


    /**
     * Implemented by the owner; onCancelClick receives the position of the row whose join_ly was
     * tapped.
     */
    public interface OnJoinItemClickListener {
        void onCancelClick(int position);
    }
}
