/*
 * Launches one proxy activity and chooses its root fragment delegate from a referer code placed in
 * the launch bundle. create copies the JSON payload and the day value into static fields, strips
 * them from the bundle and starts the activity. setRootDelegate later reads the referer, puts the
 * JSON back into the extras, clears the static copy and switches to the matching delegate. Because
 * the payload travels through static state, each create call must lead to its own activity start
 * before another create overwrites json or today.
 */
package dodo.module;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;

import dodo.core.activity.ProxyActivity;
import dodo.core.delegate.DoDoDelegate;
import dodo.module.answer.AnswerDelegate;
import dodo.module.listen.EverydayListenDelegate;
import dodo.module.past.PastDelegate;
import dodo.module.record.RecordDelegate;
import dodo.module.report.DataReportDelegate;
import dodo.module.report.ReportDelegate;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class DoDoRouterProxyActivity extends ProxyActivity {

    /**
     * Referer codes 0 to 12 select the root delegate; several codes share one delegate class,
     * which gets the code in the same bundle.
     */
    public static final int REFERER_EVERYDAY_LISTEN     = 0;

    public static final int REFERER_EVERYDAY_TEST       = 1;

    public static final int REFERER_PAST                = 2;

    public static final int REFERER_AI_PAPER            = 3;

    public static final int REFERER_SIMULATE            = 4;

    public static final int REFERER_WRONG               = 5;

    public static final int REFERER_FAVORITE            = 6;

    public static final int REFERER_RECORD              = 7;

    public static final int REFERER_REPORT              = 8;

    public static final int REFERER_SECTION             = 9;

    public static final int REFERER_CLASS_WORK          = 10;

    public static final int REFERER_ANSWER_REPORT       = 11;

    public static final int REFERER_FACE_CROUSE         = 12;

    public static final String ARGS_REFERER        = "args_referer";

    /**
     * Hand-off slots between create and setRootDelegate; json is reset to an empty string after
     * each read, today is not.
     */
    public static String json = "";
    public static int today;

    public static void create(final int REFERER) {
        // Passes an empty, non-null bundle, so the special branch runs and, with both keys
        // missing, sets json to null and today to 0.
        create(REFERER, new Bundle());
    }

    public static void create(final int REFERER, Bundle args) {
        // A null bundle skips the hand-off, leaving json and today from any earlier call.
        if (args == null) args = new Bundle();
        else {//做一些特殊处理
            json = args.getString("args_json");
            today = args.getInt("today");
            args.remove("args_json");
            args.remove("today");
        }
        args.putInt(ARGS_REFERER, REFERER);
        ActivityUtils.startActivity(args, DoDoRouterProxyActivity.class);

    }

    @Override
    public DoDoDelegate setRootDelegate() {
        final DoDoDelegate delegate;
        final Bundle args = getIntent().getExtras();
        // A missing referer reads as 0 and opens the everyday listen screen.
        final int referer = args.getInt(ARGS_REFERER);
        args.putString("args_json", json);
        json = "";
        switch (referer) {
            case REFERER_EVERYDAY_LISTEN:
                delegate = EverydayListenDelegate.create(args);
                break;
            case REFERER_EVERYDAY_TEST:
                // today is put back only on the everyday test route; other routes never receive
                // it.
                args.putInt("today", today);
                delegate = AnswerDelegate.create(args);
                break;
            case REFERER_PAST:
                delegate = PastDelegate.create(args);
                break;
            case REFERER_AI_PAPER:
                delegate = AnswerDelegate.create(args);
                break;
            case REFERER_SIMULATE:
                delegate = PastDelegate.create(args);
                break;
            case REFERER_WRONG:
                delegate = RecordDelegate.create(args);
                break;
            case REFERER_FAVORITE:
                delegate = RecordDelegate.create(args);
                break;
            case REFERER_RECORD:
                delegate = RecordDelegate.create(args);
                break;
            case REFERER_REPORT:
                delegate = DataReportDelegate.create(args);
                break;
            case REFERER_SECTION:
                delegate = AnswerDelegate.create(args);
                break;
            case REFERER_CLASS_WORK:
                delegate = AnswerDelegate.create(args);
                break;
            case REFERER_ANSWER_REPORT:
                // This route unpacks eight extras into separate arguments, with args_json restored
                // from the static field above.
                delegate = ReportDelegate.create(
                        args.getString("args_response"),
                        args.getString("args_json"),
                        args.getInt("args_from"),
                        args.getInt("args_type"),
                        args.getString("args_chid"),
                        args.getString("args_live_id"),
                        args.getString("args_room_id"),
                        args.getString("args_video_id")
                );
                break;
            case REFERER_FACE_CROUSE:
                delegate = AnswerDelegate.create(args);
                break;
            default:
                // Any code outside 0 to 12, such as 13, ends here.
                throw new RuntimeException("forget the args of referer.");
        }
        return delegate;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragments inside this activity slide horizontally on transitions.
        return new DefaultHorizontalAnimator();
    }
}
