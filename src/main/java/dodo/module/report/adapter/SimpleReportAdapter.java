/*
 * Binds an answer-card grid made of section header rows and numbered question cells. handle sends
 * type 500 to the header binder and 501 to the cell binder. A cell's number comes from the bean
 * position, and its style comes from its status.
 */
package dodo.module.report.adapter;

import android.graphics.Color;

import com.torbetro.hpx.R;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.ItemTypeBuilder;
import dodo.core.ui.recycler.MulAdapter;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulFields;
import dodo.core.ui.recycler.MulHolder;
import dodo.module.card.bean.AnswerCardBean;

import java.util.LinkedHashMap;
import java.util.List;

public class SimpleReportAdapter extends MulAdapter {

    protected SimpleReportAdapter(List<MulEntity> data, DoDoDelegate delegate) {
        super(data, delegate);
    }

    public static SimpleReportAdapter create(List<MulEntity> data, DoDoDelegate delegate) {
        return new SimpleReportAdapter(data, delegate);
    }

    public static SimpleReportAdapter create(DataConverter converter, DoDoDelegate delegate) {
        return new SimpleReportAdapter(converter.convert(), delegate);
    }

    @Override
    public LinkedHashMap<Integer, Integer> addItemTypes(ItemTypeBuilder builder) {
        // Only these two types are mapped. handle leaves rows of any other type unbound.
        return builder.addItemType(500, R.layout.item_answer_card_header)
                .addItemType(501, R.layout.item_answer_card_item)
                .build();
    }

    @Override
    public void handle(MulHolder holder, MulEntity entity) {
        switch (holder.getItemViewType()) {
            case 500:
                setHeader(holder, entity);
                break;
            case 501:
                setItem(holder, entity);
                break;
        }
    }

    /**
     * The header text is the String in the entity's DATA field, and any other value type fails the
     * cast.
     */
    private void setHeader(MulHolder holder, MulEntity entity) {
        holder.setText(R.id.tv_title, (String) entity.getField(MulFields.DATA));
    }

    /**
     * 设置答题卡item
     */
    private void setItem(final MulHolder holder, final MulEntity entity) {
        AnswerCardBean bean = (AnswerCardBean) entity.getBean();
        int position = bean.getPosition() + 1; // ui 从 1开始显示
        holder.setText(R.id.tv_title, String.valueOf(position));
        // Status 0 is blank, 1 right and 2 wrong, and each sets its own background shape and text
        // color. Any other value changes neither, so a recycled cell keeps the previous cell's
        // look.
        int status = bean.getStatus();
        switch (status) {
            case 0:
                // 空白
                holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_answer_card_item_normal)
                        .setTextColor(R.id.tv_title, Color.parseColor("#A4A8B4"));
                break;
            case 1:
                // 正确
                holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_answer_card_item_right)
                        .setTextColor(R.id.tv_title, Color.parseColor("#2B97E0"));
                break;
            case 2:
                // 错误
                holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_answer_card_item_wrong)
                        .setTextColor(R.id.tv_title, Color.parseColor("#D53700"));
                break;
        }
    }
}
