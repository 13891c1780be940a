/*
 * Shows the discovery screen as one tab per column, with the columns fetched from the server for
 * the profession cached under "TAB_HOMEPAGE". getColumn sends the request, and both success and
 * error are posted to mHandler. The handler then calls initColumnType to rebuild the tab strip and
 * ViewPager, or setDefaultType to show the empty or error panel. onResume calls resfreshData,
 * which fetches again only when the cached profession id or the logged-in user has changed. Each
 * FindContentFragment reports back through a listener, to jump to the "推荐" tab or to trigger a
 * refetch when its follow state changes.
 */
package com.torbetro.hpx.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torbetro.hpx.IBase.BaseFragment;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.bean.FindTypeBean;
import com.torbetro.hpx.bean.FindTypeTotalBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.FragmentUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.MobCountUtils;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFragment extends BaseFragment {

	@Override
	protected int loadView() {
		return R.layout.layout_find_fragment;
	}

	@Override
	protected void initView(View view) {

	}

	@BindView(R.id.tabLayout)
	SlidingTabLayout mTabLayout;

	@BindView(R.id.viewPager)
	ViewPager mViewPager;

	@BindView(R.id.llEmpty)
	LinearLayout mLlEmpty;

	@BindView(R.id.imgMarked)
	ImageView mImgMarked;

	@BindView(R.id.tvEmpty)
	TextView mTvEmpty;

	@BindView(R.id.tvEmptyBtn)
	TextView mTvEmptyBtn;

	@BindView(R.id.tvAttention)
	TextView mTvAttention;

	Unbinder mUnbinder;
	/**
	 * mFragments and mTabTitles are parallel lists: index i in both is the same column. Both are
	 * cleared and refilled on every rebuild, and the adapter reads them live.
	 */
	private List<Fragment> mFragments = new ArrayList<>();
	private List<String> mTabTitles = new ArrayList<>();
	/**
	 * Index of the last column titled "推荐" in the current build, or -1 when there is none.
	 * skipRecommend reads it at call time.
	 */
	private int mRecommenPos = -1;
	/**
	 * Title of the last selected tab, set by onPageSelected. It lets a rebuild reselect the same
	 * column, and resfreshData nulls it so a new profession or user starts on the first tab.
	 */
	private String mColumnName;
	/**
	 * Profession cid and user id seen at the last fetch; resfreshData compares the current values
	 * against these two.
	 */
	private String mLastCid;
	private String mLastUid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mUnbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}


	/**
	 * tvAttention only sends logged-out users to the login screen. tvEmptyBtn is the retry button
	 * on the error panel and fetches again.
	 */
	@OnClick({ R.id.tvAttention, R.id.tvEmptyBtn })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvAttention:
				if (!User.hasLogin(mContext)) {
					skip(LoginActivity.class, false);
					return;
				}

				break;
			case R.id.tvEmptyBtn:
				getColumn();

				break;
		}
	}

	private static final int MSG_TYPE_S = 0;
	private static final int MSG_TYPE_E = 1;

	/**
	 * Receives getColumn's results on the looper of the thread that built the fragment, so the
	 * views are updated there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case MSG_TYPE_S:

					FindTypeTotalBean bean = (FindTypeTotalBean) msg.obj;
					initColumnType(bean);
					break;
				case MSG_TYPE_E:
					String errmsg = (String) msg.obj;
					// Only this exact message text counts as a network failure (status 2). Any
					// other error text shows the service error panel (status 3).
					if ("网络连接失败，请检查网络".equals(errmsg)) {
						//网络异常
						setDefaultType(2);
					} else {
						//其他异常
						setDefaultType(3);
					}

					break;
			}
		}
	};

	/**
	 * A null bean shows the empty panel. Otherwise the follow button is styled first, so it is
	 * updated even when the column list turns out to be empty.
	 */
	private void initColumnType(FindTypeTotalBean bean) {
		if (bean == null) {
			setDefaultType(1);
			return;
		}

		List<FindTypeBean> coloum = bean.coloum;
		Drawable drawable = null;

		// is_follow 0 gives the grey text and the unselected star; any other value gives the
		// orange text and the selected star.
		if (bean.is_follow == 0) {
			//未关注
			mTvAttention.setTextColor(getResources().getColor(R.color.text_color_33));
			drawable = getResources().getDrawable(R.mipmap.icon_unselect_start);
		} else {
			//已关注
			mTvAttention.setTextColor(getResources().getColor(R.color.btn_select_orange));
			drawable = getResources().getDrawable(R.mipmap.icon_select_start);
		}

		mTvAttention.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);

		if (coloum == null || coloum.size() < 1) {

			setDefaultType(1);
			return;
		}
		// State from the previous build is reset before the loop, so stale titles, fragments or
		// the recommend index cannot carry over.
		mRecommenPos = -1; //默认-1，未找到
		//清除之前的数据
		mTabTitles.clear();
		mFragments.clear();
		setDefaultType(0);
		//标记传递标题选中当前栏目
		int selectedPos = -1;
		for (int i = 0; i < coloum.size(); i++) {
			FindTypeBean findTypeBean = coloum.get(i);
			mTabTitles.add(findTypeBean.column_name);

			if ("推荐".equals(findTypeBean.column_name)) {
				//找到推荐栏目的pos
				mRecommenPos = i;
			}
			//选中当前栏目
			if (!TextUtils.isEmpty(mColumnName) && mColumnName.equals(findTypeBean.column_name)) {
				selectedPos = i;
			}

			FindContentFragment findContentFragment = new FindContentFragment();
			FragmentUtil.putSerializable(findContentFragment, "id", findTypeBean.id, "name", findTypeBean.column_name);
			// The listener is an anonymous class that captures this fragment. It reads
			// mRecommenPos and mTabTitles when it is called, not when it is created.
			findContentFragment.setListener(new FindContentFragment.FindToRecommendListener() {
				@Override
				public void skipRecommend() {
					if (mRecommenPos >= 0) {
						mViewPager.setCurrentItem(mRecommenPos);
					} else {
						ToastUtil.showLong(mContext, "暂无推荐栏目");
					}
				}

				@Override
				public void changeAttention(int isAttention, String columnName) {
					Drawable drawable = null;
					// Acts only when the shared flag is set, and clears it at once, so one follow
					// change is handled once. getColumn also clears the flag.
					if (SPUtil.getShareBooleanData("IS_REFRESH_FIND_ATTENTION")) {
						SPUtil.setShareBooleanData("IS_REFRESH_FIND_ATTENTION", false);
						if (isAttention == 0) {
							mTvAttention.setTextColor(getResources().getColor(R.color.text_color_33));
							drawable = getResources().getDrawable(R.mipmap.icon_unselect_start);
						} else {
							mTvAttention.setTextColor(getResources().getColor(R.color.btn_select_orange));
							drawable = getResources().getDrawable(R.mipmap.icon_select_start);
						}

						mTvAttention.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);

						// Refetches only when the follow state disagrees with the tabs: followed
						// but no "关注" tab, or unfollowed while a "关注" tab still exists.
						if (isAttention == 1 && (mTabTitles == null || !mTabTitles.contains("关注"))) {//关注了某个模块
							getColumn();
						} else if (isAttention != 1 && mTabTitles != null && mTabTitles.contains("关注")) {//从有关注到删除了关注模块
							getColumn();
						}
					}
				}
			});
			mFragments.add(findContentFragment);
		}


		// A new adapter is set on every rebuild. getItem returns the prebuilt fragment at the same
		// index as its title.
		mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}

			@Override
			public int getCount() {
				return mTabTitles == null ? 0 : mTabTitles.size();
			}
		});
		// Keeps every page alive. For example, 4 tabs give a limit of 3; a single tab gives 0,
		// which ViewPager raises to its minimum of 1.
		mViewPager.setOffscreenPageLimit(mTabTitles.size() - 1);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Remembers the chosen title and logs a "find-tab" analytics event with that
				// title.
				mColumnName = mTabTitles.get(position);
				Map<String, Object> map = new HashMap<>();
				map.put("BTSJ-button-name", mTabTitles.get(position));
				MobCountUtils.mobCountObject(mContext, "find-tab", map);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mTabLayout.setViewPager(mViewPager, mTabTitles.toArray(new String[]{}));
		// Clearing mColumnName here means only a later page selection sets it again. For example,
		// if "数学" was selected and is still at index 2 after a refetch, selectedPos is 2 and that
		// page is restored.
		mColumnName = null;
		String selectTitle = null;
		if (selectedPos != -1) {
			mViewPager.setCurrentItem(selectedPos);
			selectTitle = mTabTitles.get(selectedPos);
		} else if (mTabTitles.size() > 0) {
			mTabLayout.onPageSelected(0);
			selectTitle = mTabTitles.get(0);
		}
		if (!TextUtils.isEmpty(selectTitle)) {
			Map<String, Object> map = new HashMap<>();
			map.put("BTSJ-button-name", selectTitle);
			MobCountUtils.mobCountObject(mContext, "find-tab", map);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		resfreshData();
	}

	/**
	 * Three cases trigger a fetch: a non-empty cid that differs from the last one; a login or
	 * account switch; or a logout, where mLastUid was "12" and uid is now null. With an unchanged
	 * cid and user, nothing is fetched.
	 */
	private void resfreshData() {
		//专业或登录用户变动时刷新
		SubjectBean.ProfessionBean bean = CacheManager.getInstance(mContext).getLastProfession("TAB_HOMEPAGE");
		String cid = null;
		String uid = null;
		if (bean != null) {
			cid = bean.cid;
		}

		if (User.hasLogin(mContext)) {
			uid = User.getInstance(mContext).getU_id();
		}
		if (!TextUtils.isEmpty(cid) && !cid.equals(mLastCid)) {
			//有变化，刷新
			mLastCid = cid;
			mLastUid = uid;
			mColumnName = null;
			getColumn();
		} else if (!TextUtils.isEmpty(uid) && !uid.equals(mLastUid)) {
			mLastCid = cid;
			mLastUid = uid;
			mColumnName = null;
			getColumn();
		} else if (!TextUtils.isEmpty(mLastUid) && !mLastUid.equals(uid)) {
			mLastCid = cid;
			mLastUid = uid;
			mColumnName = null;
			getColumn();
		}
	}

	@Override
	protected void setAllEvent() {

	}

	@Override
	protected void process() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending result messages, so a late response cannot reach a destroyed fragment.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onRefresh(boolean isSuccess) {

	}

	@Override
	public void onLoadMore(boolean isSuccess) {

	}

	@Override
	public void onHeaderMove(double headerMovePercent, int offsetY) {

	}

	@Override
	public void onRelease(float offsetX) {

	}

	/**
	 * 获取栏目类型
	 */
	private void getColumn() {
		// Both follow-refresh flags are cleared before the request, so changes made before this
		// fetch do not trigger another one.
		SPUtil.setShareBooleanData("IS_REFRESH_TAB_ATTENTION", false);
		SPUtil.setShareBooleanData("IS_REFRESH_FIND_ATTENTION", false);
		SubjectBean.ProfessionBean bean = CacheManager.getInstance(mContext).getLastProfession("TAB_HOMEPAGE");
		// With no cached profession, no request is made and the user is asked to choose a
		// profession first.
		if (bean != null) {
			Map<String, Object> map = new HashMap<>();
			map.put("tid", bean.tid);
			map.put("cid", bean.cid);

			new HttpService52Util(mContext).getDataByServiceReturnObject(map, "https://api.example/find/Column/columnType", FindTypeTotalBean.class, new CacheManager.SingleBeanResultObserver() {
				@Override
				public void result(Object obj) {
					Message message = mHandler.obtainMessage(MSG_TYPE_S);
					message.obj = obj;
					mHandler.sendMessage(message);

				}


				@Override
				public void error(String errormsg) {
					super.error(errormsg);
					Message message = mHandler.obtainMessage(MSG_TYPE_E);
					message.obj = errormsg;
					mHandler.sendMessage(message);
				}
			});
		} else {
			ToastUtil.showLong(mContext, "请先选择专业");
		}


	}

	/**
	 * 设置默认界面
	 *
	 * @param status 0默认加载，1数据为空 2无网络 3接口报错
	 */
	private void setDefaultType(int status) {
		// 0 hides the panel. 1 shows the empty state without a retry button. 2 shows the
		// no-network state with retry. Any other value shows the service error state with retry.
		if (status == 0) {
			mLlEmpty.setVisibility(View.GONE);
		} else if (status == 1) {
			mLlEmpty.setVisibility(View.VISIBLE);
			mImgMarked.setImageResource(R.mipmap.icon_no_find);
			mTvEmpty.setText(R.string.marked_words_no_find);
			mTvEmptyBtn.setVisibility(View.GONE);
		} else if (status == 2) {
			mLlEmpty.setVisibility(View.VISIBLE);
			mImgMarked.setImageResource(R.mipmap.marked_nonet);
			mTvEmpty.setText(R.string.marked_words_no_net);
			mTvEmptyBtn.setVisibility(View.VISIBLE);
		} else {
			mLlEmpty.setVisibility(View.VISIBLE);
			mImgMarked.setImageResource(R.mipmap.marked_nonet);
			mTvEmpty.setText(R.string.service_request_exception);
			mTvEmptyBtn.setVisibility(View.VISIBLE);
		}

	}

	private void loginTip() {
		new DialogFactory.TipDialogBuilder(mContext)
				.message("请先登录")
				.positiveButton("暂不登录", null)
				.negativeButton("去登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						skip(LoginActivity.class, false);
					}
				})
				.build()
				.create();
	}
}
