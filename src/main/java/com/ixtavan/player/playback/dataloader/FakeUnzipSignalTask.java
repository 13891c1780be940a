/*
 * Builds playback room data from a directory that already holds unpacked signal files, instead of
 * extracting an archive. In the background it lists the names in the directory. On the main thread
 * it resolves all.json, command.json, chatFileInfo.json, the consecutive chat_N.json files and the
 * .png/.jpg images against that list, then sets the result. The name list is the only state the
 * two phases share, so the main-thread step depends on the background step having filled it. A
 * missing or unlistable directory sets an error and a null result, and the main-thread step is
 * skipped.
 */
package com.ixtavan.player.playback.dataloader;

import com.ixtavan.player.playback.bean.PBRoomData;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.utils.LPSDKTaskQueue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FakeUnzipSignalTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {

    private String signalFileDir;

    public FakeUnzipSignalTask(String SignalFileDir) {
        super(null);
        this.signalFileDir = SignalFileDir;
    }

    @Override
    public void run() {
        DispatchAsync.dispatchAsync(new DispatchAsync.SimpleDispatchRunnable() {
            // Bare entry names (no paths) of the directory's direct children, filled in the
            // background and read by runInMain and filePathWithSuffix.
            List<String> allFiles;
            // Set in the background so that runInMain builds nothing once the error and the null
            // result are already set.
            boolean failed;

            @Override
            public void runInBackground() {
                allFiles = new ArrayList<>();
                File parentFiles = new File(signalFileDir);
                if (!parentFiles.exists()) {
                    setError(new LPError(1L, "文件不存在"));
                    setResult(null);
                    failed = true;
                } else {
                    // listFiles returns null when the path is not a directory or cannot be read,
                    // and that case is handled like a missing directory.
                    File[] children = parentFiles.listFiles();
                    if (children == null) {
                        setError(new LPError(1L, "文件不存在"));
                        setResult(null);
                        failed = true;
                        return;
                    }
                    for (File file : children) {
                        allFiles.add(file.getName());
                    }
                }
            }

            @Override
            public void runInMain() {
                if (failed) {
                    return;
                }
                PBRoomData mPBRoomData = new PBRoomData();
                mPBRoomData.signal = new PBRoomData.Signal();
                mPBRoomData.signal.all = new PBRoomData.FileUrl();
                mPBRoomData.signal.command = new PBRoomData.FileUrl();
                mPBRoomData.signal.chatFileInfo = new PBRoomData.FileUrl();
                mPBRoomData.pptFiles = new HashMap<>();
                if (mPBRoomData.signal.all != null) {
                    // When no name ends with the suffix, filePathWithSuffix returns an empty
                    // string and this File resolves to the directory itself.
                    mPBRoomData.signal.all.localFile = new File(signalFileDir, filePathWithSuffix("all.json"));
                }
                if (mPBRoomData.signal.command != null) {
                    mPBRoomData.signal.command.localFile = new File(signalFileDir, filePathWithSuffix("command.json"));
                }
                if (mPBRoomData.signal.chatFileInfo != null) {
                    mPBRoomData.signal.chatFileInfo.localFile = new File(signalFileDir, filePathWithSuffix("chatFileInfo.json"));
                }
                List<PBRoomData.FileUrl> fileUrls = new ArrayList<>();
                int i = 0;
                File chatFileI;
                // Collects chat_0.json, chat_1.json and so on, stopping at the first missing
                // index: with chat_0 and chat_1 present, index 2 finds no name, resolves to the
                // directory, isFile is false and the loop ends with two entries.
                do {
                    chatFileI = new File(signalFileDir, filePathWithSuffix(String.format("chat_%d.json", i)));
                    if (chatFileI.isFile()) {
                        PBRoomData.FileUrl fileUrl = new PBRoomData.FileUrl();
                        fileUrl.localFile = chatFileI;
                        fileUrl.name = String.format("chat_%d.json", i);
                        fileUrls.add(fileUrl);
                    }
                    ++i;
                } while (chatFileI.isFile());
                mPBRoomData.signal.chat = fileUrls.toArray(new PBRoomData.FileUrl[fileUrls.size()]);

                for (String imgFileName : allFiles) {
                    if (imgFileName.endsWith(".png") || imgFileName.endsWith(".jpg")) {
                        File imgFile = new File(signalFileDir, imgFileName);
                        // Keyed by bare file name and mapped to the absolute path.
                        mPBRoomData.pptFiles.put(imgFile.getName(), imgFile.getAbsolutePath());
                    }
                }
                setResult(mPBRoomData);
            }

            // Returns the first listed name ending with the suffix, in listing order, or an empty
            // string when none does.
            private String filePathWithSuffix(String suffix) {
                for (String name : allFiles) {
                    if (name.endsWith(suffix)) {
                        return name;
                    }
                }
                return "";
            }
        });
    }
}
