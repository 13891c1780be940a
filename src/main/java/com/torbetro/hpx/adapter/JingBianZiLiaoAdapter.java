/*
 * Shows a list of study items (BookListBean.DataBean) as rows with a rounded cover, a title, two
 * counters, and one of two action buttons chosen by the item's is_learn value. The claim button
 * starts FriendHelpActivity with a fixed jump type and the first detail's url and name. The report
 * button first checks MANAGE_EXTERNAL_STORAGE. When it is granted, the button opens a cached copy
 * under the app's external files "docs" folder, or starts PdfDownloadActivity if there is none.
 * When it is not granted, a dialog asks first, and a full grant runs the same open-or-download
 * steps. The adapter reads the context and list it was given on every bind and count.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.FriendHelpActivity;
import com.torbetro.hpx.activity.pdf.PdfDownloadActivity;
import com.torbetro.hpx.activity.pdf.PdfShowActivity;
import com.torbetro.hpx.bean.BookListBean;
import com.torbetro.hpx.test.AndroidUtils;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.OpenFileUtils;
import com.torbetro.hpx.view.round.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.qcloud.tim.uikit.utils.GlideUrlReferer;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class JingBianZiLiaoAdapter extends RecyclerView.Adapter<JingBianZiLiaoAdapter.ViewHolder> {
    private Context context;
    /**
     * Holds the caller's list by reference, so an owner that changes it must also call a notify
     * method before the RecyclerView sees the change.
     */
    private List<BookListBean.DataBean> datas;

    public JingBianZiLiaoAdapter(Context context, List<BookListBean.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing the
        // parent still lets the row's layout params from the XML apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.jing_bian_zi_liao_item, viewGroup, false));
    }

    @SuppressWarnings("all")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // The item is captured as final so the click listeners set below act on this item; they
        // are replaced on every bind, so a recycled holder always carries the listeners of the
        // item it now shows.
        final BookListBean.DataBean dataBean = datas.get(i);
        String img = dataBean.getImg_url();
        // An empty image url skips the Glide request entirely.
        if (!TextUtils.isEmpty(img)) {
            try {
                // RoundedCorners takes a pixel radius, so the 4.0f value goes through
                // AndroidUtils.dp2px and is truncated to int.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) AndroidUtils.dp2px(context, 4.0f)));
                // The same drawable is used for both placeholder and error, so a failed load looks
                // like one still loading. Any exception while building the request is only
                // printed, and the text fields below are still bound.
                Glide.with(context).load(GlideUrlReferer.getGlideUrl(img))
                        .error(R.drawable.round_fff7f7f7_full)
                        .placeholder(R.drawable.round_fff7f7f7_full)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .apply(requestOptions)
                        .into(viewHolder.book_iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewHolder.tv_title.setText(dataBean.getTitle());
        // Concatenating with "" produces a String, so setText(CharSequence) is chosen; a bare int
        // argument would instead be read as a string resource id.
        viewHolder.day_tv.setText(dataBean.getCommon() + "");
        // The fixed locale makes "%d" always give the same digit form whatever the device
        // language; the value must be an integral type or format throws.
        viewHolder.people_num_tv.setText(String.format(Locale.CHINA, "%d", dataBean.getLearn_number()));
        // Only is_learn == 0 shows the claim button. Any other value shows the report button
        // instead, so exactly one of the two is visible.
        viewHolder.immediate_claim_tv.setVisibility(dataBean.getIs_learn() == 0 ? View.VISIBLE : View.GONE);
        viewHolder.answer_report_tv.setVisibility(dataBean.getIs_learn() == 0 ? View.GONE : View.VISIBLE);
        viewHolder.immediate_claim_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FriendHelpActivity.class);
                intent.putExtra("jump_type", 3);
                intent.putExtra("jump_sid", dataBean.getLid() + "");
                intent.putExtra("jump_img", dataBean.getImg_url());
                // get_url and get_name are added only when there is at least one detail; otherwise
                // the started activity receives no such extras.
                if (dataBean.getDetails() != null && !dataBean.getDetails().isEmpty()) {
                    intent.putExtra("get_url", dataBean.getDetails().get(0).getUrl());
                    intent.putExtra("get_name", dataBean.getDetails().get(0).getName());
                }
                context.startActivity(intent);
            }
        });
        viewHolder.answer_report_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same one-entry list is used both for the grant check and for the later
                // request.
                List<String> permissionList = Arrays.asList(Permission.MANAGE_EXTERNAL_STORAGE);
                if (XXPermissions.isGranted(context, permissionList)) {
                    if (dataBean.getDetails() != null && !dataBean.getDetails().isEmpty()) {
                        // The file name is the item's lid, so it stays the same on every tap, and
                        // is also passed on as the title.
                        String name = dataBean.getLid() + "";
                        // The extension is taken from the first detail's URL; for a URL ending in
                        // "report.docx" it is "docx". The cached file name is then "<lid>.docx".
                        String ext = MimeTypeMap.getFileExtensionFromUrl(dataBean.getDetails().get(0).getUrl());
                        // The path is the app's external files dir plus "/docs" plus name.ext,
                        // e.g. ".../docs/<lid>.pdf".
                        File file = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/docs", name + "." + ext);
                        // An existing file is opened directly, so a download happens only the
                        // first time an item is opened.
                        if (file.exists()) {
                            if (ext.equals("pdf")) {
                                // Only the title extra, the lid, is passed here, with no file
                                // path.
                                Intent intent = new Intent(context, PdfShowActivity.class);
                                intent.putExtra("title", name);
                                context.startActivity(intent);
                            } else {
                                OpenFileUtils.openAndroidFile(file.getPath(), context);
                            }

                        } else {
                            Intent intent = new Intent(context, PdfDownloadActivity.class);
                            // bookId is always the string "0"; the download target comes only from
                            // downloadUrl, which is the first detail's URL.
                            intent.putExtra("bookId", "0");
                            intent.putExtra("title", name);
                            intent.putExtra("downloadUrl", dataBean.getDetails().get(0).getUrl());
                            context.startActivity(intent);
                        }
                    } else {
                        Toast.makeText(context, "资料不存在", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // This branch runs when storage access is not granted: a dialog explains the
                    // need, and its confirm button starts the request.
                    final CustomDialogUitl customDialog = new CustomDialogUitl(context);
                    customDialog.setTitleText("权限申请");
                    customDialog.setMessage("阅读PDF需要以下权限：\n" +
                            " 读取本地sd卡权限 \n ");
                    TextView leftTextView = customDialog.findViewById(R.id.leftTextView);
                    TextView rightTextView = customDialog.findViewById(R.id.rightTextView);
                    leftTextView.setText("取消");
                    rightTextView.setText("开始申请");
                    rightTextView.setTextColor(context.getResources().getColor(R.color.ff1c7));
                    leftTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                        }
                    });
                    rightTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed before the permission request begins.
                            customDialog.dismiss();
                            XXPermissions.with(context)
                                    .permission(permissionList)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean allGranted) {
                                            // Work goes on only when every requested permission
                                            // was granted. The body repeats the open-or-download
                                            // steps of the granted branch above, so a change there
                                            // must be made in both places.
                                            if (allGranted) {
                                                if (dataBean.getDetails() != null && !dataBean.getDetails().isEmpty()) {
                                                    String name = dataBean.getLid() + "";
                                                    String ext = MimeTypeMap.getFileExtensionFromUrl(dataBean.getDetails().get(0).getUrl());
                                                    File file = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/docs", name + "." + ext);
                                                    if (file.exists()) {
                                                        if (ext.equals("pdf")) {
                                                            Intent intent = new Intent(context, PdfShowActivity.class);
                                                            intent.putExtra("title", name);
                                                            context.startActivity(intent);
                                                        } else {
                                                            OpenFileUtils.openAndroidFile(file.getPath(), context);
                                                        }

                                                    } else {
                                                        Intent intent = new Intent(context, PdfDownloadActivity.class);
                                                        intent.putExtra("bookId", "0");
                                                        intent.putExtra("title", name);
                                                        intent.putExtra("downloadUrl", dataBean.getDetails().get(0).getUrl());
                                                        context.startActivity(intent);
                                                    }
                                                } else {
                                                    Toast.makeText(context, "资料不存在", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                    customDialog.show();
                    // -1 is MATCH_PARENT for width and height, so the dialog window fills the
                    // screen.
                    customDialog.getWindow().setLayout(-1, -1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the six row views once per inflated row, so binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, people_num_tv, day_tv;
        RoundCornerImageView book_iv;
        TextView immediate_claim_tv, answer_report_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            book_iv = itemView.findViewById(R.id.book_iv);
            immediate_claim_tv = itemView.findViewById(R.id.immediate_claim_tv);
            tv_title = itemView.findViewById(R.id.tv_title);
            people_num_tv = itemView.findViewById(R.id.people_num_tv);
            day_tv = itemView.findViewById(R.id.day_tv);
            answer_report_tv = itemView.findViewById(R.id.answer_report_tv);

        }
    }
}
