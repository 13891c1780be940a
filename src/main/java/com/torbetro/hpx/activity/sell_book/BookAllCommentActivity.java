/*
 * Shows every comment for one goods item in a pull-to-refresh list, with up to three summary tags
 * above it, and lets the user toggle a like on each comment. onCreate wires the views and adapter
 * around the shared comment list and requests page 0. comment() loads the page held in pageNum,
 * which onRefresh resets and onLoadMore advances. A click on a list item calls thumbsUp with the
 * opposite of that comment's current select flag. The like response then flips the flag and the
 * count in the same list object the adapter renders.
 */
package com.torbetro.hpx.activity.sell_book;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.SellBookCommentAdapter;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.bean.BookCommentBean;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.CheckJsonUtils;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as both the refresh and the load-more listener; this instance is handed to
 * RefreshUtils.initRefresh together with the layout in onCreate.
 */
public class BookAllCommentActivity extends BaseNewActivity implements OnRefreshListener, OnLoadMoreListener {

    private Toolbar toolbar;
    private RecyclerView commentRecyclerView;
    /**
     * Item whose comments are loaded, read from the intent extra "goods_id". It is 0 when the
     * extra is absent, and it is sent unchanged on every page request.
     */
    private int goods_id;
    /**
     * Backing list shared by reference with the adapter, so appends and in-place like changes
     * appear after notifyDataSetChanged without handing the adapter a new list.
     */
    private List<BookCommentBean.DataBean.CommentBean> comment;
    private SellBookCommentAdapter commentAdapter;
    /**
     * Zero-based page sent as "p"; onRefresh resets it to 0 and onLoadMore raises it by one.
     */
    private int pageNum = 0;
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_all_comment);
        // Must exist before the adapter is built below, because the adapter is given this exact
        // list instance.
        comment = new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//隐藏自带的标题
        refreshLayout = findViewById(R.id.refreshLayout);
        goods_id = getIntent().getIntExtra("goods_id", 0);
        commentRecyclerView = (RecyclerView) findViewById(R.id.commentRecyclerView);
        commentAdapter = new SellBookCommentAdapter(this,comment,"all");
        commentRecyclerView.setAdapter(commentAdapter);
        RefreshUtils.initRefresh(this,refreshLayout);
        comment_tag1 = (TextView) findViewById(R.id.comment_tag1);
        comment_tag2 = (TextView) findViewById(R.id.comment_tag2);
        comment_tag3 = (TextView) findViewById(R.id.comment_tag3);
        // Chooses the request type from the comment's current state: select 0 sends type 1 (like),
        // any other value sends type 0 (cancel). The list itself changes only after the server
        // confirms.
        commentAdapter.setOnItemClickListener(new SellBookCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BookCommentBean.DataBean.CommentBean commentBean = comment.get(position);
                if (commentBean.getSelect() == 0) {
                    thumbsUp(commentBean.getId(),1, position);
                }else {
                    thumbsUp(commentBean.getId(),0, position);
                }
            }
        });
        // The first load runs with pageNum 0.
        comment();
    }


    /**
     * Requests one page of 20 comments for goods_id at page pageNum. On a code "200" reply it
     * appends the page to the shared list and rebuilds the tag row. Both callbacks clear the
     * progress dialog and the refresh indicator before anything is parsed.
     */
    private void comment() {
        showProgressDialog("", "", false);
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);
        map.put("p",pageNum);
        map.put("pageSize",20);
        String sendData = SendData.getSendData(map, this);
        Api.getDefault().comment(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                RefreshUtils.stopRefresh(refreshLayout);
                if (new HttpResultCode(BookAllCommentActivity.this, response).isSuccess()) {
                    try {
                        // The body is read once as a string. Any exception from reading or parsing
                        // lands in the catch below and only prints a stack trace, leaving the list
                        // and tags as they were.
                        String string = response.body().string();
                        if (CheckJsonUtils.isJsonObject(string)) {
                            Gson gson = new Gson();
                            BookCommentBean bookCommentBean = gson.fromJson(string, BookCommentBean.class);
                            if (bookCommentBean.getCode().equals("200")) {
                                // New items are appended only when RefreshUtils.refreshResult
                                // returns true for this page number, the current list and the
                                // received page; the adapter is notified only in that case.
                                if (RefreshUtils.refreshResult(pageNum,refreshLayout,comment,bookCommentBean.getData().getComment())) {
                                    comment.addAll(bookCommentBean.getData().getComment());
                                    commentAdapter.notifyDataSetChanged();
                                }
                                // Up to three tags are shown in order, and any beyond the third
                                // are ignored. For example, a list of two tags fills the first two
                                // views and hides the third, while an empty list hides all three.
                                List<String> tag = bookCommentBean.getData().getTag();
                                if (tag.size() > 0) {
                                    if (tag.size() == 1) {
                                        comment_tag1.setVisibility(View.VISIBLE);
                                        comment_tag2.setVisibility(View.GONE);
                                        comment_tag3.setVisibility(View.GONE);
                                        comment_tag1.setText(tag.get(0));

                                    }else if (tag.size() == 2) {
                                        comment_tag1.setVisibility(View.VISIBLE);
                                        comment_tag2.setVisibility(View.VISIBLE);
                                        comment_tag3.setVisibility(View.GONE);
                                        comment_tag1.setText(tag.get(0));
                                        comment_tag2.setText(tag.get(1));
                                    }else if (tag.size() >= 3) {
                                        comment_tag1.setVisibility(View.VISIBLE);
                                        comment_tag2.setVisibility(View.VISIBLE);
                                        comment_tag3.setVisibility(View.VISIBLE);
                                        comment_tag1.setText(tag.get(0));
                                        comment_tag2.setText(tag.get(1));
                                        comment_tag3.setText(tag.get(2));
                                    }
                                }else {
                                    comment_tag1.setVisibility(View.GONE);
                                    comment_tag2.setVisibility(View.GONE);
                                    comment_tag3.setVisibility(View.GONE);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network failure only clears the dialog and the refresh indicator; pageNum keeps
            // whatever value onLoadMore set.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                RefreshUtils.stopRefresh(refreshLayout);
            }
        });
    }
    /**
     * 点赞
     * @param type 1：点赞  0:取消
     */
    private void thumbsUp(int comment_id,int type,int position) {
        showProgressDialog("", "", false);
        Map<String, Object> map = new HashMap<>();
        map.put("comment_id", comment_id);
        map.put("type", type);
        String sendData = SendData.getSendData(map, this);
        Api.getDefault().thumbsUp(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                if (new HttpResultCode(  BookAllCommentActivity.this, response).isSuccess()) {
                    try {
                        String string = response.body().string();
                        // An empty body is skipped silently, and a reply without "code" or with
                        // another code leaves the comment unchanged.
                        if (!TextUtils.isEmpty(string)) {
                            JSONObject jsonObject = new JSONObject(string);
                            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                                BookCommentBean.DataBean.CommentBean commentBean = comment.get(position);
                                if (commentBean.getSelect() == 0) {
                                    commentBean.setSelect(1);
                                    commentBean.setThumbsUp(commentBean.getThumbsUp()+1);
                                }else {
                                    commentBean.setThumbsUp(commentBean.getThumbsUp()-1);
                                    commentBean.setSelect(0);
                                }
                                commentAdapter.notifyDataSetChanged();
                            }
                        }
                    }catch (Exception e) {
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

    /**
     * Three fixed tag views that comment() fills from the first three server tags.
     */
    private TextView comment_tag1;
    private TextView comment_tag2;

    private TextView comment_tag3;

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Moves to the next page; comment() appends that page to the existing list.
        pageNum = pageNum+1;
        comment();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts from page 0; comment() passes this page number to RefreshUtils.refreshResult
        // along with the current list.
        pageNum = 0;
        comment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the screen, and the call still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
