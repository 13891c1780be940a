/*
 * Loads the notes of one question and deletes a note by id, both as POST requests. The list
 * request parses the body with Gson as a JSON array of NoteBean and passes the result to
 * requestNoteListSuccess, or calls requestNoteListFail when the request fails. The delete request
 * only logs its outcome and notifies no hook, so a caller that wants the list refreshed must
 * request it again.
 */
package dodo.module.answer.entry;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;
import dodo.module.answer.bean.NoteBean;

import java.util.ArrayList;
import java.util.List;

public abstract class NoteEntry {
    public void requestNoteList(String qid){
        RestClient.builder()
                .url("https://api.example/yixue/index/noteList")
                .param("qid",qid)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The TypeToken describes List<NoteBean>, and Gson builds an ArrayList for
                        // that type, which is why the result fits the ArrayList variable. A body
                        // that is a JSON object instead of an array makes Gson throw here.
                        ArrayList<NoteBean> noteBeans = new Gson().fromJson(response, new TypeToken<List<NoteBean>>() {
                        }.getType());
                        Log.e("NetWorkRequest", "requestNoteList,onSuccess:"+response);
                        requestNoteListSuccess(noteBeans);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e("NetWorkRequest", "requestNoteList,onFailure:"+msg);
                        requestNoteListFail();
                    }
                })
                .request()
                .build()
                .post();
    }

    public abstract void requestNoteListSuccess( ArrayList<NoteBean> noteBeans);
    public abstract void requestNoteListFail();

    /**
     * Deletes note id. Success and failure only reach the log, and no subclass hook is called.
     */
    public  void requestDelList(String id){
        RestClient.builder()
                .url("https://api.example/yixue/index/noteDelete")
                .param("id",id)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("NetWorkRequest", "requestDelList,onSuccess:"+response);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e("NetWorkRequest", "requestDelList,onFailure:"+msg);
                    }
                })
                .request()
                .build()
                .post();
    }
}
