/*
 * Static helpers that read and write per-user JSON, PNG and text files under external storage,
 * derive a persistent device identifier, and extract video thumbnails, plus a few JSON and string
 * conversions. Most file helpers resolve their folder through getSaveFile, which picks a shared
 * "default" folder or a folder named after the logged-in user's id, so the same name can map to
 * different folders depending on login state. History files are written by saveHistoryJson as an
 * open JSON array and closed by getHistoryJsonFromSD when loadAll is set, and getBookMark relies
 * on that pair. Device ids are cached in SPUtil under the "deviceId" key, which getDeviceId,
 * getDeviceIdOnly and getIMIEStatus all read. Most failures are caught, printed and turned into
 * null, "", false or an empty default instead of being thrown.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.cc_video.downloadutil.DownloadController;
import com.torbetro.hpx.config.Constants;
import com.socks.library.KLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only getFromAssets and stringToBitmap are instance methods and need an object; every other
 * member is static.
 */
public class JsonUtil {


    /**
     * Reads the whole asset as one string, joining lines with no separator, so a file holding "a"
     * and "b" on two lines gives "ab"; any failure, including a missing asset, returns null.
     */
    @SuppressWarnings("static-access")
    public String getFromAssets(Context context, String fileName){
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName) );
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line="";
            String Result="";
            while((line = bufReader.readLine()) != null){
                Result += line;
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap stringToBitmap(String string) {
        Bitmap bitmap=null;
        try {

        byte[] bitmapArray;
            // Keeps the second comma-separated piece, as in a data URI
            // "data:image/png;base64,<payload>"; input with no comma, or a null string, throws
            // inside the try and the method returns null.
            string = string.split(",")[1];
            bitmapArray = android.util.Base64.decode(string, android.util.Base64.DEFAULT);
         // decodeByteArray returns null for bytes that are not a supported image, so a null result
         // covers both bad Base64 and undecodable data.
         bitmap = BitmapFactory.decodeByteArray(bitmapArray,0,bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns null rather than "{}" for a null or empty map; a put that fails is printed and
     * skipped so the remaining entries still go in. Example: a map with "a" to "1" gives
     * {"a":"1"}.
     */
    public static String strToJsonObj(Map<String,String> map)
    {
        String jsonStr = null;
        if (map!=null&&map.size()>0) {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry  entry : map.entrySet())
            {
                try
                {
                    jsonObject.put((String) entry.getKey(), entry.getValue());
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            jsonStr = jsonObject.toString();
        }
        return jsonStr;
    }

    /**
     * Returns the cached "deviceId" preference if set, otherwise the telephony device id, which
     * may be null; any exception, such as a missing phone permission, leaves "" so callers fall
     * through to their next source.
     */
    private static String getIMIEStatus(Context ctx){
        String deviceId = "";
        try {
            if (TextUtils.isEmpty(SPUtil.getString(ctx, "deviceId",""))){
                TelephonyManager telephonyManager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
                String  sn = telephonyManager.getDeviceId();
                deviceId = sn;
            }else {
                deviceId = SPUtil.getString(ctx, "deviceId","");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return deviceId;
    }

    /**
     * Throws if the Wi-Fi service or its connection info is null; every caller in this class wraps
     * the call in try/catch.
     */
    private static String getLocalMac(Context ctx){
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    private static String getAndroidId(Context ctx){
        String androidId =  Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return  androidId;
    }

    /**
     * Returns the cached id when present; otherwise tries the telephony id, the Wi-Fi MAC,
     * ANDROID_ID and finally a random UUID, prefixes the channel, and saves the result. Example:
     * channel "x" and MAC "aa:bb:cc:dd:ee:ff" give "android-x:aabbccddeeff".
     */
    public static String getDeviceId(Context ctx){
        if(!TextUtils.isEmpty(SPUtil.getString(ctx, "deviceId",""))){
            return SPUtil.getString(ctx, "deviceId","");
        }
        String deviceId = getIMIEStatus(ctx);
        if(null == deviceId || "".equals(deviceId)){
            try {
                // Removing the colons leaves the 12 hex digits of the MAC.
                deviceId = getLocalMac(ctx).replace(":","");
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        if(null == deviceId || "".equals(deviceId)){
            try {
                deviceId = getAndroidId(ctx);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        if (null == deviceId || "".equals(deviceId)){
            // With its dashes removed the UUID is 32 hex characters; because getDeviceId persists
            // it below, the random value stays the same on later calls.
            if(null == deviceId || "".equals(deviceId))
                deviceId = UUID.randomUUID().toString().replace("-","");
        }
        // The channel name is used when non-empty and "pc" otherwise, so the stored value always
        // has the form "android-<channel>:<raw id>".
        if (!TextUtils.isEmpty(AppUtils.getChannelName(ctx))){
            deviceId = "android-" + AppUtils.getChannelName(ctx) + ":" + deviceId;
        }else {
            deviceId = "android-pc:" + deviceId;
        }

        // Once saved, the first check returns this value on every later call here and in
        // getDeviceIdOnly.
        SPUtil.saveString(ctx, "deviceId", deviceId);
        return deviceId;
    }

    /**
     * Same derivation as getDeviceId but nothing is saved, so when no cached id exists and the
     * UUID fallback is reached, each call returns a different value.
     */
    public static String getDeviceIdOnly(Context ctx) {
        if (!TextUtils.isEmpty(SPUtil.getString(ctx, "deviceId", ""))) {
            return SPUtil.getString(ctx, "deviceId", "");
        }
        String deviceId = getIMIEStatus(ctx);
        if (null == deviceId || "".equals(deviceId)) {
            try {
                deviceId = getLocalMac(ctx).replace(":", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null == deviceId || "".equals(deviceId)) {
            try {
                deviceId = getAndroidId(ctx);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null == deviceId || "".equals(deviceId)) {
            if (null == deviceId || "".equals(deviceId))
                deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        if (!TextUtils.isEmpty(AppUtils.getChannelName(ctx))){
            deviceId = "android-" + AppUtils.getChannelName(ctx) + ":" + deviceId;
        }else {
            deviceId = "android-pc:" + deviceId;
        }
        return deviceId;
    }

    /**
     * Returns a raw id without the channel prefix; it never writes the preference and returns ""
     * instead of null.
     */
    public static String getJustDeviceId(Context ctx) {
        String deviceId = getIMIEStatus(ctx);
        // getIMIEStatus may hand back the cached prefixed value, so everything through the last
        // colon is cut. Example: "android-pc:aabbccddeeff" becomes "aabbccddeeff".
        if (deviceId != null && deviceId.startsWith("android-") && deviceId.lastIndexOf(':') >= 0)
            deviceId = deviceId.substring(deviceId.lastIndexOf(':') + 1);
        if (null == deviceId || "".equals(deviceId)) {
            try {
                deviceId = getLocalMac(ctx).replace(":", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null == deviceId || "".equals(deviceId)) {
            try {
                deviceId = getAndroidId(ctx);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null == deviceId || "".equals(deviceId)) {
            if (null == deviceId || "".equals(deviceId))
                deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        if (null == deviceId)
            return "";
        return deviceId;
    }

    /**
     * Writes dat to "<save folder>/<name>.png", replacing any earlier contents, and does nothing
     * when external storage is not mounted; the folder comes from getSaveFile, so it depends on
     * the logged-in user and on name.
     */
    public static void createFile(String name, byte[] dat){
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imgFile = getSaveFile(name);
            if(!imgFile.exists()){
                imgFile.mkdirs();
            }
            // A File converts to its path here, so this builds "<folder>/<name>.png".
            String str = imgFile + "/" + name + ".png";
            File file = new File(str);
            if(!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            OutputStream out=null;
            try {
                // With append set to false the stream truncates an existing file, so old image
                // bytes never survive past the new data.
                out = new FileOutputStream(file,false);
                out.write(dat);
                out.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream even when write or flush fails.
                if (out != null)
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }

        }
    }

    /** 判断该文件是否存在
     */
    public static String fileIsExit(String name){
        // Returns the full .png path when that file exists and null otherwise, including for an
        // empty name or unmounted storage; the save folder is created as a side effect of the
        // lookup.
        if (TextUtils.isEmpty(name))
            return null;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imgFile = getSaveFile(name);
            if(!imgFile.exists()){
                imgFile.mkdirs();
            }
            String str = imgFile + "/" + name + ".png";
            File file = new File(str);
            if(file.exists()){
                return file.getPath();
            }
        }
        return null;
    }

    /** 根据文件名删除png文件
     */
    public static boolean fileDelete(String name){
        // Returns File.delete's result for the .png, which is false when the file is absent;
        // unmounted storage also gives false.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imgFile = getSaveFile(name);
            if(!imgFile.exists()){
                imgFile.mkdirs();
            }
            String str = imgFile + "/" + name + ".png";
            File file = new File(str);
            return file.delete();
        }
        return false;
    }
    /**
     * The .json counterpart of fileDelete, returning whether the file was removed.
     */
    public static boolean jsonFileDelete(String name){
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imgFile = getSaveFile(name);
            if(!imgFile.exists()){
                imgFile.mkdirs();
            }
            String str = imgFile + "/" + name + ".json";
            File file = new File(str);
            return file.delete();
        }
        return false;
    }
    /**
     * Same result as jsonFileDelete, held in a local that stays false when storage is unmounted.
     */
    public static boolean jsonDelete(String name){

        boolean isDeleted = false;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imgFile = getSaveFile(name);
            if(!imgFile.exists()){
                imgFile.mkdirs();
            }
            String str = imgFile + "/" + name + ".json";
            File file = new File(str);

            isDeleted = file.delete();

        }
        return isDeleted;
    }


    /**
     * Returns a handle to "<folder>/<name>.png", creating an empty file when it is missing, or
     * null when storage is unmounted.
     */
    public static File createFile(String name){
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imgFile = getSaveFile(name);
            if(!imgFile.exists()){
                imgFile.mkdirs();
            }
            String str = imgFile + "/" + name + ".png";
            File file = new File(str);
            if(!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return file;
        }
        return null;

    }

    /**
     * Uses a fixed folder under the storage root rather than getSaveFile, so these files are not
     * split by user; no extension is appended, so name is used as the full file name. mkdir
     * creates only that one level.
     */
    public static File createPPTFile(String name) {
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File exDir = Environment.getExternalStorageDirectory();
            File dirApk = new File(exDir + "/" + Constants.PPT_DONWLOAD);
            if(!dirApk.exists()){
                dirApk.mkdir();
            }
            String str = dirApk + "/" + name;
            File file = new File(str);
            if(!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return file;
        }
        return null;
    }

    /**
     * Returns quietly when the folder or the file is missing, and the result of delete is not
     * reported.
     */
    public static void deletePPTFile(String name) {
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File exDir = Environment.getExternalStorageDirectory();
            File dirApk = new File(exDir + "/" + Constants.PPT_DONWLOAD);
            if(!dirApk.exists()){
                return;
            }
            String str = dirApk + "/" + name;
            File file = new File(str);
            if (file.exists())
                file.delete();
        }
    }

    /**
     * Overwrites "<folder>/<name>.json" with json and returns true only when the write and flush
     * both succeed; unmounted storage or an I/O error returns false. getBytes and the reader in
     * getJsonFromSD both use the platform default charset.
     */
    public static boolean saveJson(String name, String json){
        boolean flag = false;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imgFile = getSaveFile(name);
            if(!imgFile.exists()){
                imgFile.mkdirs();
            }
            String str = imgFile + "/" + name + ".json";
            File file = new File(str);
            if(!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            byte[] dat = json.getBytes();
            FileOutputStream out=null;
            BufferedOutputStream b = null;
            try {
                out = new FileOutputStream(file,false);
                b = new BufferedOutputStream(out);
                b.write(dat);
                b.flush();
                flag = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The buffered stream is closed first so its buffer reaches out before out itself
                // is closed.
                if(b != null)
                    try {
                        b.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                if(out != null)
                    try {
                        out.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
            }

        }

        return flag;
    }


    /**
     * With isAppend the file is kept as a JSON array missing its closing bracket: a new file gets
     * a leading "[", later writes a leading comma. Example: appending {"a":1} then {"a":2} leaves
     * [{"a":1},{"a":2} on disk, which getHistoryJsonFromSD closes with "]". Without isAppend the
     * file is overwritten by json alone.
     */
    public static void saveHistoryJson(String name, String json, boolean isAppend){
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imgFile = getSaveFile(name);
            if(!imgFile.exists()){
                imgFile.mkdirs();
            }
            String str = imgFile + "/" + name + ".json";
            File file = new File(str);
            if(!file.exists()){
                try {
                    file.createNewFile();
                    // The "[" is added only right after the file is created; if createNewFile
                    // throws, json is written without it.
                    if(isAppend)
                        json = "[".concat(json);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                if (isAppend)
                    json = ",".concat(json);
            }
            byte[] dat = json.getBytes();
            FileOutputStream out=null;
            BufferedOutputStream b = null;
            try {
                // The same flag decides whether the stream extends the file or truncates it.
                out = new FileOutputStream(file,isAppend);
                b = new BufferedOutputStream(out);
                b.write(dat);
                b.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(b != null)
                    try {
                        b.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                if(out != null)
                    try {
                        out.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
            }

        }

    }

    /**
     * Like saveHistoryJson but for a .txt file: when appending to an existing file each entry is
     * preceded by a run of asterisks as a separator and echoed to the log, and no array brackets
     * or commas are added.
     */
    public static void saveErrorJson(String name, String json, boolean isAppend){
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imgFile = getSaveFile(name);
            if(!imgFile.exists()){
                imgFile.mkdirs();
            }
            String str = imgFile + "/" + name + ".txt";
            File file = new File(str);
            if(!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                if (isAppend) {
                    KLog.i("---","***********************" + json);
                    json = "****************".concat(json);
                }
            }
            byte[] dat = json.getBytes();
            FileOutputStream out=null;
            BufferedOutputStream b = null;
            try {
                out = new FileOutputStream(file,isAppend);
                b = new BufferedOutputStream(out);
                b.write(dat);
                b.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(b != null)
                    try {
                        b.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                if(out != null)
                    try {
                        out.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
            }

        }

    }

    /**
     * Reports whether "<folder>/<name>.json" exists; like the other lookups it creates the folder
     * first.
     */
    public static boolean jsonFileIsExit(String name){
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imgFile = getSaveFile(name);
            if(!imgFile.exists()){
                imgFile.mkdirs();
            }
            String str = imgFile + "/" + name + ".json";
            File file = new File(str);
            if(file.exists()){
                return true;
            }
        }

        return false;
    }

    /**
     * 读取外部存储中的json记录，数据以用户为单位存放
     * @param loadAll 为true时补全json数组的结尾
     */
    public static String getHistoryJsonFromSD(String jsonFileName, boolean loadAll){
        // An empty or null name returns null rather than "[]".
        String value = null;
        if (TextUtils.isEmpty(jsonFileName))
            return value;
        StringBuilder sb = new StringBuilder();
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imgFile = getSaveFile(jsonFileName);
            if(!imgFile.exists()){
                imgFile.mkdirs();
            }
            String str = imgFile + "/" + jsonFileName + ".json";
            File file = new File(str);
            if(file.exists()){
                FileInputStream in = null;
                BufferedReader br = null;
                try {
                    in = new FileInputStream(file);
                    br = new BufferedReader(new InputStreamReader(in));
                    String s = null;
                    while ((s=br.readLine())!=null) {
                        sb.append(s);
                    }
                    // With loadAll the open array left by saveHistoryJson is closed. Example:
                    // [{"a":1} becomes [{"a":1}], and empty content becomes [].
                    if (loadAll) {
                        // Content equal to "nul" is treated the same as empty content.
                        if (TextUtils.isEmpty(sb.toString()) || "nul".equals(sb.toString())) {
                            sb = new StringBuilder("[]");
                        } else {
                            sb.append("]");
                        }
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if(br != null)
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            }
        }
        // Runs whether or not loadAll is set, so a missing file, unmounted storage or empty
        // content always yields "[]"; without loadAll, non-empty content is returned as stored,
        // still without its closing bracket.
        if (TextUtils.isEmpty(sb.toString()) || "nul".equals(sb.toString())) {
            sb = new StringBuilder("[]");
        }
        value = sb.toString();
        return value;
    }

    /**
     * 从外部存储读取json文件内容
     */
    public static String getJsonFromSD(String jsonFileName){
        // Returns the file contents with line breaks removed, or "" when storage is unmounted or
        // the file is missing; on a read error it returns whatever lines were read before it.
        StringBuilder sb = new StringBuilder();
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imgFile = getSaveFile(jsonFileName);
            if(!imgFile.exists()){
                imgFile.mkdirs();
            }
            String str = imgFile + "/" + jsonFileName + ".json";
            File file = new File(str);
            if(file.exists()){
                FileInputStream in = null;
                BufferedReader br = null;
                try {
                    in = new FileInputStream(file);
                    br = new BufferedReader(new InputStreamReader(in));
                    String s = null;
                    while ((s=br.readLine())!=null) {
                        sb.append(s);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if(br != null)
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            }
        }
        return sb.toString();
    }

    /**
     * 长度不一样直接返回false，否则对两个list先进行排序，然后逐个比较
     */
    public static <T extends Comparable<T>> boolean compare(List<T> s,List<T> t){
        // Both lists are sorted in place, so callers see their order changed, and unmodifiable
        // lists throw UnsupportedOperationException. Example: [3,1] and [1,3] both become [1,3]
        // and compare true; [1,1] and [1,2] compare false.
        if(s.size()!=t.size()) {
            return false;
        }
        Collections.sort(s);
        Collections.sort(t);
        for(int i=0;i<s.size();i++){
            if(!s.get(i).equals(t.get(i))){
                return false;
            }
        }
        return true;
    }

    public static String intToChar(List<Integer> data){
        StringBuilder sb = new StringBuilder();
        // Adds 65 to each value, so 0 maps to 'A', 1 to 'B' and 25 to 'Z'; [0,2] gives "AC". A
        // null element throws when unboxed.
        for (Integer i : data){
            sb.append((char)(i + 65));
        }
        return sb.toString();
    }
    /**
     * A null object, empty key or missing key gives ""; getString turns non-string values into
     * text, so a number 5 comes back as "5".
     */
    public static String getValue(JSONObject jb, String key){
        if (jb == null || TextUtils.isEmpty(key))
            return "";
        String value = "";
        try {
            value = jb.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * A null object, empty key, missing key, or a value that is neither a boolean nor the string
     * "true" or "false" gives false.
     */
    public static boolean getBoolean(JSONObject jb, String key){
        if (jb == null || TextUtils.isEmpty(key))
            return false;
        boolean value = false;
        try {
            value = jb.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Backslashes are escaped first, then single and double quotes, each gaining one backslash;
     * doing backslashes first stops the newly added backslashes from being doubled again. Example:
     * a'b"c becomes a\'b\"c.
     */
    public static String moveSingleQuotes(String json) {
        if (TextUtils.isEmpty(json))
            return json;
        return json.replaceAll("\\\\", "\\\\\\\\").replaceAll("\\'",
                "\\\\\\'").replaceAll("\\\"","\\\\\\\"");
    }



    /**
     * @description 获取收藏
     * @param list
     */
    public static List<Integer> getBookMark(List<PaperBean.Question> list) {
        // Returns the positions in list of questions also found in the "collect_question" history,
        // matched by equals. Example: if items 0 and 2 are stored there, the result is [0, 2]. An
        // empty input, empty history or parse failure gives an empty list.
        List<Integer> bookMarks = new ArrayList<>();
        if(list == null || list.size() < 1)return bookMarks;
        String json = getHistoryJsonFromSD("collect_question", true);
        List<PaperBean.Question> book_marks = new ArrayList<>();
        try {
            // Reading with loadAll set supplies the closing bracket so the stored array can be
            // parsed.
            book_marks = JSON.parseArray(json, PaperBean.Question.class);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        if (book_marks != null && book_marks.size() > 0) {
            for(int i = 0; i<list.size(); i++){
                if(book_marks.contains(list.get(i))){
                    bookMarks.add(i);
                }
            }
        }
        return bookMarks;
    }

    /**
     * Names in this array always resolve to the shared default folder; other names resolve to a
     * folder named after the user id when one is set, and to default when it is not. Example: with
     * user id "42", "exam_result" maps to BTSJ_asyn/default and "collect_question" to
     * BTSJ_asyn/42. name must be non-null when a user id is set.
     */
    private static File getSaveFile(String name){
        File path = Environment.getExternalStorageDirectory();
        File saveFile = null;
        String[] saveEmployeePathNames = new String[]{"subject", "captions", "caption_papers", "vip_caption_papers", "history_caption_papers", "simulate_paper_captions"
                ,"exam_date", "exam_result", Constants.BJY_ERROR_MSG_NAME,Constants.BJY_DOWNLOADED_INFO, Constants.ZSHD_PLAY_VOD, Constants.PPT_DOWNLOAD_INFO};
        boolean isEmployee = !TextUtils.isEmpty(User.getInstance().getU_id());
        if (!isEmployee) {
            saveFile = new File(path + "/BTSJ_asyn/default");
        } else {
            boolean isContains = false;
            for (String employeePathName : saveEmployeePathNames) {
                if (name.equals(employeePathName)) {
                    isContains = true;
                    break;
                }
            }
            if (isContains) {
                saveFile = new File(path + "/BTSJ_asyn/default");
            } else {
                saveFile = new File(path + "/BTSJ_asyn/" + User.getInstance().getU_id());
            }
        }
        return saveFile;
    }




    /**
     * On API 23 and later it calls Context.checkSelfPermission through reflection and treats any
     * exception as not granted; earlier versions ask PackageManager about this package.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }


    /**
     * 机器码
     * @param context
     * @return
     */
    public static String getDeviceInfo(Context context)
    {
        // Builds a JSON object with "mac" and "device_id"; device_id is the telephony id when
        // READ_PHONE_STATE is granted, otherwise the MAC, otherwise ANDROID_ID. Any exception
        // returns null.
        try
        {
            String mac = null;
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = null;
            if (checkPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                device_id = tm.getDeviceId();
            }
            FileReader fstream = null;
            try
            {
                // The MAC is the first line of the kernel's address file, trying wlan0 and then
                // eth0; if neither opens, mac stays null and org.json's put with a null value
                // leaves "mac" out of the object.
                fstream = new FileReader("/sys/class/net/wlan0/address");
            }
            catch (FileNotFoundException e)
            {
                try
                {
                    fstream = new FileReader("/sys/class/net/eth0/address");
                }
                catch (FileNotFoundException e1)
                {
                    e1.printStackTrace();
                    fstream = null;
                }
            }
            BufferedReader in = null;
            if (fstream != null)
            {
                try
                {
                    in = new BufferedReader(fstream, 1024);
                    mac = in.readLine();
                }
                catch (IOException e)
                {
                } finally
                {
                    if (fstream != null)
                    {
                        try
                        {
                            fstream.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    if (in != null)
                    {
                        try
                        {
                            in.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            json.put("mac", mac);
            if( TextUtils.isEmpty(device_id) ){
                device_id = mac;
            }

            if( TextUtils.isEmpty(device_id) ){
                device_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);
            return json.toString() ;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Parses an object whose values are integer arrays into a map, so {"a":[1,2]} gives a mapped
     * to [1, 2]. Malformed outer JSON or a value fastjson cannot parse as an integer array returns
     * null.
     */
    public static Map<String, List<Integer>> getJsonToMap(String content) {
        Map<String, List<Integer>> temp = null;
        try {
            JSONObject jo = new JSONObject(content);
            Iterator<String> keys = jo.keys();
            List<Integer> cur = null;
            temp = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                KLog.i("----", "---key--" + key + "-----" + jo.optString(key));
                cur = JSON.parseArray(jo.optString(key), Integer.class);
                KLog.i("----", "-----" + (cur == null));
                KLog.i("-----", "-----" + cur.size());
                temp.put(key, cur);
            }
            return temp;
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 获取视频缩略图
     * @param videoFileName 视频文件名
     * @return
     */
    public static Bitmap getVideoThumbnail(String videoFileName) {

        // 首先保证该视频文件存在，且sdkcard可用
        if (!DownloadController.isVideoFileExist(videoFileName)
                || (!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()))) {
            // The file is read from "<storage root>/CCDownload/<name>.mp4"; null is returned
            // before touching it when the download check fails or storage is unmounted.
            return null;
        }
        String dir = Environment.getExternalStorageDirectory()
                + "/".concat("CCDownload").concat("/").concat(videoFileName).concat(".mp4");
        Bitmap bitmap = createVideoThumbnail(dir);


        return bitmap;
    }

    /**
     * 获取视频缩略图
     *
     * @param filePath 视频文件路径
     * @param width    缩略图宽度
     * @param height   缩略图高度
     * @return
     */
    public static Bitmap getVideoThumbnail(String filePath, int width,
                                           int height) {
        // MediaStore.Images.Thumbnails类定义了MINI_KIND: 512 x 384，和MICRO_KIND: 96 x 96
        Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
        // The MINI_KIND frame is centre-cropped and scaled to width by height, and
        // OPTIONS_RECYCLE_INPUT frees the intermediate bitmap; a null frame is returned as null.
        if (videoThumbnail != null) {
            videoThumbnail = ThumbnailUtils.extractThumbnail(videoThumbnail, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return videoThumbnail;
    }


    public static Bitmap createVideoThumbnail(String url) {

        // MediaMetadataRetriever is reached through reflection, so a missing class or method ends
        // in a caught exception and a null result.
        Object retriever = null;
        Class<?> retrieverClass = null;
        try {
            retrieverClass = Class
                    .forName("android.media.MediaMetadataRetriever");
            retriever = retrieverClass.newInstance();
            Method setDataSourceMethod = retrieverClass.getMethod("setDataSource",
                    new Class[]{(Class) String.class});
            setDataSourceMethod.invoke(retriever, new Object[]{(Object) url});

            // API 9 and below use captureFrame; newer versions prefer the embedded picture and
            // fall back to getFrameAtTime() when there is none or it does not decode.
            if (Build.VERSION.SDK_INT <= 9) {
                Method captureFrameMethod = retrieverClass.getMethod("captureFrame",
                        new Class[0]);
                Bitmap capturedFrame = (Bitmap) captureFrameMethod.invoke(
                        retriever, new Object[0]);
                return capturedFrame;
            }
            Method embeddedPictureMethod = retrieverClass.getMethod("getEmbeddedPicture",
                    new Class[0]);
            byte[] embeddedPicture = (byte[]) embeddedPictureMethod.invoke(
                    retriever, new Object[0]);
            if (embeddedPicture == null) {
                Method frameAtTimeMethod = retrieverClass.getMethod("getFrameAtTime",
                        new Class[0]);
                Bitmap frame = (Bitmap) frameAtTimeMethod.invoke(retriever,
                        new Object[0]);

                return frame;
            }

            Bitmap pictureBitmap = BitmapFactory.decodeByteArray(embeddedPicture, 0,
                    embeddedPicture.length);

            if (pictureBitmap != null) {
                return pictureBitmap;
            }
            Method frameAtTimeMethod = retrieverClass.getMethod("getFrameAtTime",
                    new Class[0]);
            Bitmap frame = (Bitmap) frameAtTimeMethod.invoke(retriever,
                    new Object[0]);

            return frame;

        } catch (IllegalArgumentException ex2) {
            // 不记录，直接返回null
        } catch (RuntimeException ex2) {
            // 不记录，直接返回null
        } catch (InstantiationException ex2) {
            // Reflection failures are logged, while IllegalArgumentException and other runtime
            // errors caught above return null without logging.
            Log.e("-------", "createVideoThumbnail", ex2);
        } catch (InvocationTargetException ex2) {
            Log.e("-------", "createVideoThumbnail", ex2);
        } catch (ClassNotFoundException ex2) {
            Log.e("-------", "createVideoThumbnail", ex2);
        } catch (NoSuchMethodException ex2) {
            Log.e("-------", "createVideoThumbnail", ex2);
        } catch (IllegalAccessException ex2) {
            Log.e("-------", "createVideoThumbnail", ex2);
        } finally {
            // release runs in finally on every path that created the retriever, including the
            // early returns above, and any error from it is ignored.
            if (null != retriever) {
                try {
                    Method finalizeReleaseMethod = retrieverClass.getMethod(
                            "release", new Class[0]);
                    finalizeReleaseMethod.invoke(retriever, new Object[0]);
                } catch (Exception e) {
                }

            }
        }
        return null;
    }

    /**
     * Returns the name unchanged when the download exists and storage is mounted, otherwise null.
     */
    public static String getVideoThumbName(String jsonFileName){
        if (!DownloadController.isVideoFileExist(jsonFileName)
                || (!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()))) {
            return null;
        }
        return jsonFileName;
    }

    /**
     * Builds the same CCDownload .mp4 path as getVideoThumbnail, returning null when the download
     * check fails or storage is unmounted.
     */
    public static String getVideoThumbPath(String name){

        String videoPath = null;
        if (!DownloadController.isVideoFileExist(name)) {
            return videoPath;
        }
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            videoPath = Environment.getExternalStorageDirectory() + "/".concat("CCDownload").concat("/").concat(name).concat(".mp4");
        }
        return videoPath;
    }

    /**
     * 通过媒体库查询已下载视频的缩略图路径
     * @param context
     * @param videoFileName
     * @return
     */
    public static String getVideoThumb(Context context, String videoFileName) {
        // Finds the video's MediaStore row by its file path, then the thumbnail row by that
        // video's _ID, and returns the thumbnail file path; null comes back when either lookup
        // finds nothing or the first query returns no cursor.
        if (!DownloadController.isVideoFileExist(videoFileName)
                || (!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()))) {
            return null;
        }
        String videoPath = Environment.getExternalStorageDirectory() + "/".concat("CCDownload").concat("/").concat(videoFileName).concat(".mp4");
        String thumbPath = null;

        String[] thumbColumns = new String[]{MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID};

        String[] mediaColumns = new String[]{MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA};
        // The path is bound as a selection argument, while the later VIDEO_ID filter is built from
        // an int.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, MediaStore.Video.Media.DATA + " = ?", new String[]{videoPath}, null);

        if (cursor == null)
            return null;
        if (cursor.moveToFirst()) {

            int videoID = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Video.Media._ID));
            KLog.i("-----","---文件路径------" + cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
            Cursor thumbCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoID, null, null);

            KLog.i("-----","---文件路径-11-----" + (thumbCursor == null) + "----" + videoID);
            if (thumbCursor != null && thumbCursor.moveToFirst()) {
                thumbPath = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                int videoID1 = thumbCursor.getInt(thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.VIDEO_ID));
                KLog.i("--------","-------11111----" + thumbPath + "----" + videoID1);
            }
            KLog.i("-----","---文件路径-22-----" + thumbPath);
            if(thumbCursor != null)
                thumbCursor.close();

        }
        // The outer cursor is closed on every path past the null check; the inner one only when
        // the query returned it.
        cursor.close();
        return thumbPath;
    }

    /**
     * Logs long messages in chunks, each full chunk through Log.i and the rest through Log.v.
     * Example: TAG "JSON" gives 1997 characters per chunk, so a 5000-character message logs 1997,
     * then 1997, then 1006. TAG and msg must be non-null.
     */
    public static void v(String TAG, String msg) { //信息太长,分段打印
        // 按字符数分段，每段最多 2001 - TAG.length() 个字符
        int max_str_length = 2001 - TAG.length();
        //超过最大长度时
        while (msg.length() > max_str_length) {
            Log.i(TAG, msg.substring(0, max_str_length));
            msg = msg.substring(max_str_length);
        }
        //剩余部分
        Log.v(TAG, msg);
    }
}
