/*
 * Opens the Sobot chat screen by class name through an explicit Intent. It adds extras for the
 * user when one is given, and course extras only when a title is given. If the chat activity
 * cannot be found, the error is logged and a toast is shown instead of the exception propagating.
 */
package sobot;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sobot.chat.utils.LogUtils;
import com.sobot.chat.utils.ToastUtil;
import com.torbetro.hpx.bean.User;

/**
 * 智齿客服：带上学员资料和咨询的课程（标题、价格），打开客服会话页
 */
public class SobotModule {
    public static final String SOBOT_CHAT_ACTIVITY = "com.sobot.chat.activity.SobotChatActivity";

    private Context context;

    public SobotModule(Context context) {
        this.context = context;
    }

    /**
     * @param title    咨询的课程名称
     * @param fromUrl  来源页地址
     * @param describe 课程描述
     * @param price    课程价格
     */
    public void startConfigureMethod(User user, String title, String fromUrl, String describe, String price) {
        Intent intent = new Intent();
        intent.setClassName(context, SOBOT_CHAT_ACTIVITY);
        if (user != null) {
            intent.putExtra("uid", user.getU_id());
            // The display name prefers true_name and falls back to user_nickname when true_name is
            // null or empty.
            intent.putExtra("uname", TextUtils.isEmpty(user.true_name) ? user.user_nickname : user.true_name);
            intent.putExtra("tel", user.getMobile());
            intent.putExtra("face", user.getUser_icon());
        }
        // The title gates all four course extras. fromUrl, describe and price are sent as given,
        // even when empty, but only together with a non-empty title. The price goes out under the
        // key goods_lable.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("goods_title", title);
            intent.putExtra("goods_from_url", fromUrl);
            intent.putExtra("goods_describe", describe);
            intent.putExtra("goods_lable", price);
        }
        // Starting an activity from a non-Activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.i("sobot chat not available: " + e.getMessage());
            ToastUtil.showToast(context, "客服暂时无法连接");
        }
    }
}
