/*
 * Lists the documents of one category, named by the "cid" and "cname" extras, and opens or
 * downloads the one the user taps. getEbookList sends the category id through the app's Api and
 * copies the parsed entries into datas. The activity shares that list with PdfListAdapter, so
 * notifying the adapter is enough to redraw. A tap builds the stored file path from the entry's id
 * and URL extension. An existing PDF opens in PdfShowActivity, any other existing file goes to
 * OpenFileUtils, and a missing file sends id, title and URL to PdfDownloadActivity.
 * Pull-to-refresh reruns the same request.
 */
package com.torbetro.hpx.activity.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.ApiInterface;
import com.torbetro.hpx.http.CheckJsonUtils;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.OpenFileUtils;
import com.torbetro.hpx.util.ToastUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PdfListActivity extends BaseNewActivity implements OnRefreshListener, OnLoadMoreListener {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * This is the adapter's backing list. It is created once and only cleared and refilled, so the
     * adapter's reference stays valid.
     */
    private List<PdfListBean.DataBean> datas;
    private PdfListAdapter adapter;
    private String cid;
    private TextView title_tv;
    private String cname;
    private LinearLayout ll_no_course;
    private TextView no_data_tv;
    /**
     * This layout is hidden, and ll_no_course shown, when a successful reply has no entries.
     */
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list);
        // The list is created before the adapter is built because the adapter keeps this same list
        // object.
        datas = new ArrayList<>();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        refreshLayout = findViewById(R.id.refreshLayout);
        RefreshUtils.initRefreshNoLoadMore(this,refreshLayout);
        cid = getIntent().getStringExtra("cid");
        cname = getIntent().getStringExtra("cname");
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new PdfListAdapter(this, datas);
        recyclerView.setAdapter(adapter);
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText(cname);
        ll_no_course = findViewById(R.id.ll_no_course);
        ll_no_course.setVisibility(View.GONE);
        no_data_tv = findViewById(R.id.no_data_tv);
        no_data_tv.setText("暂无数据");
        // The progress dialog opened here is dismissed in both callbacks of getEbookList, whatever
        // the response.
        showProgressDialog("", "", false);
        getEbookList();
        adapter.setOnItemClickListener(new PdfListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is the one captured when the row was bound, and it indexes the shared
                // datas list.
                PdfListBean.DataBean dataBean = datas.get(position);
                String downloadUrl = dataBean.getUrl();
                String bookId = dataBean.getEbook_id();
                // The file name is the book id, so the same entry maps to the same stored file.
                // PdfShowActivity treats a 13-character title as a generated name and shows a
                // generic heading instead.
                String title=bookId+"";
                // The path must match the one PdfDownloadActivity writes (same docs folder, title
                // and URL extension), or an existing download is not found and is fetched again.
                String ext = MimeTypeMap.getFileExtensionFromUrl(downloadUrl);
                File file = new File(getExternalFilesDir(null).getAbsolutePath() + "/docs", title+"."+ext);

                if (file.exists()) {
                    // PDFs go to the in-app viewer, which rebuilds the same path from title alone
                    // and assumes the .pdf extension.
                    if (ext.equals("pdf")){
                        Intent intent = new Intent(PdfListActivity.this, PdfShowActivity.class);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    }else {
                        File file1 = new File(getExternalFilesDir(null).getAbsolutePath() + "/docs", title+"."+ext);
                        OpenFileUtils.openAndroidFile(file1.getPath(), PdfListActivity.this);
                    }
                } else {
                    // PdfDownloadActivity opens the file itself once the download completes, so
                    // the list waits for no result.
                    Intent intent = new Intent(PdfListActivity.this, PdfDownloadActivity.class);
                    intent.putExtra("bookId", bookId);
                    intent.putExtra("title", title);
                    intent.putExtra("downloadUrl", downloadUrl);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Sends the category id as the only parameter, wrapped by SendData.getSendData, and handles
     * the reply asynchronously. A successful reply replaces the whole list, so the same call
     * serves the first load and pull-to-refresh.
     */
    private void getEbookList() {
        ApiInterface api = Api.getDefault();
        Map<String ,Object> param = new HashMap<>();
        param.put("cid", cid);
        String sData = SendData.getSendData(param,this);
        Call<ResponseBody> call = api.getEbookList(sData);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The refresh animation is stopped first so it ends even when the reply is
                // rejected or fails to parse.
                RefreshUtils.stopRefresh(refreshLayout);
                HttpResultCode httpResultCode = new HttpResultCode(PdfListActivity.this,response);
                if (httpResultCode.isSuccess()){
                    try {
                        // An OkHttp body can be read only once, so the string is kept for both the
                        // JSON check and parsing.
                        String string = response.body().string();
                        // A body that is not a JSON object is skipped without a message, and the
                        // previous list stays on screen.
                        if (CheckJsonUtils.isJsonObject(string)) {
                            PdfListBean dataBean = new Gson().fromJson(string, PdfListBean.class);
                            // Code 200 inside the JSON is the service's own success flag, separate
                            // from the HTTP status checked above.
                            if (dataBean.getCode() == 200) {
                                // clear and addAll keep the list object the adapter holds.
                                // Assigning a new list here would leave the adapter showing the
                                // old one.
                                datas.clear();
                                datas.addAll(dataBean.getData());
                                adapter.notifyDataSetChanged();

                                // With zero entries the empty-state layout replaces the list; any
                                // other count brings the list back.
                                if (datas.size()==0){
                                    ll_no_course.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                }else {
                                    ll_no_course.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // The service's message is shown as it is, and the current list is
                                // kept.
                                ToastUtil.showLong(PdfListActivity.this, dataBean.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        // A read or parse exception is only printed; the dialog is still dismissed
                        // below.
                        e.printStackTrace();
                    }
                }
                // This line is reached on every response path, whether or not the reply was
                // accepted.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the list is left unchanged and only the loading indicators
                // are cleared.
                RefreshUtils.stopRefresh(refreshLayout);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getEbookList();
    }

    /**
     * getEbookList sends no page parameter, so there is nothing further to load and this stays
     * empty.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
