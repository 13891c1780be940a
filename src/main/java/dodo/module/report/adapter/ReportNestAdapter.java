/*
 * Binds the rows of the inner list hosted inside a report row: problem entries at three levels
 * that share one layout. handle sets the title size for the row's level and then fills in the
 * name, counts and rate. Expand and collapse work through the entity's state, which is read again
 * on each bind and after each click to choose the icon. A private helper can add children to an
 * entity from a JSON array, choosing their type and level from the parent.
 */
package dodo.module.report.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.hpx.R;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.ItemTypeBuilder;
import dodo.core.ui.recycler.MulAdapter;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulHolder;
import dodo.module.question.bean.TestBankProblemBean;
import dodo.module.report.bean.ReportProblemBean;

import java.util.LinkedHashMap;
import java.util.List;

public class ReportNestAdapter extends MulAdapter {

    private static final int STATUS_NONE = 0;
    private static final int STATUS_EXPAND = 1;
    private static final int STATUS_COLLAPSE = 2;

    protected ReportNestAdapter(List<MulEntity> data, DoDoDelegate delegate) {
        super(data, delegate);
    }

    public static ReportNestAdapter create(List<MulEntity> data, DoDoDelegate delegate) {
        return new ReportNestAdapter(data, delegate);
    }

    public static ReportNestAdapter create(DataConverter converter, DoDoDelegate delegate) {
        return new ReportNestAdapter(converter.convert(), delegate);
    }

    @Override
    public LinkedHashMap<Integer, Integer> addItemTypes(ItemTypeBuilder builder) {
        // The three levels inflate the same layout and differ only by the title size that handle
        // sets.
        return builder.addItemType(600, R.layout.item_test_bank_problem)
                .addItemType(601, R.layout.item_test_bank_problem)
                .addItemType(602, R.layout.item_test_bank_problem)
                .build();
    }

    @Override
    public void handle(MulHolder holder, final MulEntity entity) {
        // Title sizes are 18, 16 and 14 for types 600, 601 and 602, set on every bind. Any other
        // type is left unbound.
        switch (holder.getItemViewType()) {
            case 600:
                ((TextView)holder.getView(R.id.tv_title)).setTextSize(18);
                setProblem(holder, entity);
                break;
            case 601:
                ((TextView)holder.getView(R.id.tv_title)).setTextSize(16);
                setProblem(holder, entity);
                break;
            case 602:
                ((TextView)holder.getView(R.id.tv_title)).setTextSize(14);
                setProblem(holder, entity);
                break;
        }
    }

    /**
     * 设置题项
     *
     */
    private void setProblem(final MulHolder holder, final MulEntity entity) {
        // The entity's bean must be a ReportProblemBean. With done "5" and total "20", the count
        // reads "题量：5/20道".
        final ReportProblemBean bean = (ReportProblemBean) entity.getBean();
        bean.getId();
        String name = bean.getName();
        String totalNum = bean.getTotalCount();
        String yidaNum = bean.getDoCount();
        String rateNum = bean.getRate();
        holder.setText(R.id.tv_title, name)
                .setText(R.id.tv_count, "题量：" + yidaNum + "/" + totalNum + "道")
                .setText(R.id.tv_rate, "正确率" + rateNum + "%");
        // 设置展开折叠
        updateExpandStatusCover(holder, entity);

        // 点击切换展开/折叠
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when clicked, because expanding or collapsing rows above this one moves its
                // position after it was bound.
                int pos = holder.getAdapterPosition();
                if (entity.isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
                // The toggle changed the expanded flag, so the icon is redrawn now to match it.
                updateExpandStatusCover(holder, entity);
            }
        });

    }


    /**
     * Only entities with sub-items can toggle. A leaf shows the point icon, an expanded row
     * node_fold and a collapsed row node_unfold.
     */
    private void updateExpandStatusCover(MulHolder holder, MulEntity entity) {
        if (!entity.hasSubItem()) {
            setExpandStatusCover(holder, STATUS_NONE);
        } else {
            if (entity.isExpanded()) {
                setExpandStatusCover(holder, STATUS_COLLAPSE);
            } else {
                setExpandStatusCover(holder, STATUS_EXPAND);
            }
        }
    }

    private void setExpandStatusCover(MulHolder holder, int status) {
        // A status outside the three constants keeps this point icon.
        int resId = R.mipmap.node_point;
        switch (status) {
            case STATUS_NONE:
                resId = R.mipmap.node_point;
                break;
            case STATUS_EXPAND:
                resId = R.mipmap.node_unfold;
                break;
            case STATUS_COLLAPSE:
                resId = R.mipmap.node_fold;
                break;
        }
        ((ImageView) holder.getView(R.id.iv_expand)).setImageResource(resId);
    }

    private void updateProblem(MulHolder holder, MulEntity entity, String probJson) {
        // A null parse result or an empty array returns without touching the entity.
        JSONArray jsonArray = JSON.parseArray(probJson);
        if (jsonArray == null) {
            return;
        }
        int num = jsonArray.size(); // 题的数目
        if (num <= 0) {
            return;
        }
        int type = 601;
        // A 600 parent gives 601 children and any other parent gives 602, so the level never goes
        // past the third type.
        if (holder.getItemViewType() != 600) {
            type = 602;
        }
        int level = 1; // 默认嵌套一级
        // Children sit one level below a level-0 parent and at level 2 under any deeper parent.
        if (entity.getLevel() != 0) {
            level = 2; // 父项是 一级的,孩子是二级,设置为二级孩子
        }
        for (int i = 0; i < num; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            String id = object.getString("chid");
            String name = object.getString("chname");
            String totalNum = object.getString("count");
            String yidaNum = object.getString("yida_count");
            String rateNum = object.getString("rate");
            TestBankProblemBean bean = new TestBankProblemBean();
            bean.setId(id);
            bean.setName(name);
            bean.setTotalCount(totalNum);
            bean.setDoCount(yidaNum);
            bean.setRate(rateNum);
            MulEntity subItem = MulEntity.builder()
                    .setItemType(type)
                    .setLevel(level)
                    .setBean(bean)
                    .setTag(false)
                    .build();
            // Each child is added after the entity's existing sub-items, in the same order as the
            // array.
            entity.addSubItem(subItem);
        }
    }


}
