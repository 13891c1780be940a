/*
 * Shows the complaint screen through IBaseActivity's hooks: loadView supplies the layout, initView
 * sets the title, and setAllEvent wires the submit button to a success toast. initData, progress
 * and the refresh and load-more callbacks are left empty.
 */
package im.group;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.dataNet.presenter.MemberManagePresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ComplaintActivity extends IBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sumit_btn)
    Button submitBtn;
    private static final String TAG = "MyGroupActivity";
    private MemberManagePresenter memberManagePresenter;

    /**
     * The presenter is built with this activity during construction, before any view exists.
     */
    public ComplaintActivity() {
        memberManagePresenter = new MemberManagePresenter(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("投诉");
    }

    @Override
    protected void setAllEvent() {
        submitBtn.setOnClickListener(view -> {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int loadView() {
        return R.layout.activity_group_complaint;
    }

    @Override
    protected void progress() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }


}
