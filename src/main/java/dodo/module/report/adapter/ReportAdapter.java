/*
 * Binds a report list that mixes summary headers, titled sections, expandable problem rows,
 * answer-card cells and nested lists. addItemTypes maps each view type to its layout, and handle
 * picks a binder for the holder's type. Problem rows keep their expanded state and children on
 * their MulEntity, and every bind or click redraws the expand icon from that state. A type-10 row
 * hosts an inner list with its own ReportNestAdapter, which is kept in the row view's tag and
 * reused. The same three status constants set both the expand icon and the answer-card cell style.
 */
package dodo.module.report.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.hpx.R;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.ItemTypeBuilder;
import dodo.core.ui.recycler.MulAdapter;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulFields;
import dodo.core.ui.recycler.MulHolder;
import dodo.module.card.bean.AnswerCardBean;
import dodo.module.question.bean.TestBankProblemBean;
import dodo.module.report.bean.ReportHeaderBean;
import dodo.module.report.bean.ReportProblemBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ReportAdapter extends MulAdapter {

    /**
     * These values have two meanings: the expand-icon state in setExpandStatusCover, and the
     * answer-card status in setItemCard, where 0 is blank, 1 right and 2 wrong.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_EXPAND = 1;
    private static final int STATUS_COLLAPSE = 2;
    private boolean mIsLoadNestRv = false;

    protected ReportAdapter(List<MulEntity> data, DoDoDelegate delegate) {
        super(data, delegate);
    }

    public static ReportAdapter create(List<MulEntity> data, DoDoDelegate delegate) {
        return new ReportAdapter(data, delegate);
    }

    /**
     * Runs the converter once and builds the adapter over the list it returns.
     */
    public static ReportAdapter create(DataConverter converter, DoDoDelegate delegate) {
        return new ReportAdapter(converter.convert(), delegate);
    }

    @Override
    public LinkedHashMap<Integer, Integer> addItemTypes(ItemTypeBuilder builder) {
        // Types 600, 601 and 602 share one layout. The level is shown only through the title text
        // size, which handle sets on every bind of 600 and 601 rows; 602 rows keep the layout's size.
        return builder.addItemType(400, R.layout.item_report_header_top_section)
                .addItemType(401, R.layout.item_report_header_top_paper)
                .addItemType(402, R.layout.item_answer_common_title)
                .addItemType(403, R.layout.item_report_header_card)
                .addItemType(600, R.layout.item_test_bank_problem)
                .addItemType(601, R.layout.item_test_bank_problem)
                .addItemType(602, R.layout.item_test_bank_problem)
                .addItemType(501, R.layout.item_answer_card_item)
                .addItemType(500, R.layout.item_answer_card_header)
                .addItemType(10, R.layout.item_report_nest_rv)
                .build();
    }

    @Override
    public void handle(MulHolder holder, MulEntity entity) {
        // Types with no case here are bound with nothing, so the inflated layout
        // stays as it is.
        switch (holder.getItemViewType()) {
            case 10: // 嵌套recyclerview
                setNestRv(holder, entity);
                break;
            case 500:
                setItemHeader(holder, entity);
                break;
            case 501:
                setItemCard(holder, entity);
                break;
            case 402:
                setHeaderProblem(holder, entity);
                break;
            case 400:
                setHeaderTopSection(holder, entity);
                break;
            case 401:
                setHeaderTopPaper(holder, entity);
                break;
            case 403:
                setHeaderCard(holder, entity);
                break;
            case 600:
                ((TextView)holder.getView(R.id.tv_title)).setTextSize(18);
                setProblem(holder, entity);
                break;
            case 601:
                ((TextView)holder.getView(R.id.tv_title)).setTextSize(14);
                setProblem(holder, entity);
                break;
            case 602:
                setProblem(holder, entity);
                break;
        }
    }

    /**
     * The DATA field of a type-10 entity holds the child entity list. The first bind of a view
     * builds a vertical inner list and a ReportNestAdapter, then stores the adapter in the item
     * view's tag. Later binds of that view find the tag and only swap the data through setNewData,
     * so the layout manager and adapter are made once per view.
     */
    private void setNestRv(MulHolder holder, MulEntity entity) {
        List<MulEntity> data = (List<MulEntity>) entity.getField(MulFields.DATA);
        MulAdapter adapter = (MulAdapter) holder.itemView.getTag();
        if (adapter != null) {
            adapter.setNewData(data);
        }else {
            RecyclerView mRecyclerView = holder.getView(R.id.recyclerview);
            final LinearLayoutManager manager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(manager);
            // A fixed size lets the inner list skip re-measuring when its contents change. The
            // next line turns off change cross-fades, and its cast needs the view to still have
            // RecyclerView's default item animator.
            mRecyclerView.setHasFixedSize(true);
            ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // The inner adapter gets no delegate.
            adapter = ReportNestAdapter.create(data, null);
            adapter.bindToRecyclerView(mRecyclerView);
            holder.itemView.setTag(adapter);
        }
    }

    /**
     * The DATA field must hold a String here, or the cast throws.
     */
    private void setItemHeader(MulHolder holder, MulEntity entity) {
        holder.setText(R.id.tv_title, (String) entity.getField(MulFields.DATA));
    }


    /**
     * Counts are shown as the bean gives them and the rate gets a percent sign. The time is a
     * count of seconds, rendered as HH:mm:ss by formatTime.
     */
    private void setHeaderTopSection(MulHolder holder, MulEntity entity) {
        ReportHeaderBean bean = (ReportHeaderBean) entity.getBean();
        holder.setText(R.id.tv_right, bean.getTrueCount())
                .setText(R.id.tv_total, bean.getTotalCount())
                .setText(R.id.tv_rate, bean.getRate() + "%")
                .setText(R.id.tv_time, formatTime(Long.valueOf(bean.getTime())));
    }

    /**
     * The total is prefixed with "/" so the two counts read as, for example, "8" and "/10". Beat
     * and rate are shown as percentages.
     */
    private void setHeaderTopPaper(MulHolder holder, MulEntity entity) {
        ReportHeaderBean bean = (ReportHeaderBean) entity.getBean();
        holder.setText(R.id.tv_right, bean.getTrueCount())
                .setText(R.id.tv_total, "/" + bean.getTotalCount())
                .setText(R.id.tv_top_score, bean.getTopScore())
                .setText(R.id.tv_average_score, bean.getAverageScore())
                .setText(R.id.tv_beat, bean.getBeat() + "%")
                .setText(R.id.tv_rate, bean.getRate() + "%");
    }

    private void setHeaderProblem(MulHolder holder, MulEntity entity) {
        holder.setText(R.id.tv_title, "涉及考点");
    }

    private void setHeaderCard(MulHolder holder, MulEntity entity) {
        holder.setText(R.id.tv_title, "答题卡");
    }

    /**
     * The bean must be a ReportProblemBean. The count line is done over total, so done "3" and
     * total "10" give "题量：3/10道". The click listener is set again on every bind, so it always
     * captures the entity bound now.
     */
    private void setProblem(final MulHolder holder, final MulEntity entity) {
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
                // The position is read at click time, not at bind time, because expand and
                // collapse insert or remove rows and move every later row.
                int pos = holder.getAdapterPosition();
                if (entity.isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
                // Expand or collapse has just flipped the entity's expanded flag, so the icon is
                // redrawn here to match it right away.
                updateExpandStatusCover(holder, entity);
            }
        });

    }

    /**
     * 设置答题卡item
     *
     */
    private void setItemCard(MulHolder holder, MulEntity entity) {
        AnswerCardBean bean = (AnswerCardBean) entity.getBean();
        // The bean position counts from zero, so position 0 is shown as "1".
        int position = bean.getPosition() + 1;
        holder.setText(R.id.tv_title, String.valueOf(position));
        // A status outside 0 to 2 leaves the background and text color as they were, so a recycled
        // cell keeps its previous styling.
        int status = bean.getStatus();
        switch (status) {
            case STATUS_NONE:
                // 空白
                holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_answer_card_item_normal)
                        .setTextColor(R.id.tv_title, Color.parseColor("#A4A8B4"));
                break;
            case STATUS_EXPAND:
                // 正确
                holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_answer_card_item_right)
                        .setTextColor(R.id.tv_title, Color.parseColor("#2B97E0"));
                break;
            case STATUS_COLLAPSE:
                // 错误
                holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_answer_card_item_wrong)
                        .setTextColor(R.id.tv_title, Color.parseColor("#D53700"));
                break;
        }
    }


    /**
     * A row with no children gets the point icon. A collapsed parent gets node_unfold and an
     * expanded parent gets node_fold.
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
        // The default also covers any status other than the three constants.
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

    /**
     * Parses a JSON array of child entries and adds each one as a sub-item of the entity. A null
     * parse result or an empty array returns at once and leaves the entity unchanged.
     */
    private void updateProblem(MulHolder holder, MulEntity entity, String probJson) {
        JSONArray jsonArray = JSON.parseArray(probJson);
        if (jsonArray == null) {
            return;
        }
        int num = jsonArray.size(); // 题的数目
        if (num <= 0) {
            return;
        }
        // Children of a type-600 row become type 601. Children of any other type become 602.
        int type = 601;
        if (holder.getItemViewType() != 600) {
            type = 602;
        }
        // A parent at level 0 gets level-1 children, and a parent at any other level gets level-2
        // children. For example, a 601 parent at level 1 gets 602 children at level 2.
        int level = 1; // 默认嵌套一级
        if (entity.getLevel() != 0) {
            level = 2; // 父项是 一级的,孩子是二级,设置为二级孩子
        }
        for (int i = 0; i < num; i++) {
            // Each element is read by the keys chid, chname, count, yida_count and rate into the
            // bean's id, name, total, done count and rate.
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
            // Children are added in array order after any sub-items the entity already has.
            entity.addSubItem(subItem);
        }
    }

    // 秒数格式化为 HH:mm:ss
    private String formatTime(long secondTime) {
        // A new formatter is made on each call. The GMT zone makes the seconds format as a plain
        // duration with no local offset, so 3725 gives "01:02:05". Hours wrap at 24, so 90000
        // gives "01:00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        Date date = new Date(secondTime * 1000);
        return sdf.format(date);
    }


}
