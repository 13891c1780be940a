/*
 * Maps each data-bound layout resource id to the binding class that binds it, maps a view tag
 * string back to its layout id, and maps a binding-property index to its name. getLayoutId turns
 * tags of the form "layout/<name>_0" into an R.layout id. getDataBinder(component, View, int)
 * takes such an id and calls the matching binding class's static bind on an already-inflated root
 * view. Unknown tags give 0, and unknown ids, or any call to the View[] overload, give null, so
 * callers must treat those values as "no binding for this layout". The class holds no instance
 * state, only static constants and the static name array.
 */
package android.databinding;

import android.view.View;

import com.torbetro.hpx.R;
import com.torbetro.hpx.databinding.ActivityBrowsedVideosBinding;
import com.torbetro.hpx.databinding.ActivityByjplayBinding;
import com.torbetro.hpx.databinding.ActivityFindPasswordSteponeBinding;
import com.torbetro.hpx.databinding.ActivityFindPasswordSteptwoBinding;
import com.torbetro.hpx.databinding.ActivityGeeseeLiveBinding;
import com.torbetro.hpx.databinding.ActivityHomeCommentFeedbackBinding;
import com.torbetro.hpx.databinding.ActivityLiveCourseDetailBinding;
import com.torbetro.hpx.databinding.ActivityLoginNewBinding;
import com.torbetro.hpx.databinding.ActivityPagerRecordDetailBinding;
import com.torbetro.hpx.databinding.ActivityPaperItemQuestionFeedbackBinding;
import com.torbetro.hpx.databinding.ActivityPhaseTestNextBinding;
import com.torbetro.hpx.databinding.ActivityScoreByCzBinding;
import com.torbetro.hpx.databinding.AdapterFragTestPaperItemBinding;
import com.torbetro.hpx.databinding.AdapterPersonal2OptionsItemBinding;
import com.torbetro.hpx.databinding.AdapterStudyCircleDingListBinding;
import com.torbetro.hpx.databinding.AtySignedBinding;
import com.torbetro.hpx.databinding.FragTestPaperBinding;
import com.torbetro.hpx.databinding.GeeseeLiveTitleBinding;
import com.torbetro.hpx.databinding.HomeCommentActivityScoreByCzBinding;
import com.torbetro.hpx.databinding.LayoutAnswerResultBinding;
import com.torbetro.hpx.databinding.LayoutAnswerResultForStageBinding;
import com.torbetro.hpx.databinding.LayoutHomeCommentAnswerResultBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 18;

  public DataBinderMapper() {
  }

  /**
   * Selects the binding class by layout id and calls its bind with the given root view and
   * component, so the view must be the root of that same layout. Any layout id not listed,
   * including the 0 that getLayoutId returns for unknown tags, falls through the switch and yields
   * null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Java only accepts constant expressions as case labels, so this switch compiles only while
    // the R.layout fields are compile-time constants.
    switch(layoutId) {
      case R.layout.activity_browsed_videos:
        return ActivityBrowsedVideosBinding.bind(view, bindingComponent);
      case R.layout.activity_byjplay:
        return ActivityByjplayBinding.bind(view, bindingComponent);
      case R.layout.activity_find_password_stepone:
        return ActivityFindPasswordSteponeBinding.bind(view, bindingComponent);
      case R.layout.activity_find_password_steptwo:
        return ActivityFindPasswordSteptwoBinding.bind(view, bindingComponent);
      case R.layout.activity_geesee_live:
        return ActivityGeeseeLiveBinding.bind(view, bindingComponent);
      case R.layout.activity_home_comment_feedback:
        return ActivityHomeCommentFeedbackBinding.bind(view, bindingComponent);
      case R.layout.activity_live_course_detail:
        return ActivityLiveCourseDetailBinding.bind(view, bindingComponent);
      case R.layout.activity_login_new:
        return ActivityLoginNewBinding.bind(view, bindingComponent);
      case R.layout.activity_pager_record_detail:
        return ActivityPagerRecordDetailBinding.bind(view, bindingComponent);
      case R.layout.activity_paper_item_question_feedback:
        return ActivityPaperItemQuestionFeedbackBinding.bind(view, bindingComponent);
      case R.layout.activity_phase_test_next:
        return ActivityPhaseTestNextBinding.bind(view, bindingComponent);
      case R.layout.activity_score_by_cz:
        return ActivityScoreByCzBinding.bind(view, bindingComponent);
      case R.layout.adapter_frag_test_paper_item:
        return AdapterFragTestPaperItemBinding.bind(view, bindingComponent);
      case R.layout.adapter_personal2_options_item:
        return AdapterPersonal2OptionsItemBinding.bind(view, bindingComponent);
      case R.layout.adapter_study_circle_ding_list:
        return AdapterStudyCircleDingListBinding.bind(view, bindingComponent);
      case R.layout.aty_signed:
        return AtySignedBinding.bind(view, bindingComponent);
      case R.layout.frag_test_paper:
        return FragTestPaperBinding.bind(view, bindingComponent);
      case R.layout.geesee_live_title:
        return GeeseeLiveTitleBinding.bind(view, bindingComponent);
      case R.layout.home_comment_activity_score_by_cz:
        return HomeCommentActivityScoreByCzBinding.bind(view, bindingComponent);
      case R.layout.layout_answer_result:
        return LayoutAnswerResultBinding.bind(view, bindingComponent);
      case R.layout.layout_answer_result_for_stage:
        return LayoutAnswerResultForStageBinding.bind(view, bindingComponent);
      case R.layout.layout_home_comment_answer_result:
        return LayoutHomeCommentAnswerResultBinding.bind(view, bindingComponent);
    }
    // Reached for every id without a case, so the caller gets null instead of an exception.
    return null;
  }

  /**
   * The multi-root overload returns null for every layout id, so none of the layouts above is
   * bound from an array of root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Resolves a tag in two steps: the switch on hashCode narrows it to at most one candidate, then
   * equals confirms the exact string, because different strings can share a hash. For example,
   * "layout/aty_signed_0" lands in case 1378394123, passes equals, and returns
   * R.layout.aty_signed. A different string with the same hash fails equals, breaks out of the
   * switch and returns 0.
   */
  int getLayoutId(String tag) {
    // A null tag returns 0 before hashCode is called, which would otherwise throw
    // NullPointerException.
    if (tag == null) {
      return 0;
    }
    // String.hashCode has a fixed, specified formula, so these constant labels stay valid on every
    // run and device; renaming a layout means replacing both its hash label and its literal.
    final int code = tag.hashCode();
    switch(code) {
      case -2039310903: {
        if(tag.equals("layout/activity_pager_record_detail_0")) {
          return R.layout.activity_pager_record_detail;
        }
        // Each case uses break rather than return, so a hash match whose equals fails ends at the
        // shared return 0 below.
        break;
      }
      case -2032734168: {
        if(tag.equals("layout/layout_answer_result_for_stage_0")) {
          return R.layout.layout_answer_result_for_stage;
        }
        break;
      }
      case -1560138238: {
        if(tag.equals("layout/activity_find_password_stepone_0")) {
          return R.layout.activity_find_password_stepone;
        }
        break;
      }
      case -1555242904: {
        if(tag.equals("layout/activity_find_password_steptwo_0")) {
          return R.layout.activity_find_password_steptwo;
        }
        break;
      }
      case -1316561492: {
        if(tag.equals("layout/adapter_study_circle_ding_list_0")) {
          return R.layout.adapter_study_circle_ding_list;
        }
        break;
      }
      case -1167471624: {
        if(tag.equals("layout/activity_score_by_cz_0")) {
          return R.layout.activity_score_by_cz;
        }
        break;
      }
      case -936292277: {
        if(tag.equals("layout/activity_home_comment_feedback_0")) {
          return R.layout.activity_home_comment_feedback;
        }
        break;
      }
      case -656912098: {
        if(tag.equals("layout/activity_live_course_detail_0")) {
          return R.layout.activity_live_course_detail;
        }
        break;
      }
      case -637681555: {
        if(tag.equals("layout/activity_byjplay_0")) {
          return R.layout.activity_byjplay;
        }
        break;
      }
      case -392901279: {
        if(tag.equals("layout/activity_paper_item_question_feedback_0")) {
          return R.layout.activity_paper_item_question_feedback;
        }
        break;
      }
      case 161684287: {
        if(tag.equals("layout/layout_home_comment_answer_result_0")) {
          return R.layout.layout_home_comment_answer_result;
        }
        break;
      }
      case 217280260: {
        if(tag.equals("layout/geesee_live_title_0")) {
          return R.layout.geesee_live_title;
        }
        break;
      }
      case 504680526: {
        if(tag.equals("layout/home_comment_activity_score_by_cz_0")) {
          return R.layout.home_comment_activity_score_by_cz;
        }
        break;
      }
      case 661911832: {
        if(tag.equals("layout/frag_test_paper_0")) {
          return R.layout.frag_test_paper;
        }
        break;
      }
      case 782167527: {
        if(tag.equals("layout/adapter_personal2_options_item_0")) {
          return R.layout.adapter_personal2_options_item;
        }
        break;
      }
      case 783221772: {
        if(tag.equals("layout/adapter_frag_test_paper_item_0")) {
          return R.layout.adapter_frag_test_paper_item;
        }
        break;
      }
      case 1067794713: {
        if(tag.equals("layout/activity_browsed_videos_0")) {
          return R.layout.activity_browsed_videos;
        }
        break;
      }
      case 1378394123: {
        if(tag.equals("layout/aty_signed_0")) {
          return R.layout.aty_signed;
        }
        break;
      }
      case 1561066847: {
        if(tag.equals("layout/layout_answer_result_0")) {
          return R.layout.layout_answer_result;
        }
        break;
      }
      case 1769338256: {
        if(tag.equals("layout/activity_login_new_0")) {
          return R.layout.activity_login_new;
        }
        break;
      }
      case 1812251202: {
        if(tag.equals("layout/activity_phase_test_next_0")) {
          return R.layout.activity_phase_test_next;
        }
        break;
      }
      case 2046679269: {
        if(tag.equals("layout/activity_geesee_live_0")) {
          return R.layout.activity_geesee_live;
        }
        break;
      }
    }
    // 0 means "no such layout". Android resource ids are never 0, so passing it on to
    // getDataBinder matches no case and gives null.
    return 0;
  }

  /**
   * The bounds check returns null for a negative or too-large index instead of throwing
   * ArrayIndexOutOfBoundsException. The array has 57 names, so index 0 gives "_all", 56 gives
   * "wrong_count", and 57 or -1 gives null.
   */
  String convertBrIdToString(int localId) {
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

    /**
     * Nested holder class: the JVM builds the array the first time InnerBrLookup is touched, which
     * happens on the first convertBrIdToString call, not when DataBinderMapper is loaded.
     */
    private static class InnerBrLookup {
        /**
         * Position is identity: index i names property id i. Inserting or removing a name shifts
         * the id of every later entry.
         */
        static String[] sKeys = new String[]{
            "_all",
            "LoginHandlerModule",
            "LoginParamsModule",
            "Personal2OptionsItemBean",
            "answer_time",
            "answer_total_count",
            "avatar",
            "center_percent_son",
            "checked",
            "controllerStateInfo",
            "courseInfo",
            "current_rank",
            "data",
            "day1",
            "day2",
            "day3",
            "enable",
            "enableSeeErrorSubjectAnswers",
            "error_count",
            "eventHandler",
            "flag",
            "functionTabInfo",
            "handler",
            "hasLogin",
            "home_comment_paper_result_comment",
            "imgTopRes",
            "isDataGetSuccess",
            "isFromPhaseTest",
            "itemBean",
            "lecture_complete_course_count",
            "lecture_complete_minute_count",
            "lecture_complete_percent_son",
            "lecture_total_course_count",
            "lecture_total_minute_count",
            "not_do_count",
            "p_title",
            "paperItemQuestionModules",
            "password",
            "question_bank_complete_course_count",
            "question_bank_complete_num_count",
            "question_bank_complete_percent_son",
            "question_bank_total_course_count",
            "question_bank_total_num_count",
            "rank",
            "right_count",
            "right_percent",
            "score",
            "show_analysis",
            "signModule",
            "state",
            "str",
            "testPaperResultModule",
            "title",
            "total_count",
            "used_time",
            "userName",
            "wrong_count"};
    }
}
