/*
 * Home screen fragment that shows data for the user's chosen class and type: banners, a function
 * grid, live classes, free lessons, past papers and rotating article headlines. Loading starts
 * when ProfessionChooseHandlerOnHomePage returns the cached choice, which is posted to mHandler.
 * The handler updates MainActivity, the title and the share texts, then asks HomePageNetMaster for
 * the home data. That result comes back through mHandler as FILL_UI, and fillUI spreads it over
 * the page sections. Local broadcasts from HomeProfessionalChooseActivity rerun the same path,
 * pull-to-refresh takes a parallel "by hand" fetch, and login state is re-read in onResume and
 * after login returns.
 */
package com.torbetro.hpx.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.CourseDetailActivity;
import com.torbetro.hpx.activity.Examination_GuideActivity;
import com.torbetro.hpx.activity.IndustryInformationActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.activity.PaperActivity;
import com.torbetro.hpx.activity.QuestionActivityNew;
import com.torbetro.hpx.activity.ScanTxtActivity;
import com.torbetro.hpx.activity.SendBookActivity;
import com.torbetro.hpx.activity.SignActivity;
import com.torbetro.hpx.activity.TestPaperActivityByCZ;
import com.torbetro.hpx.activity.VideoFilterActivityByCZ;
import com.torbetro.hpx.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hpx.activity.homeProfessional.HomePageBigBean;
import com.torbetro.hpx.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.adapter.Best_SellerAdapter;
import com.torbetro.hpx.adapter.FreeGoodLessonAdapter;
import com.torbetro.hpx.adapter.OverTheYearsAdapter;
import com.torbetro.hpx.adapter.RecommendedSelectionAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.ClassHomepageBean;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.TestPaperBean;
import com.torbetro.hpx.bean.TitleResBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.SignRequester;
import com.torbetro.hpx.fragment.video.LiveOpenAdapterByCZ;
import com.torbetro.hpx.fragment.video.bean.LiveOpenBean;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.tab1_home.IRefreshCallBack;
import com.torbetro.hpx.tab1_home.ShoppingMallFragmentNewByCZ;
import com.torbetro.hpx.tab5_my.activity.MyClassRoomNewActivity;
import com.torbetro.hpx.tab5_my.activity.PublicLiveCourseActivityByCZ;
import com.torbetro.hpx.util.BannerUtil;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.IDoNextListener;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.PermissionUtils;
import com.torbetro.hpx.util.PopWindowLoader;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.util.cz_refactor.KDXFVoiceHelper;
import com.torbetro.hpx.video_baijiayun.BJYPlayActivity;
import com.torbetro.hpx.view.NoScrollListView;
import com.torbetro.hpx.view.RippleViewByCZ;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 首页
 */
public class HomePageFragmentNewByLXB extends BaseFragmentByCZ implements View.OnClickListener,OnItemClickListener ,SwipeRefreshLayout.OnRefreshListener {
	private static final String TAG = "HomePageFragmentNewByLX";

	/**
	 * Top ad carousel. initBanner sizes it, fillBannerUI gives it picture URLs, and its clicks
	 * come back to this fragment's onItemClick.
	 */
	private ConvenientBanner topAdBanner;
	private ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;
	private SystemUtil systemUtil;

	/**
	 * Host activity, cast in initViewsAndEvents, so this fragment must sit inside MainActivity or
	 * the cast throws. The handler writes the chosen cid and tid into it, and the function grid
	 * switches its tabs.
	 */
	private MainActivity mainActivity;

	private TextView tv_top_title;
	private NoScrollListView  lv_year_paper;//历年试卷(综合,往年真题满足条件的数量)

	/**
	 * Unlike adapter3 to adapter5, fillBInfoUI builds a new instance on every load instead of
	 * reusing one.
	 */
	private LiveOpenAdapterByCZ adapter;//目前仅记录, 并在拿到数据后全部填充到此adapter中
	private NoScrollListView listview_open_class;//公开课 / 直播
	private NoScrollListView listview_recommended_selection;//视频 精品推荐
	private NoScrollListView listview_free_good_lesson;//免费精品课
	private NoScrollListView listview_best_seller;//热卖商品

	private RecommendedSelectionAdapter adapter2;
	private FreeGoodLessonAdapter adapter3;//目前仅记录, 并在拿到数据后全部填充到此adapter中
	private OverTheYearsAdapter adapter4;//目前仅记录, 并在拿到数据后全部填充到此adapter中
	private Best_SellerAdapter adapter5;//目前仅记录, 并在拿到数据后全部填充到此adapter中
	/**
	 * Parent of the top banner. initBanner resizes it to the full screen width and a third of that
	 * as its height.
	 */
	private View rl_banner_wrapper;

	/**
	 * Created in initViewsAndEvents, opened from the voice search item of the tools popup, and
	 * released in onDestroy.
	 */
	private KDXFVoiceHelper kdxfVoiceHelper;

