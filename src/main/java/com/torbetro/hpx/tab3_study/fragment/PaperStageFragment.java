/*
 * Fills the shared class-choosing list base with stage-test papers for the selected profession.
 * The base class asks it for a vertical layout manager, a TestPaperAdapter_New, a divider and a UI
 * controller, then builds its GET request from getParamsBuilder using the inherited tid, cid and
 * currentPage values. Tapping a row opens PhaseTestNextActivity with that row's TestPaperBean.
 */
package com.torbetro.hpx.tab3_study.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.PhaseTestNextActivity;
import com.torbetro.hpx.adapter.TestPaperAdapter_New;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hpx.bean.TestPaperBean;
import com.torbetro.hpx.professional_classification.BaseClassChooseFragment2;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.professional_classification.UIController;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnStudyPage;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.view.study_circle.DividerLine;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 阶段测试试卷列表，点击试卷进入该试卷的阶段测试记录
 */
public class PaperStageFragment extends BaseClassChooseFragment2<TestPaperBean> {

    @Override
    protected RecyclerView.LayoutManager getLayoutManager(Context context) {
        // A plain vertical list, one paper per row.
        return new LinearLayoutManager(context);
    }

    @Override
    protected BaseEasyRecyclerViewAdapter<TestPaperBean> getAdapter(Context context) {
        // Created here and read back as the inherited mAdapter in onItemClick.
        return new TestPaperAdapter_New(context);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration(Context context) {
        // A DividerLine with size 16 and the grayBg color; getResources needs the fragment
        // attached, which holds when the base class calls this while building its list.
        DividerLine divider = new DividerLine(1);
        divider.setSize(16);
        divider.setColor(getResources().getColor(R.color.grayBg));
        return divider;
    }

    /**
     * The handler is built from the inherited context, so that field must already be set when the
     * base class calls this.
     */
    @Override
    protected UIController getUIController() {
        // PhaseTestActivity shows its own title bar.
        return new UIController.Builder()
                .showBackButton(false)
                .showIncludeTitle(false)
                .professionChooseHandler(new ProfessionChooseHandlerOnStudyPage(context))
                .build();
    }

    @Override
    protected DataRequester.Builder getParamsBuilder() {
        // Every value is turned into a string with + "", so currentPage 2 is sent as "2"; the
        // inherited tid, cid and currentPage are read each time this builder is made, so later
        // calls pick up the current selection and page.
        return new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://exam-api.example/index.php?g=apps&m=paper&a=getPaperStage")
                .addParams("tid", tid + "")
                .addParams("cid", cid + "")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("p", currentPage + "");
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's own data list, so it must come from the same adapter that
        // is showing the rows.
        TestPaperBean bean = mAdapter.getmData().get(position);
        Intent intent = new Intent(context, PhaseTestNextActivity.class);
        // The bean goes in under the key "data"; this only compiles because TestPaperBean matches
        // one of Intent's putExtra overloads, such as Serializable or Parcelable.
        intent.putExtra("data", bean);
        startActivity(intent);
    }
}
