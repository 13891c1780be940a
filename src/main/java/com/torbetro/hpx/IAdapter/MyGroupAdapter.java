/*
 * Lists chat groups and filters them in place without changing the data. A row that fails the
 * keyword or Community test is hidden and shrunk to zero size, and a row that passes gets full
 * width and a 70dp height. The keyword comes from the header search box or from searchKeywords,
 * and both call notifyDataSetChanged so every row is bound again against it. Each row also shows
 * an apply badge, a pin icon, the group name, and either the group's face image or a picture
 * combined from member icons.
 */
package com.torbetro.hpx.IAdapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.DingLayoutManager;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;

import im.entity.MyGroupInfo;

import java.util.List;

public class MyGroupAdapter extends BaseQuickAdapter<MyGroupInfo, BaseViewHolder> {

    /**
     * Compared with "Community" on every bind, so it must not be null.
     */
    String type;//从哪里进入的
    /**
     * An empty value means no keyword filter; a match is a case-sensitive substring test on the
     * group name.
     */
    String keyWords = "";//搜索关键词

    public MyGroupAdapter(int layoutResId, List<MyGroupInfo> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupInfo item) {

        // Hidden rows still count as items, and the zero-size layout params keep them from leaving
        // a blank gap.
        if (!TextUtils.isEmpty(keyWords) && !item.getGroup_name().contains(keyWords)) {
            helper.itemView.setVisibility(View.GONE);
            helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        } else {

            helper.itemView.setVisibility(View.VISIBLE);
            // -1 is MATCH_PARENT, and the height turns 70dp into pixels: 210px at density 3.
            helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) (70 * helper.itemView.getContext().getResources().getDisplayMetrics().density)));

            // When opened as "Community", rows whose group_type is not "Community" are hidden as
            // well, on top of the keyword test.
            if (type.equals("Community")) {
                if (item.getGroup_type().equals("Community")) {
                    helper.itemView.setVisibility(View.VISIBLE);
                    helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) (70 * helper.itemView.getContext().getResources().getDisplayMetrics().density)));
                } else {
                    helper.itemView.setVisibility(View.GONE);
                    helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                }
            } else {
                helper.itemView.setVisibility(View.VISIBLE);
                helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) (70 * helper.itemView.getContext().getResources().getDisplayMetrics().density)));
            }
        }

        // The search button listener is replaced on every bind, which needs a header holding
        // btn_search and et_keys; the trimmed text becomes the new keyword.
        getHeaderLayout().findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = ((EditText) getHeaderLayout().findViewById(R.id.et_keys)).getText().toString().trim();
                keyWords = key;
                notifyDataSetChanged();
            }
        });

        TextView tv_apply_for = helper.getView(R.id.tv_apply_for);
        CircleImageView circleImageView = helper.getView(R.id.iv_icon);
        ImageView iv_top = helper.getView(R.id.iv_top);
        TextView tv_group_name = helper.getView(R.id.tv_group_name);

        // The apply badge and the pin icon show only for the exact value "1"; null, empty or any
        // other value hides them.
        if (StringUtil.isNull(item.getMember_status()) || !"1".equals(item.getMember_status())) {
            tv_apply_for.setVisibility(View.GONE);
        } else {
            tv_apply_for.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isNull(item.getIs_top()) || !"1".equals(item.getIs_top())) {
            iv_top.setVisibility(View.GONE);
        } else {
            iv_top.setVisibility(View.VISIBLE);
        }

        tv_group_name.setText(item.getGroup_name());

        helper.addOnClickListener(R.id.tv_apply_for);

        if (!TextUtils.isEmpty(item.getFaceUrl())) {
            GlideUtils.loadCircleHeader(helper.itemView.getContext(), item.getFaceUrl(), circleImageView);
        } else {
            //无群头像时用最多4个成员头像拼成组合头像
            String[] imgUrls = helper.itemView.getContext().getResources().getStringArray(R.array.im_head);
            // Up to four non-empty member icons overwrite the matching leading entries of the
            // default array, the other defaults stay, and the whole array goes to CombineBitmap at
            // size 80 with a gap of 2.
            if (item.getUser_icon() != null && item.getUser_icon().size() > 0) {
                for (int i = 0; i < item.getUser_icon().size(); i++) {
                    if (i < 4) {
                        if (!StringUtil.isNull(item.getUser_icon().get(i))) {
                            imgUrls[i] = item.getUser_icon().get(i);
                        }
                    } else {
                        break;
                    }
                }
            }
            CombineBitmap.init(helper.itemView.getContext())
                    .setLayoutManager(new DingLayoutManager())
                    .setSize(80)
                    .setGap(2)
                    .setUrls(imgUrls)
                    .setImageView(circleImageView)
                    .build();
        }


    }


    //搜索关键字
    public void searchKeywords(String key) {
        this.keyWords = key;
        notifyDataSetChanged();
    }

}
