/*
 * Sends three comment requests as POSTs: saving a comment, loading a page of comments, and an
 * action on a comment. Each request reports its outcome through a pair of abstract hooks that a
 * subclass implements. Each callback logs the raw response or the failure message and then calls
 * the matching success or fail hook. Only the list request parses its body, using Gson into a
 * CommentBean. The list request keeps one ArrayList across calls so pages build up: page 1 resets
 * it, later pages append to it, and the whole list goes to the hook each time.
 */
package dodo.module.answer.entry;

import android.util.Log;

import com.google.gson.Gson;

import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.module.answer.bean.CommentBean;

import java.util.ArrayList;

public abstract class CommentEntry {
    /**
     * Holds the comments loaded so far across list pages. The same instance goes to
     * requestCommentListSuccess every time, so a receiver that keeps the reference will see later
     * clears and appends unless it copies the list.
     */
    private ArrayList<CommentBean.ListDTO> arrayList = new ArrayList<>();
    /**
     * Posts the text as a comment under question qid with the given id. The response body is only
     * logged; saveSuccess gets no data from it.
     */
    public void requestCommentSave(String qid, String id, String content) {
        RestClient.builder()
                .url("https://api.example/yixue/index/commentSave")
                .param("qid", qid)
                .param("id", id)
                .param("content", content)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("NetWorkRequest", "onSuccess:" + response);
                        saveSuccess();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e("NetWorkRequest", "onFailure:" + msg);
                        saveFail();
                    }
                })
                .request()
                .build()
                .post();
    }

    public abstract void saveSuccess();
    public abstract void saveFail();

    /**
     * Fetches one page with a fixed size of 10. Only page 1 clears the list, so pages must be
     * requested in order starting from 1. For example, page 1 with 10 items and then page 2 with 4
     * items leaves 14 items, and the hook receives all 14.
     */
    public void requestCommentList(String qid, int page) {
        RestClient.builder()
                .url("https://api.example/yixue/index/commentList")
                .param("qid", qid)
                .param("page", page + "")
                .param("size", 10)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // A body that does not match CommentBean makes Gson throw here, before the
                        // list is touched.
                        CommentBean bean = new Gson().fromJson(response, CommentBean.class);
                        if (page == 1) {
                            arrayList.clear();
                        }
                        arrayList.addAll(bean.getList()) ;
                        // The total comes from the server as it is and is separate from the size
                        // of the accumulated list.
                        requestCommentListSuccess(arrayList, bean.getTotal());
                        Log.e("NetWorkRequest", "onSuccess:" + response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e("NetWorkRequest", "onFailure:" + msg);
                        requestCommentListFail();
                    }
                })
                .request()
                .build()
                .post();
    }

    public abstract void requestCommentListSuccess(ArrayList<CommentBean.ListDTO> arrayList, int total);
    public abstract void requestCommentListFail();

    /**
     * Forwards the comment id, type, action and content unchanged; the server decides which values
     * are accepted. Only success or failure is reported, never the response body, and the failure
     * code is ignored.
     */
    public void commentDynamic(String commentId, String type, String action, String content) {
        RestClient.builder()
                .url("https://api.example/yixue/index/commentDynamic")
                .param("comment_id", commentId)
                .param("type", type)
                .param("action", action)
                .param("content", content)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("NetWorkRequest", "onSuccess:" + response);
                        commentDynamicSuccess();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e("NetWorkRequest", "onFailure:" + msg);
                        commentDynamicFail();
                    }
                })
                .request()
                .build()
                .post();
    }

    public abstract void commentDynamicSuccess();
    public abstract void commentDynamicFail();
}
