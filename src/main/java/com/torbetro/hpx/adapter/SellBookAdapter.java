/*
 * Lists study packages with a cover image, a title and a learner count, and each row shows one of
 * two actions depending on whether the user already has the package. The claim action either opens
 * a friend-help screen, when the package carries a non-empty share status, or registers the
 * package with the server, which posts an event on any server reply. The read action needs
 * external storage permission. With it, the first attached document is opened from a local docs
 * folder if it is present, or handed to a download screen if not. Without it, a dialog offers to
 * request the permission and then repeats the same steps.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.FriendHelpActivity;
import com.torbetro.hpx.activity.pdf.PdfDownloadActivity;
import com.torbetro.hpx.activity.pdf.PdfShowActivity;
import com.torbetro.hpx.bean.BookListBean;
import com.torbetro.hpx.events.ZiLiaoEvent;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.test.AndroidUtils;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.OpenFileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellBookAdapter extends RecyclerView.Adapter<SellBookAdapter.ViewHolder>{
    private Context context;
    private List<BookListBean.DataBean> datas;

    /**
     * The list is held by reference and read on each bind, so the caller must notify the adapter
     * after changing it.
     */
    public SellBookAdapter(Context context, List<BookListBean.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public SellBookAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, so the row's theme follows
        // that context.
        return new SellBookAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.sell_book_item,parent,false));
    }

    @Override
    public void onBindViewHolder( SellBookAdapter.ViewHolder holder, int position) {


        BookListBean.DataBean dataBean=datas.get(position);
        String img_url=dataBean.getImg_url();
        // A missing image URL skips loading entirely, so no Glide request is made and the image
        // view is not touched here.
        if(!TextUtils.isEmpty(img_url)) {
            try {
                // The corner radius is 4dp converted to pixels for this device, so the rounding
                // looks the same across screen densities. The grey rounded drawable serves as both
                // placeholder and error image, and the image fades in over 500 ms.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners((int) AndroidUtils.dp2px(context, 4)));
                Glide
                        .with(context)
                        .load(img_url)
                        .error(R.drawable.round_fff7f7f7_full)
                        .placeholder(R.drawable.round_fff7f7f7_full)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .apply(options)
                        .into(holder.book_iv);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.tv_title.setText(dataBean.getTitle());
        // Formatting to a String matters, because passing the int straight to setText would select
        // the resource-id overload and look up a string resource instead.
        holder.people_num_tv.setText(String.format(Locale.CHINA,"%d",dataBean.getLearn_number()));
        // An Is_learn of 0 shows only the claim action, and any other value shows only the read
        // action, so exactly one of the two is visible per row.
        holder.immediate_claim_tv.setVisibility(dataBean.getIs_learn() ==0?View.VISIBLE:View.GONE);
        holder.answer_report_tv.setVisibility(dataBean.getIs_learn() ==0?View.GONE:View.VISIBLE);

        holder.immediate_claim_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (dataBean.getShare() == null) {
                        userLearnPackageSave(dataBean.getLid());
                    }else {
                        // A share status that is null or empty also falls through to a direct
                        // save; only a non-empty status routes to the friend-help screen.
                        if (dataBean.getShare().getStatus()!=null&&!dataBean.getShare().getStatus().isEmpty())
                        {
                            Intent intent = new Intent(context, FriendHelpActivity.class);
                            intent.putExtra("jump_type", 3);
                            // The package id travels as text (lid 42 becomes "42"), together with
                            // jump type 3 and the cover URL.
                            intent.putExtra("jump_sid", ""+dataBean.getLid());
                            intent.putExtra("jump_img", dataBean.getImg_url());

                            // The URL and name of the first document are added only when the
                            // package has documents; otherwise the screen starts without those
                            // extras.
                            if (dataBean.getDetails()!=null&&!dataBean.getDetails().isEmpty())
                            {
                                intent.putExtra("get_url", dataBean.getDetails().get(0).getUrl());
                                intent.putExtra("get_name", dataBean.getDetails().get(0).getName());
                            }
                            context.startActivity(intent);
                        }else {
                            userLearnPackageSave(dataBean.getLid());
                        }

                    }
            }
        });

        holder.answer_report_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MANAGE_EXTERNAL_STORAGE is the only permission checked, and the same list is
                // reused when the dialog below requests it.
                List<String> planToRequestPermissions = Arrays.asList(
                        Permission.MANAGE_EXTERNAL_STORAGE);
                if(XXPermissions.isGranted(context, planToRequestPermissions)) {

                    // Only the first document is used; an empty list shows a toast instead.
                    if(!dataBean.getDetails().isEmpty()){
                        // The local name is the hash code of the URL plus the extension
                        // taken from the URL. For example, ".../a.pdf" with hash code 123 gives
                        // docs/123.pdf under the app's external files dir.
                        String fileName = ""+dataBean.getDetails().get(0).getUrl().hashCode();
                        // The extension is taken from the URL text. It is part of the local file
                        // name, and it also decides below whether the PDF viewer or the generic
                        // file opener is used.
                        String fileMediaType = MimeTypeMap.getFileExtensionFromUrl(dataBean.getDetails().get(0).getUrl());
                        File file = new File(context.getExternalFilesDir(null)
                                .getAbsolutePath()+"/docs",fileName+"."+fileMediaType);
                        // An existing file is opened in place and no download starts; the download
                        // screen is reached only when the file is absent.
                        if(file.exists()){
                            if(fileMediaType.equals("pdf")){
                                Intent intent = new Intent(context, PdfShowActivity.class);
                                // Only the hashed name is passed as the title, not the full path.
                                intent.putExtra("title", fileName);
                                context.startActivity(intent);
                            }else {
                                OpenFileUtils.openAndroidFile(file.getPath(), context);
                            }
                        }else {
                            Intent intent = new Intent(context, PdfDownloadActivity.class);
                            // bookId is fixed at "0" here, and the download screen receives the
                            // URL and the same hashed name.
                            intent.putExtra("bookId","0");
                            intent.putExtra("title", fileName);
                            intent.putExtra("downloadUrl",dataBean.getDetails().get(0).getUrl());
                            context.startActivity(intent);
                        }

                    }else {
                        Toast.makeText(context,"资料不存在",Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Without the permission nothing opens yet; this dialog explains the need and
                    // offers to cancel or to request it.
                    CustomDialogUitl customDialogUitl = new CustomDialogUitl(context);
                    customDialogUitl.setTitleText("权限申请");
                    customDialogUitl.setMessage("阅读PDF需要以下权限：\n 读取本地sd卡权限 \n ");
                    TextView leftTextView = (TextView) customDialogUitl.findViewById(R.id.leftTextView);
                    TextView rightTextView = (TextView) customDialogUitl.findViewById(R.id.rightTextView);
                    leftTextView.setText("取消");
                    rightTextView.setText("开始申请");
                    rightTextView.setTextColor(context.getResources().getColor(R.color.ff1c7));
                    leftTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            customDialogUitl.dismiss();
                        }
                    });
                    rightTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the request starts, so it is not left
                            // open behind the permission prompt.
                            customDialogUitl.dismiss();
                            XXPermissions.with(context)
                                    .permission(planToRequestPermissions)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean allGranted) {
                                            // Continues only when allGranted is true; otherwise
                                            // this callback does nothing.
                                            if(allGranted){
                                                // Repeats the open-or-download steps used above when
                                                // the permission is already held, with the same file
                                                // naming, so both paths find the same local file.
                                                if(!dataBean.getDetails().isEmpty()){
                                                    String fileMediaType = MimeTypeMap.getFileExtensionFromUrl(dataBean.getDetails().get(0).getUrl());
                                                    String fileName = ""+dataBean.getDetails().get(0).getUrl().hashCode();
                                                    File file = new File(context.getExternalFilesDir(null)
                                                            .getAbsolutePath()+"/docs",fileName+"."+fileMediaType);
                                                    if(file.exists()){
                                                        if(fileMediaType.equals("pdf")){
                                                            Intent intent = new Intent(context, PdfShowActivity.class);
                                                            intent.putExtra("title", fileName);
                                                            context.startActivity(intent);
                                                        }else {
                                                            OpenFileUtils.openAndroidFile(file.getPath(), context);
                                                        }
                                                    }else {
                                                        Intent intent = new Intent(context, PdfDownloadActivity.class);
                                                        intent.putExtra("bookId","0");
                                                        intent.putExtra("title", fileName);
                                                        intent.putExtra("downloadUrl",dataBean.getDetails().get(0).getUrl());
                                                        context.startActivity(intent);
                                                    }

                                                }else {
                                                    Toast.makeText(context,"资料不存在",Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        }

                                    });
                        }
                    });
                    customDialogUitl.show();
                    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so after show() the dialog window
                    // fills the screen in both directions.
                    customDialogUitl.getWindow().setLayout(-1, -1);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Finds each row view once at creation, so binds only set values on them.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView book_iv;
        TextView immediate_claim_tv;
        TextView answer_report_tv;
        TextView tv_title;
        TextView people_num_tv;
        TextView day_tv;
        public ViewHolder( View view) {
            super(view);
            book_iv=view.findViewById(R.id.book_iv);
            immediate_claim_tv=view.findViewById(R.id.immediate_claim_tv);
            answer_report_tv=view.findViewById(R.id.answer_report_tv);
            tv_title=view.findViewById(R.id.tv_title);
            people_num_tv=view.findViewById(R.id.people_num_tv);
            day_tv=view.findViewById(R.id.day_tv);

        }
    }
    /**
     * Registers the package with the given lid on the server while a loading dialog is shown.
     */
    private void userLearnPackageSave(int lid){
        CustomDialogUtil mCustomDialogUtil = new CustomDialogUtil();

        mCustomDialogUtil.showDialog(context);
        Map<String, Object> map = new HashMap<>();
        map.put("lid", lid);
        // The map goes through SendData, which turns it into the single string that the API call
        // takes.
        String sendData = SendData.getSendData(map, context);
        // The call runs asynchronously, and the loading dialog is closed in the callbacks, on both
        // the reply path and the failure path.
        Api.getDefault().userLearnPackageSave(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mCustomDialogUtil.dismissDialog();
                // Retrofit calls onResponse for any HTTP reply, including error codes, so the
                // event is posted whenever the server answered, whatever the body holds.
                EventBus.getDefault().post(new ZiLiaoEvent());
                Log.e("devtag","post");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog; no event is posted, so nothing else
                // changes.
                mCustomDialogUtil.dismissDialog();
            }
        });
    }
}