	/**
	 * Static, so every instance shares the last choice the handler accepted. The live-class
	 * refresh callback reads its cid to reload, so it must be set before that callback fires.
	 */
	public static HomePageChoosedClassBean homePageChoosedClassBean;
	private View fl_title_root;
	private LinearLayout rl_title_wrapper;
	private LocalBroadcastManager localBroadcastManager;
	private BroadcastReceiver titleUpdateReceiver;
	/**
	 * Kept from the last fillBannerUI so onItemClick can map a clicked page back to its slide URL;
	 * the picture URLs are built in the same order.
	 */
	private List<HomePageBigBean.BannerItem> bannerlist;
	/**
	 * What codes mHandler understands. Async cache and network callbacks never touch views
	 * directly: they post one of these codes with the payload in msg.obj.
	 */
	private  interface MSG_TYPE {
		int UPDATE_TITLE = 0;
		int FILL_UI = 1;
		int GET_DATA_FAILURE = 2;
		int UPDATE_TITLE_HAND_REFRESH = 100;
	}
	/**
	 * The no-arg Handler binds to the looper of the thread that builds the fragment, so every
	 * branch below runs there and may update views. onDestroy clears its queue so late results are
	 * dropped.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressLint("SetTextI18n")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_TYPE.UPDATE_TITLE:
					// Order matters: the choice is stored first because the open-class refresh
					// callback and later reads use it; then MainActivity gets cid and tid, then
					// the title and share texts, then the fetch for that cid.
					homePageChoosedClassBean = (HomePageChoosedClassBean) msg.obj;
					mainActivity.cid = homePageChoosedClassBean.getClassBean().getCid();
					mainActivity.tid = homePageChoosedClassBean.getTypeBean().getTid();
					String cname = homePageChoosedClassBean.getClassBean().cname;
					tv_top_title.setText(cname);
					ShareInfo.STABLE_TITLE = "示例学堂"+cname+"app免费学!";
					ShareInfo.STABLE_CONTENT = "2017"+cname+"视频课件、题库全免费，400+课时，10000+试题全在示例学堂app!";
					// Shows the loading dialog; the FILL_UI or GET_DATA_FAILURE branch dismisses
					// it.
					getDataFromServer(homePageChoosedClassBean.getClassBean().getCid());
					// A refresh can end up here too, so any running spinner is stopped once the
					// new choice is applied.
					if (swipe_refresh_layout.isRefreshing()) {
						swipe_refresh_layout.setRefreshing(false);
					}

					// Only for type id "10" and only before a fixed cutoff time, an image dialog
					// is shown over the page. Its one button has a null listener and just closes
					// it.
					if (homePageChoosedClassBean.getTypeBean().getTid().equals("10")) {
					Calendar closeDay = Calendar.getInstance();
						closeDay.set(2017,5,21,23,59,59);
					if (System.currentTimeMillis() < closeDay.getTimeInMillis()) {
						new DialogFactory.ImageDialogBuilder(mContext)
								.src(R.drawable.yishi_huodong)
								.negativeButton("进入首页", null).build().create();
					}
					}
					break;
				case MSG_TYPE.FILL_UI:
					// Stored in the field as well, because function-grid item 5 later reads the
					// exam-guide list from it. Until the first load succeeds that field is null.
					homePageBigBean = (HomePageBigBean) msg.obj;
					fillUI(homePageBigBean);
					mCustomDialogUtil.dismissDialog();
					break;
				// Only the dialog goes; sections filled by an earlier load keep their content.
				case MSG_TYPE.GET_DATA_FAILURE:
					mCustomDialogUtil.dismissDialog();
					break;
				case MSG_TYPE.UPDATE_TITLE_HAND_REFRESH:
					// Does the same steps as UPDATE_TITLE except for the fetch call, so any change
					// to the title, share text or dialog logic has to be made in both branches.
					HomePageChoosedClassBean	homePageChoosedClassBeanTemp = (HomePageChoosedClassBean) msg.obj;
					homePageChoosedClassBean = homePageChoosedClassBeanTemp;
					mainActivity.cid = homePageChoosedClassBean.getClassBean().getCid();
					mainActivity.tid = homePageChoosedClassBean.getTypeBean().getTid();
					String cname_handRefresh = homePageChoosedClassBean.getClassBean().cname;
					tv_top_title.setText(cname_handRefresh);
					ShareInfo.STABLE_TITLE = "示例学堂"+cname_handRefresh+"app免费学!";
					ShareInfo.STABLE_CONTENT = "2017"+cname_handRefresh+"视频课件、题库全免费，400+课时，10000+试题全在示例学堂app!";
					getDataFromServerByHand(homePageChoosedClassBean.getClassBean().getCid());//**** 关键区别1
					if (swipe_refresh_layout.isRefreshing()) {
						swipe_refresh_layout.setRefreshing(false);
					}
					if (homePageChoosedClassBean.getTypeBean().getTid().equals("10")) {
					final Calendar closeDay = Calendar.getInstance();
						closeDay.set(2017,5,21,23,59,59);
					if (System.currentTimeMillis() < closeDay.getTimeInMillis()) {
						new DialogFactory.ImageDialogBuilder(mContext)
								.src(R.drawable.yishi_huodong)
								.negativeButton("进入首页", null).build().create();

					}
					}
					break;

			}
		}
	};
	/**
	 * Loading dialog shared by both fetch methods and closed only from the handler.
	 */
	private CustomDialogUtil mCustomDialogUtil;
	private ImageView ivArrowss;
	/**
	 * Headline carousel filled by fillArticleUI from the merged article list.
	 */
	private ConvenientBanner articleBanner;
	private TextView tv_exam_remain_days;
	/**
	 * Last payload shown by FILL_UI; null before the first successful load.
	 */
	private HomePageBigBean homePageBigBean;
	private SwipeRefreshLayout swipe_refresh_layout;

