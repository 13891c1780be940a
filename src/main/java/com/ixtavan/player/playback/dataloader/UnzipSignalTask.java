/*
 * Extracts a gzip-compressed tar of playback signal data into an output directory and builds
 * PBRoomData from what came out. The background step unpacks the archive and records every entry
 * name. The main-thread step finds all.json, command.json, chatFileInfo.json, the optional
 * expression.json and expression directory, the consecutive chat_N.json files and the images by
 * matching name suffixes against that list. unTar passes each entry through resolveEntry so
 * nothing is written outside the output directory. When extraction throws or yields no entries,
 * the task sets an error but still returns a room data object whose file fields are unset.
 */
package com.ixtavan.player.playback.dataloader;

import android.text.TextUtils;

import com.ixtavan.player.playback.bean.PBRoomData;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.utils.LPSDKTaskQueue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.utils.IOUtils;

public class UnzipSignalTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {
    private File mSignalFile;
    private File mOutDir;

    public UnzipSignalTask(File signalFile, File outDir) {
        super(null);
        mSignalFile = signalFile;
        mOutDir = outDir;
    }

    @Override
    public void run() {
        DispatchAsync.dispatchAsync(new DispatchAsync.SimpleDispatchRunnable() {
            // Tar entry names (relative paths, directories included) returned by unTar, or null
            // after an IOException; shared with runInMain and filePathWithSuffix.
            List<String> allFiles;

            @Override
            public void runInBackground() {
                try {
                    allFiles = unTar(mSignalFile, mOutDir.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    allFiles = null;
                }
            }

            @Override
            public void runInMain() {
                PBRoomData mPBRoomData = new PBRoomData();
                mPBRoomData.signal = new PBRoomData.Signal();
                mPBRoomData.signal.all = new PBRoomData.FileUrl();
                mPBRoomData.signal.command = new PBRoomData.FileUrl();
                mPBRoomData.signal.chatFileInfo = new PBRoomData.FileUrl();
                mPBRoomData.signal.expression = new PBRoomData.FileUrl();
                mPBRoomData.signal.expressionDir = new PBRoomData.FileUrl();
                mPBRoomData.pptFiles = new HashMap<>();
                // Both a thrown IOException and an empty archive end up here.
                if (allFiles == null || allFiles.size() == 0) {
                    setError(new LPError(1L, "数据文件解压失败，请检查文件完整性"));
                    setResult(mPBRoomData);
                } else {
                    if (mPBRoomData.signal.all != null) {
                        mPBRoomData.signal.all.localFile = new File(mOutDir, filePathWithSuffix("all.json"));
                    }
                    if (mPBRoomData.signal.command != null) {
                        mPBRoomData.signal.command.localFile = new File(mOutDir, filePathWithSuffix("command.json"));
                    }
                    if (mPBRoomData.signal.chatFileInfo != null) {
                        mPBRoomData.signal.chatFileInfo.localFile = new File(mOutDir, filePathWithSuffix("chatFileInfo.json"));
                    }
                    if(mPBRoomData.signal.expression !=null){
                        // expression.json and the expression directory are optional, so a missing
                        // match leaves localFile null instead of pointing at mOutDir the way an
                        // empty name would.
                        String expressionFilePath = filePathWithSuffix("expression.json");
                        if(TextUtils.isEmpty(expressionFilePath)){
                            mPBRoomData.signal.expression.localFile = null;
                        }else {
                            mPBRoomData.signal.expression.localFile = new File(mOutDir,expressionFilePath);
                        }
                    }
                    if(mPBRoomData.signal.expressionDir !=null){
                        // Matches the directory's own entry name, which ends with the separator,
                        // such as data/expression/.
                        String expressionDirPath = filePathWithSuffix("expression"+ File.separator );

                        if(TextUtils.isEmpty(expressionDirPath)){
                            mPBRoomData.signal.expressionDir.localFile = null;
                        }else {
                            mPBRoomData.signal.expressionDir.localFile = new File(mOutDir,filePathWithSuffix("expression"+File.separator));
                        }
                    }

                    List<PBRoomData.FileUrl> fileUrls = new ArrayList<>();
                    int i = 0;
                    File chatFileI;
                    // Scans upward from chat_0.json and stops at the first index with no matching
                    // entry, because a missing name resolves to mOutDir, which is not a file.
                    do {
                        chatFileI = new File(mOutDir, filePathWithSuffix(String.format("chat_%d.json", i)));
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
                            // Images whose path contains "expression" are left out of pptFiles.
                            // The rest are keyed by bare file name, so two images with the same
                            // name in different folders keep only the later one.
                            if(imgFileName.contains("expression"))
                                continue;
                            File imgFile = new File(mOutDir, imgFileName);
                            mPBRoomData.pptFiles.put(imgFile.getName(), imgFile.getAbsolutePath());
                        }
                    }
                    setResult(mPBRoomData);
                }
            }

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

    /**
     * Reads entries one at a time, creating directories and copying each file's bytes out of the
     * tar stream, and returns the entry names in archive order.
     */
    static List<String> unTar(File tarGZ, String destDir)
            throws IOException {
        GzipCompressorInputStream gzipCompressorInputStream = new GzipCompressorInputStream(new FileInputStream(tarGZ));
        TarArchiveInputStream tarInput = new TarArchiveInputStream(gzipCompressorInputStream);
        TarArchiveEntry entry = tarInput.getNextTarEntry();
        FileOutputStream fout;
        ArrayList<String> allFiles = new ArrayList<>();
        while (entry != null) {
            File entryFile = resolveEntry(destDir, entry.getName());
            if (entry.isDirectory()) {
                entryFile.mkdirs();
                allFiles.add(entry.getName());
                entry = tarInput.getNextTarEntry();
                continue;
            }
            // Parent directories are created because a file entry can appear before its directory
            // entry, or without one.
            entryFile.getParentFile().mkdirs();
            fout = new FileOutputStream(entryFile);
            // Copies only the current entry's bytes, since reads from the tar stream stop at the
            // entry boundary.
            IOUtils.copy(tarInput, fout);
            fout.close();
            allFiles.add(entry.getName());
            entry = tarInput.getNextTarEntry();
        }
        return allFiles;
    }

    /**
     * Canonicalises both paths so ".." segments and symlinks are resolved, then accepts the target
     * only if it equals the base or lies under it. For example, with base /data/out, a/../b.json
     * gives /data/out/b.json, while ../x gives /data/x and throws.
     */
    private static File resolveEntry(String destDir, String entryName) throws IOException {
        File base = new File(destDir).getCanonicalFile();
        File target = new File(base, entryName).getCanonicalFile();
        String basePath = base.getPath();
        String targetPath = target.getPath();
        // Appending the separator before the prefix test keeps a sibling such as /data/outer from
        // passing as inside /data/out.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
        return target;
    }
}
