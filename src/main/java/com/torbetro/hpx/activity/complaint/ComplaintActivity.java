/*
 * Lets the user file a complaint. onCreate wires the views, then getComplaintType loads the
 * categories into datas, which ComplaintAdapter shows as a two-row horizontal grid. Tapping a
 * category stores its type_id and makes it the only selected one. Either selector row opens
 * ProfessionChoiceActivity, and its result fills cid, tid, cname and tname through
 * onActivityResult. The submit button checks the content, category, cid and tid in that order, and
 * only then calls complaint(), which posts them and closes the screen once the server answers code
 * 200. Both requests show a blocking progress dialog, and each callback dismisses it first.
 */
package com.torbetro.hpx.activity.complaint;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.ProfessionChoiceActivity;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComplaintActivity extends BaseNewActivity {

    private Toolbar toolbar;
    private TextView title_tv;
    private TextView project_tv;
    private RelativeLayout select_project;
    private TextView specialty_tv;
    private RelativeLayout select_specialty;

    private RecyclerView recyclerView;
    private EditText complaint_et;//投诉内容
    private TextView size;//投诉内容字段总数
    /**
     * The adapter is given this same list instance, so the list is only cleared and refilled and
     * never reassigned; assigning a new list would leave the adapter drawing the old one.
     */
    private List<ComplaintTypeBean.DataBean> datas;
    ComplaintAdapter complaintAdapter;
    private Button submit;//提交
    private String complaint_id;
    private String cname;
    /**
     * cid and tid stay null until a result arrives from the picker, and submit refuses to send
     * while either is empty.
     */
    private String cid;
    private String tname;
    private String tid;
    private String type_id;//投诉类别id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);

        datas = new ArrayList<>();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must come after setSupportActionBar, which makes the toolbar the action bar; the
        // built-in title is hidden so that title_tv shows instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        complaint_id = getIntent().getStringExtra("complaint_id");
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText("投诉建议");

        select_project = findViewById(R.id.select_project);
        project_tv = findViewById(R.id.project_tv);

        select_specialty = findViewById(R.id.select_specialty);
        specialty_tv = findViewById(R.id.specialty_tv);

        recyclerView = findViewById(R.id.recyclerView);

        // With two spans and horizontal orientation, the grid has two rows and fills columns top
        // to bottom: positions 0 and 1 form the first column, 2 and 3 the next.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ComplaintActivity.this,2);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);


        recyclerView.setLayoutManager(gridLayoutManager);
        complaintAdapter = new ComplaintAdapter(this,datas);
        recyclerView.setAdapter(complaintAdapter);
        recyclerView.addItemDecoration(new SpaceDecoration());

        complaint_et = findViewById(R.id.complaint_et);
        size = findViewById(R.id.size);
        submit = findViewById(R.id.submit);

        // Both selector rows start the same request with code 10, so onActivityResult handles the
        // answer the same way whichever row was tapped.
        select_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(ComplaintActivity.this, ProfessionChoiceActivity.class);
                intent.putExtra("tag", "TAB_COMPLAIN");
                startActivityForResult(intent, 10);


            }
        });

        select_specialty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(ComplaintActivity.this, ProfessionChoiceActivity.class);
                intent.putExtra("tag", "TAB_COMPLAIN");
                startActivityForResult(intent, 10);

            }
        });

        complaintAdapter.setLister(new ComplaintAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Stores the tapped category's id, then clears every other flag so at most one
                // item is selected; with 3 items and a tap on position 1, the flags become false,
                // true, false.
                ComplaintTypeBean.DataBean dataBean = datas.get(position);
                type_id = dataBean.getType_id();

                for (int i = 0; i < datas.size(); i++) {
                    if (position == i) {
                        datas.get(i).setIs_select(true);
                    } else {
                        datas.get(i).setIs_select(false);
                    }
                }
                // Every row is redrawn because up to two rows change their icon: the old choice
                // and the new one.
                complaintAdapter.notifyDataSetChanged();
            }
        });


        // setFilters replaces the view's whole filter array with this one-element array.
        InputFilter[] filters = {emojiFilter};

        complaint_et.setFilters(filters);


        complaint_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both callbacks write the same text, for example "37/500" after 37 characters;
                // the count includes spaces that the trim on submit would drop.
                size.setText(s.length()+"/500");


            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = s.length();
                size.setText(length+"/500");
            }
        });


        // 校验必填项后提交
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first failure and show one toast for it; trim makes
                // content made only of whitespace count as empty.
                if (TextUtils.isEmpty(complaint_et.getText().toString().trim())) {
                    ToastUtil.showLong(ComplaintActivity.this, "请输入您要投诉或建议的内容");
                    return;
                }
                if (TextUtils.isEmpty(type_id)) {
                    ToastUtil.showLong(ComplaintActivity.this, "请选择投诉类别");
                    return;
                }
                if (TextUtils.isEmpty(cid)) {
                    ToastUtil.showLong(ComplaintActivity.this, "请选择您报考的项目");
                    return;
                }
                if (TextUtils.isEmpty(tid)) {
                    ToastUtil.showLong(ComplaintActivity.this, "请选择您报考的专业");
                    return;
                }
                // Reached only when the content, type_id, cid and tid are all non-empty.
                complaint();

            }
        });


        // Runs once per onCreate; until this response arrives the list stays empty and no category
        // can be chosen.
        getComplaintType();
    }


    private void getComplaintType() {
        showProgressDialog("", "", false);
        // A null map is passed because this request carries no parameters of its own.
        Map<String, Object> map = null;
        String sendData = SendData.getSendData(map, ComplaintActivity.this);

        Api.getDefault().getComplaintType(sendData)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseBodyResponse) {
                        dismissProgressDialog();
                        // HttpResultCode decides whether the HTTP response counts as a success,
                        // and the body is read only in that case.
                        boolean success = new HttpResultCode(ComplaintActivity.this, responseBodyResponse).isSuccess();
                        if (success) {
                            try {
                                // string() consumes the body, so it is read once and the same text
                                // feeds both the code check and Gson; an absent body throws here
                                // and lands in the catch, leaving the list unchanged.
                                String jsonString = responseBodyResponse.body().string();
                                if (!TextUtils.isEmpty(jsonString)) {
                                    JSONObject jsonObject = new JSONObject(jsonString);
                                    int code = jsonObject.getInt("code");
                                    if (code == 200) {
                                        ComplaintTypeBean complaintTypeBean = new Gson().fromJson(jsonString, ComplaintTypeBean.class);
                                        // clear and addAll keep the list instance the adapter
                                        // holds.
                                        datas.clear();
                                        datas.addAll(complaintTypeBean.getData());

                                        // Resets every flag so that no category starts selected,
                                        // whatever the parsed items contained.
                                        for (int i = 0; i < datas.size(); i++) {
                                            datas.get(i).setIs_select(false);
                                        }
                                        complaintAdapter.notifyDataSetChanged();
                                    } else {
                                        // For other codes the server's message field is shown; if
                                        // that field is missing, getString throws and the catch
                                        // handles it.
                                        Toast.makeText(ComplaintActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception e) {
                                // Read and parse errors are only logged, and the user sees no
                                // message.
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure only closes the dialog, with no message and no
                        // retry.
                        dismissProgressDialog();

                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //监听左上角返回键
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rejects the whole inserted chunk if any character in source matches the pattern: returning
     * "" drops all of it, while returning null keeps the text as typed. Pasting five letters that
     * contain one matching character inserts none of them.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\\uD83C\\uDC00-\\uD83C\\uDFFF]|[\\uD83D\\uDC00-\\uD83D\\uDFFF]|[\\u2600-\\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(ComplaintActivity.this,"不支持输入表情",Toast.LENGTH_SHORT).show();
                return "";
            }
            return null;
        }
    };

    /**
     * Gives every item a left offset of zero and a right offset of delta; both parity branches set
     * the same values.
     */
    public class SpaceDecoration extends RecyclerView.ItemDecoration{
        /**
         * Computed once, when the decoration is created, from 30 dp through DensityUtil.dp2px.
         */
        int delta = DensityUtil.dp2px(ComplaintActivity.this,30);
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The default implementation zeroes outRect, so any side not set below stays 0.
            super.getItemOffsets(outRect, view, parent, state);

            // getChildAdapterPosition returns -1 (NO_POSITION) for a view with no adapter
            // position; -1 % 2 is -1 in Java, so neither branch runs and the offsets stay zero.
            if (parent.getChildAdapterPosition(view)%2==0){
                outRect.left=0;
                outRect.right=delta;

                }else if(parent.getChildAdapterPosition(view)%2==1){

                    outRect.left=0;
                    outRect.right=delta;
                }
        }
    }
    /**
     * Sends the selected type, the cid and tid picked in ProfessionChoiceActivity, and the trimmed
     * text; the submit handler has already checked that none of them is empty.
     */
    private void complaint() {
        showProgressDialog("", "", false);
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("cid", cid);
        map.put("type_id", type_id);
        map.put("content", complaint_et.getText().toString().trim());
        String sendData = SendData.getSendData(map, ComplaintActivity.this);

        Api.getDefault().complaint(sendData)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseBodyResponse) {
                        dismissProgressDialog();
                        boolean success = new HttpResultCode(ComplaintActivity.this, responseBodyResponse).isSuccess();
                        if (success) {
                            try {
                                String jsonString = responseBodyResponse.body().string();
                                JSONObject jsonObject = new JSONObject(jsonString);
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    // Uses the application context because this activity is
                                    // finished right after the toast is shown.
                                    Toast.makeText(ComplaintActivity.this.getApplicationContext(), "客服人员将在48小时内与您取得联系，请您保持电话畅通", Toast.LENGTH_LONG).show();
                                    ComplaintActivity.this.finish();
                                } else {
                                    // For other codes the screen stays open with the typed text
                                    // intact, so the user can submit again.
                                    ToastUtil.showLong(ComplaintActivity.this, jsonObject.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dismissProgressDialog();

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 10; any other result code, such as a cancel, is ignored and keeps the
        // earlier choice.
        if (requestCode == 10 && resultCode == 10) {
            cname = data.getStringExtra("cname");
            cid = data.getStringExtra("cid");
            tname = data.getStringExtra("tname");
            tid = data.getStringExtra("tid");
            project_tv.setText(tname);
            specialty_tv.setText(cname);
            specialty_tv.setTextColor(getResources().getColor(R.color.ff1e1e));
            // Both labels switch to the R.color.ff1e1e colour once a choice exists.
            project_tv.setTextColor(getResources().getColor(R.color.ff1e1e));


        }
    }
}
