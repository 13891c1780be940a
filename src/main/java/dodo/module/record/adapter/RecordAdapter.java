/*
 * Binds the record list rows: practice-record rows, up to three levels of chapter rows, and paper
 * rows with per-question children. Each type is mapped to a layout in addItemTypes and filled in
 * handle. Rows with children expand or collapse in place through the base adapter's expand and
 * collapse, and updateExpandStatusCover redraws their two icons after each toggle. A tap that
 * opens questions posts the row's question ids and paper id, and a non-empty qinfo array from the
 * response is handed to AnswerDelegate. mFrom and mType are read at bind and response time, so set
 * them before the list is shown; left unset, both stay 0.
 */
package dodo.module.record.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.ToastUtil;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.net.RestClient;
import dodo.core.net.callback.ISuccess;
import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.ItemTypeBuilder;
import dodo.core.ui.recycler.MulAdapter;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulHolder;
import dodo.module.answer.AnswerDelegate;
import dodo.module.record.bean.RecordBean;
import dodo.module.record.bean.RecordPaperBean;
import dodo.module.record.bean.RecordSectionBean;
import dodo.module.record.data.RecordItemType;

import java.util.LinkedHashMap;
import java.util.List;

public class RecordAdapter extends MulAdapter {
    /**
     * Icon states. STATUS_NONE is for rows without children; otherwise the state names the action
     * the next tap performs, so an expanded row gets STATUS_COLLAPSE.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_EXPAND = 1;
    private static final int STATUS_COLLAPSE = 2;
    /**
     * Set by setType; the value 1 switches the leaf and collapse icons in setExpandStatusCover.
     */
    private int mType;
    /**
     * Set by setFrom; it picks the count label on section rows and is sent as args_referer to
     * AnswerDelegate.
     */
    private int mFrom;

    protected RecordAdapter(List<MulEntity> data, DoDoDelegate delegate) {
        super(data, delegate);
    }

    public static RecordAdapter create(List<MulEntity> data, DoDoDelegate delegate) {
        return new RecordAdapter(data, delegate);
    }

    /**
     * Runs convert() once, at creation, so the converter must already hold its JSON data and its
     * from and type settings.
     */
    public static RecordAdapter create(DataConverter converter, DoDoDelegate delegate) {
        return new RecordAdapter(converter.convert(), delegate);
    }

