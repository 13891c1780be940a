/*
 * A shop screen that shows a top banner, a paged list of teacher lessons with a footer row for
 * loading more, and a paged grid of book and test-paper items, all filtered by the tid and cid of
 * the currently chosen major. Loading starts when the views are set up, again on pull-to-refresh,
 * and again on a local broadcast that the major changed. Each of these runs initData, which reads
 * the chosen class through ProfessionChooseHandlerOnHomePage, resets both page counters and
 * requests the banner, the first lesson page and the first book page. Network callbacks append
 * into moreData and mList and pass UI updates to mHandler, which stops the refresh spinner after
 * every message. Scroll events move hover_view between two containers so it sticks at the top once
 * the banner is scrolled past.
 */
package com.torbetro.hpx.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.BaseWebViewActivity;
import com.torbetro.hpx.activity.CourseDetailActivity;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.adapter.BookTestPaperAdapter;
import com.torbetro.hpx.adapter.TeacherGoodLessonAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.ShopBannerBean;
import com.torbetro.hpx.bean.TeacherGoodLessonBean;
import com.torbetro.hpx.bean.home_profrssional.Best_SellerBean;
import com.torbetro.hpx.bean.home_profrssional.BookTestPaperBean;
import com.torbetro.hpx.common.request.ShopNetMaster;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.util.BannerUtil;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.MyScrollView;
import com.torbetro.hpx.view.NiceSwipeRefreshLayout;
import com.torbetro.hpx.view.NoScrollListView;
import com.torbetro.hpx.view.study_circle.NoScrollGridView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the section buttons and the "load more" text, its own banner
 * item listener, scroll-view listener and refresh listener, so one instance handles all of this
 * screen's events.
 */
