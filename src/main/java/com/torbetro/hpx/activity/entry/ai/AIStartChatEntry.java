package com.torbetro.hpx.activity.entry.ai;

import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ai.StartChatBean;
import com.torbetro.hpx.bean.ai.UpLoadFileBean;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonStreamParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a question to an existing session with optional images and files. The reply chunks are
 * returned as a list, which is empty when the request fails.
 */
public abstract class AIStartChatEntry {
    private CustomDialogUtil mCustomDialogUtil = new CustomDialogUtil();

    public abstract void returnStartChat(List<StartChatBean> startChatBeans);

    public void getStartChat(BaseActivity baseActivity, String jwt, String question, String session_id, ArrayList<String> images, ArrayList<String> files) {
        Map<String, Object> map = new HashMap<>();
        map.put("session_id", session_id);
        map.put("question", question);
        // The model name is fixed for every request.
        map.put("gpt_mode", "gpt-4o");
        // The images and files keys are added only when non-empty, so null and empty lists send
        // neither.
        if (images != null && !images.isEmpty()) {
            map.put("images", images.toArray(new String[images.size()]));
        }
        if (files != null && !files.isEmpty()) {
            ArrayList<UpLoadFileBean> fileBeans = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                // strip the fixed-length storage URL prefix, keeping the object name
                String fileName = files.get(i).substring(56);
                // A name containing "docx" anywhere is tagged docx; every other name is tagged
                // pdf.
                fileBeans.add(new UpLoadFileBean(fileName, fileName.contains("docx") ? "docx" : "pdf"));
            }
            map.put("files", fileBeans.toArray(new UpLoadFileBean[fileBeans.size()]));
        }
        Call<ResponseBody> call = Api.getDefaultAI().startChat("Bearer " + jwt, UUID.randomUUID().toString(), map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpResultCode result = new HttpResultCode(baseActivity, response);
                if (result.isSuccess()) {
                    try {
                        String string = response.body().string();
                        // The body is JSON objects written back to back, optionally separated by
                        // blank lines. Each object is read in turn and collected into one list.
                        // For example, {"a":1}\n\n{"a":2} yields two beans.
                        List<StartChatBean> chatBeans = new ArrayList<>();
                        JsonStreamParser parser = new JsonStreamParser(string);
                        Gson gson = new Gson();
                        while (parser.hasNext()) {
                            chatBeans.add(gson.fromJson(parser.next(), StartChatBean.class));
                        }
                        returnStartChat(chatBeans);
                    } catch (Exception e) {
                        // If parsing fails, returnStartChat gets an empty list.
                        e.printStackTrace();
                        returnStartChat(new ArrayList<StartChatBean>());
                    }
                } else {
                    returnStartChat(new ArrayList<StartChatBean>());
                }
                mCustomDialogUtil.dismissDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure reports an empty list, the same as a non-success response.
                returnStartChat(new ArrayList<StartChatBean>());
                mCustomDialogUtil.dismissDialog();
            }
        });
    }
}
