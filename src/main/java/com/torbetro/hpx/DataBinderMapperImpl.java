/*
 * Maps the app's layout resources to their generated binding classes for the data binding library.
 * A layout id passed to getDataBinder becomes a local id from 1 to 18 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then checked against the expected string, and the
 * matching binding class is built around that view. getLayoutId works the other way, from tag
 * string to layout id through InnerLayoutIdLookup, and convertBrIdToString turns a numeric binding
 * id into its name through InnerBrLookup. All three tables are static, filled once when their
 * class is initialised, and only read after that.
 */
package com.torbetro.hpx;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.databinding.ActivityByjplayBindingImpl;
import com.torbetro.hpx.databinding.ActivityFindPasswordSteponeBindingImpl;
import com.torbetro.hpx.databinding.ActivityFindPasswordSteptwoBindingImpl;
import com.torbetro.hpx.databinding.ActivityGeeseeLiveBindingImpl;
import com.torbetro.hpx.databinding.ActivityHomeCommentFeedbackBindingImpl;
import com.torbetro.hpx.databinding.ActivityLoginNewBindingImpl;
import com.torbetro.hpx.databinding.ActivityPagerRecordDetailBindingImpl;
import com.torbetro.hpx.databinding.ActivityPaperItemQuestionFeedbackBindingImpl;
import com.torbetro.hpx.databinding.ActivityPhaseTestNextBindingImpl;
import com.torbetro.hpx.databinding.ActivityScoreByCzBindingImpl;
import com.torbetro.hpx.databinding.AdapterFragTestPaperItemBindingImpl;
import com.torbetro.hpx.databinding.AdapterPersonal2OptionsItemBindingImpl;
import com.torbetro.hpx.databinding.AdapterStudyCircleDingListBindingImpl;
import com.torbetro.hpx.databinding.FragTestPaperBindingImpl;
import com.torbetro.hpx.databinding.HomeCommentActivityScoreByCzBindingImpl;
import com.torbetro.hpx.databinding.LayoutAnswerResultBindingImpl;
import com.torbetro.hpx.databinding.LayoutAnswerResultForStageBindingImpl;
import com.torbetro.hpx.databinding.LayoutHomeCommentAnswerResultBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout takes four matching edits here: a new local id, a put in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder switch, and a tag entry in
 * InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local ids run from 1 to 18 and must stay unique and non-zero. Zero is what the lookup
   * returns for a layout it does not know.
   */
  private static final int LAYOUT_ACTIVITYHOMECOMMENTFEEDBACK = 1;

  private static final int LAYOUT_ACTIVITYLOGINNEW = 2;

  private static final int LAYOUT_ACTIVITYPAGERRECORDDETAIL = 3;

  private static final int LAYOUT_ACTIVITYPAPERITEMQUESTIONFEEDBACK = 4;

  private static final int LAYOUT_ACTIVITYPHASETESTNEXT = 5;

  private static final int LAYOUT_ACTIVITYSCOREBYCZ = 6;

  private static final int LAYOUT_ADAPTERFRAGTESTPAPERITEM = 7;

  private static final int LAYOUT_ADAPTERPERSONAL2OPTIONSITEM = 8;

  private static final int LAYOUT_ADAPTERSTUDYCIRCLEDINGLIST = 9;

  private static final int LAYOUT_FRAGTESTPAPER = 10;

  private static final int LAYOUT_HOMECOMMENTACTIVITYSCOREBYCZ = 11;

  private static final int LAYOUT_LAYOUTANSWERRESULT = 12;

  private static final int LAYOUT_LAYOUTANSWERRESULTFORSTAGE = 13;

  private static final int LAYOUT_LAYOUTHOMECOMMENTANSWERRESULT = 14;

  private static final int LAYOUT_ACTIVITYFINDPASSWORDSTEPONE = 15;

  private static final int LAYOUT_ACTIVITYFINDPASSWORDSTEPTWO = 16;

  private static final int LAYOUT_ACTIVITYGEESEELIVE = 17;

  /**
   * This is the highest local id, so the next layout would take 19, and the capacity of
   * INTERNAL_LAYOUT_ID_LOOKUP would then no longer equal its entry count.
   */
  private static final int LAYOUT_ACTIVITYBYJPLAY = 18;

  /**
   * SparseIntArray.get returns 0 for a missing key, so any resource id not put here reads as 0.
   * The initial capacity of 18 equals the number of entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Keys are R.layout resource ids and values are the local ids above. SparseIntArray keeps its
    // keys sorted, so the order of these puts does not matter.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.activity_home_comment_feedback, LAYOUT_ACTIVITYHOMECOMMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.activity_login_new, LAYOUT_ACTIVITYLOGINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.activity_pager_record_detail, LAYOUT_ACTIVITYPAGERRECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.activity_paper_item_question_feedback, LAYOUT_ACTIVITYPAPERITEMQUESTIONFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.activity_phase_test_next, LAYOUT_ACTIVITYPHASETESTNEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.activity_score_by_cz, LAYOUT_ACTIVITYSCOREBYCZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.adapter_frag_test_paper_item, LAYOUT_ADAPTERFRAGTESTPAPERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.adapter_personal2_options_item, LAYOUT_ADAPTERPERSONAL2OPTIONSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.adapter_study_circle_ding_list, LAYOUT_ADAPTERSTUDYCIRCLEDINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.frag_test_paper, LAYOUT_FRAGTESTPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.home_comment_activity_score_by_cz, LAYOUT_HOMECOMMENTACTIVITYSCOREBYCZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.layout_answer_result, LAYOUT_LAYOUTANSWERRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.layout_answer_result_for_stage, LAYOUT_LAYOUTANSWERRESULTFORSTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.layout_home_comment_answer_result, LAYOUT_LAYOUTHOMECOMMENTANSWERRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.activity_find_password_stepone, LAYOUT_ACTIVITYFINDPASSWORDSTEPONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.activity_find_password_steptwo, LAYOUT_ACTIVITYFINDPASSWORDSTEPTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.activity_geesee_live, LAYOUT_ACTIVITYGEESEELIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torbetro.hpx.R.layout.activity_byjplay, LAYOUT_ACTIVITYBYJPLAY);
  }

  /**
   * The path for a known layout runs lookup, then tag check, then construction. For example,
   * R.layout.frag_test_paper gives local id 10, the tag must be "layout/frag_test_paper_0", and
   * the result is a FragTestPaperBindingImpl built from the component and the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table reads as 0, so the check below skips every layout this mapper
    // does not own.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and a missing tag fails before any case is chosen,
      // so even a correct layout id throws without one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. A local id that is in the lookup but has no case here falls
      // out of the switch and returns null instead of throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOMECOMMENTFEEDBACK: {
          // Calling equals on the literal keeps a tag that is not a String from throwing here.
          // Such a tag, or a string with a different suffix, reaches the IllegalArgumentException
          // below.
          if ("layout/activity_home_comment_feedback_0".equals(tag)) {
            return new ActivityHomeCommentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_comment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINNEW: {
          if ("layout/activity_login_new_0".equals(tag)) {
            return new ActivityLoginNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAGERRECORDDETAIL: {
          if ("layout/activity_pager_record_detail_0".equals(tag)) {
            return new ActivityPagerRecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pager_record_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAPERITEMQUESTIONFEEDBACK: {
          if ("layout/activity_paper_item_question_feedback_0".equals(tag)) {
            return new ActivityPaperItemQuestionFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_paper_item_question_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHASETESTNEXT: {
          if ("layout/activity_phase_test_next_0".equals(tag)) {
            return new ActivityPhaseTestNextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phase_test_next is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCOREBYCZ: {
          if ("layout/activity_score_by_cz_0".equals(tag)) {
            return new ActivityScoreByCzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_score_by_cz is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFRAGTESTPAPERITEM: {
          if ("layout/adapter_frag_test_paper_item_0".equals(tag)) {
            return new AdapterFragTestPaperItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_frag_test_paper_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPERSONAL2OPTIONSITEM: {
          if ("layout/adapter_personal2_options_item_0".equals(tag)) {
            return new AdapterPersonal2OptionsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_personal2_options_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSTUDYCIRCLEDINGLIST: {
          if ("layout/adapter_study_circle_ding_list_0".equals(tag)) {
            return new AdapterStudyCircleDingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_study_circle_ding_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGTESTPAPER: {
          if ("layout/frag_test_paper_0".equals(tag)) {
            return new FragTestPaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_test_paper is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMECOMMENTACTIVITYSCOREBYCZ: {
          if ("layout/home_comment_activity_score_by_cz_0".equals(tag)) {
            return new HomeCommentActivityScoreByCzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_comment_activity_score_by_cz is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTANSWERRESULT: {
          if ("layout/layout_answer_result_0".equals(tag)) {
            return new LayoutAnswerResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_answer_result is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTANSWERRESULTFORSTAGE: {
          if ("layout/layout_answer_result_for_stage_0".equals(tag)) {
            return new LayoutAnswerResultForStageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_answer_result_for_stage is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMECOMMENTANSWERRESULT: {
          if ("layout/layout_home_comment_answer_result_0".equals(tag)) {
            return new LayoutHomeCommentAnswerResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_comment_answer_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFINDPASSWORDSTEPONE: {
          if ("layout/activity_find_password_stepone_0".equals(tag)) {
            return new ActivityFindPasswordSteponeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_find_password_stepone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFINDPASSWORDSTEPTWO: {
          if ("layout/activity_find_password_steptwo_0".equals(tag)) {
            return new ActivityFindPasswordSteptwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_find_password_steptwo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGEESEELIVE: {
          if ("layout/activity_geesee_live_0".equals(tag)) {
            return new ActivityGeeseeLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_geesee_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBYJPLAY: {
          if ("layout/activity_byjplay_0".equals(tag)) {
            return new ActivityByjplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_byjplay is invalid. Received: " + tag);
        }
      }
    }
    // Null is returned for any layout id this mapper does not own.
    return null;
  }

  /**
   * This variant checks only that the arguments are present, that the layout id is known and that
   * the first view has a tag. It returns null in every case where it does not throw, because it
   * has no switch that builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined. The other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Resolves a layout id from a tag string. For example, "layout/activity_login_new_0" gives
   * R.layout.activity_login_new, and a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a null Integer would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for a missing key. So 20 gives "password", 0 gives "_all", and 32
   * or a negative id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list holding one fresh baseAdapters mapper is built on every call. The capacity of 1
   * matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its table is built only when sKeys is first read, which happens on
   * the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * The keys cover 0 to 31 with no gaps, which is 32 entries and matches the capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(32);

    static {
      // Key 0 is put fourth, but SparseArray stores keys in sorted order, so lookups do not depend
      // on the order of these puts.
      sKeys.put(1, "LoginHandlerModule");
      sKeys.put(2, "LoginParamsModule");
      sKeys.put(3, "Personal2OptionsItemBean");
      sKeys.put(0, "_all");
      sKeys.put(4, "answer_time");
      sKeys.put(5, "checked");
      sKeys.put(6, "data");
      sKeys.put(7, "enable");
      sKeys.put(8, "enableSeeErrorSubjectAnswers");
      sKeys.put(9, "error_count");
      sKeys.put(10, "eventHandler");
      sKeys.put(11, "flag");
      sKeys.put(12, "home_comment_paper_result_comment");
      sKeys.put(13, "imgTopRes");
      sKeys.put(14, "isDataGetSuccess");
      sKeys.put(15, "isFromPhaseTest");
      sKeys.put(16, "itemBean");
      sKeys.put(17, "not_do_count");
      sKeys.put(18, "p_title");
      sKeys.put(19, "paperItemQuestionModules");
      sKeys.put(20, "password");
      sKeys.put(21, "rank");
      sKeys.put(22, "right_percent");
      sKeys.put(23, "score");
      sKeys.put(24, "show_analysis");
      sKeys.put(25, "str");
      sKeys.put(26, "testPaperResultModule");
      sKeys.put(27, "title");
      sKeys.put(28, "total_count");
      sKeys.put(29, "used_time");
      sKeys.put(30, "userName");
      sKeys.put(31, "handler");
    }
  }

  /**
   * Each string key must match, character for character, the literal that getDataBinder compares
   * the tag against for the same layout. Otherwise getLayoutId and getDataBinder disagree about
   * that layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A requested capacity of 18 rounds up to a table of 32 with a resize threshold of 24 at the
     * default 0.75 load factor, so the 18 entries fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_home_comment_feedback_0", com.torbetro.hpx.R.layout.activity_home_comment_feedback);
      sKeys.put("layout/activity_login_new_0", com.torbetro.hpx.R.layout.activity_login_new);
      sKeys.put("layout/activity_pager_record_detail_0", com.torbetro.hpx.R.layout.activity_pager_record_detail);
      sKeys.put("layout/activity_paper_item_question_feedback_0", com.torbetro.hpx.R.layout.activity_paper_item_question_feedback);
      sKeys.put("layout/activity_phase_test_next_0", com.torbetro.hpx.R.layout.activity_phase_test_next);
      sKeys.put("layout/activity_score_by_cz_0", com.torbetro.hpx.R.layout.activity_score_by_cz);
      sKeys.put("layout/adapter_frag_test_paper_item_0", com.torbetro.hpx.R.layout.adapter_frag_test_paper_item);
      sKeys.put("layout/adapter_personal2_options_item_0", com.torbetro.hpx.R.layout.adapter_personal2_options_item);
      sKeys.put("layout/adapter_study_circle_ding_list_0", com.torbetro.hpx.R.layout.adapter_study_circle_ding_list);
      sKeys.put("layout/frag_test_paper_0", com.torbetro.hpx.R.layout.frag_test_paper);
      sKeys.put("layout/home_comment_activity_score_by_cz_0", com.torbetro.hpx.R.layout.home_comment_activity_score_by_cz);
      sKeys.put("layout/layout_answer_result_0", com.torbetro.hpx.R.layout.layout_answer_result);
      sKeys.put("layout/layout_answer_result_for_stage_0", com.torbetro.hpx.R.layout.layout_answer_result_for_stage);
      sKeys.put("layout/layout_home_comment_answer_result_0", com.torbetro.hpx.R.layout.layout_home_comment_answer_result);
      sKeys.put("layout/activity_find_password_stepone_0", com.torbetro.hpx.R.layout.activity_find_password_stepone);
      sKeys.put("layout/activity_find_password_steptwo_0", com.torbetro.hpx.R.layout.activity_find_password_steptwo);
      sKeys.put("layout/activity_geesee_live_0", com.torbetro.hpx.R.layout.activity_geesee_live);
      sKeys.put("layout/activity_byjplay_0", com.torbetro.hpx.R.layout.activity_byjplay);
    }
  }
}