public class ShoppingMallFragment extends BaseFragmentByCZ implements View.OnClickListener, OnItemClickListener,
		MyScrollView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

	private static final String TAG = "ShoppingMallFragment";

	private NoScrollGridView gridview;
	private LinearLayout linear_more;
	private BookTestPaperAdapter gridAdapter;
	private TextView more_text;
	private ProgressBar progressBar1;

	private NoScrollListView listview;
	private RelativeLayout listview_footer;

	private ConvenientBanner convenientbanner;

	private ShopNetMaster shopnetmaster;

	private ArrayList<ShopBannerBean> shopBannerList;

	private Best_SellerBean bean = null;

	private String imgs1 = "http://t10.baidu.com/it/u=2565424359,3856609610&fm=58";

	private String imgs2 = "http://t10.baidu.com/it/u=2565424359,3856609610&fm=58#"
			+ "http://t10.baidu.com/it/u=374721516,1427740298&fm=58";

	private TextView tv_top_title;
	private View fl_title_root;
	private LinearLayout lin_scroll_top_view01,lin_scroll_top_view02;
	private LinearLayout hover_view;
	private LinearLayout lin_teacher;
	private LinearLayout lin_books;
	/**
	 * 名师好课列表数据
	 */
	private ArrayList<TeacherGoodLessonBean> goodLesson;
	private TeacherGoodLessonAdapter listAdapter;

	private MyScrollView srollview;

	private View lin1_title_teacher_course;
	private View lin2_title_book;

	/**
	 * Scroll offset at which hover_view switches containers. It stays 0 until the window first
	 * gains focus, so until then any scroll position of 0 or more counts as past the banner.
	 */
	private int convenientbannerLayoutBottom;

	private ArrayList<BookTestPaperBean> booksList;

	private SystemUtil systemUtil;

	/**
	 * Set in mRefreshBannerData from the chosen class, before the first lesson and book pages are
	 * requested with them.
	 */
	private String cid, tid;

	private LocalBroadcastManager localBroadcastManager;

	private BroadcastReceiver titleUpdateReceiver;

	private ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;
	@Override
	protected void initViewsAndEvents(View view) {
		// The order matters: setUpView finds the views that initData and addListener use, and both
		// helpers must exist before initData starts the requests.
		professionChooseHandlerOnHomePage=new ProfessionChooseHandlerOnHomePage(mContext);
		shopnetmaster = new ShopNetMaster(getActivity());
		setUpView(view);
		initData();
		addListener();

		// 注册广播监听刷新
		localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		// Either major-changed action reloads the banner and restarts both lists from page 1.
		titleUpdateReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE.equals(intent.getAction()) ||
						HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE.equals(intent.getAction())) {
					initData();
				}
			}
		};

		// One receiver is registered under two filters. LocalBroadcastManager.unregisterReceiver
		// in onDestroy removes both registrations at once.
		localBroadcastManager.registerReceiver(titleUpdateReceiver, new IntentFilter(
				HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE));
		localBroadcastManager.registerReceiver(titleUpdateReceiver, new IntentFilter(
				HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE));
	}

	private void addListener() {
		lin_teacher.setOnClickListener(this);
		lin_books.setOnClickListener(this);
		convenientbanner.setOnItemClickListener(this);

		more_text.setOnClickListener(this);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// getCount includes the footer, so this fires once the footer row scrolls into
				// view. It only arms the footer's click listener; no load starts until the user
				// taps it. isLoading and isComp stop it from re-arming during a request or after
				// the last page.
				if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoading && !isComp) {
					clickLoadMore();
				}
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listview == null) {
					return;
				}
				ListAdapter adapter = listview.getAdapter();
				if (adapter == null || adapter.isEmpty()) {
					return;
				}
				// The last position is the footer row added in initListView, not a lesson, so it
				// never opens a detail page.
				if (position == adapter.getCount() - 1) {
					TextView tv = (TextView) view.findViewById(R.id.id_pull_to_refresh_loadmore_text);
					String loadingText = tv.getText().toString().trim();
					if (loadingText.equals(comp_Load_More)) {
						ToastUtil.snakeBarToast(mContext, "没有更多数据了！");
						tv.setText("没有更多数据");
					}
					return;
				}
				// Lesson rows come before the footer, so the adapter position maps straight into
				// moreData.
				skip("d_id", moreData.get(position).d_id, CourseDetailActivity.class, false);

			}
		});

		gridview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// Shows the "load more" bar only when the grid's last item is visible. For
				// example, first 0 + visible 6 >= total 6 shows it.
				if (firstVisibleItem + visibleItemCount >= totalItemCount) {
					linear_more.setVisibility(LinearLayout.VISIBLE);

				} else {

					linear_more.setVisibility(LinearLayout.GONE);
				}

			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Grid positions map into mList. An empty jumpurl means the item has no link, so
				// the tap is ignored.
				String link = mList.get(position).jumpurl;
				if (link.equals("")) {
					return;
				}
				systemUtil.goToLink(link);

			}
		});

		srollview.setOnScrollListener(this);
	}

	private ArrayList<TeacherGoodLessonBean> moreData = new ArrayList<TeacherGoodLessonBean>();
	private final String click_Load_More = "点击加载更多";
	private final String loading_Load_More = "加载中...";
	private final String comp_Load_More = "加载完成";
	private RelativeLayout id_rl_loading;
	private TextView id_pull_to_refresh_loadmore_text;
	private ProgressBar id_pull_to_refresh_load_progress;
	/**
	 * isLoading is set in loadMore and cleared as soon as initListViewData sends its request, not
	 * when the reply arrives. isComp is set when a page comes back empty and cleared when a page
	 * has data.
	 */
	boolean isLoading = false;
	boolean isComp = false;

	/**
	 * Each call replaces the footer text's listener, so repeated scroll events don't stack
	 * handlers.
	 */
	private void clickLoadMore() {
		id_pull_to_refresh_loadmore_text.setClickable(true);
		id_pull_to_refresh_loadmore_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadMore();
			}
		});
	}

	/**
	 * Switches the footer to its loading state and disables taps on the text until a reply
	 * re-enables it.
	 */
	private void loadMore() {
		id_rl_loading.setVisibility(View.VISIBLE);
		id_pull_to_refresh_loadmore_text.setText(loading_Load_More);
		id_pull_to_refresh_loadmore_text.setClickable(false);
		id_pull_to_refresh_load_progress.setVisibility(View.VISIBLE);
		isLoading = true;

		getMoreTeacherFromServer();
	}

	private void getMoreTeacherFromServer() {
		// The chosen class is read again on each load, so the next page uses the current tid and
		// cid. A null class means nothing is requested.
		professionChooseHandlerOnHomePage.get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
			@Override
			public void result(HomePageChoosedClassBean homePageChoosedClassBean) {
				if (homePageChoosedClassBean == null) return;
				getMoreTeacherData(homePageChoosedClassBean.getClassBean().tid,
						homePageChoosedClassBean.getClassBean().cid);
			}
		});
	}

	private void getMoreTeacherData(String tid, String cid) {
		initListViewData(tid, cid);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		tv_top_title.setText("商城");
		initBannerData();
	}

	private void initGridViewData(String tid, String cid) {

		// The page number is increased before the request. For example, after a reset to 0 the
		// first call asks for page 1. error() reduces it again, so the same page is retried next
		// time.
		shopnetmaster.getBooks_List(tid, cid, ++grid_currentPage, new CacheManager.ResultObserver() {
			@Override
			public void result(List list) {
				booksList = (ArrayList<BookTestPaperBean>) list;

				// An empty reply on page 1 only hides the progress bar and posts message 2 for the
				// "no data" toast. On later pages it also shows the "no more data" text and
				// disables further taps.
				if(list==null||list.size()<=0){
					if (grid_currentPage > 1){
						/** 没有更多数据了  */
						ToastUtil.snakeBarToast(mContext, "没有更多数据了！");
						more_text.setText("没有更多数据");
					}
					more_text.setVisibility(View.VISIBLE);
					more_text.setClickable(false);
					progressBar1.setVisibility(View.GONE);
					mHandler.sendEmptyMessage(2);
				}else {
					if(booksList == null && booksList.size() ==0){

					}else {
						if (booksList != null && booksList.size() > 0) {

							// Page 1 replaces mList, which matters after a refresh. Later pages
							// append to it. A new adapter is built over mList each time, and
							// message 0 then resets the "load more" text.
							if (grid_currentPage == 1) {
								mList.clear();
								more_text.setText("点击加载更多");
								more_text.setClickable(true);
							}

							for (int i = 0; i < booksList.size(); i++) {
								mList.add(booksList.get(i));
							}
							gridAdapter = new BookTestPaperAdapter(mContext, mList);
							gridview.setAdapter(gridAdapter);
							/**
							 * 获取数据后，关闭进度条
							 */
							mHandler.sendEmptyMessage(0);

						} else {
							if (grid_currentPage > 1){
								/** 没有更多数据了  */
								ToastUtil.snakeBarToast(mContext, "没有更多数据了！");
								more_text.setText("没有更多数据");
							}
							more_text.setVisibility(View.VISIBLE);
							more_text.setClickable(false);
							progressBar1.setVisibility(View.GONE);
						}
					}
				}
				progressBar1.setVisibility(View.GONE);
			}

			@Override
			public void error() {
				grid_currentPage--;
			}
		});
	}

	private void initListViewData(String tid, String cid) {

		isLoading = false;
		// Same paging scheme as the grid: pre-increment, then roll back on error. For example, a
		// failed page 2 request returns currentPage to 1.
		shopnetmaster.getGood_Lesson(tid, cid, ++currentPage, new CacheManager.ResultObserver() {
			@Override
			public void result(List list) {
				// An empty reply marks the list complete, disables the footer tap and posts
				// message 3 for the toast. On page 1 the footer text is left unchanged.
				if(list==null||list.size()<=0){
					if (currentPage > 1){
						/** 没有更多数据了  */
						ToastUtil.snakeBarToast(mContext, "没有更多数据了！");
						id_pull_to_refresh_loadmore_text.setText("没有更多数据");
					}
					isComp = true;
					id_pull_to_refresh_loadmore_text.setClickable(false);
					mCommonNotify();
					mHandler.sendEmptyMessage(3);
				}else {
					id_pull_to_refresh_loadmore_text.setText("点击加载更多");
					isComp = false;
					id_pull_to_refresh_loadmore_text.setClickable(true);
					goodLesson = (ArrayList<TeacherGoodLessonBean>) list;

					if(goodLesson == null && goodLesson.size() ==0){

					}else {
						if (goodLesson != null && goodLesson.size() > 0) {

							// Page 1 clears moreData, so a refresh or a major change starts from
							// an empty list before the new items are appended.
							if (currentPage == 1) {
								moreData.clear();
								id_pull_to_refresh_loadmore_text.setText("点击加载更多");
								id_pull_to_refresh_loadmore_text.setClickable(true);
							}
							moreData.addAll(goodLesson);
							KLog.json("moreData" + moreData.size());
							// The adapter is created only once. Later pages reach the screen
							// through setObjects in message 1.
							if (listAdapter == null) {
								listAdapter = new TeacherGoodLessonAdapter(mContext, moreData);
								listview.setAdapter(listAdapter);
							}
							// Message 1 carries moreData itself, not a copy, so the handler hands
							// the adapter the same list this method appends to.
							Message msg = mHandler.obtainMessage();
							msg.obj = moreData;
							msg.what = 1;
							mHandler.sendMessage(msg);
							id_pull_to_refresh_loadmore_text.setText("点击加载更多");
						} else {
							if (currentPage > 1){
								/** 没有更多数据了  */
								ToastUtil.snakeBarToast(mContext, "没有更多数据了！");
								id_pull_to_refresh_loadmore_text.setText("没有更多数据");
							}
							isComp = true;
							id_pull_to_refresh_loadmore_text.setClickable(false);
							mCommonNotify();
						}
					}
				}
				// Runs after every reply, empty or not, so the footer spinner is hidden and the
				// adapter refreshed in both cases.
				id_pull_to_refresh_load_progress.setVisibility(View.GONE);
				mCommonNotify();
			}

			@Override
			public void error() {
				currentPage--;
			}
		});
	}

	/**
	 * If no adapter exists yet, one is built over moreData and attached to the list view.
	 * Otherwise the attached one is notified.
	 */
	private void mCommonNotify() {
		if(listAdapter == null){
			listAdapter = new TeacherGoodLessonAdapter(mContext, moreData);
			listview.setAdapter(listAdapter);
		}else {
			listAdapter.notifyDataSetChanged();
		}
	}

	private NiceSwipeRefreshLayout swipe_refresh_layout;

	private void setUpView(View view) {
		systemUtil = new SystemUtil(mContext);
		view.findViewById(R.id.llBack).setVisibility(View.GONE);
		swipe_refresh_layout = (NiceSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		swipe_refresh_layout.setOnRefreshListener(this);
		// The refresh indicator uses four system colours and ends its pull travel at 100 pixels,
		// scaled because the first argument is true.
		swipe_refresh_layout.setSize(SwipeRefreshLayout.DEFAULT);
		swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		swipe_refresh_layout.setProgressViewEndTarget(true, 100);

		tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
		fl_title_root = view.findViewById(R.id.fl_title_root);
		convenientbanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);

		hover_view = (LinearLayout) view.findViewById(R.id.hover_view);
		lin_scroll_top_view01 = (LinearLayout) view.findViewById(R.id.lin_scroll_top_view01);
		lin_scroll_top_view02 = (LinearLayout) view.findViewById(R.id.lin_scroll_top_view02);

		lin_teacher = (LinearLayout) view.findViewById(R.id.lin_teacher);
		lin_books = (LinearLayout) view.findViewById(R.id.lin_books);

		srollview = (MyScrollView) view.findViewById(R.id.srollview);

		lin1_title_teacher_course = view.findViewById(R.id.lin_1);
		lin2_title_book = view.findViewById(R.id.lin_2);

		initBannerView(view);
		initListView(view);
		initGridView(view);

		ViewTreeObserver observer = convenientbanner.getViewTreeObserver();

		// The focus listener exists only from API 18. On older devices the banner threshold stays
		// 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			observer.addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
				@Override
				public void onWindowFocusChanged(boolean hasFocus) {

					if (hasFocus) {
						// getBottom is only meaningful once layout has run, which is why it is
						// read on window focus and not during setup.
						convenientbannerLayoutBottom = convenientbanner.getBottom();
					}
				}
			});
		}
	}

	private void initBannerView(View view) {
		// 测量或设置广告条宽高
		ViewGroup.LayoutParams lp = convenientbanner.getLayoutParams();

		// The banner takes the full screen width at a 2:1 ratio. For example, a width of 1080
		// gives a height of 540.
		lp.width = systemUtil.screenSize()[0];
		lp.height = (int) (lp.width / 2f);

		convenientbanner.setLayoutParams(lp);
	}

	private void initGridView(View view) {
		// 书本图书列表
		gridview = (NoScrollGridView) view.findViewById(R.id.gridview);
		linear_more = (LinearLayout) view.findViewById(R.id.linear_more);
		more_text = (TextView) view.findViewById(R.id.more_text);
		// The grid's "load more" text starts in its idle state, and the item list is loaded later
		// through initGridViewData.
		more_text.setText("点击加载更多");
		progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);

	}

	private void initListView(View view) {
		// 名师好课列表
		listview_footer = (RelativeLayout) View.inflate(mContext, R.layout.shopping_mall_listview_footer, null);
		listview = (NoScrollListView) view.findViewById(R.id.listview);

		id_rl_loading = (RelativeLayout) listview_footer.findViewById(R.id.id_rl_loading);
		id_pull_to_refresh_load_progress = (ProgressBar) listview_footer
				.findViewById(R.id.id_pull_to_refresh_load_progress);
		id_pull_to_refresh_load_progress.setVisibility(View.GONE);
		id_pull_to_refresh_loadmore_text = (TextView) listview_footer
				.findViewById(R.id.id_pull_to_refresh_loadmore_text);
		// The footer starts in its idle state; loadMore and the reply callbacks change this text
		// later.
		id_pull_to_refresh_loadmore_text.setText(click_Load_More);
		listview.addFooterView(listview_footer);
	}

	private void initBannerData() {
		professionChooseHandlerOnHomePage.get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
			@Override
			public void result(HomePageChoosedClassBean homePageChoosedClassBean) {
				if (homePageChoosedClassBean == null) return;
				getShopDataFromServer(homePageChoosedClassBean);
			}
		});
	}

	private void getShopDataFromServer(HomePageChoosedClassBean homePageChoosedClassBean) {
		// Both counters go back to 0 so the next requests ask for page 1, and the page-1 branches
		// then clear the old items.
		grid_currentPage = 0;
		currentPage = 0;
		// mRefreshBannerData stores cid and tid in the fields first. The two calls after it read
		// those fields, so this call must stay first.
		mRefreshBannerData(homePageChoosedClassBean);
		initListViewData(tid, cid);
		initGridViewData(tid, cid);
	}

	private void mRefreshBannerData(HomePageChoosedClassBean homePageChoosedClassBean) {
		cid = homePageChoosedClassBean.getClassBean().getCid();
		tid = homePageChoosedClassBean.getClassBean().getTid();
		shopnetmaster.getShop_Banner(tid, cid, new CacheManager.SingleBeanResultObserver<List<ShopBannerBean>>() {
			@Override
			public void result(List<ShopBannerBean> shopBannerBeanList) {
				// An empty list leaves the current banner as it is. A failed request sets the
				// banner up with null images.
				if (shopBannerBeanList != null && shopBannerBeanList.size() > 0) {
					List<String> networkImages = new ArrayList<String>();
					shopBannerList = (ArrayList<ShopBannerBean>) shopBannerBeanList;
					for (int i = 0; i < shopBannerList.size(); i++) {
						// Each image address is a fixed host prefix joined with the relative
						// slide_pic path. The list order matches shopBannerList, so banner
						// positions line up in onItemClick.
						networkImages.add("https://v52.shop.example".concat(shopBannerList.get(i).getSlide_pic()));
					}
					BannerUtil.getInstance(mContext).setUpBanner(convenientbanner, networkImages);
				}
			}

			@Override
			public void error() {
				BannerUtil.getInstance(mContext).setUpBanner(convenientbanner, null);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.more_text:
			// With no network the tap only shows a tip, and the text and progress bar keep their
			// current state.
			if(!NetWorkStatusUtil.isNetworkAvailable(mContext)){
				ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
				return;
			}
			more_text.setText("加载中...");
			progressBar1.setVisibility(View.VISIBLE);
			getMoreBooksFromServer();
			break;
		case R.id.lin_teacher:
			// Jumps the scroll view so the lessons section title is at the top. The books case
			// below does the same for the books section.
			srollview.scrollTo(0, lin1_title_teacher_course.getTop());
			break;
		case R.id.lin_books:
			srollview.scrollTo(0, lin2_title_book.getTop());
			break;
		}
	}

	private void getMoreBooksFromServer() {
		professionChooseHandlerOnHomePage.get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
			@Override
			public void result(HomePageChoosedClassBean homePageChoosedClassBean) {
				if (homePageChoosedClassBean == null) return;
				getMoreBooksrData(homePageChoosedClassBean.getClassBean().tid,
						homePageChoosedClassBean.getClassBean().cid);
			}
		});
	}

	private void getMoreBooksrData(String tid, String cid) {
		initGridViewData(tid, cid);
	}

	/**
	 * banner点击事件
	 */
	@Override
	public void onItemClick(int position) {
		// Clicks are ignored until a non-empty banner list has loaded.
		if(shopBannerList==null||shopBannerList.size()==0){
			return;
		}

		skip("url", shopBannerList.get(position).getSlide_url(), BaseWebViewActivity.class, false);

	}

	@Override
	public void onScroll(int y) {

		// Once the scroll passes the banner's bottom edge, hover_view moves into the pinned top
		// container; otherwise it goes back into the in-page one. The parent checks skip the move
		// when it is already in place, because addView on a view that still has a parent throws.
		if (y >= convenientbannerLayoutBottom) {// viewpager的最底部
			if (hover_view.getParent() != lin_scroll_top_view01) {
				lin_scroll_top_view02.removeView(hover_view);
				lin_scroll_top_view01.addView(hover_view);
			}
		} else {
			if (hover_view.getParent() != lin_scroll_top_view02) {
				lin_scroll_top_view01.removeView(hover_view);
				lin_scroll_top_view02.addView(hover_view);
			}
		}

		/**
		 * 监听头时候滑动
		 */
		if (y > 0) {
			swipe_refresh_layout.setEnabled(false);
		} else {
			swipe_refresh_layout.setEnabled(true);
		}
	}

	@Override
	public void onRefresh() {
		// Refresh reuses the full load path: banner, lessons and books all restart from page 1.
		initData();
	}

	/**
	 * 数据返回后更新列表并结束下拉刷新
	 */
	private Handler mHandler = new Handler() {
		// The handler is created without a Looper, so it uses the looper of the thread that builds
		// the fragment. Any exception in a case is caught, and finally always stops the refresh
		// spinner.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			try {
				switch (msg.what) {
				case 0:
					// Message 0 is sent after a book page is added. It refreshes the grid, hides
					// the progress bar and restores the idle "load more" text.
					gridAdapter.refreshList(mList);
					progressBar1.setVisibility(View.GONE);
					/**
					 * 获取数据后，关闭进度条
					 */
					more_text.setVisibility(View.VISIBLE);
					more_text.setText("点击加载更多");
					linear_more.setVisibility(View.GONE);
					break;
				case 1:
					// msg.obj is the moreData list posted by initListViewData.
					ArrayList<TeacherGoodLessonBean> data = (ArrayList<TeacherGoodLessonBean>) msg.obj;
					listAdapter.setObjects(data);
					listAdapter.notifyDataSetChanged();
					id_pull_to_refresh_load_progress.setVisibility(View.GONE);
					break;

				case 2:
					ToastUtil.snakeBarToast(mContext, "亲，图书试卷暂无数据！");
					break;

				case 3:
					ToastUtil.snakeBarToast(mContext, "亲，名师好课暂无数据！");
					break;
				}
			} catch (Exception e) {
			} finally {
				swipe_refresh_layout.setRefreshing(false);
			}

		};
	};

	int temp_data_count_page = 0;

	int data_count_page_all = 2;

	/**
	 * Holds every book loaded so far for the grid. It is cleared only when page 1 arrives.
	 */
	ArrayList<BookTestPaperBean> mList = new ArrayList<BookTestPaperBean>();

	/**
	 * Last lesson page requested. It is increased before each request, reduced on error and reset
	 * to 0 in getShopDataFromServer.
	 */
	protected int currentPage = 0;
	/**
	 * 图书列表当前页
	 ****/
	protected int grid_currentPage = 0;

	@Override
	public void onDestroy() {
		// The receiver is unregistered and pending handler messages are removed so that no
		// callback touches views after the fragment is destroyed.
		localBroadcastManager.unregisterReceiver(titleUpdateReceiver);
		srollview.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_shopping_mall;
	}

	@Override
	protected void onLazyLoad() {

	}
}
