package im.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 班级群：界面由ClassGroupFragment提供
 */
public class ClassGroupActivity extends IBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Bound through ButterKnife, so R.id.iv_back must exist in activity_class_group.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        finish();
    }

    @Override
    protected int loadView() {
        return R.layout.activity_class_group;
    }

    @Override
    protected void initView() {
        tvTitle.setText("班级群");
        // Each call adds a new fragment in place of whatever is in R.id.content;
        // commitAllowingStateLoss lets the commit run after state is saved, at the cost of that
        // change being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new ClassGroupFragment())
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setAllEvent() {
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
