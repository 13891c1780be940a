/*
 * Shows one class notice passed in through the intent: the header, the poster's avatar, the date,
 * the poster's name, the body text with tappable links and a grid of images. initView reads the
 * intent extras and fills the views. initData builds the image adapter from the same notice,
 * attaches the two presenters and at once reports the notice as read. setAllEvent sends image taps
 * to a full-size preview, so it needs the adapter that initData creates. Managers, marked by the
 * extra isManager equal to "1", also see a delete button; it sends the notice id and closes the
 * screen when the server answers with code 200.
 */
package im.notice;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IAdapter.IMNoticeItemAdapter;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.SendBookActivity;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.DeleteNoticePresenter;
import com.torbetro.hpx.dataNet.presenter.NoticeReadPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import im.entity.IMNoticeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @item 公告详情
 */
public class NoticeDetailActivity extends IBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.etv_content)
    TextView etvContent;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /* model -- */
    private IMNoticeInfo info;
    /* UI -- */
    private IMNoticeItemAdapter adapter;
    private DialogUtils dialogUtils;
    /**
     * Raw extra from the caller; only the exact string "1" counts as a manager, and any other
     * value, including null, hides the delete button.
     */
    private String isManager;
    /* 删除公告 -- */
    private Map<String, Object> mapNotice = new HashMap<>();
    private DeleteNoticePresenter deleteNoticePresenter = new DeleteNoticePresenter(this);
    /**
     * Ends the loading that onClick started. On code 200 the screen closes; any other code, or an
     * error, leaves the notice on screen with nothing else shown.
     */
    private ResultView deleteResultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo info) {
            dismissLoading();
            if (info.getCode().equals("200")) {
                finish();
            }
        }

        @Override
        public void onError(String message) {
            dismissLoading();
        }
    };
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;

    /* 更改用户已读状态 -- */
    private NoticeReadPresenter noticeReadPresenter = new NoticeReadPresenter(this);
    /**
     * Results of the read-status update are ignored, so a failed update changes nothing on this
     * screen.
     */
    private ResultView noticeResultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo info) {

        }

        @Override
        public void onError(String message) {

        }
    };

    @Override
    protected int loadView() {
        return R.layout.activity_im_notice_detail;
    }

    @Override
    protected void progress() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("班级公告");
        ivBack.setImageResource(R.mipmap.close);

        // Later steps in initView, initData and onClick use info without a null check, so the
        // caller must always supply the "info" extra.
        info = getIntent().getParcelableExtra("info");
        isManager = getIntent().getStringExtra("isManager");
        if (!StringUtil.isNull(isManager) && "1".equals(isManager)) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        // The image list is hidden when the notice has no image urls, whether the list is null or
        // empty.
        if (info.getImg_url() == null || info.getImg_url().size() <= 0) {
            rvImg.setVisibility(View.GONE);
        } else {
            rvImg.setVisibility(View.VISIBLE);
        }

        //头像
        tvDate.setText(info.getCreate_time());
        // Fallback avatars used when the poster has no icon. A random whole number from 0 to 99 is
        // reduced modulo the array length; for example, 37 with 5 entries picks index 2. The array
        // must not be empty, because modulo zero throws.
        String[] urls = getResources().getStringArray(R.array.im_head);
        if (!StringUtil.isNull(info.getUser_icon())) {
            GlideHelper.loadCircleImage(this, info.getUser_icon(), ivHead);
        } else {
            GlideHelper.loadCircleImage(this, urls[(int) (Math.random() * 100) % urls.length], ivHead);
        }

        //老师姓名
        if (!StringUtil.isNull(info.getUser_nicename())) {
            tvTeacher.setText(info.getUser_nicename());
        }
        //公告内容
        setSpanText(info.getNotice_detail());
    }

    @Override
    protected void initData() {
        dialogUtils = new DialogUtils(this);
        // Uses the same url list that set rvImg's visibility in initView, so initView must have
        // run first.
        adapter = new IMNoticeItemAdapter(R.layout.item_notice_pic, info.getImg_url());
        rvImg.setAdapter(adapter);
        //删除公告
        deleteNoticePresenter.onCreate();
        deleteNoticePresenter.attachView(deleteResultView);

        //更改用户的已读状态
        noticeReadPresenter.onCreate();
        noticeReadPresenter.attachView(noticeResultView);
        // Called after the presenter has its view attached, so the response has a receiver.
        updateReadStatus();
    }

    @Override
    protected void setAllEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are url strings, passed unchanged to the full-size image dialog.
                String url = (String) adapter.getItem(position);
                dialogUtils.showBigPic(url);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                // The loading indicator is shown after the request is sent; deleteResultView
                // dismisses it on either outcome.
                mapNotice.put("noticeId", info.getNotice_id());
                deleteNoticePresenter.deleteNotice(mapNotice);
                showLoading();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * 更改用户阅读状态
     */
    private void updateReadStatus() {
        // The read endpoint takes a list of ids under noticeId even for a single notice; for
        // notice 42 the body is noticeId=[42].
        Map<String, Object> data = new HashMap<>();
        List<Integer> noticeIds = new ArrayList<>();
        noticeIds.add(info.getNotice_id());
        data.put("noticeId", noticeIds);

        noticeReadPresenter.noticeNewReaders(data);
    }

    /**
     * Builds the body as a span string. Each link that findUrlByStr returns is colored blue and
     * made tappable. A tap calls skip with the key "url", that link and SendBookActivity.
     */
    private void setSpanText(String content) {
        List<String> st = findUrlByStr(content);
        //1.创建一个已可编辑的SpannableStringBuilder来为字符串进行设置 setSpan
        final SpannableStringBuilder style = new SpannableStringBuilder();

        //2.添加要变色的字符串
        style.append(content);

        // Link text that appears more than once gets spans at each occurrence: the inner loop
        // searches again from a start index i that grows by one each pass, until no occurrence
        // remains at or after i.
        for (final String url : st) {
            int i = 0;
            while (content.indexOf(url, i) != -1) {
                final int startPosition = content.indexOf(url, i);
                int endPosition = startPosition + url.length();
                //设置超链接：内容+链接+链接的下标范围
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        skip("url", url, SendBookActivity.class, false);
                    }
                }, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                //3.创建一个颜色
                ForegroundColorSpan layExclusiveExclusive = new ForegroundColorSpan(Color.parseColor("#208FF8"));

                //4.设置要显示不同颜色的字符的下标范围
                style.setSpan(layExclusiveExclusive, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                i++;
            }
        }

        //5.将TextView的文字设置为SpannableStringBuilder中的内容
        etvContent.setMovementMethod(LinkMovementMethod.getInstance());
        etvContent.setText(style);

    }

    /**
     * 找出字符串中的链接
     */
    public static List<String> findUrlByStr(String str) {
        List<String> list = new ArrayList<>();
        String regex = "(((https?|ftp|file)://)[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|])|(www.[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|])";
        Matcher matcher = Pattern.compile(regex).matcher(str);
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }
}
