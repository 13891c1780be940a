/*
 * Connects a HomeCourseFragment to the views of its inflated layout and sends taps on many of
 * those views to one handler. The constructor looks up each view by id under the source view and
 * stores a typed reference in a fragment field. For clickable views it also installs a
 * DebouncingOnClickListener that passes the tapped view to target.onViewClicked, and it keeps its
 * own reference to that view in a private field. unbind must run once, after the layout is no
 * longer used: it nulls the fragment's fields and removes every listener it installed, and a
 * second call throws. Because all taps go to one method, the fragment must tell them apart by the
 * view it receives.
 */
package com.torbetro.hpx.UI.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;
import com.torbetro.hpx.view.ScrollViewViewpager;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sobot.chat.widget.gif.GifView;
import com.stx.xhb.xbanner.XBanner;

/**
 * Implements Unbinder so the fragment can keep the returned object and release every view
 * reference and click listener through one unbind call.
 */
public class HomeCourseFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It stays set until unbind, which nulls it and uses that null to
     * reject a repeated call.
     */
    private HomeCourseFragment target;
    /**
     * Each view7f... field holds a view that got a click listener in the constructor, so unbind
     * can detach it. Some of these views have no matching fragment field, so this private copy is
     * the only way to reach them later. Adding a clickable view needs three matching edits: a
     * field here, a listener block in the constructor and a clearing pair in unbind.
     */
    private View view7f09103d;
    private View view7f090513;
    private View view7f090fe2;
    private View view7f090f4a;
    private View view7f090f3f;
    private View view7f090def;
    private View view7f090ffa;
    private View view7f090875;
    private View view7f090f33;
    private View view7f090fee;
    private View view7f090e47;
    private View view7f090df1;
    private View view7f090469;
    private View view7f090468;
    private View view7f0907b4;
    private View view7f090cd4;
    private View view7f0910b4;
    private View view7f0900ec;
    private View view7f091178;
    private View view7f090b27;
    private View view7f0908d3;
    private View view7f090465;
    private View view7f0908d5;
    private View view7f090101;
    private View view7f09113c;
    private View view7f0907b1;
    private View view7f0905ee;
    private View view7f09118d;
    private View view7f0905fe;
    private View view7f091192;
    private View view7f0900cf;

    /**
     * source is the root view the ids are searched under, normally the fragment's inflated layout.
     * Every lookup is required: if an id is missing, or the view has another type than the field
     * expects, binding fails at once with the quoted description in the error. The fragment is
     * then never left half bound in silence.
     */
    public HomeCourseFragment_ViewBinding(final HomeCourseFragment target, View source) {
        // Stored before any listener is created, although the listeners capture the final
        // parameter directly rather than this field.
        this.target = target;

        // One local variable is reused for each clickable view, because that view must be found
        // once and then both cast into a field and given a listener.
        View view;
        // Clickable views that also fill a field take two steps: findRequiredView returns a plain
        // View, and castView checks it against the field's class. The description names both the
        // field and the method, so an error points at both uses of the id.
        view = Utils.findRequiredView(source, R.id.tv_subject_name, "field 'tvSubjectName' and method 'onViewClicked'");
        // castView fails here if the layout puts a non-TextView at tv_subject_name, so the layout
        // and this class must change together.
        target.tvSubjectName = Utils.castView(view, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
        // Kept only so unbind can clear this view's listener. Without it the anonymous listener
        // below, which holds the fragment, would stay attached to the view.
        view7f09103d = view;
        // The debouncing listener ignores a second tap that comes in while a first one is still
        // pending, so one quick double tap calls onViewClicked once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every clickable view calls this same method with itself as the argument. A new
                // clickable id also needs a matching case in the fragment's handler, or its taps
                // do nothing there.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onViewClicked'");
        target.imgMessage = Utils.castView(view, R.id.img_message, "field 'imgMessage'", ImageView.class);
        view7f090513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views that are only displayed use findRequiredViewAsType, which does the lookup and the
        // type check in one call. No private field is kept for them, since unbind has no listener
        // to remove.
        target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tvMsgNum, "field 'tvMsgNum'", TextView.class);
        // rlTitle is bound as a RelativeLayout. A layout change to another container class would
        // make this lookup fail on its type check.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_public_course, "field 'tvPublicCourse' and method 'onViewClicked'");
        target.tvPublicCourse = Utils.castView(view, R.id.tv_public_course, "field 'tvPublicCourse'", TextView.class);
        view7f090fe2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_highly_course, "field 'tvHighlyCourse' and method 'onViewClicked'");
        target.tvHighlyCourse = Utils.castView(view, R.id.tv_highly_course, "field 'tvHighlyCourse'", TextView.class);
        view7f090f4a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_free_course, "field 'tvFreeCourse' and method 'onViewClicked'");
        target.tvFreeCourse = Utils.castView(view, R.id.tv_free_course, "field 'tvFreeCourse'", TextView.class);
        view7f090f3f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // A stretch of display-only bindings: the fragment receives the references, and this class
        // attaches no behaviour to them.
        target.llTable = Utils.findRequiredViewAsType(source, R.id.ll_table, "field 'llTable'", LinearLayout.class);
        target.rlShort = Utils.findRequiredViewAsType(source, R.id.rlShort, "field 'rlShort'", RelativeLayout.class);
        target.tvHotLive = Utils.findRequiredViewAsType(source, R.id.tvHotLive, "field 'tvHotLive'", TextView.class);
        // tvMorePublic follows the same pattern as the first clickable views: found, cast, stored
        // in view7f090def and routed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tvMorePublic, "field 'tvMorePublic' and method 'onViewClicked'");
        target.tvMorePublic = Utils.castView(view, R.id.tvMorePublic, "field 'tvMorePublic'", TextView.class);
        view7f090def = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The RecyclerView fields are only located and typed here. Adapters and layout managers
        // are not set in this class, so the views arrive in whatever state the layout gives them.
        target.rv_today = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'rv_today'", RecyclerView.class);
        target.rvPublic = Utils.findRequiredViewAsType(source, R.id.rv_public, "field 'rvPublic'", RecyclerView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        // The refresh container is bound as a SmartRefreshLayout. Its refresh callbacks are not
        // wired here; only plain clicks are routed by this class.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // tvReload is clickable like the rest, so its taps reach the same onViewClicked as the tab
        // and banner views.
        view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tvReload' and method 'onViewClicked'");
        target.tvReload = Utils.castView(view, R.id.tv_reload, "field 'tvReload'", TextView.class);
        view7f090ffa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // llNoNetwork is bound with no listener, so any tap on it reaches the handler only through
        // a clickable child such as tvReload.
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
        // The field p_more keeps its name exactly as the fragment declares it. The description
        // string must match that name so errors name the right field.
        view = Utils.findRequiredView(source, R.id.p_more, "field 'p_more' and method 'onViewClicked'");
        target.p_more = Utils.castView(view, R.id.p_more, "field 'p_more'", TextView.class);
        view7f090875 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tvFaceCourse and tvQVCourse below are two more clickable views. Each one gets its own
        // listener instance, and all of them call the same handler.
        view = Utils.findRequiredView(source, R.id.tv_face_course, "field 'tvFaceCourse' and method 'onViewClicked'");
        target.tvFaceCourse = Utils.castView(view, R.id.tv_face_course, "field 'tvFaceCourse'", TextView.class);
        view7f090f33 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qv_course, "field 'tvQVCourse' and method 'onViewClicked'");
        target.tvQVCourse = Utils.castView(view, R.id.tv_qv_course, "field 'tvQVCourse'", TextView.class);
        view7f090fee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWonderful, "field 'tvWonderful' and method 'onViewClicked'");
        target.tvWonderful = Utils.castView(view, R.id.tvWonderful, "field 'tvWonderful'", TextView.class);
        view7f090e47 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMoreWonderful, "field 'tvMoreWonderful' and method 'onViewClicked'");
        target.tvMoreWonderful = Utils.castView(view, R.id.tvMoreWonderful, "field 'tvMoreWonderful'", TextView.class);
        view7f090df1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // rvWonderful takes no click listener here. Any taps on its items are handled elsewhere,
        // not routed through onViewClicked.
        target.rvWonderful = Utils.findRequiredViewAsType(source, R.id.rv_wonderful, "field 'rvWonderful'", RecyclerView.class);
        // icon_sign is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.icon_sign, "field 'icon_sign' and method 'onViewClicked'");
        // It is cast to GifView, a widget class from a third-party chat library, so the layout
        // must declare that exact class, or a subclass of it, at this id.
        target.icon_sign = Utils.castView(view, R.id.icon_sign, "field 'icon_sign'", GifView.class);
        view7f090469 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The banner is bound only as a field. Its own item-click callback is not set up by this
        // class.
        target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xBanner, "field 'mXBanner'", XBanner.class);
        view = Utils.findRequiredView(source, R.id.icon_pdf, "field 'icon_pdf' and method 'onViewClicked'");
        target.icon_pdf = Utils.castView(view, R.id.icon_pdf, "field 'icon_pdf'", ImageView.class);
        view7f090468 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The three answer_ fields and exam_time are TextViews with no listeners. The fragment
        // fills their text.
        target.answer_days = Utils.findRequiredViewAsType(source, R.id.answer_days, "field 'answer_days'", TextView.class);
        target.answer_nums = Utils.findRequiredViewAsType(source, R.id.answer_nums, "field 'answer_nums'", TextView.class);
        target.answer_accuracy = Utils.findRequiredViewAsType(source, R.id.answer_accuracy, "field 'answer_accuracy'", TextView.class);
        target.exam_ly = Utils.findRequiredViewAsType(source, R.id.exam_ly, "field 'exam_ly'", LinearLayout.class);
        target.exam_time = Utils.findRequiredViewAsType(source, R.id.exam_time, "field 'exam_time'", TextView.class);
        target.wonderful_ly = Utils.findRequiredViewAsType(source, R.id.wonderful_ly, "field 'wonderful_ly'", LinearLayout.class);
        // middle_banner_ly is a LinearLayout that takes taps directly, so a tap anywhere inside it
        // that no clickable child consumes reaches onViewClicked as this container.
        view = Utils.findRequiredView(source, R.id.middle_banner_ly, "field 'middle_banner_ly' and method 'onViewClicked'");
        target.middle_banner_ly = Utils.castView(view, R.id.middle_banner_ly, "field 'middle_banner_ly'", LinearLayout.class);
        view7f0907b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The image inside the middle banner is bound without a listener, so a tap on it is passed
        // on to its clickable parent, middle_banner_ly, rather than reported for the image.
        target.middle_banner_iv = Utils.findRequiredViewAsType(source, R.id.middle_banner_iv, "field 'middle_banner_iv'", ImageView.class);
        target.today_ly = Utils.findRequiredViewAsType(source, R.id.today_ly, "field 'today_ly'", LinearLayout.class);
        target.public_ly = Utils.findRequiredViewAsType(source, R.id.public_ly, "field 'public_ly'", LinearLayout.class);
        target.study_info_ly = Utils.findRequiredViewAsType(source, R.id.study_info_ly, "field 'study_info_ly'", LinearLayout.class);
        // study_list is another container made clickable. Its id is the one the handler receives.
        view = Utils.findRequiredView(source, R.id.study_list, "field 'study_list' and method 'onViewClicked'");
        target.study_list = Utils.castView(view, R.id.study_list, "field 'study_list'", LinearLayout.class);
        view7f090cd4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The tab layout and the pager are only bound here. Linking the tabs to the pager is not
        // done in this class.
        target.studyTabLayout = Utils.findRequiredViewAsType(source, R.id.studyTabLayout, "field 'studyTabLayout'", SlidingTabLayout.class);
        // studyViewPager uses ScrollViewViewpager from the app's own view package. The id in the
        // layout must refer to that class for castView to pass.
        target.studyViewPager = Utils.findRequiredViewAsType(source, R.id.studyViewPager, "field 'studyViewPager'", ScrollViewViewpager.class);
        target.information_ly = Utils.findRequiredViewAsType(source, R.id.information_ly, "field 'information_ly'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvinformationful, "field 'tvinformationful' and method 'onViewClicked'");
        target.tvinformationful = Utils.castView(view, R.id.tvinformationful, "field 'tvinformationful'", TextView.class);
        view7f0910b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rv_information = Utils.findRequiredViewAsType(source, R.id.rv_information, "field 'rv_information'", RecyclerView.class);
        // ai_question, and wxQunTitle after it, are clickable text views bound exactly like the
        // earlier ones.
        view = Utils.findRequiredView(source, R.id.ai_question, "field 'ai_question' and method 'onViewClicked'");
        target.ai_question = Utils.castView(view, R.id.ai_question, "field 'ai_question'", TextView.class);
        view7f0900ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.wxQunTitle, "field 'wxQunTitle' and method 'onViewClicked'");
        target.wxQunTitle = Utils.castView(view, R.id.wxQunTitle, "field 'wxQunTitle'", TextView.class);
        view7f091178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The two wxQun image views are bound without listeners, so their taps are not sent to
        // onViewClicked.
        target.wxQunShouQi = Utils.findRequiredViewAsType(source, R.id.wxQunShouQi, "field 'wxQunShouQi'", ImageView.class);
        target.wxQunZhanKai = Utils.findRequiredViewAsType(source, R.id.wxQunZhanKai, "field 'wxQunZhanKai'", ImageView.class);
        // From here on the bindings are for the method only: no fragment field receives these
        // views. The private view7f... field is the only reference this class keeps, and it exists
        // only so unbind can remove the listener. The description names just the method, so a
        // missing id reports the method binding.
        view = Utils.findRequiredView(source, R.id.see, "method 'onViewClicked'");
        view7f090b27 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.prac, "method 'onViewClicked'");
        view7f0908d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // icon_complaint, practice_clock and answer_report use the same method-only pattern, each
        // with its own private field.
        view = Utils.findRequiredView(source, R.id.icon_complaint, "method 'onViewClicked'");
        view7f090465 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.practice_clock, "method 'onViewClicked'");
        view7f0908d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.answer_report, "method 'onViewClicked'");
        view7f090101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The block of method-only ids from vip through addWX follows the same pattern. The
        // fragment sees these views only as the argument passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.vip, "method 'onViewClicked'");
        view7f09113c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.mianFei, "method 'onViewClicked'");
        view7f0907b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.jingBian, "method 'onViewClicked'");
        view7f0905ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhangShang, "method 'onViewClicked'");
        view7f09118d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.kaoShi, "method 'onViewClicked'");
        view7f0905fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhiBo, "method 'onViewClicked'");
        view7f091192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // addWX is the last binding. Its private field is the last one cleared in unbind, and the
        // clearing order there follows the order used here.
        view = Utils.findRequiredView(source, R.id.addWX, "method 'onViewClicked'");
        view7f0900cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Releases everything the constructor set up. It must be called exactly once.
     */
    @Override
    public void unbind() {
        // The field is copied to a local so that it can be set to null before the fragment's
        // fields are cleared.
        HomeCourseFragment target = this.target;
        // A null target means unbind already ran. The repeated call throws here instead of setting
        // listeners to null on views that are already null and failing with a
        // NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call hits the check above even though the clearing below is
        // not finished yet.
        this.target = null;

        // Every view field the constructor assigned is set to null, so the fragment keeps no views
        // after unbind. Fragment code that reads these fields afterwards gets null.
        target.tvSubjectName = null;
        target.imgMessage = null;
        target.tvMsgNum = null;
        target.rlTitle = null;
        target.tvPublicCourse = null;
        target.tvHighlyCourse = null;
        target.tvFreeCourse = null;
        target.llTable = null;
        target.rlShort = null;
        target.tvHotLive = null;
        target.tvMorePublic = null;
        target.rv_today = null;
        target.rvPublic = null;
        target.llContent = null;
        target.refreshLayout = null;
        target.tvReload = null;
        target.llNoNetwork = null;
        target.p_more = null;
        target.tvFaceCourse = null;
        target.tvQVCourse = null;
        target.tvWonderful = null;
        target.tvMoreWonderful = null;
        target.rvWonderful = null;
        target.icon_sign = null;
        target.mXBanner = null;
        target.icon_pdf = null;
        target.answer_days = null;
        target.answer_nums = null;
        target.answer_accuracy = null;
        target.exam_ly = null;
        target.exam_time = null;
        target.wonderful_ly = null;
        target.middle_banner_ly = null;
        target.middle_banner_iv = null;
        target.today_ly = null;
        target.public_ly = null;
        target.study_info_ly = null;
        target.study_list = null;
        target.studyTabLayout = null;
        target.studyViewPager = null;
        target.information_ly = null;
        target.tvinformationful = null;
        target.rv_information = null;
        target.ai_question = null;
        target.wxQunTitle = null;
        target.wxQunShouQi = null;
        // This is the last fragment field. The method-only views never had fragment fields, so
        // they are released only through the private fields below.
        target.wxQunZhanKai = null;

        // Each view has its listener removed before its field is nulled. The anonymous listener
        // captured the fragment, so a view still holding it would keep the fragment reachable.
        view7f09103d.setOnClickListener(null);
        // After this a tap on the view does nothing, because no listener remains to call
        // onViewClicked.
        view7f09103d = null;
        view7f090513.setOnClickListener(null);
        view7f090513 = null;
        view7f090fe2.setOnClickListener(null);
        view7f090fe2 = null;
        view7f090f4a.setOnClickListener(null);
        view7f090f4a = null;
        view7f090f3f.setOnClickListener(null);
        view7f090f3f = null;
        view7f090def.setOnClickListener(null);
        view7f090def = null;
        view7f090ffa.setOnClickListener(null);
        view7f090ffa = null;
        view7f090875.setOnClickListener(null);
        view7f090875 = null;
        view7f090f33.setOnClickListener(null);
        view7f090f33 = null;
        view7f090fee.setOnClickListener(null);
        view7f090fee = null;
        view7f090e47.setOnClickListener(null);
        view7f090e47 = null;
        view7f090df1.setOnClickListener(null);
        view7f090df1 = null;
        view7f090469.setOnClickListener(null);
        view7f090469 = null;
        view7f090468.setOnClickListener(null);
        view7f090468 = null;
        view7f0907b4.setOnClickListener(null);
        view7f0907b4 = null;
        view7f090cd4.setOnClickListener(null);
        view7f090cd4 = null;
        view7f0910b4.setOnClickListener(null);
        view7f0910b4 = null;
        view7f0900ec.setOnClickListener(null);
        view7f0900ec = null;
        view7f091178.setOnClickListener(null);
        view7f091178 = null;
        // The method-only views are detached the same way. Without these pairs, their listeners
        // would be the only remaining link from the layout to the fragment.
        view7f090b27.setOnClickListener(null);
        view7f090b27 = null;
        view7f0908d3.setOnClickListener(null);
        view7f0908d3 = null;
        view7f090465.setOnClickListener(null);
        view7f090465 = null;
        view7f0908d5.setOnClickListener(null);
        view7f0908d5 = null;
        view7f090101.setOnClickListener(null);
        view7f090101 = null;
        view7f09113c.setOnClickListener(null);
        view7f09113c = null;
        view7f0907b1.setOnClickListener(null);
        view7f0907b1 = null;
        view7f0905ee.setOnClickListener(null);
        view7f0905ee = null;
        view7f09118d.setOnClickListener(null);
        view7f09118d = null;
        view7f0905fe.setOnClickListener(null);
        view7f0905fe = null;
        view7f091192.setOnClickListener(null);
        view7f091192 = null;
        // The last pair. After it returns, this object keeps no reference to any view or to the
        // fragment.
        view7f0900cf.setOnClickListener(null);
        view7f0900cf = null;
    }
}
