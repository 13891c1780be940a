/*
 * Static helpers with no shared state beyond one compiled regex. They cover login checks that may
 * open the login page, time and number formatting, answer comparison and serialization, opening
 * course screens, reading channel metadata, click throttling, and rendering a View to a JPEG in
 * the cache folder. Screen-opening helpers add FLAG_ACTIVITY_NEW_TASK when they start from a
 * non-Activity context.
 */
package com.torbetro.hpx.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.activity.CourseDetailActivityNew;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.ScoreCourseDetailActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.entity.QuestionEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用通用工具
 */
public class AppUtils {

    /**
     * Matches a literal backslash, a "u" and exactly four hex digits.
     */
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /**
     * 是否已登录；未登录且 toLogin 为 true 时打开登录页
     */
    public static boolean isLogin(boolean toLogin) {
        Context context = MApplication.getContext();
        if (User.hasLogin(context)) return true;
        if (toLogin) {
            Activity top = ActivityUtils.getTopActivity();
            // With no top activity the application context is used, and starting an activity from
            // it requires FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(top != null ? top : context, LoginActivity.class);
            if (top == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                top.startActivity(intent);
            }
        }
        // Returns false even after opening the login page; the caller must wait for the user to
        // log in.
        return false;
    }

    /**
     * 课程时间段（秒级时间戳），如 "05月06日 19:00-21:00"
     */
    public static String formateTime(long start, long end) {
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm", Locale.CHINA);
        // Inputs are in seconds, so they are multiplied by 1000. The formatters use the device's
        // default time zone.
        Date startDate = new Date(start * 1000);
        Date endDate = new Date(end * 1000);
        if (day.format(startDate).equals(day.format(endDate))) {
            return day.format(startDate) + " " + hour.format(startDate) + "-" + hour.format(endDate);
        }
        // Across days the end date is repeated, e.g. "05月06日 23:00-05月07日 01:00".
        return day.format(startDate) + " " + hour.format(startDate) + "-" + day.format(endDate) + " " + hour.format(endDate);
    }

    /**
     * 秒数转 HH:mm:ss
     */
    public static String getExamTime(long seconds) {
        // Example: 3725 seconds gives "01:02:05"; hours are not capped at 24.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static String formatFloat(double value) {
        // Keeps at most two decimals and drops trailing zeros: 3.0 gives "3" and 2.456 gives
        // "2.46".
        return new DecimalFormat("0.##").format(value);
    }

    public static boolean isFree(String price) {
        // Null or empty price counts as free.
        if (TextUtils.isEmpty(price)) return true;
        try {
            // Any value that parses to zero, such as "0.00", is free; an unparseable value counts
            // as not free.
            return Double.parseDouble(price) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 把 \\uXXXX 转义还原为汉字
     */
    public static String unicodeToCn(String str) {
        if (str == null) return "";
        Matcher matcher = UNICODE.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 两个答案列表内容相同（不计顺序）
     */
    public static boolean isListEqual(List<String> a, List<String> b) {
        // Two nulls are equal; a null and a non-null list are not.
        if (a == null || b == null) return a == b;
        if (a.size() != b.size()) return false;
        // Equal size plus mutual containment, so ["A","A","B"] and ["A","B","B"] also compare
        // equal.
        return a.containsAll(b) && b.containsAll(a);
    }

    /**
     * 用户作答记录，JSON 数组
     */
    public static String getUserSelected(List<QuestionEntity> data) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (data != null) {
            for (QuestionEntity entity : data) {
                Map<String, Object> map = new HashMap<>();
                map.put("qid", entity.getQid());
                map.put("index", entity.getIndex());
                // A null selection is written as an empty array, so every item has a user_select
                // list.
                map.put("user_select", entity.getUser_select() == null ? new ArrayList<String>() : entity.getUser_select());
                list.add(map);
            }
        }
        return JSON.toJSONString(list);
    }

    public static boolean getCurrentScreenLand(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 打开课程详情，积分课程进积分课程详情
     */
    public static void jumpCourseDetail(Context context, HomePublicCourseInfo info) {
        // Only is_point equal to 1 selects the points-course screen; any other value opens the
        // regular detail screen.
        Intent intent = new Intent(context, info.getIs_point() == 1 ? ScoreCourseDetailActivity.class : CourseDetailActivityNew.class);
        intent.putExtra("course_id", info.getLive_id());
        intent.putExtra("course_type", info.getLive_type());
        intent.putExtra("info", info);
        // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 渠道名，取自清单中的 UMENG_CHANNEL
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when there is no metadata, the key is absent, or the lookup throws.
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                return channel == null ? null : channel.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 防止连续点击：1 秒内不可再次点击
     */
    public static void lockQuickClick(final View view) {
        view.setEnabled(false);
        // The view re-enables itself on its own message queue after 1000 ms.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * 把 View 绘制成图片
     */
    public static Bitmap viewConversionBitmap(View view) {
        // Each side is raised to at least 1, because createBitmap throws on a 0 size, as it would
        // for a view that has not been laid out.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 把图片存为缓存目录下的文件
     */
    public static File getFile(Bitmap bitmap) {
        // The timestamp in the name gives each call a new file in the cache folder.
        File file = new File(MApplication.getContext().getCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The File is returned even when compression failed, so it may be missing or empty.
        return file;
    }
}
