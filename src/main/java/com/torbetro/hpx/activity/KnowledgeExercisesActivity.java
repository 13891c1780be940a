/*
 * Shows a practice summary for one ability, with buttons to play the related video or start the
 * exam. The summary has a thumbnail and title from the intent, counts of questions in three
 * states, and one row per chapter. initData fills the header and calls postAbilitygetExamInfo.
 * That method posts uuid, ability_id and u_id through SendData to AbilitygetExamInfo and, on a
 * code 200 reply, parses AbilityExamInfo into info and passes it to setView. The three item rows
 * act as a single-choice highlight, and startButton reads the pid from info, so it waits until
 * info has loaded.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.AbilityExamInfo;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KnowledgeExercisesActivity extends IBaseActivity {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView topTitleView;
    @BindView(R.id.video_name)
    TextView video_name;

    @BindView(R.id.item_1)
    RelativeLayout item_1;
    @BindView(R.id.item_2)
    RelativeLayout item_2;
    @BindView(R.id.item_3)
    LinearLayout item_3;

    @BindView(R.id.no_do)
    TextView no_do;
    @BindView(R.id.yes_do)
    TextView yes_do;
    @BindView(R.id.do_not)
    TextView do_not;
    @BindView(R.id.know_num)
    TextView know_num;
    @BindView(R.id.point_list)
    LinearLayout linearLayout;

    @BindView(R.id.startButton)
    Button startButton;


    @BindView(R.id.video_image)
    ImageView video_image;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.point_video)
    LinearLayout point_video;

    private String url = "";
    private String title = "";
    /**
     * Null until the exam-info request succeeds with code 200; startButton ignores taps while it
     * is null.
     */
    AbilityExamInfo info;

    @Override
    protected void progress() {

    }

    @Override
    protected void initView() {
        line.setVisibility(View.GONE);
        topTitleView.setText("刷题");
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("thumbs");
        title = getIntent().getStringExtra("title");
        video_name.setText(title);
        // The thumbnail is center-cropped and then rounded with GlideRoundTransform; if loading
        // fails, recommend_picture_loading3 is shown instead.
        Glide.with(this)
                .load(GlideUrlReferer.getGlideUrl(url))
                .error(R.mipmap.recommend_picture_loading3)
                .transform(new CenterCrop(), new GlideRoundTransform(this, 5)).into(video_image);
        // Runs after the header is filled, so the title and thumbnail are shown while the request
        // is pending.
        postAbilitygetExamInfo();
    }

    @Override
    protected void setAllEvent() {

    }

    /**
     * Refresh and load-more do nothing; the data is loaded once from initData.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    protected int loadView() {
        return R.layout.activity_knowledgeexercises;
    }

    @OnClick({R.id.imgBack, R.id.item_1, R.id.item_2, R.id.item_3, R.id.point_video, R.id.startButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            // Each item case gives its own row the blue stroke and blue text and resets the other
            // two to grey, so exactly one row looks selected; no other state changes.
            case R.id.item_1:
                item_1.setBackground(getResources().getDrawable(R.drawable.selector_blue_stroke));
                item_2.setBackground(getResources().getDrawable(R.drawable.bg_hui_stroke));
                item_3.setBackground(getResources().getDrawable(R.drawable.bg_hui_stroke));
                no_do.setTextColor(Color.parseColor("#ff0572e5"));
                yes_do.setTextColor(Color.parseColor("#FF73747F"));
                do_not.setTextColor(Color.parseColor("#FF73747F"));
                break;
            case R.id.item_2:
                item_1.setBackground(getResources().getDrawable(R.drawable.bg_hui_stroke));
                item_2.setBackground(getResources().getDrawable(R.drawable.selector_blue_stroke));
                item_3.setBackground(getResources().getDrawable(R.drawable.bg_hui_stroke));
                no_do.setTextColor(Color.parseColor("#FF73747F"));
                yes_do.setTextColor(Color.parseColor("#ff0572e5"));
                do_not.setTextColor(Color.parseColor("#FF73747F"));
                break;
            case R.id.item_3:
                item_1.setBackground(getResources().getDrawable(R.drawable.bg_hui_stroke));
                item_2.setBackground(getResources().getDrawable(R.drawable.bg_hui_stroke));
                item_3.setBackground(getResources().getDrawable(R.drawable.selector_blue_stroke));
                no_do.setTextColor(Color.parseColor("#FF73747F"));
                yes_do.setTextColor(Color.parseColor("#FF73747F"));
                do_not.setTextColor(Color.parseColor("#ff0572e5"));
                break;
            case R.id.point_video:
                // Forwards sid, title and ability_id from this screen's own intent, plus fixed
                // values: whereOpenMeTag 2, is_collect false and is_xiangqing true.
                Intent intent = new Intent(this, AdMediaPlayActivity.class);
                intent.putExtra("sid", getIntent().getStringExtra("sid"));
                intent.putExtra("title", getIntent().getStringExtra("title"));
                intent.putExtra("ability_id", getIntent().getStringExtra("ability_id"));
                intent.putExtra("whereOpenMeTag", 2);
                intent.putExtra("is_collect", false);
                intent.putExtra("is_xiangqing", true);
                startActivity(intent);
                break;
            case R.id.startButton:
                // Without loaded exam info there is no pid to pass, so the tap is ignored.
                if (info == null) {
                    break;
                }
                Intent intent1 = new Intent(this, AdmissionRuleActivity.class);
                // The pid comes from the loaded exam data and is sent together with isClassOver
                // true.
                intent1.putExtra("pid", info.getData().getPid());
                intent1.putExtra("isClassOver", true);
                startActivity(intent1);
                break;
        }
    }

    private void postAbilitygetExamInfo() {
        LoadingDialog.showProgress(this);
        Map<String, Object> map = new HashMap<>();
        // Each request carries a freshly generated random uuid.
        map.put("uuid", UUID.randomUUID().toString());
        map.put("ability_id", getIntent().getStringExtra("ability_id"));
        map.put("u_id", User.getInstance(this).getU_id());
        String send = SendData.getSendData(map, KnowledgeExercisesActivity.this);
        Api.getDefault().AbilitygetExamInfo(send).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both onResponse and onFailure dismiss the dialog first, so it is closed however
                // the call ends.
                LoadingDialog.dismissProgressDialog();
                // Two checks must pass: the HTTP-level result through HttpResultCode, then a code
                // field of 200 in the JSON body. Any other code leaves info null and the view
                // unchanged.
                if (new HttpResultCode(KnowledgeExercisesActivity.this, response).isSuccess()) {
                    try {
                        // A ResponseBody can be read only once, so the text is kept in json and
                        // parsed twice: first as a JSONObject for the code, then by Gson.
                        String json = response.body().string();
                        if (new JSONObject(json).getInt("code") == 200) {
                            info = new Gson().fromJson(json, AbilityExamInfo.class);
                            setView(info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadingDialog.dismissProgressDialog();
            }
        });
    }

    private void setView(AbilityExamInfo info) {
        // The three counts are shown as plain numbers: no_count, do_count and false_count fill the
        // three rows in that order.
        no_do.setText(info.getData().getRecord().getNo_count() + "");
        yes_do.setText(info.getData().getRecord().getDo_count() + "");
        do_not.setText(info.getData().getRecord().getFalse_count() + "");
        // The to-master number is the size of chapter_list.
        know_num.setText("待掌握" + info.getData().getChapter_list().size() + "个");

        // List.forEach needs API 24, so below Android N no chapter rows are built, while the
        // counts above are still shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            info.getData().getChapter_list().forEach(bean -> {
                // Inflated against linearLayout for layout params but not attached, then added
                // explicitly at the end. Example: a chapter with true_count 3 and count 10 shows
                // "3" and "/10".
                View convertView = LayoutInflater.from(KnowledgeExercisesActivity.this).inflate(R.layout.knowledgee_item, linearLayout, false);
                TextView know_point = convertView.findViewById(R.id.know_point);
                // This local know_num shadows the field of the same name and refers to the row's
                // own view.
                TextView know_num = convertView.findViewById(R.id.know_num);
                TextView know_numall = convertView.findViewById(R.id.know_numall);
                know_point.setText(bean.getChname());
                know_num.setText(bean.getTrue_count() + "");
                know_numall.setText("/" + bean.getCount());
                linearLayout.addView(convertView);
            });
        }
    }
}
