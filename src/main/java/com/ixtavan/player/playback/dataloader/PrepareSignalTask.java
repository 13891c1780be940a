/*
 * Hands the playback signal files to the SAEngine so it can prepare playback with the chat split
 * into segments. It must run after a task whose result is a PBRoomData, which it reads from the
 * previous queue item. It does its work in the background, then sets that same object as its
 * result on the main thread. When the room data lists chat files, their offset ranges come from
 * chatFileInfo.json. Otherwise chat messages are pulled out of all.json, written to one new file
 * and passed as a single segment. The exceptions caught here lead to prepare with a null segment
 * array.
 */
package com.ixtavan.player.playback.dataloader;

import android.text.TextUtils;

import com.ixtavan.player.playback.bean.MessageSendBean;
import com.ixtavan.player.playback.bean.PBRoomData;
import com.ixtavan.player.sae.SAEngine;
import com.ixtavan.player.sae.file.MsgFileSegment;
import com.baijiahulian.livecore.utils.LPSDKTaskQueue;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

import okio.BufferedSink;
import okio.Okio;

public class PrepareSignalTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {

    private PBRoomData mRoomData;
    private SAEngine mSAEngine;
    private String signalDir;
    private long classId;

    public PrepareSignalTask(SAEngine saEngine, String signalDir, long classId) {
        super(null);
        mSAEngine = saEngine;
        this.signalDir = signalDir;
        this.classId = classId;
    }

