/*
 * Handles taps on a whole daily-listen row and drives the shared DoDoPlayer from them. A tap on a
 * different row switches the adapter's playing id, starts that row's url, starts the adapter's
 * polling runnable and reports the play to the server. A tap on the playing row resumes, restarts
 * or pauses according to player status. Each tap ends by refreshing the whole list.
 */
package dodo.module.listen.listen;

import android.view.View;

import com.torbetro.hpx.activity.MApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import dodo.core.net.RestClient;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulItemClickListener;
import dodo.module.listen.adapter.EverydayListenAdapter;
import dodo.module.listen.data.EverydayListenItemType;
import dodo.module.question.bean.TestBankEverydayListenBean;
import dodo.util.DoDoPlayer;

/**
 * 每日一听的item条目的点击事件
 */
public class EverydayListenItemClickListener extends MulItemClickListener {

    protected EverydayListenItemClickListener() {
        super(null);
    }

    public static EverydayListenItemClickListener create(){
        return new EverydayListenItemClickListener();
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, int position, MulEntity entity, int type) {
        TestBankEverydayListenBean bean = (TestBankEverydayListenBean) entity.getBean();
        int itemType = adapter.getItemViewType(position);
        if(itemType == EverydayListenItemType.ITEM){
            // The cast holds only when this listener is attached to an EverydayListenAdapter.
            EverydayListenAdapter myAdapter = (EverydayListenAdapter)adapter;
            int id = bean.getId();
            String url = bean.getUrl();

            //对应的item的按钮标识与正在播放的id不同时的逻辑
            if(id != myAdapter.getPlayID()){
                //其他的状态暂停播放，显示为播放ico
                myAdapter.setPlayID(id);
                //播放url
                DoDoPlayer.getInstance()
                        .url(url)
                        .play();
                //开始自动定时器
                MApplication.runOnUiThread(myAdapter.getRunnable());
                // Fire-and-forget report of the listen, posting only the sound id with no success
                // handling.
                RestClient.builder()
                        .url("https://api.example/exam/Every_sound/listenSound")
                        .param("sound_id",id)
                        .build()
                        .post();

            }else{
                //继续或暂停
                if(DoDoPlayer.STATUS == 4){
                    // In status 4 the adapter shows the play icon, so tapping that row resumes; in
                    // status 5 it plays again from the start; in any other status it pauses.
                    DoDoPlayer.getInstance().resume();
                }else if(DoDoPlayer.STATUS == 5){
                    DoDoPlayer.getInstance()
                            .url(url)
                            .play();
                    // The runnable stops itself at status 5, so after a restart it must be posted
                    // again to resume progress updates.
                    MApplication.runOnUiThread(myAdapter.getRunnable());
                }else{
                    DoDoPlayer.getInstance().pause();
                }
            }
            // A full refresh is needed because the previously playing row must also return to the
            // play icon.
            adapter.notifyDataSetChanged();
        }
    }
}