    @SuppressLint("NewApi")
    @Override
    public LinkedHashMap<Integer, Integer> addItemTypes(ItemTypeBuilder builder) {
        // Top-level and nested section types share one layout, and so do both paper types; handle
        // tells them apart only by title text size.
        return builder
                .addItemType(RecordItemType.ITEM_RECORD, R.layout.item_record)
                .addItemType(RecordItemType.ITEM_PROBLEM_SECTION_1, R.layout.item_problem_section)
                .addItemType(RecordItemType.ITEM_PROBLEM_SECTION_2, R.layout.item_problem_section)
                .addItemType(RecordItemType.ITEM_PROBLEM_SECTION_3, R.layout.item_problem_section)
                .addItemType(RecordItemType.ITEM_PROBLEM_PAPER_1, R.layout.item_problem_paper)
                .addItemType(RecordItemType.ITEM_PROBLEM_PAPER_2, R.layout.item_problem_paper)
                .build();
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void handle(MulHolder holder, MulEntity entity) {
        // Section and paper cases set the title size before filling the row because holders are
        // reused across levels: 16 marks top-level rows and 14 marks nested ones.
        switch (holder.getItemViewType()) {
            case RecordItemType.ITEM_RECORD:
                this.setRecord(holder, entity);
                break;
            case RecordItemType.ITEM_PROBLEM_SECTION_1:
                holder.<TextView>getView(R.id.tv_title).setTextSize(16);
                this.setProblemSection(holder, entity);
                break;
            case RecordItemType.ITEM_PROBLEM_SECTION_2:
                holder.<TextView>getView(R.id.tv_title).setTextSize(14);
                this.setProblemSection(holder, entity);
                break;
            case RecordItemType.ITEM_PROBLEM_PAPER_1:
                holder.<TextView>getView(R.id.tv_title).setTextSize(16);
                this.setProblemPaper(holder, entity);
                break;
            case RecordItemType.ITEM_PROBLEM_PAPER_2:
                holder.<TextView>getView(R.id.tv_title).setTextSize(14);
                this.setProblemPaper(holder, entity);
                break;
        }
    }

    /**
     * Binds a chapter row with its title, count label and icons; the shadow area toggles the
     * children, while a tap elsewhere on the row opens the chapter's questions.
     */
    @SuppressLint({"NewApi", "SetTextI18n"})
    private void setProblemSection(final MulHolder holder, final MulEntity entity) {
        // The bean type is inferred from the assignment; section entities built by
        // RecordDataConverter carry a RecordSectionBean.
        RecordSectionBean bean = entity.getBean();
        String name = bean.getName();
        String totalCount = bean.getTotalCount();
        final List<Integer> qids = bean.getQids();

        holder.setText(R.id.tv_title, name);
        // mFrom 5 shows the wrong-answer label and any other value shows the favourites label;
        // totalCount is concatenated as given, so a null shows as the text null.
        if (mFrom == 5) {
            holder.setText(R.id.tv_count, "错误" + totalCount + "题");
        } else {
            holder.setText(R.id.tv_count, "收藏" + totalCount + "题");
        }
        // Icons are recomputed on every bind, since a reused holder may still show another row's
        // icons.
        this.updateExpandStatusCover(holder, entity);
        View viewShadow = holder.itemView.findViewById(R.id.fl_shadow);
        viewShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, because
                // expanding or collapsing rows above this one shifts its index.
                int position = holder.getAdapterPosition();
                if (entity.isExpanded()) {
                    collapse(position);
                } else {
                    expand(position);
                }
                // The toggle flips entity.isExpanded, so the icon state is recomputed afterwards
                // to match it.
                updateExpandStatusCover(holder, entity);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chapter rows open from the start of their questions: position 0 and pid "0" are
                // passed to requestData.
                requestData(qids, 0, "0");
            }
        });
    }

    /**
     * Binds a paper row or one of its question rows; a tap on a row without children opens
     * questions, and a tap on a row with children toggles them.
     */
    @SuppressLint({"NewApi", "SetTextI18n"})
    private void setProblemPaper(final MulHolder holder, final MulEntity entity) {
        RecordPaperBean bean = entity.getBean();
        String title = bean.getTitle();
        final List<Integer> qids = bean.getQids();
        // This is the question index within the paper. The converter sets it only on question rows
        // and leaves top-level paper rows at the bean default.
        final int position = bean.getPosition();
        final String pid = bean.getPid();

        holder.setText(R.id.tv_title, title);
        this.updateExpandStatusCover(holder, entity);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaf rows open the questions; parent rows toggle their children
                if (!entity.hasSubItem()) {
                    // Question rows share their paper's full qids list and pid, so only position
                    // tells one child's request from another's.
                    requestData(qids, position, pid);
                } else {
                    // This local shadows the bean position above: it is the row's adapter index,
                    // used only for expand and collapse.
                    int position = holder.getAdapterPosition();
                    if (entity.isExpanded()) {
                        collapse(position);
                    } else {
                        expand(position);
                    }
                    updateExpandStatusCover(holder, entity);
                }
            }
        });
    }

    private void requestSectionData(String qids) {
        RestClient.builder()
                .url("https://api.example/yixue/collect/getQuestionByQids")
                .param("qids", qids)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            ToastUtil.snakeBarToast(DELEGATE.getContext(), "暂无试题");
                            return;
                        }
                        JSONObject object = JSON.parseObject(response);
                        JSONArray jsonArray = object.getJSONArray("qinfo");
                        if (jsonArray == null || jsonArray.size() <= 0) {
                            ToastUtil.snakeBarToast(DELEGATE.getContext(), "暂无试题");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("args_json", JSONArray.toJSONString(jsonArray));
                        bundle.putInt("args_referer", mFrom);
                        DELEGATE.start(AnswerDelegate.create(bundle));
                    }
                })
                .failure()
                .request()
                .build()
                .post();
    }

    private void requestPaperData(String pid) {
        RestClient.builder()
                .url("https://api.example/yixue/paper/getPaperQuestionInfo")
                .param("pid", pid)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            ToastUtil.snakeBarToast(DELEGATE.getContext(), "暂无试题");
                            return;
                        }
                        JSONObject object = JSON.parseObject(response);
                        JSONArray jsonArray = object.getJSONArray("qinfo");
                        if (jsonArray == null || jsonArray.size() <= 0) {
                            ToastUtil.snakeBarToast(DELEGATE.getContext(), "暂无试题");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("args_json", JSONArray.toJSONString(jsonArray));
                        bundle.putInt("args_referer", mFrom);
                        DELEGATE.start(AnswerDelegate.create(bundle));
                    }
                })
                .failure()
                .request()
                .build()
                .post();
    }

    /**
     * Posts the qids list and the pid. An empty body, or a missing or empty qinfo array, shows a
     * toast and opens nothing. mFrom is read when the response arrives, not when the request is
     * sent.
     */
    private void requestData(List<Integer> qids, final int position, final String pid) {
        RestClient.builder()
                .url("https://api.example/yixue/collect/getQuestionByQids")
                .param("qids", qids)
                .param("pid", pid)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            ToastUtil.snakeBarToast(DELEGATE.getContext(), "暂无试题");
                            return;
                        }
                        JSONObject object = JSON.parseObject(response);
                        JSONArray jsonArray = object.getJSONArray("qinfo");
                        if (jsonArray == null || jsonArray.size() <= 0) {
                            ToastUtil.snakeBarToast(DELEGATE.getContext(), "暂无试题");
                            return;
                        }
                        // The question array is serialized back to a JSON string for the bundle,
                        // and args_position carries the tapped question's index.
                        Bundle bundle = new Bundle();
                        bundle.putString("args_json", JSONArray.toJSONString(jsonArray));
                        bundle.putInt("args_referer", mFrom);
                        bundle.putInt("args_position", position);
                        // Started for a result with request code 0, so the hosting delegate can
                        // receive a result when AnswerDelegate closes.
                        DELEGATE.getSupportDelegate().startForResult(AnswerDelegate.create(bundle), 0);
                    }
                })
                .failure()
                .request()
                .build()
                .post();
    }

    /**
     * Fills a record row. A finished record shows the time, total, right count and rate with a
     * percent sign. For example, time T, total 20, right 15 and rate 75 reads T，共20题，做对15题，正确率75%.
     * An unfinished record shows only the time and total plus a not-finished note.
     */
    @SuppressLint({"NewApi", "SetTextI18n"})
    private void setRecord(MulHolder holder, MulEntity entity) {
        RecordBean bean = entity.getBean();
        String totalCount = bean.getTotalCount();
        String rightCount = bean.getRightCount();
        boolean isDone = bean.isDone();
        String addTime = bean.getTime();
        String name = bean.getName();
        String correct = bean.getRate();

        holder.setText(R.id.tv_title, name);
        if (isDone) {
            holder.setText(R.id.tv_msg, addTime + "，共" + totalCount + "题，做对" +
                    rightCount + "题，正确率" + correct + "%");
        } else {
            holder.setText(R.id.tv_msg, addTime + "，共" + totalCount + "题，未做完");
        }
    }

    /**
     * Rows without children get STATUS_NONE, expanded rows get STATUS_COLLAPSE, and collapsed rows
     * get STATUS_EXPAND.
     */
    @SuppressLint("NewApi")
    private void updateExpandStatusCover(MulHolder holder, MulEntity entity) {
        if (!entity.hasSubItem()) {
            this.setExpandStatusCover(holder, STATUS_NONE);
        } else if (entity.isExpanded()) {
            this.setExpandStatusCover(holder, STATUS_COLLAPSE);
        } else {
            this.setExpandStatusCover(holder, STATUS_EXPAND);
        }
    }

    /**
     * Every branch assigns both images, so iv_expand and iv_icon are always reset. With mType 1,
     * leaves use the point icon and expanded rows keep the more icon; other types use the paper
     * icons.
     */
    @SuppressLint("NewApi")
    private void setExpandStatusCover(MulHolder holder, int status) {
        int iconExpand;
        int iconType;
        switch (status) {
            case STATUS_NONE:
                if (mType == 1) {
                    iconExpand = R.mipmap.node_point;
                    iconType = R.drawable.icon_past_more;
                } else {
                    iconExpand = R.drawable.icon_problem_paper;
                    iconType = R.drawable.icon_past_more;
                }
                break;
            case STATUS_EXPAND:
                iconExpand = R.mipmap.node_unfold;
                iconType = R.drawable.icon_past_more;
                break;
            case STATUS_COLLAPSE:
                iconExpand = R.mipmap.node_fold;
                if (mType == 1) {
                    iconType = R.drawable.icon_past_more;
                } else {
                    iconType = R.drawable.icon_problem_paper_arrows_inverted;
                }
                break;
            // Unknown states fall back to the same icons as a leaf under mType 1.
            default:
                iconExpand = R.mipmap.node_point;
                iconType = R.drawable.icon_past_more;
                break;
        }
        holder.<ImageView>getView(R.id.iv_expand).setImageResource(iconExpand);
        holder.<ImageView>getView(R.id.iv_icon).setImageResource(iconType);
    }

    /**
     * Only rows bound and responses received after this call use the new value.
     */
    public void setFrom(int from) {
        this.mFrom = from;
    }

    /**
     * Changes icons only for rows bound afterwards; rows already on screen keep theirs until they
     * are rebound.
     */
    public void setType(int type) {
        this.mType = type;
    }
}
