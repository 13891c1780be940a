/*
 * Handles taps on views inside a daily-listen row; only the like button is acted on, toggling the
 * like state on the server and in the row's bean. The reply decides the new state, and the row is
 * rebound so the adapter redraws the icon from the bean's uid.
 */
package dodo.module.listen.listen;

import android.text.TextUtils;
import android.view.View;

import com.torbetro.hpx.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.core.net.RestClient;
import dodo.core.net.callback.ISuccess;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulItemChildClickListener;
import dodo.module.question.bean.TestBankEverydayListenBean;

/**
 * 每日一听的item子条目的点击事件
 */
public class EverydayListenItemChildClickListener extends MulItemChildClickListener {

    protected EverydayListenItemChildClickListener() {
        super(null);
    }

    public static EverydayListenItemChildClickListener create(){
        return new EverydayListenItemChildClickListener();
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position, MulEntity entity, int type) {
        final TestBankEverydayListenBean bean = (TestBankEverydayListenBean) entity.getBean();
        // type is the id of the tapped view; any other id falls through with no action.
        switch(type){
            //点赞功能实现
            case R.id.iv_commend:
                commend(bean, adapter, position);
                break;
        }
    }

    /**
     * 点赞功能实现
     * @param adapter
     * @param bean
     */
    private void commend(final TestBankEverydayListenBean bean, final BaseQuickAdapter adapter, final int position){
        // The request sends only the sound id; no state is changed until the success callback
        // runs.
        RestClient.builder()
                .url("https://api.example/exam/Every_sound/soundZan")
                .param("sound_id",bean.getId())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // A reply of "1" clears the uid, which the adapter reads as not liked; any
                        // other reply stores an empty, non-null uid, read as liked.
                        if(TextUtils.equals(response,"1")){
                            //取消点赞
                            bean.setUid(null);
                        }else{
                            //点赞
                            bean.setUid("");
                        }
                        //修改uid和点赞的icon
                        adapter.notifyItemChanged(position);
                    }
                })
                .failure()
                .request()
                .build()
                .post();
    }
}