	@Override
	public void onItemClick(int position) {
		// An empty or not-yet-loaded list makes the click do nothing. Otherwise the position
		// indexes bannerlist and SendBookActivity gets that slide's URL under "url".
		if (bannerlist == null || bannerlist.size () == 0) {
			return;
		}
		skip("url", bannerlist.get(position).getSlide_url(), SendBookActivity.class, false);
	}
	/**
	 * Holds the cid that each fetch method sets just before calling getData or getDataByHand.
	 */
	private HomePageNetMaster homePageNetMaster;
	@Override
	public void onRefresh() {
		// Pull-to-refresh re-reads the saved choice. If there is none, only the spinner stops.
		// Otherwise the hand-refresh message stops it and reloads that class.
		professionChooseHandlerOnHomePage.get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
			@Override
			public void result(HomePageChoosedClassBean data) {
				if (data == null) {
					//没有取到类别, 仅停止刷新动画
					if (swipe_refresh_layout.isRefreshing()) {
						swipe_refresh_layout.setRefreshing(false);
					}
				} else {
					//取到类别时按该类别手动刷新
					mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE_HAND_REFRESH, data).sendToTarget();
				}
			}
		});
	}

	/**
	 * Fills the top banner first, then free lessons, live classes, past papers and articles. Each
	 * section helper handles its own empty case.
	 */
	private void fillUI(HomePageBigBean homePageBigBean) {
		fillBannerUI(homePageBigBean);
		fillFreeSubUI(homePageBigBean);
		fillBInfoUI(homePageBigBean);
		fillTestPageUI(homePageBigBean);
		fillArticleUI(homePageBigBean);
	}
	/**
	 * The three lists per article type are kept apart so a click can open the whole list for the
	 * clicked article's type; articles is the merged list the carousel pages through.
	 */
	private List<HomePageBigBean.ArticleH> article_gg;
	private List<HomePageBigBean.ArticleH> article_hy;
	private List<HomePageBigBean.ArticleH> article_zn;
	private List<HomePageBigBean.ArticleH> articles;
	/**
	 * Merges industry news, then notices, then guides into one list. For example, 2 news items, 1
	 * notice and 0 guides give 3 pages in that order, with looping on because there is more than
	 * one.
	 */
	private void fillArticleUI(HomePageBigBean data) {
		article_gg = data.getArticle_gg();
		article_hy = data.getArticle_hy();
		article_zn = data.getArticle_zn();
		if(articles == null){
			articles = new ArrayList<>();
		}
		// The list is reused between loads, so it is emptied first; without this every refresh
		// would append the same articles again.
		articles.clear();
		if(article_hy!=null&&article_hy.size()>0) {
			articles.addAll(article_hy);
		}
		if(article_gg!=null&&article_gg.size()>0) {
			articles.addAll(article_gg);
		}
		if(article_zn!=null&&article_zn.size()>0) {
			articles.addAll(article_zn);
		}
		// The wrapper is only ever made visible here. An empty result leaves it in whatever state
		// it had before.
		if(articles.size()>0) {
			ll_article_banner_wrapper.setVisibility(View.VISIBLE);
		}
		articleBanner
				.setPages(new CBViewHolderCreator<ArticleBannerHolderView>() {
					@Override
					public ArticleBannerHolderView createHolder() {
						return new ArticleBannerHolderView();
					}
				}, articles)
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
		// Looping is turned on only for two or more pages, so a single headline stays still.
		if(articles!=null&&articles.size()>1) {
			articleBanner.setCanLoop(true);
		}else{
			articleBanner.setCanLoop(false);
		}
		// The slide animation and the turning interval both use 6000 ms.
		articleBanner.setScrollDuration(6000);
		articleBanner.startTurning(6000);
		articleBanner.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Position indexes the merged list, so the clicked headline's atype picks which
				// full list is opened.
				skipArticleDetail(articles.get(position));
			}
		});
	}

	private void setArticleType(int position){
		String atype = articles.get(position).getAtype();
		if("2".equals(atype)){
			tv_article_type.setText("示例学堂公告:");
		}else if("1".equals(atype)){
			tv_article_type.setText("行业资讯:");
		}else if("3".equals(atype)){
			tv_article_type.setText("报考指南:");
		}

	}

	private void skipArticleDetail(HomePageBigBean.ArticleH item) {
		// atype "2" opens the notice list, "1" the news list and "3" the guide list, all in
		// IndustryInformationActivity. Any other value opens nothing. Each list is cast to
		// Serializable for the extra, so a list type that is not Serializable would throw here.
		String atype = item.getAtype();
		if ("2".equals(atype)) {
			skip("article_gg", (Serializable) article_gg, IndustryInformationActivity.class, false);
		} else if ("1".equals(atype)) {
			skip("article_hy", (Serializable) article_hy, IndustryInformationActivity.class, false);
		} else if ("3".equals(atype)) {
			skip("article_zn", (Serializable) article_zn, IndustryInformationActivity.class, false);
		}


	}

	private void fillTestPageUI(HomePageBigBean homePageBigBean) {
		// A non-empty paper list shows the header and list. The adapter is made once and then only
		// gets new objects; an empty or null list hides both views.
		List<TestPaperBean> paperlist = homePageBigBean.getPaperlist();
		if (paperlist != null && paperlist.size() > 0) {
			lin_4.setVisibility(View.VISIBLE);
			lv_year_paper.setVisibility(View.VISIBLE);
			//历年真题
			if (adapter4 == null) {
				adapter4 = new OverTheYearsAdapter(mContext);
				lv_year_paper.setAdapter(adapter4);
			}
			adapter4.setObjects(paperlist);
			lv_year_paper.requestLayout();

			//item选择监控
			lv_year_paper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					overTheYearsSelectPosition = position;
				}
			});

			//设置item点击监听
			adapter4.setOnRippleCompleteListener(new RippleViewByCZ.OnRippleCompleteListener() {
				@Override
				public void onComplete(RippleViewByCZ rippleView) {
					goToQuestionActivity(adapter4.getItem(overTheYearsSelectPosition));
				}
			});

		} else {

			lin_4.setVisibility(View.GONE);
			lv_year_paper.setVisibility(View.GONE);

		}


	}
	private void goToQuestionActivity(TestPaperBean testPaperBean){//历年真题
		// Copies the paper's id, title, time, analysis, reminder and pass/fail/good texts into
		// extras. It also sets static flags on QuestionActivityNew and SelfTestingFragment before
		// startActivity, so the entry mode and the hidden-answer setting are in place when the
		// question screen starts.
		Intent intent = new Intent();
		intent.putExtra("paperid", testPaperBean.p_id);
		intent.putExtra("p_title",testPaperBean.p_title);
		intent.putExtra("p_time",testPaperBean.p_time);
		intent.putExtra("show_analysis",testPaperBean.show_analysis);
		intent.putExtra("is_remind",testPaperBean.is_remind);
		intent.putExtra("pass_info",testPaperBean.pass_info);
		intent.putExtra("nopass_info",testPaperBean.nopass_info);
		intent.putExtra("good_info",testPaperBean.good_info);
		KLog.i("paperid = "+testPaperBean.p_id);
		KLog.i("p_title = "+testPaperBean.p_title);
		QuestionActivityNew.ENTER_PAGE = QuestionActivityNew.ENTER_PAGE_OF_PAPER_DATABASE;
		intent.setClass(mContext, QuestionActivityNew.class);
		SelfTestingFragment.allowSeeAnswerAfterSubmitScore = false;//交卷后是否显示答案
		startActivity(intent);
	}

	private void fillBInfoUI(HomePageBigBean homePageBigBean) {
		// An empty or null list hides the header and the list and returns. Otherwise a fresh
		// adapter is filled and attached each time.
		List<LiveOpenBean> bList = homePageBigBean.getBinfo();
		if (bList == null || bList.size() == 0) {
			listview_open_class.setVisibility(View.GONE);
			lin_1.setVisibility(View.GONE);
			return;
		}
		lin_1.setVisibility(View.VISIBLE);
		listview_open_class.setVisibility(View.VISIBLE);
		adapter = new LiveOpenAdapterByCZ(mContext);
		adapter.replaceAll(bList);
		listview_open_class.setAdapter(adapter);

		// When an item asks for a refresh, the page reloads through the normal, non-hand path
		// using the cid in the static choice.
		adapter.bindRefreshCallBack(new IRefreshCallBack() {
			@Override
			public void refresh(Object data) {
				getDataFromServer(homePageChoosedClassBean.getClassBean().getCid());
			}
		});
	}

	private void fillFreeSubUI(HomePageBigBean homePageBigBean) {
		// Same pattern as the papers section. It hides on empty, keeps one adapter, records the
		// position on item click and opens the lesson when the ripple completes.
		List<HomePageBigBean.FreeSubItem> freeSubList = homePageBigBean.getFreeSub();
		if (freeSubList == null || freeSubList.size() == 0) {
			lin_3.setVisibility(View.GONE);
			listview_free_good_lesson.setVisibility(View.GONE);
			return;
		}
		lin_3.setVisibility(View.VISIBLE);
		listview_free_good_lesson.setVisibility(View.VISIBLE);
		//免费精品课
		if (adapter3 == null) {
			adapter3 = new FreeGoodLessonAdapter(mContext);
			listview_free_good_lesson.setAdapter(adapter3);
		}
		adapter3.setObjects(freeSubList);
		listview_free_good_lesson.requestLayout();

		//item选择监控
		listview_free_good_lesson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				freeGoodLessonSelectPosition = position;
			}
		});

		//设置item点击监听
		adapter3.setOnRippleCompleteListener(new RippleViewByCZ.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleViewByCZ rippleView) {
				skipFreeGoodLessionDetailByPosition(freeGoodLessonSelectPosition);
			}
		});
	}

	private void skipFreeGoodLessionDetailByPosition(int position) {
		// "cc" sources open AdMediaPlayActivity and "bjy" sources open BJYPlayActivity. Both get
		// the sid, whereOpenMeTag 2 and isFromHomePage true. Other values open nothing, and a null
		// is_cc throws on equals.
		HomePageBigBean.FreeSubItem item = adapter3.getItem(position);
		final String is_cc = item.getIs_cc();
		if (is_cc.equals("cc")) {
			skip(new String[]{"sid", "whereOpenMeTag","isFromHomePage"}, new Serializable[]{item.getSid(), 2,true}, AdMediaPlayActivity.class, false);
		} else if (is_cc.equals("bjy")) {
			skip(new String[]{"sid", "whereOpenMeTag","isFromHomePage"}, new Serializable[]{item.getSid(), 2,true}, BJYPlayActivity.class, false);
		}
	}

	private void fillCustomUI(HomePageBigBean homePageBigBean) {
		final List<HomePageBigBean.CustomItem> custom_list = homePageBigBean.getCustom_list();
		//热卖榜上面的热卖推荐
		if (adapter5 == null) {
			adapter5 = new Best_SellerAdapter(mContext);
			listview_best_seller.setAdapter(adapter5);
		}
		adapter5.setObjects(custom_list);
		listview_best_seller.requestLayout();

		//item选择监控
		listview_best_seller.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				bestSellerDetailSelectPosition = position;
			}
		});

		//设置item点击监听
		adapter5.setOnRippleCompleteListener(new RippleViewByCZ.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleViewByCZ rippleView) {
				skipBestSellerDetailByPosition(bestSellerDetailSelectPosition,homePageBigBean);
			}
		});
	}

	private void skipBestSellerDetailByPosition(int position,HomePageBigBean homePageBigBean) {
		skip("d_id", homePageBigBean.getCustom_list().get(position).d_id, CourseDetailActivity.class, false);
	}

	private void fillBannerUI(final HomePageBigBean homePageBigBean) {
		// The label is "距离考试: " plus examtime plus "天", so a null examtime throws here. Each
		// slide_pic is treated as a path and prefixed with a fixed host to make the picture URL.
		// The list order stays the same as bannerlist.
		tv_exam_remain_days.setText("距离考试: ".concat(homePageBigBean.getExamtime().concat("天")));
		bannerlist = homePageBigBean.getBannerlist();
		List<String> bannerPicUrlList = new ArrayList<>();
		for (int i = 0; i < bannerlist.size(); i++) {
			bannerPicUrlList.add("http://v52.sample-edu.example".concat(bannerlist.get(i).getSlide_pic()));
		}
		BannerUtil.getInstance(mContext).setUpBanner(topAdBanner, bannerPicUrlList);
	}

	/**
	 * No work here; the first load is started from initViewsAndEvents instead.
	 */
	@Override
	protected void onLazyLoad() {
	}

	/**
	 * Helpers are created before the views are looked up. systemUtil must exist before initUpView
	 * calls initBanner, and signRequester and btn_sign must exist before the final
	 * refreshTopSaveTxt.
	 */
	@Override
	protected void initViewsAndEvents(View view) {
		mainActivity = (MainActivity) getActivity();
		kdxfVoiceHelper = new KDXFVoiceHelper(getActivity());
		mCustomDialogUtil = new CustomDialogUtil();
		professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(mContext);
		systemUtil = new SystemUtil(mContext);
		homePageNetMaster = new HomePageNetMaster(mContext);
		signRequester = new SignRequester(mContext);
		tv_article_type = (TextView)view.findViewById(R.id.tv_article_type);
		ll_article_banner_wrapper = view.findViewById(R.id.ll_article_banner_wrapper);
		//左上角 标题显示当前行业,点击右侧箭头切换
		llBack = view.findViewById(R.id.llBack);
		llBack.setVisibility(View.GONE);
		View ivArrow = view.findViewById(R.id.ivArrow);
		ivArrow.setVisibility(View.GONE);

		//右上角 附近 取消显示
		ImageView tv_top_left_link_txt = (ImageView) view.findViewById(R.id.tv_top_left_link_txt);
		tv_top_left_link_txt.setImageResource(R.drawable.img_near);
		tv_top_left_link_txt.setVisibility(View.GONE);
		TextView tv_top_left_txt_view = (TextView) view.findViewById(R.id.tv_top_left_txt_view);
		tv_top_left_txt_view.setVisibility(View.VISIBLE);
		tv_top_left_txt_view.setText("附近学员");
		llBack.setOnClickListener(this);

		//行业标题
		tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
		localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		// Either choose action sets the title at once from the second entry of the "title" array;
		// a missing array throws there. Then the saved choice is re-read and posted as
		// UPDATE_TITLE, which reloads the page.
		titleUpdateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				String titles[] = intent.getStringArrayExtra("title");
				if(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE.equals(action)||HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE.equals(action)){
					tv_top_title.setText(titles[1]);
				}
				professionChooseHandlerOnHomePage.get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
					@Override
					public void result(HomePageChoosedClassBean data) {
						if (data != null) {
							mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, data).sendToTarget();
						}
					}
				});
			}
		};
		// One receiver is registered under two filters. onDestroy unregisters it once, which with
		// LocalBroadcastManager removes it from both.
		localBroadcastManager.registerReceiver(titleUpdateReceiver, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE));
		localBroadcastManager.registerReceiver(titleUpdateReceiver, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE));
		// First load: the cached choice, if there is one, goes through the same UPDATE_TITLE path
		// as a broadcast. With no choice the page stays unfilled.
		professionChooseHandlerOnHomePage.get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
			@Override
			public void result(HomePageChoosedClassBean data) {
				if (data != null) {
					mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, data).sendToTarget();
				}
			}
		});
		//右上角 切换行业箭头
		ImageView iv_right_title = (ImageView) view.findViewById(R.id.iv_right_title);
		iv_right_title.setVisibility(View.VISIBLE);
		iv_right_title.setImageResource(R.drawable.white_down_arrows);
		fl_title_root = view.findViewById(R.id.fl_title_root);
		rl_title_wrapper = (LinearLayout) view.findViewById(R.id.rl_title_wrapper);
		rl_title_wrapper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title opens the class chooser tagged "TAB_HOMEPAGE"; a success there
				// comes back through the broadcast above.
				skip("tag", "TAB_HOMEPAGE", HomeProfessionalChooseActivity.class, false);
			}
		});

		//登录入口(仅未登录状态显示)
		lin_save1 = (LinearLayout) view.findViewById(R.id.lin_save1);
		// Shown by default; refreshTopSaveTxt at the end of setup hides it again for a logged-in
		// user.
		lin_save1.setVisibility(View.VISIBLE);
		tv_top_save = (TextView) view.findViewById(R.id.tv_top_save);
		lin_save1.setOnClickListener(this);
		//距离考试
		tv_exam_remain_days = (TextView) view.findViewById(R.id.tv_exam_remain_days);

		//签到
		btn_sign = view.findViewById(R.id.btn_sign);
		//首页运营位的 图片显示
		initFunctionsBanner(view);
		//要设置的图标有：滚动图切换显示的小圆点、播放的动画文本内容（上、中、下三个位置），显示的时间间隔，点击事件监听
		initUpView(view);
		//添加所有的点击监听
		addListener(view);

		swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		// This fragment is the refresh listener, so a pull calls onRefresh.
		swipe_refresh_layout.setOnRefreshListener(this);
		swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
				android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
		articleBanner = (ConvenientBanner) view.findViewById(R.id.articleBanner);

		lin_ivArrowss = view.findViewById(R.id.lin_ivArrowss);
		// The tools bag button; onClick opens the voice search / photo search popup for it.
		lin_ivArrowss.setOnClickListener(this);
		ivArrowss = (ImageView) view.findViewById(R.id.ivArrowss);
		ivArrowss.setBackgroundResource(R.drawable.icon_tools_bag);

		// Must run last because it uses btn_sign, llBack, lin_ivArrowss and signRequester, which
		// are all assigned above.
		refreshTopSaveTxt();
	}

	private View btn_sign;
	private void initFunctionsBanner(View view) {
		// Splits the titles into pages of the function carousel: indexes 0–3 go to page one, 4–7
		// to page two and the rest to page three. With the 9 listed icons that makes pages of 4, 4
		// and 1. More titles than icons would throw in imgs.get.
		ConvenientBanner funcsBanner = (ConvenientBanner) view.findViewById(R.id.funcsBanner);
		List<List<TitleResBean>> funcsData = new ArrayList<>();
		List<TitleResBean> temp1 = new ArrayList<>();
		List<TitleResBean> temp2 = new ArrayList<>();
		List<TitleResBean> temp3 = new ArrayList<>();
		String[] strings = mContext.getResources().getStringArray(R.array.homeage_funcs_title);
		List<String> titles = Arrays.asList(strings);
		//图片资源必须与item标题顺序对应
		List<Integer> imgs = Arrays.asList(R.drawable.icon_home_funcs_shop, R.drawable.icon_home_funcs_free_video,
				R.drawable.icon_home_funcs__online_paper_database, R.drawable.icon_home_funcs_my_class, R.drawable.icon_home_funcs_exambooks,
				R.drawable.icon_home_funcs_exam_guide, R.drawable.bthire_app_logo,R.drawable.ar_logo,R.drawable.home_comment);
		for (int i = 0; i < titles.size(); i++) {
			if (i >= 0 && i <= 3) {
				// Each item keeps its overall index i. skipFuncsDetailByPosition switches on that
				// index, not on the slot inside a page.
				temp1.add(new TitleResBean(titles.get(i), imgs.get(i), i));
			} else if (i >= 4 && i <= 7) {
				temp2.add(new TitleResBean(titles.get(i), imgs.get(i), i));
			}else{
				temp3.add(new TitleResBean(titles.get(i), imgs.get(i), i));
			}
		}
		funcsData.add(temp1);
		funcsData.add(temp2);
		funcsData.add(temp3);
		funcsBanner
				.setPages(new CBViewHolderCreator<FuncsHolderView>() {
					@Override
					public FuncsHolderView createHolder() {
						return new FuncsHolderView();
					}
				}, funcsData)
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
		funcsBanner.setPageIndicator(new int[]{R.drawable.point_normal, R.drawable.point_focused});
		// Paging is linear; swiping past the last page does not wrap to the first.
		funcsBanner.setCanLoop(false);
	}

	@Override
	public void onResume() {
		// Runs again on each resume so logging in or out elsewhere is reflected in the title bar
		// and sign button.
		super.onResume();
		refreshTopSaveTxt();//刷新登录状态
	}
	private SignRequester signRequester;
	public void refreshTopSaveTxt() {
		// A logged-in user sees the scan entry and the tools button instead of the login entry.
		// The sign button then follows an async check: hidden once signed today, shown on error. A
		// logged-out user always sees the sign button, which leads to a login prompt.
		if (User.hasLogin(mContext)) {
			lin_save1.setVisibility(View.GONE);
			llBack.setVisibility(View.VISIBLE);
			lin_ivArrowss.setVisibility(View.VISIBLE);
		} else {
			lin_save1.setVisibility(View.VISIBLE);
			tv_top_save.setText("登录");//"登录"
			llBack.setVisibility(View.GONE);  //认证、扫码点击按钮 未登录不显示
			lin_ivArrowss.setVisibility(View.GONE);
		}
		if(User.hasLogin(mContext)){
			signRequester.isSignedTodday(new ParseListener<Boolean>() {
				@Override
				public void onError() {
					btn_sign.setVisibility(View.VISIBLE);
				}
				@Override
				public void onSuccess(Boolean isSignedToday) {
					btn_sign.setVisibility(isSignedToday?View.GONE:View.VISIBLE);
				}
			});
		}else{
			btn_sign.setVisibility(View.VISIBLE);
		}
	}

	private void addListener(View view) {
		// All of these go to this fragment's onClick, which switches on the view id.
		btn_sign.setOnClickListener(this);
		view.findViewById(R.id.tv_more1).setOnClickListener(this);
		view.findViewById(R.id.tv_more3).setOnClickListener(this);
		view.findViewById(R.id.tv_more4).setOnClickListener(this);
		view.findViewById(R.id.tv_more5).setOnClickListener(this);
	}

	private void initUpView(View view) {
		//第一列表
		rl_banner_wrapper = view.findViewById(R.id.rl_banner_wrapper);
		// rl_banner_wrapper is looked up just above because initBanner resizes it.
		initBanner(view);
		listview_open_class = (NoScrollListView) view.findViewById(R.id.listview_open_class);

		//第二列表
		listview_recommended_selection = (NoScrollListView) view.findViewById(R.id.listview_recommended_selection);

		//第三列表
		listview_free_good_lesson = (NoScrollListView) view.findViewById(R.id.listview_free_good_lesson);

		//第四列表
		lv_year_paper = (NoScrollListView) view.findViewById(R.id.lv_year_paper);

		//第五列表
		listview_best_seller = (NoScrollListView) view.findViewById(R.id.listview_best_seller);

		//在无数据时隐藏标题和tab
		mnNoDataHideTitleTab(view);
	}

	/**
	 * Section headers for live classes, free lessons and past papers. The fill methods show and
	 * hide them together with their lists.
	 */
	private RelativeLayout lin_1, lin_3, lin_4;

	/**
	 * 在无数据时隐藏标题和tab
	 *
	 * @param view
	 */
	private void mnNoDataHideTitleTab(View view) {
		lin_1 = (RelativeLayout) view.findViewById(R.id.lin_1);
		lin_3 = (RelativeLayout) view.findViewById(R.id.lin_3);
		lin_4 = (RelativeLayout) view.findViewById(R.id.lin_4);
	}

	/**
	 * The function carousel shows one HorizontalDisplayView per page, and UpdateUI gives it that
	 * page's item list.
	 */
	class FuncsHolderView implements Holder<List<TitleResBean>> {
		private HorizontalDisplayView horizontalDisplayView;
		@Override
		public View createView(Context context) {
			horizontalDisplayView = new HorizontalDisplayView(context);
			return horizontalDisplayView;
		}
		@Override
		public void UpdateUI(Context context, int position, List<TitleResBean> data) {
			horizontalDisplayView.setData(data);
		}
	}

	/**
	 * Shared by the four slots of one page. A tap only stores the slot number 0–3 in the fragment
	 * field currentFuncSelectIndex. The page's ripple-complete callback reads it afterwards.
	 */
	class MyFuncClickListener implements View.OnClickListener {
		List<TitleResBean> data;

		public void setData(List<TitleResBean> data) {
			this.data = data;
		}

		@Override
		public void onClick(View v) {
			//只记录选中的位置, 跳转在水波纹结束后处理
			switch (v.getId()) {
				case R.id.ll_wrapper1:
					currentFuncSelectIndex = 0;
					break;
				case R.id.ll_wrapper2:
					currentFuncSelectIndex = 1;
					break;
				case R.id.ll_wrapper3:
					currentFuncSelectIndex = 2;
					break;
				case R.id.ll_wrapper4:
					currentFuncSelectIndex = 3;
					break;
				default:
					break;
			}

		}
	}

	/**
	 * One page of the function grid with four fixed slots. The ripple wrapper on the root decides
	 * when to navigate.
	 */
	class HorizontalDisplayView extends LinearLayout {
		List<TitleResBean> data;

		private View ll_wrapper1;
		private TextView tv_title1;
		private ImageView img1;

		private View ll_wrapper2;
		private TextView tv_title2;
		private ImageView img2;

		private View ll_wrapper3;
		private TextView tv_title3;
		private ImageView img3;

		private View ll_wrapper4;
		private TextView tv_title4;
		private ImageView img4;
		private MyFuncClickListener myFuncClickListener;

		public HorizontalDisplayView(Context context) {
			this(context, null);
		}

		public HorizontalDisplayView(Context context, AttributeSet attrs) {
			this(context, attrs, -1);
		}

		public HorizontalDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			View rootView = LayoutInflater.from(context).inflate(R.layout.homepage_funcs_horizontal_display_view, this, true);
			myFuncClickListener = new MyFuncClickListener();
			ll_wrapper1 = rootView.findViewById(R.id.ll_wrapper1);
			ll_wrapper1.setOnClickListener(myFuncClickListener);
			tv_title1 = (TextView) rootView.findViewById(R.id.tv_title1);
			img1 = (ImageView) rootView.findViewById(R.id.img1);

			ll_wrapper2 = rootView.findViewById(R.id.ll_wrapper2);
			ll_wrapper2.setOnClickListener(myFuncClickListener);
			tv_title2 = (TextView) rootView.findViewById(R.id.tv_title2);
			img2 = (ImageView) rootView.findViewById(R.id.img2);

			ll_wrapper3 = rootView.findViewById(R.id.ll_wrapper3);
			ll_wrapper3.setOnClickListener(myFuncClickListener);
			tv_title3 = (TextView) rootView.findViewById(R.id.tv_title3);
			img3 = (ImageView) rootView.findViewById(R.id.img3);

			ll_wrapper4 = rootView.findViewById(R.id.ll_wrapper4);
			ll_wrapper4.setOnClickListener(myFuncClickListener);
			tv_title4 = (TextView) rootView.findViewById(R.id.tv_title4);
			img4 = (ImageView) rootView.findViewById(R.id.img4);

			RippleViewByCZ rippleview_root = (RippleViewByCZ) rootView.findViewById(R.id.rippleview_root);
			// Runs after the tap has stored the slot. The slot picks this page's item, and its
			// overall index picks the target. For example, slot 1 on page two is item index 5, the
			// exam guide.
			rippleview_root.setOnRippleCompleteListener(new RippleViewByCZ.OnRippleCompleteListener() {
				@Override
				public void onComplete(RippleViewByCZ rippleView) {
					skipFuncsDetailByPosition(data.get(currentFuncSelectIndex).position);
				}
			});
		}

		/**
		 * The first slot is always filled, so data must not be empty. A missing second item hides
		 * its slot with GONE, while missing third and fourth items use INVISIBLE and keep their
		 * space. The last page, with one item, shows only slot one.
		 */
		public void setData(List<TitleResBean> data) {
			this.data = data;
			myFuncClickListener.setData(data);
			//设置title
			tv_title1.setText(data.get(0).title);
			//设置图片
			img1.setImageResource(data.get(0).res);
			if (data.size() > 1) {
				ll_wrapper2.setVisibility(View.VISIBLE);
				tv_title2.setText(data.get(1).title);
				img2.setImageResource(data.get(1).res);
			} else {
				ll_wrapper2.setVisibility(View.GONE);
			}

			if (data.size() > 2) {
				ll_wrapper3.setVisibility(View.VISIBLE);
				tv_title3.setText(data.get(2).title);
				img3.setImageResource(data.get(2).res);
			} else {
				ll_wrapper3.setVisibility(View.INVISIBLE);
			}

			if (data.size() > 3) {
				ll_wrapper4.setVisibility(View.VISIBLE);
				tv_title4.setText(data.get(3).title);
				img4.setImageResource(data.get(3).res);
			} else {
				ll_wrapper4.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Carousel holder for one headline; each page gets its own display view.
	 */
	class ArticleBannerHolderView implements Holder<HomePageBigBean.ArticleH> {
		private ArticleBannerDisplayView articleBannerDisplayView;

		@Override
		public View createView(Context context) {
			articleBannerDisplayView = new ArticleBannerDisplayView(context);
			return articleBannerDisplayView;
		}

		@Override
		public void UpdateUI(Context context, int position, HomePageBigBean.ArticleH data) {
			articleBannerDisplayView.setData(data);
		}
	}

	/**
	 * Permissions checked when the llBack entry is tapped; only the ones not yet granted are
	 * requested.
	 */
	private List<String> planToRequestPermissions = Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION);
	private  List<String> notPassedPermissions = new ArrayList<>();
	/**
	 * Positions set by item or slot clicks and read by the ripple callbacks. Each holds only the
	 * latest tap, shared across pages and rows.
	 */
	private int currentFuncSelectIndex;
	private int freeGoodLessonSelectPosition;
	private int overTheYearsSelectPosition;
	private int bestSellerDetailSelectPosition;
	/**
	 * Passed to readyGoForResult when opening login. onActivityResult does not check it and reacts
	 * only to the result code.
	 */
	private final int REQUEST_CODE_FOR_LOGIN = 100;
	/**
	 * 权限请求的请求码
	 */
	private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_home_page_by_lxb;
	}

	/**
	 * Unregisters the title receiver, releases the voice helper and drops queued handler messages,
	 * so no late fetch result reaches views after destroy.
	 */
	@Override
	public void onDestroy() {
		if (titleUpdateReceiver != null) {
			localBroadcastManager.unregisterReceiver(titleUpdateReceiver);
		}
		kdxfVoiceHelper.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	private LinearLayout lin_save1;
	private TextView tv_top_save;
	private View llBack;
	private View lin_ivArrowss;
	private TextView tv_article_type;
	private View ll_article_banner_wrapper;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// "More" on live classes opens the public live course list.
			case R.id.tv_more1:
				skip(PublicLiveCourseActivityByCZ.class,false);
				break;

			case R.id.btn_sign:
				// Signing in needs a logged-in user; otherwise a tip dialog offers to go to login.
				if (User.hasLogin(mContext)) {
					skip(SignActivity.class,false);
				} else {
					new DialogFactory.TipDialogBuilder(mContext).message("登录之后才能签到哦").positiveButton("登录", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							skip(LoginActivity.class, false);
						}
					}).create();
				}
				break;

			case R.id.tv_more3://视频
				skip(VideoFilterActivityByCZ.class, false);
				break;
			case R.id.tv_more4://往期试卷
				// Also sets static state on SelfTestingFragment: test type 1 and answers hidden
				// after submitting.
				skip(TestPaperActivityByCZ.class, false);
				SelfTestingFragment.positionMarkTestType = 1; //历年真题考试
				SelfTestingFragment.allowSeeAnswerAfterSubmitScore = false;//交卷后是否显示答案
				break;

			case R.id.llBack:
				 // If fine location is not granted, an explanation dialog is shown and the request
				 // runs only after the user agrees. Without network a snackbar is shown. Both
				 // checks return early.
				 notPassedPermissions = PermissionUtils.getNotPassedPermissions(mContext,planToRequestPermissions);
				if (notPassedPermissions != null && notPassedPermissions.size() > 0) {
					PermissionUtils.showAgreePermissonDialog(mContext, new IDoNextListener() {
						@Override
						public void doNext() {
							ActivityCompat.requestPermissions(getActivity(),notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
						}
					});
					return;
				}
				if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
					ToastUtil.snakeBarToast(mContext, R.string.no_net_tip);
					return;
				}
				break;

			case R.id.lin_save1:
				// Login is opened for a result; onActivityResult refreshes the title bar when it
				// returns OK.
				if (!User.hasLogin(mContext)) {
					readyGoForResult(LoginActivity.class, REQUEST_CODE_FOR_LOGIN);
				}
				break;

			case R.id.lin_ivArrowss:
				// Builds a full-width popup with voice search and photo search items. Each item
				// closes the popup before acting, and the popup drops down below the title
				// wrapper.
				final PopWindowLoader popWindowLoader = new PopWindowLoader(getActivity(), R.layout.pop_todo_great_funs);
				popWindowLoader.init(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popWindowLoader.setAnimationStyle(R.style.anim_pop_study_circle);
				popWindowLoader.bindClickListenerForView(R.id.ll_voice_search, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//语音搜索
						popWindowLoader.dismiss();
						kdxfVoiceHelper.show();
					}
				});
				popWindowLoader.bindClickListenerForView(R.id.ll_ocr, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//拍照搜课
						popWindowLoader.dismiss();
						skip(ScanTxtActivity.class,false);
					}
				});
				popWindowLoader.showAsDropDown(rl_title_wrapper);
				break;
			default:
				break;
		}
	}

	/**
	 * 从服务器获取首页数据
	 */
	private void getDataFromServer(String cid) {
		// The cid is set before getData so the request uses this class. Both callbacks only post
		// messages, and the handler fills the page or just closes the dialog.
		homePageNetMaster.setCid(cid);
		mCustomDialogUtil.showDialog(getActivity());
		homePageNetMaster.getData(new CacheManager.SingleBeanResultObserver<ClassHomepageBean>() {
			@Override
			public void result(ClassHomepageBean data) {
				mHandler.obtainMessage(MSG_TYPE.FILL_UI, data).sendToTarget();
			}

			@Override
			public void error() {
				mHandler.obtainMessage(MSG_TYPE.GET_DATA_FAILURE).sendToTarget();//没网则把dialog消失掉（被请求错误的回调取消不掉）
			}
		});

	}

	/**
	 * 从服务器获取首页数据
	 */
	private void getDataFromServerByHand(String cid) {
		// Same as getDataFromServer except that it calls getDataByHand, and it is used only by the
		// pull-to-refresh path.
		homePageNetMaster.setCid(cid);
		mCustomDialogUtil.showDialog(getActivity());
		homePageNetMaster.getDataByHand(new CacheManager.SingleBeanResultObserver<ClassHomepageBean>() {
			@Override
			public void result(ClassHomepageBean data) {
				mHandler.obtainMessage(MSG_TYPE.FILL_UI, data).sendToTarget();
			}

			@Override
			public void error() {
				mHandler.obtainMessage(MSG_TYPE.GET_DATA_FAILURE).sendToTarget();//没网则把dialog消失掉（被请求错误的回调取消不掉）
			}
		});

	}

	private void skipFuncsDetailByPosition(int position) {
		// Switches on the overall item index set in initFunctionsBanner. 0 and 4 switch
		// MainActivity to tab 1 and set the mall's static page after 300 ms. 1 and 2 open video
		// and paper lists, 3 the classroom, 5 the exam guide, 6 and 7 external links, and 8 the
		// comment page.
		switch (position) {
			case 0:
				mainActivity.setTabSelection(1);
				// The mall page index is written 300 ms after the tab switch instead of at once.
				MApplication.postDelay(new Runnable() {
					@Override
					public void run() {
						ShoppingMallFragmentNewByCZ.shoppingmallfragmentnewbycz_currentpage = 0;
					}
				}, 300);
				break;
			case 1:
				skip(VideoFilterActivityByCZ.class, false);
				break;
			case 2:
				skip(PaperActivity.class,false);
				break;
			case 3:
				if(User.hasLogin(mContext)){
					// Only is_student "1" enters the classroom. "2", "3" and "4" show the
					// graduated, suspended and refunded messages, and any other value shows the
					// not-a-student message.
					if(User.getInstance(mContext).is_student.equals("1")){
						skip(MyClassRoomNewActivity.class, false);
					}else if(User.getInstance(mContext).is_student.equals("2")){
						ToastUtil.snakeBarToast(mContext, "抱歉！您已毕业，无法进入课堂，如有问题，请联系督导老师！");
					}else if(User.getInstance(mContext).is_student.equals("3")){
						ToastUtil.snakeBarToast(mContext, "抱歉！您处于停课状态，无法进入课堂，如有问题，请联系督导老师！");
					}else if(User.getInstance(mContext).is_student.equals("4")){
						ToastUtil.snakeBarToast(mContext, "抱歉！您已退费，无法进入课堂，如有问题，请联系督导老师！");
					}else{
						ToastUtil.snakeBarToast(mContext, "亲，您还不是学员，报班即可成为学员！");
					}
				}else{
					new DialogFactory.TipDialogBuilder(mContext).message("请您先登录").negativeButton("取消",null).positiveButton("登录", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							skip(LoginActivity.class, false);
						}
					}).build().create();
				}
				break;
			case 4:
				mainActivity.setTabSelection(1);
				MApplication.postDelay(new Runnable() {
					@Override
					public void run() {
						ShoppingMallFragmentNewByCZ.shoppingmallfragmentnewbycz_currentpage = 1;
					}
				}, 300);
				break;
			case 5:
				// Reads the last loaded payload, so this entry needs a completed FILL_UI first.
				// Only the first guide's id is passed on; an empty list shows a toast instead.
				if (homePageBigBean.getGinfo() != null && homePageBigBean.getGinfo().size() > 0) {
					skip("id", homePageBigBean.getGinfo().get(0).getId(), Examination_GuideActivity.class, false);
				} else {
					Toast.makeText(mContext, "很抱歉,此专业暂无报考信息!", Toast.LENGTH_SHORT).show();
				}
				break;
			case 6:
				systemUtil.goToLink("http://a.app.qq.com/o/simple.jsp?pkgname=com.torbetro.hire");
				break;
			case 7:
				systemUtil.goToLink("https://www.pgyer.com/4BMk");
				break;
			case 8:
				homeCommentGet();
			default:
				break;
		}
	}

	private void homeCommentGet() {
		// The navigation is left to HomePageNetMaster.
		homePageNetMaster.skipHomeCommentNextPage();

	}

	//设置轮播的尺寸以及Adapter
	private void initBanner(View view) {
		// The banner's clicks go to this fragment. The wrapper's size is taken from the screen
		// width at a 3:1 ratio, so a 1080-pixel width gives a 360-pixel height.
		topAdBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
		topAdBanner.setOnItemClickListener(this);
		ViewGroup.LayoutParams params = rl_banner_wrapper.getLayoutParams();
		params.width = systemUtil.screenSize()[0];
		params.height = (int) (params.width / 3f);
		rl_banner_wrapper.setLayoutParams(params);
	}

	//响应回调处理
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//登录状态回来后
		if (-1 == resultCode) {
			// -1 is Activity.RESULT_OK. Any OK result, not just from login, re-reads the login
			// state.
			refreshTopSaveTxt();
		}
	}


	//根据自己生成的bean自定义布局
	class ArticleBannerDisplayView extends LinearLayout {

		/**
		 * One headline page. setData writes the article title into tv_content.
		 */
		private View rootView;
		private TextView tv_title;
		private TextView tv_content;

		public ArticleBannerDisplayView(Context context) {
			this(context, null);
		}

		public ArticleBannerDisplayView(Context context, AttributeSet attrs) {
			this(context, attrs, -1);
		}

		public ArticleBannerDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			rootView = LayoutInflater.from(context).inflate(R.layout.homepage_artitle_banner_item, this, true);
			tv_title = (TextView) rootView.findViewById(R.id.tv_title);
			tv_content = (TextView) rootView.findViewById(R.id.tv_content);

		}

		private HomePageBigBean.ArticleH data;

		public void setData(HomePageBigBean.ArticleH data) {
			this.data = data;
			tv_content.setText(data.getTitle());
		}
	}

}
