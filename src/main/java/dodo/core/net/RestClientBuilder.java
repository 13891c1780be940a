/*
 * Collects the parts of one request through chained setters and hands them to a RestClient in
 * build. Parameters go into a single map that the built client keeps and later extends, so each
 * builder should back one client. The no-argument failure and request install default callbacks: a
 * toast, and a loading dialog shown on start and dismissed on end. The addCid, addSid and addTid
 * helpers read the profession cached for the home tab to fill in parameters.
 */
package dodo.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;

import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.IRequest;
import dodo.core.net.callback.ISuccess;

import java.util.WeakHashMap;

public class RestClientBuilder {
    /**
     * 请求地址
     */
    private String mUrl = null;
    /**
     * Passed to RestClient as the same object, not a copy; builder() creates a new builder, and so
     * a new map, for each request.
     */
    private final WeakHashMap<String, Object> PARAMS = new WeakHashMap<>();

    private ISuccess mSuccess = null;
    private IFailure mFailure = null;
    private IRequest mRequest = null;


    /**
     * Package-private, so code outside dodo.core.net gets a builder through RestClient.builder().
     */
    RestClientBuilder() {

    }

    public final RestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    public final RestClientBuilder param(String key, Object value) {
        PARAMS.put(key, value);
        return this;
    }

    public final RestClientBuilder success(ISuccess success) {
        mSuccess = success;
        return this;
    }

    public final RestClientBuilder failure(IFailure failure) {
        mFailure = failure;
        return this;
    }

    /**
     * 默认实现的失败回调
     */
    public final RestClientBuilder failure() {
        // An empty or null message shows nothing, which covers the -2 failure that
        // RequestCallbacks sends after already showing the server's text; any other message is
        // replaced by one fixed toast.
        mFailure = (code, msg) -> {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            ToastUtil.showShort(ActivityUtils.getTopActivity(), "数据加载失败，请稍后重试");
        };
        return this;
    }

    public final RestClientBuilder request(IRequest request) {
        mRequest = request;
        return this;
    }


    /**
     * 默认实现的请求回调：显示加载弹窗
     */
    public final RestClientBuilder request() {
        mRequest = new IRequest() {
            // One dialog helper per callback object, so the instance that showed the dialog is the
            // one that dismisses it.
            final CustomDialogUtil dialogUtil = new CustomDialogUtil();

            @Override
            public void onRequestStart() {
                dialogUtil.showDialog(ActivityUtils.getTopActivity());
            }

            @Override
            public void onRequestEnd() {
                dialogUtil.dismissDialog();
            }
        };
        return this;
    }

    /**
     * 以默认参数名添加参数
     */
    public final RestClientBuilder addCid() {
        return addCid("cid");
    }

    public final RestClientBuilder addCid(String params) {
        // The cached profession is read when this is called, not at build time.
        PARAMS.put(params, getProfession().cid);
        return this;
    }

    /**
     * 以默认参数名添加参数
     */
    public final RestClientBuilder addSid(Context context) {
        return addSid("sid", context);
    }

    public final RestClientBuilder addSid(String params, Context context) {
        // sid is kept in shared preferences under "sid" followed by the profession cid; for
        // example, cid 5 reads key "sid5", and an empty string is used when the key is absent.
        String sid = SPUtil.getString(context, "sid" + getProfession().cid, "");
        PARAMS.put(params, sid);
        return this;
    }

    /**
     * 以默认参数名添加参数
     */
    public final RestClientBuilder addTid() {
        return addTid("tid");
    }

    public final RestClientBuilder addTid(String params) {
        PARAMS.put(params, getProfession().tid);
        return this;
    }

    private SubjectBean.ProfessionBean getProfession() {
        CacheManager instance = CacheManager.getInstance(MApplication.getContext());
        // The profession stored under the "TAB_HOMEPAGE" key; the add helpers dereference its
        // result directly.
        SubjectBean.ProfessionBean profession = instance.getLastProfession("TAB_HOMEPAGE");
        return profession;
    }

    public final RestClient build() {
        // The builder's live PARAMS map is handed over, so params added to this builder after
        // build still reach the client.
        return new RestClient(mUrl, PARAMS, mRequest, mSuccess, mFailure);
    }


}