    @Override
    public void run() {
        // The cast assumes the preceding task produced a PBRoomData; this object is updated in
        // place and passed on as this task's result.
        mRoomData = (PBRoomData) getPreviousTaskItem().getResult();
        DispatchAsync.dispatchAsync(new DispatchAsync.DispatchRunnable() {
            @Override
            public void runInBackground() {
                // No chat_N.json files means the older layout, where the chat messages sit inside
                // all.json.
                if (mRoomData.signal.chat == null || mRoomData.signal.chat.length == 0) {
                    prepareOldSignal();
                } else {
                    Gson gson = new Gson();
                    try {
                        // chatFileInfo.json holds one start/end offset pair per chat file, in the
                        // same order as signal.chat.
                        ChatFileItem[] itemArray = gson.fromJson(new JsonReader(new FileReader(mRoomData.signal.chatFileInfo.localFile)), ChatFileItem[].class);
                        // A count mismatch would pair offsets with the wrong files, so it is sent
                        // to the catch block and prepare runs without segments.
                        if (itemArray == null || itemArray.length != mRoomData.signal.chat.length) {
                            throw new IllegalArgumentException();
                        }
                        MsgFileSegment[] files = new MsgFileSegment[itemArray.length];
                        for (int i = 0; i < itemArray.length; ++i) {
                            // Pairs item i with chat file i; for example, item 0 with startOffset
                            // 0 and endOffset 600 goes with the first chat file.
                            files[i] = new MsgFileSegment(itemArray[i].startOffset, itemArray[i].endOffset, mRoomData.signal.chat[i].localFile);
                        }
                        mSAEngine.prepare(mRoomData.signal.all.localFile, files);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mSAEngine.prepare(mRoomData.signal.all.localFile, null);
                    }
                }

            }
            // Streams all.json as a JSON array of message objects and keeps only those whose
            // message_type is message_send, copying their fields into a MessageSendBean.
            private void prepareOldSignal(){
                Gson gson = new Gson();
                LinkedList<MessageSendBean> chatInfoList = new LinkedList<>();
                try {
                    JsonReader reader = new JsonReader(new FileReader(mRoomData.signal.all.localFile));
                    reader.beginArray();
                    while (reader.hasNext()){
                        reader.beginObject();
                        // Any key an object lacks keeps its default: an empty string, a null
                        // sender, or -1 for both timestamps.
                        boolean isSend = false;
                        String class_id = "";
                        String content = "";
                        MessageSendBean.User from = null;
                        String message_type = "";
                        long offset_timestamp = -1;
                        long timestamp = -1;
                        while (reader.hasNext()){
                            String key = reader.nextName();
                            if ("class_id".equals(key)) class_id = reader.nextString();
                            else if ("content".equals(key)) content = reader.nextString();
                            else if ("from".equals(key)) from = getUser(reader);
                            else if ("offset_timestamp".equals(key)) offset_timestamp = reader.nextLong();
                            else if ("timestamp".equals(key)) timestamp = reader.nextLong();
                            else if ("message_type".equals(key)) {
                                // Objects with any other message type are still read to the end,
                                // but they are dropped because isSend stays false.
                                String message_after = reader.nextString();
                                if ("message_send".equals(message_after)){
                                    message_type = "message_send";
                                    isSend = true;
                                }
                            } else reader.skipValue();
                        }
                        if (isSend) {
                            MessageSendBean messageSendBean = new MessageSendBean();
                            messageSendBean.classId = class_id;
                            messageSendBean.content = content;
                            messageSendBean.from = from;
                            messageSendBean.messageType = message_type;
                            messageSendBean.offsetTimestamp = offset_timestamp;
                            messageSendBean.timestamp = timestamp;
                            chatInfoList.add(messageSendBean);
                        }
                        // endObject runs for every object, kept or not, so the reader stays
                        // positioned on the next array element.
                        reader.endObject();
                    }
                    reader.endArray();
                } catch (Exception e) {
                    e.printStackTrace();
                    mSAEngine.prepare(mRoomData.signal.all.localFile, null);
                    return;
                }
                // When no chat messages are found, the engine gets all.json alone.
                if (chatInfoList.size() <= 0) {
                    mSAEngine.prepare(mRoomData.signal.all.localFile, null);
                } else {
                    mRoomData.signal.chat = new PBRoomData.FileUrl[1];
                    // The extracted chat is saved inside signalDir as the class id followed by
                    // "chat0"; for example, classId 42 gives 42chat0.
                    File chatSignalFile = new File(signalDir, String.valueOf(classId) + "chat0");
                    String chatContent = gson.toJson(chatInfoList);
                    if (!TextUtils.isEmpty(chatContent)) {
                        try {
                            BufferedSink sink = Okio.buffer(Okio.sink(chatSignalFile));
                            sink.writeUtf8(chatContent);
                            sink.close();
                            MsgFileSegment[] files = new MsgFileSegment[1];
                            // The segment runs from the first kept message's offset_timestamp to
                            // the last one's, in file order (for example 1500 to 360000). Each
                            // long is cast to int, which keeps only its low 32 bits.
                            files[0] = new MsgFileSegment((int) chatInfoList.get(0).offsetTimestamp, (int) chatInfoList.get(chatInfoList.size() - 1).offsetTimestamp, chatSignalFile);
                            mSAEngine.prepare(mRoomData.signal.all.localFile, files);
                        } catch (Exception e){
                            e.printStackTrace();
                            mSAEngine.prepare(mRoomData.signal.all.localFile, null);
                        }
                    }
                }
            }
            // Reads the nested sender object the reader is positioned on. Unknown keys are
            // skipped, and missing ones keep defaults of -1 or empty strings.
            private MessageSendBean.User getUser(JsonReader reader) throws IOException {
                int type = -1;
                String name = "";
                String number = "";
                String id = "";
                String avatar = "";
                int status = -1;
                int end_type = -1;
                reader.beginObject();
                while (reader.hasNext()){
                    String key = reader.nextName();
                    if ("avatar".equals(key)) avatar = reader.nextString();
                    else if ("end_type".equals(key)) end_type = reader.nextInt();
                    else if ("id".equals(key)) id = reader.nextString();
                    else if ("name".equals(key)) name = reader.nextString();
                    else if ("number".equals(key)) number = reader.nextString();
                    else if ("status".equals(key)) status = reader.nextInt();
                    else if ("type".equals(key)) type = reader.nextInt();
                    else reader.skipValue();
                }
                reader.endObject();
                MessageSendBean.User user = new MessageSendBean.User();
                user.avatar = avatar;
                user.endType = end_type;
                user.id = id;
                user.name = name;
                user.number = number;
                user.status = status;
                user.type = type;
                return user;
            }

            @Override
            public void runInMain() {
                // Runs after the background work and hands on the same room data, with signal.chat
                // replaced when the old layout was converted.
                setResult(mRoomData);
            }
        });
    }
}
