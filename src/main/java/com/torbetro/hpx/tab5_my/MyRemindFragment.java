/*
 * Shows a paged, swipe-editable list of live-course reminders and lets the user cancel one.
 * getData fetches each page through a lazily created UserRequester and hands the list or the error
 * to the base class observer. bindData fills one row and wires its button to a confirmation
 * dialog. On confirm, the dialog asks the server to cancel that reminder and removes the row when
 * the server reports success.
 */
package com.torbetro.hpx.tab5_my;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.bean.home_profrssional.LiveCourseBean;
import com.torbetro.hpx.common.request.UserRequester;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;

import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;

public class MyRemindFragment extends BaseSwipeEditFragment<LiveCourseBean> {
    @Override
    protected void bindData(SuperViewHolder holder, int position, int viewType, final IEdit iEdit) {
        // The base class passes items as IEdit, so this cast requires every list item to be a
        // LiveCourseBean.
        final LiveCourseBean liveCourseBean = (LiveCourseBean) iEdit;
        TextView btn_next = (TextView) holder.findViewById(R.id.btn_next);
        TextView tv_live_time = (TextView) holder.findViewById(R.id.tv_live_time);
        TextView tv_live_type_name = (TextView) holder.findViewById(R.id.tv_live_type_name);
        TextView tv_live_name = (TextView) holder.findViewById(R.id.tv_live_name);
        TextView tv_live_type = (TextView) holder.findViewById(R.id.tv_live_type);
        TextView tv_teacher = (TextView) holder.findViewById(R.id.tv_teacher);

        tv_live_name.setText(liveCourseBean.getLivename());
        tv_live_type_name.setText(liveCourseBean.getLivetype());
        tv_live_type.setText(liveCourseBean.getTypes());
        tv_teacher.setText(liveCourseBean.getLiveteacher());

        // Builds the time line as live time, a space, then start-stop; for example, start "19:00"
        // and stop "20:30" give "<livetime> 19:00-20:30". String.concat throws on a null argument,
        // so all four getters must return non-null.
        tv_live_time.setText(liveCourseBean.getLivetime()
                .concat(" ")
                .concat(liveCourseBean.getStart_time()).concat("-").concat(liveCourseBean.getStop_time()));
        btn_next.setText("取消提醒");
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DialogFactory.TipDialogBuilder(mContext)
                        .message("取消后将不能收到短信提醒")
                        .negativeButton("放弃", null)
                        .positiveButton("仍然取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The requester is created on first use both here and in getData,
                                // because either path may run first.
                                if (userRequester == null) {
                                    userRequester = new UserRequester(mContext);
                                }
                                // The request identifies the reminder by its r_id.
                                userRequester.cancelMyRemind(liveCourseBean.getR_id(), new CacheManager.SingleBeanResultObserver<Integer>() {
                                    @Override
                                    public void result(Integer integer) {

                                        // Code 0 shows a success toast and removes the row from
                                        // the adapter, code 1 only shows a failure toast, and any
                                        // other code changes nothing.
                                        if (integer == 0) {
                                            ToastUtil.snakeBarToast(mContext, "取消提醒成功");
                                            mEditableAdapter.remove(liveCourseBean);
                                        } else if (integer == 1) {
                                            ToastUtil.snakeBarToast(mContext, "取消提醒失败");
                                        }
                                    }
                                });
                            }
                        })
                        .create();
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    private UserRequester userRequester;

    @Override
    protected void getData(boolean refresh, int page_id, final CacheManager.ResultObserver resultObserver) {
        if (userRequester == null) {
            userRequester = new UserRequester(mContext);
        }
        // Results and errors pass straight to the base observer, so paging and refresh handling
        // stay with the base class; the refresh flag is not sent with the request.
        userRequester.getMyRemind(page_id, new CacheManager.ResultObserver<LiveCourseBean>() {
            @Override
            public void result(List<LiveCourseBean> myCourseBean) {
                resultObserver.result(myCourseBean);
            }

            @Override
            public void error() {
                resultObserver.error();
            }
        });
    }

    @Override
    public void delete() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_open_remind;
    }
}
