/*
 * Shows attendance history, one row per day, with the time, place and status text for sign-in and
 * for sign-out. The list starts out null and arrives through setData, which redraws every row.
 */
package com.torbetro.hpx.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.response.SignHistoryResponse;

import java.util.List;

public class SignHistoryAdapter extends RecyclerView.Adapter<ViewHolder> {

  private List<SignHistoryResponse> data;

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Rows use the shared ViewHolder helper, whose setText takes a view id, so this adapter keeps
    // no per-view fields.
    return ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_sign_history);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    SignHistoryResponse item = data.get(position);
    holder.setText(R.id.date, item.getDate());

    // Only status 1 counts as signed in; any other value shows placeholder time and place and a
    // not-signed label.
    if (item.getSignin_status() == 1) {
      holder.setText(R.id.signin_time, "签到时间：" + item.getSignin_time());
      holder.setText(R.id.signin_add, "签到地点：" + item.getSignin_address());
      holder.setText(R.id.signin_status, "正常");
    } else {
      holder.setText(R.id.signin_time, "签到时间：无");
      holder.setText(R.id.signin_add, "签到地点：无");
      holder.setText(R.id.signin_status, "未打卡");
    }

    // Sign-out has three cases: 0 means not signed out, 2 means leaving early, and any other
    // value, including 1, is shown as normal.
    if (item.getSignout_status() == 0) {
      holder.setText(R.id.signout_time, "签退时间：无");
      holder.setText(R.id.signout_add, "签退地点：无");
      holder.setText(R.id.signout_status, "未打卡");
    } else {
      holder.setText(R.id.signout_time, "签退时间：" + item.getSignout_time());
      holder.setText(R.id.signout_add, "签退地点：" + item.getSignout_address());
      if (item.getSignout_status() == 2) {
        holder.setText(R.id.signout_status, "早退");
      } else {
        holder.setText(R.id.signout_status, "正常");
      }
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so the view can be attached before setData is called.
    return data == null ? 0 : data.size();
  }

  public void setData(List<SignHistoryResponse> data) {
    this.data = data;
    // The whole list is redrawn because the new list may differ from the old one in any row.
    notifyDataSetChanged();
  }
}
