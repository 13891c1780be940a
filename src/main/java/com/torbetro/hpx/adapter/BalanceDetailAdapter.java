/*
 * Backs a ListView of balance history entries for a wallet, caching each row's views in a
 * ViewHolder stored as the row's tag. For each entry it shows the balance after the operation and
 * the amount changed. Both are stored as strings in hundredths and divided by 100 before
 * formatting. A type label is chosen from a status code, and the trade time is converted from
 * seconds to a year-month-day date.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.BalanceDetailBean;
import com.torbetro.hpx.util.NumUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BalanceDetailAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<BalanceDetailBean> mList;

	public BalanceDetailAdapter(Context Context,
			ArrayList<BalanceDetailBean> list) {
		super();
		this.mContext = Context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// The list passed in is used directly, so changes to it show after notifyDataSetChanged.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, not ids from the data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 1:声明一个viewholder对象
		ViewHolder holder;
		// Views are inflated and looked up only for a new row. A recycled convertView brings its
		// holder back through getTag.
		if (convertView == null) {
			// 初始化item的布局
			holder = new ViewHolder();
			// 2:初始化布局
			convertView = View.inflate(mContext, R.layout.item_balance_detail,
					null);
			// 3:给viewholder的属性初始化
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_avalable_money_money);
			holder.tv_sum_money = (TextView) convertView
					.findViewById(R.id.tv_operate_money);
			holder.tv_present_time = (TextView) convertView
					.findViewById(R.id.tv_present_time);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			// 4:给convertview设置tag
			convertView.setTag(holder);

		} else {
			// 直接复用
			holder = (ViewHolder) convertView.getTag();
		}
		BalanceDetailBean item = mList.get(position);

		// The balance string is parsed as a number and divided by 100, so "12345" becomes 123.45
		// before NumUtil formats it. A non-numeric string makes Double.parseDouble throw.
		double balance = Double.parseDouble(item.getBalance());
		String balance1 = NumUtil
				.return2InString(balance / 100);

		holder.tv_money.setText(balance1);

		double money = Double.parseDouble(item.getMoney());
		String money1 = NumUtil
				.return2InString(money / 100);
		
		// "re" is labelled as a top-up and gets a leading plus sign. "wi" and every other status
		// show the amount exactly as formatted, without a sign added.
		if (item.getTstatus().equals("re")) {
			holder.tv_type.setText("充值");
			holder.tv_sum_money.setText("+" + money1);
		} else if (item.getTstatus().equals("wi")){
			holder.tv_type.setText("提现");
			holder.tv_sum_money.setText(money1);
		}else {
			holder.tv_type.setText("交易");
			holder.tv_sum_money.setText(money1);
		}
		long longtime = Long.parseLong(item.getTradetime());

		// tradetime holds seconds, so it is multiplied by 1000 to get the milliseconds Date
		// expects.
		Date start_time = new Date(longtime * 1000);
		// A new formatter is created on each bind. The pattern prints the year, month and day with
		// literal Chinese unit characters between them.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日");
		String date = simpleDateFormat.format(start_time);
		holder.tv_present_time.setText(date);

		return convertView;
	}

	/**
	 * Holds the four text views looked up once per inflated row.
	 */
	public class ViewHolder {
		private TextView tv_money;
		private TextView tv_sum_money;
		private TextView tv_present_time;
		private TextView tv_type;
	}
}
