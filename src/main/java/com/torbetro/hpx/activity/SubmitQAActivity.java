/*
 * Lets the user write a question, optionally attach up to three images, and submit it with the qid
 * extra. The button checks the text and shows a progress dialog. It then submits straight away or
 * uploads the images first. UploadImageRequest uploads paths one at a time, using the number of
 * URLs already in images as the index of the next path, and calls submitQA after the last one.
 * submitQA sends the text, qid and comma-joined URLs. handleSuccessResponse closes the dialog and
 * finishes when the add-question call succeeds.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.utils.view.RecyclerViewClickListener;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.AddImageAdapter;
import com.torbetro.hpx.common.request.UploadAvatarMaster;
import com.torbetro.hpx.request.SubmitQARequest;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class SubmitQAActivity extends BaseFragmentActivity {

    private EditText editText;
    private TextView inputcount;
    private TextView imagecount;
    private RelativeLayout imagelayout;
    private TextView button;
    private RecyclerView recyclerView;
    /**
     * paths holds the local files picked for upload and is shown by the adapter. images collects
     * the URLs returned by uploads, in the same order as paths.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private AddImageAdapter adapter;
    private String qid;
    UploadAvatarMaster uploadAvatarMaster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_qa);
        qid = getIntent().getStringExtra("qid");
        title.setText("提问");
        uploadAvatarMaster = new UploadAvatarMaster(this);
        initView();
    }


    @Override
    public void handleSuccessResponse(String apiName, BaseResponseEntity response) {
        if(apiName.equals("/newyixue/Explain/addQuestionDetails")){
            closeProgressDialog();
            ToastUtil.showLong(SubmitQAActivity.this, "添加成功");
            finish();
        }
    }

    private void initView(){
        editText = findViewById(R.id.editText);
        inputcount = findViewById(R.id.input_count);
        imagecount = findViewById(R.id.image_count);
        imagelayout = findViewById(R.id.image_layout);
        button = findViewById(R.id.button);
        recyclerView = findViewById(R.id.recyclerView);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current character count after each edit.
                inputcount.setText(editable.length() + "");
            }
        });
        adapter = new AddImageAdapter();
        adapter.setData(paths);
        adapter.setListener(new RecyclerViewClickListener() {
            @Override
            public void onItemOnclick(Object object) {// 选择图片
                // Opens the picker limited to three images with the current selection already
                // marked. The result returns to onActivityResult under request code 1012.
                MultiImageSelector.create(SubmitQAActivity.this)
                        .showCamera(false)
                        .count(3)
                        .origin(paths)
                        .start(SubmitQAActivity.this, 1012);
            }
        });
        adapter.setDeleteListener(new RecyclerViewClickListener<String>() {
            @Override
            public void onItemOnclick(String path) {
                // Removes the image by its path and refreshes the grid and the image counter.
                paths.remove(path);
                adapter.notifyDataSetChanged();
                imagecount.setText(paths.size() + "");
            }
        });
        recyclerView.setAdapter(adapter);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkData()){
                    showProgressDialog();
                    // With no images selected, the upload step is skipped and only the text is
                    // submitted.
                    if (paths == null || paths.size() ==0){
                        submitQA();
                        return;
                    }
                    UploadImageRequest();
                }
            }
        });
    }


    // Uploads the selected images one after another, then submits the question
    private void UploadImageRequest(){
        // Uses images.size() as the index into paths. For example, with two paths the first call
        // uploads paths[0]. After it succeeds images has size 1, which is less than 2, so paths[1]
        // is uploaded. Then the size reaches 2 and submitQA runs.
        uploadAvatarMaster.uploadAvatar(paths.get(images.size()), new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String s) {
                // An empty URL counts as a failure. Clearing images means the next tap starts
                // again from the first path.
                if (!TextUtils.isEmpty(s)){
                    images.add(s);
                    if (images.size() < paths.size()){
                        UploadImageRequest();
                    }else {
                        submitQA();
                    }
                } else {
                    images.clear();
                    closeProgressDialog();
                    ToastUtil.showLong(SubmitQAActivity.this, "图片上传失败");
                }
            }

            @Override
            public void error() {
                // A failed upload resets the progress the same way as an empty URL.
                super.error();
                images.clear();
                closeProgressDialog();
                ToastUtil.showLong(SubmitQAActivity.this, "图片上传失败");
            }
        });
    }

    private void submitQA(){
        SubmitQARequest request = new SubmitQARequest();
        request.setContent(editText.getText().toString());
        request.setQid(qid);
        if(images!=null && images.size()>0){
            // Joins the URLs with commas and drops the trailing one: "a" and "b" give "a,b," and
            // then "a,b". images is cleared afterwards so a later submit does not reuse these
            // URLs.
            String imgstr = "";
            for(String i:images){
                imgstr = imgstr+i+",";
            }
            request.setImgs(imgstr.substring(0,imgstr.length()-1));
            images.clear();
        }
        makeRequest(request);
    }

    /**
     * Only the text is required; images are optional.
     */
    private boolean checkData(){
        if (TextUtils.isEmpty(editText.getText().toString())){
            ToastUtil.showLong(this,"请输入问题描述");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1012 && resultCode==RESULT_OK) {
            // The paths field is replaced by the picker's list, so the adapter is given the new
            // list. The delete listener, which reads the field, then edits the same list the
            // adapter shows.
            paths = data.getStringArrayListExtra("select_result");
            adapter.setData(paths);
            imagecount.setText(paths.size() + "");
        }
    }
}
