/*
 * Shows one chat text message full-screen, either as plain text or with its web addresses turned
 * into tappable links. onCreate reads the message, a ChatInfo and a target user id from the
 * Intent, and viewInit then chooses the path. For any non-group conversation it links the text at
 * once. For a group it asks MemberShipPresenter for the target's membership type, and
 * memberResultView's callback decides between linked and plain text. setSpanText uses findUrlByStr
 * to find the addresses, and a tap opens an exam list, a homework list or SendBookActivity.
 */
package im.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.SendBookActivity;
import com.torbetro.hpx.activity.StudyTestListActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.MemberShipPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextMessageDetailActivity extends BaseActivity {

    private ChatInfo mChatInfo;
    private boolean isSelf;
    private TextView messageView;
    /**
     * Parameters for the membership request. The map is kept between calls, so putting groupId and
     * userId again overwrites the earlier values.
     */
    private Map<String, Object> mapParams4 = new HashMap<>();
    private MemberShipPresenter memberShipPresenter;
    private String targetId;
    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msg = getIntent().getStringExtra("extra");
        // The Intent must carry an extras Bundle with a ChatInfo under this key, because viewInit
        // dereferences mChatInfo without a null check.
        mChatInfo = (ChatInfo) getIntent().getExtras().get("chartData");
        isSelf = getIntent().getBooleanExtra("isSelf", false);
        targetId = getIntent().getStringExtra("targetId");
        // The layout must be set before the findViewById calls here and in viewInit, or those
        // lookups return null.
        setContentView(R.layout.activity_text_message_detail);
        // Tapping anywhere on the root layout closes the screen through the normal back handling.
        findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextMessageDetailActivity.this.onBackPressed();
            }
        });
        // Runs only after the extras are read, because it branches on mChatInfo and sends
        // targetId.
        viewInit();

    }

    /**
     * Handles the membership reply. Code "200" with null data closes the screen, and any other
     * data is unboxed as an int whose nonzero value turns links on. Replies with any other code
     * are ignored, so the message view stays empty.
     */
    private ResultView memberResultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo result) {
            if (result.getCode().equals("200")) {
                if (result.getData() == null) {
                    //组不存在
                    TextMessageDetailActivity.this.finish();
                    return;
                }
                // Example: data 1 leads to showText(true) and linked text, while data 0 shows the
                // raw message.
                int type = (int) result.getData();
                showText(type != 0);
            }
        }

        @Override
        public void onError(String str) {
            ToastUtils.showShort(str);
        }

    };

    private void viewInit() {
        messageView = findViewById(R.id.message);
        memberShipPresenter = new MemberShipPresenter(this);
        // The view is attached before getUserType sends the request, so the reply is delivered to
        // memberResultView.
        memberShipPresenter.onCreate();
        memberShipPresenter.attachView(memberResultView);
        // Every conversation type other than Group skips the server round trip and shows links
        // directly.
        if (mChatInfo.getType().equals(TIMConversationType.Group)) {
            getUserType(targetId);
        } else {
            showText(true);
        }
    }

    /**
     * 显示文本
     *
     * @param tag 为true时显示可点击的链接
     */
    private void showText(boolean tag) {
        if (tag) {
            setSpanText();
        } else {
            messageView.setText(msg);
        }
    }

    /**
     * 设置链接文本
     */
    private void setSpanText() {
        // Spans are placed by plain substring search of each match. A shorter address that also
        // appears inside a longer one is therefore marked in both places.
        List<String> urls = findUrlByStr(msg);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(msg);
        for (String url : urls) {
            int begin = 0;
            while (true) {
                // The loop ends once no occurrence starts at or after begin, and begin moves
                // forward one character per pass.
                if (msg.indexOf(url, begin) == -1) {
                    break;
                }
                int start = msg.indexOf(url, begin);
                // Example: an 11-character address found at index 3 gives start 3 and end 14,
                // which is exactly the address, since the end is exclusive.
                int end = start + url.length();
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Routing is a substring test against the two fixed addresses. If the exam
                        // address contains the tapped text, the exam list opens. If the homework
                        // address contains it, StudyTestListActivity opens with isClassOver true.
                        // Otherwise skip receives the address under key "url" with
                        // SendBookActivity.
                        if (exam.contains(url)) {
                            //考试列表
                            skip(StudyTestListActivity.class, false);
                        } else if (homework.contains(url)) {
                            //显示作业列表
                            Intent intent = new Intent(TextMessageDetailActivity.this, StudyTestListActivity.class);
                            intent.putExtra("isClassOver", true);
                            startActivity(intent);

                        } else {
                            skip("url", url, SendBookActivity.class, false);
                        }
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Uses the same range as the clickable span, so exactly the linked characters are
                // drawn in the fixed link colour.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#208FF8")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                begin++;
            }
        }
        // Without LinkMovementMethod, taps are not delivered to the ClickableSpans and the text
        // would only be coloured.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(style);
    }

    /**
     * Fixed addresses that the click handler compares against to choose the exam or homework list.
     */
    private final String exam = "http://www.edu-app.example/admissionexam";
    private final String homework = "http://www.edu-app.example/homework";

    /**
     * 查看用户在群里的身份
     *
     * @param usrId 用户ID
     */
    private void getUserType(String usrId) {
        // The group id comes from the conversation and the user id from the targetId extra.
        mapParams4.put("groupId", mChatInfo.getId());
        mapParams4.put("userId", usrId);
        memberShipPresenter.getMemberShip(mapParams4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the memberShipPresenter.onCreate call made in viewInit.
        memberShipPresenter.onStop();
    }

    /**
     * 查找字符串中的网址
     */
    public static List<String> findUrlByStr(String str) {
        List<String> imgUrl = new ArrayList<String>();
        Pattern pattern = Pattern
                .compile("(((https?|ftp|file)://)[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|])|(www.[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|])");
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            imgUrl.add(matcher.group());
        }
        return imgUrl;
    }
}
