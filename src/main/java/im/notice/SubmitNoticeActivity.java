package im.notice;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torbetro.hpx.IAdapter.IMSubmitNoticeAdapter;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.SubmitNoticePresenter;
import com.torbetro.hpx.dataNet.presenter.UploadImgPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import me.nereo.multi_image_selector.MultiImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布群公告："groupId"为群id。图片先逐张上传，全部上传后提交公告
 */
public class SubmitNoticeActivity extends IBaseActivity {
    /**
     * Matches the check in onActivityResult for the picker's result.
     */
    private static final int REQUEST_PICK_IMAGE = 1012;
    /**
     * The picker's limit; at 9 pictures the add slot disappears.
     */
    private static final int MAX_IMAGE = 9;

    private EditText etContent;
    private CheckBox cbTop;
    private CheckBox cbNotify;
    private IMSubmitNoticeAdapter adapter;
    private String groupId;
    /**
     * Picked pictures as file paths; the adapter shows them as uris plus an empty add slot.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Display list shared with the adapter: one uri per path, plus a trailing "" add slot while
     * under the limit.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Server urls in upload order; its size is also the index of the next path to upload.
     */
    private final List<String> uploadedUrls = new ArrayList<>();

    private final UploadImgPresenter uploadImgPresenter = new UploadImgPresenter(this);
    private final ResultView uploadView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {
            // Stores the url and moves on, so images upload strictly one after another.
            if ("200".equals(result.getCode()) && result.getData() != null) {
                uploadedUrls.add((String) result.getData());
                uploadNext();
            } else {
                // Any failure stops the chain; urls gathered so far stay until the next submit
                // clears them.
                dismissLoading();
                ToastUtils.showShort(TextUtils.isEmpty(result.getMessage()) ? "图片上传失败" : result.getMessage());
            }
        }

        @Override
        public void onError(String error) {
            dismissLoading();
            ToastUtils.showShort(error);
        }
    };

    private final SubmitNoticePresenter submitNoticePresenter = new SubmitNoticePresenter(this);
    private final ResultView submitView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {
            dismissLoading();
            // Only "200" closes the screen; other codes show the server message and keep the
            // input.
            if ("200".equals(result.getCode())) {
                ToastUtils.showShort("发布成功");
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showShort(result.getMessage());
            }
        }

        @Override
        public void onError(String error) {
            dismissLoading();
            ToastUtils.showShort(error);
        }
    };

    @Override
    protected int loadView() {
        return R.layout.activity_submit_notice;
    }

    @Override
    protected void initView() {
        groupId = getIntent().getStringExtra("groupId");
        ((TextView) findViewById(R.id.tv_title)).setText("发布公告");
        ((TextView) findViewById(R.id.tv_right)).setText("发布");
        etContent = (EditText) findViewById(R.id.et_content);
        cbTop = (CheckBox) findViewById(R.id.cb_top);
        cbNotify = (CheckBox) findViewById(R.id.cb_notify);
        RecyclerView rvPic = (RecyclerView) findViewById(R.id.rv_pic);
        rvPic.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new IMSubmitNoticeAdapter(R.layout.item_submit_notice_pic, images);
        rvPic.setAdapter(adapter);
        // Starts with just the add slot, because paths is empty.
        refreshImages();
    }

    @Override
    protected void initData() {
        uploadImgPresenter.onCreate();
        uploadImgPresenter.attachView(uploadView);
        submitNoticePresenter.onCreate();
        submitNoticePresenter.attachView(submitView);
    }

    @Override
    protected void setAllEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // For pictures, position in images equals their index in paths, since the add slot
                // is always last.
                String item = images.get(position);
                if (view.getId() == R.id.iv_close) {
                    // Removes by index, then rebuilds images so the adapter and paths stay in
                    // step.
                    paths.remove(position);
                    refreshImages();
                } else if (view.getId() == R.id.iv_img && TextUtils.isEmpty(item)) {
                    // origin(paths) pre-ticks the current picks, and the result replaces the whole
                    // selection.
                    MultiImageSelector.create(SubmitNoticeActivity.this)
                            .showCamera(false)
                            .count(MAX_IMAGE)
                            .origin(paths)
                            .start(SubmitNoticeActivity.this, REQUEST_PICK_IMAGE);
                }
            }
        });
    }

    @Override
    protected void progress() {
    }

    private void refreshImages() {
        images.clear();
        for (String path : paths) {
            images.add(Uri.fromFile(new File(path)).toString());
        }
        // With 9 paths no add slot is added, so no more can be picked.
        if (paths.size() < MAX_IMAGE) {
            images.add("");
        }
        adapter.setNewData(images);
    }

    private void submit() {
        // The trimmed text must not be empty; pictures are optional.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.showShort("请输入公告内容");
            return;
        }
        showLoading();
        // Clearing first makes a retry after a failure upload every picture again from the first.
        uploadedUrls.clear();
        uploadNext();
    }

    /**
     * Uploads the pictures one by one; after the last one the notice goes out with their urls.
     */
    private void uploadNext() {
        // With 3 paths and 2 urls it uploads paths.get(2); at 3 urls it sends the notice; with no
        // paths it sends at once.
        if (uploadedUrls.size() < paths.size()) {
            uploadImgPresenter.uploadImage(Uri.fromFile(new File(paths.get(uploadedUrls.size()))).toString());
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("notice_detail", etContent.getText().toString().trim());
        // Sends a copy so later clears of uploadedUrls cannot change the request.
        map.put("img_url", new ArrayList<>(uploadedUrls));
        // Both checkboxes are sent as 1 or 0.
        map.put("is_top", cbTop.isChecked() ? 1 : 0);
        map.put("is_notify", cbNotify.isChecked() ? 1 : 0);
        submitNoticePresenter.submitNotice(map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            // A null result clears the selection instead of keeping the old one.
            paths = result == null ? new ArrayList<String>() : result;
            refreshImages();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both presenters when the activity is destroyed.
        uploadImgPresenter.onStop();
        submitNoticePresenter.onStop();
    }
}
