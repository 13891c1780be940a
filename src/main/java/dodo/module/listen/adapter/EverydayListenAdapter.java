/*
 * Binds daily-listen rows in a recycler list and keeps the playing row's icon and elapsed time in
 * step with the shared DoDoPlayer. The click listener sets the playing id with setPlayID, starts
 * playback and posts the runnable from getRunnable. The runnable then polls the player every 100
 * ms and refreshes rows. During binding, setItem records the adapter position of the row whose id
 * matches the playing id, so later ticks can refresh just that row. The like icon comes from the
 * bean's uid, which the child-click listener flips after a server reply.
 */
package dodo.module.listen.adapter;

import android.widget.ImageView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.ItemTypeBuilder;
import dodo.core.ui.recycler.MulAdapter;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulHolder;
import dodo.module.listen.data.EverydayListenItemType;
import dodo.module.question.bean.TestBankEverydayListenBean;
import dodo.util.DoDoPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * 每日一听的适配器
 */
public class EverydayListenAdapter extends MulAdapter {

    /**
     * 正在播放的声音ID
     */
    private int mPlayID = -1;
    /**
     * 播放声音的总时长
     */
    private int mAudioDuration = 0;
    /**
     * 播放声音当前播放到的进度
     */
    private int mAudioCurrentPosition = 0;
    /**
     * 当前播放项position
     */
    private int mPosition = -1;

    /**
     * Polling loop: each run samples duration and position, triggers a rebind, then reposts itself
     * 100 ms later. It ends only when a run sees player status 5, and after that it must be posted
     * again to restart.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // 播放器状态为5时不再继续刷新
            if(DoDoPlayer.STATUS == 5){
                return;
            }
            mAudioDuration = DoDoPlayer.getInstance().getDuration();
            mAudioCurrentPosition = DoDoPlayer.getInstance().getCurrentPosition();
            //有可能在更新列表
            if(mPosition == -1){
                notifyDataSetChanged();
            }else{
                notifyItemChanged(mPosition);
            }
            MApplication.postDelay(mRunnable,100);
        }
    };

    protected EverydayListenAdapter(List<MulEntity> entities, DoDoDelegate delegate) {
        super(entities,delegate);
    }

    /**
     * 创建一个适配器
     * @param entities      数据
     * @param delegate      本身
     */
    public static EverydayListenAdapter create(List<MulEntity> entities, DoDoDelegate delegate){
        return new EverydayListenAdapter(entities,delegate);
    }

    /**
     * 创建一个适配器
     * @param dataConverter 转换器
     * @param delegate      本身
     */
    public static EverydayListenAdapter create(DataConverter dataConverter, DoDoDelegate delegate){
        // Builds the entity list once, at construction, from the converter.
        return new EverydayListenAdapter(dataConverter.convert(),delegate);
    }

    @Override
    public LinkedHashMap<Integer, Integer> addItemTypes(ItemTypeBuilder builder) {
        return builder
                .addItemType(EverydayListenItemType.ITEM, R.layout.item_everyday_listen)
                .build();
    }

    @Override
    public void handle(MulHolder holder, MulEntity entity) {
        if(holder.getItemViewType() == EverydayListenItemType.ITEM){
            setItem(holder,entity);
        }
    }

    /**
     * 设置每日一听设置数据
     */
    private void setItem(MulHolder holder, MulEntity entity){
        TestBankEverydayListenBean bean = (TestBankEverydayListenBean) entity.getBean();
        int id = bean.getId();
        String tid = bean.getTid();
        String cid = bean.getCid();
        String sound_title = bean.getTitle();
        String sound_length = bean.getLength();
        String sound_url = bean.getUrl();
        String sound_num = bean.getPlayNum();
        String sound_zan_num = bean.getSupportNum();
        // A null uid means not liked; any non-null value, empty included, selects the liked icon,
        // which matches what the child-click listener stores.
        String uid = bean.getUid();
        //标题
        holder.setText(R.id.tv_title,sound_title)
                .setText(R.id.tv_length,sound_length);
        //根据uid判断是否点赞（uid为空->未点赞，不为空->点赞），从而选择点赞按钮ICON
        if(uid == null){
            ((ImageView)holder.getView(R.id.iv_commend)).setImageResource(R.drawable.icon_everyday_listen_commend_normal);
        }else{
            ((ImageView)holder.getView(R.id.iv_commend)).setImageResource(R.drawable.icon_everyday_listen_commend_selected);
        }
        //通过id和PlayID判断控制播放按钮状态
        if(id == mPlayID){
            //停止或播放
            if(DoDoPlayer.STATUS != 4){
                ((ImageView)holder.getView(R.id.iv_play)).setImageResource(R.drawable.icon_everyday_listen_pause);
            }else{
                ((ImageView)holder.getView(R.id.iv_play)).setImageResource(R.drawable.icon_everyday_listen_play);
            }
        }else{
            ((ImageView)holder.getView(R.id.iv_play)).setImageResource(R.drawable.icon_everyday_listen_play);
        }
        //给点赞按钮添加点击事件
        holder.addOnClickListener(R.id.iv_commend);
        //通过id和PlayID判断控制音频时长显示
        if(id == mPlayID){
            //更新当前位置
            mPosition = holder.getAdapterPosition();
            // The playing row shows elapsed time in place of its stored length. For example, a
            // position of 75000 ms prints 01:15, while a duration of 1 or a position of 0 prints
            // 00:00.
            if(mAudioDuration == 1 || mAudioCurrentPosition == 0){
                holder.setText(R.id.tv_length,"00:00");
            }else{
                holder.setText(R.id.tv_length, formatTime(mAudioCurrentPosition));
            }
        }
    }

    /**
     * 获取当前播放的id
     */
    public int getPlayID(){
        return mPlayID;
    }

    /**
     * 设置播放的id
     * @param playID    当前播放的id
     */
    public void setPlayID(int playID){
        // Only stores the id; rows pick up the new icon on their next bind, so the caller must
        // also notify the adapter.
        this.mPlayID = playID;
    }

    /**
     * 获取runnable
     */
    public Runnable getRunnable(){
        return mRunnable;
    }

    /**
     * 把毫秒转换为分:秒的形式
     * @param mss 毫秒
     */
    private String formatTime(long mss) {
        // Treats the milliseconds as an instant after the epoch and formats it in UTC so no zone
        // offset shifts it. Only minutes and seconds are printed, so 3,660,000 ms reads 01:00.
        Date date = new Date(mss);
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }
}
