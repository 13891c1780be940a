/*
 * Binds the answer card grid: a section header row shows its title string, and each question cell
 * shows its one-based number styled by the question's status. The style rules depend on mMode:
 * before answers are revealed any non-zero status gets the right style, and after they are
 * revealed status 1 and status 2 are told apart as right and wrong. Rows arrive as MulEntity
 * objects, with the header text under MulFields.DATA and an AnswerCardBean as the item bean.
 */
package dodo.module.card.adapter;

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
import dodo.module.card.data.AnswerCardItemType;

import java.util.LinkedHashMap;
import java.util.List;

public class AnswerCardAdapter extends MulAdapter {

    public static final int MODE_BEFORE_ANSWER = 0;
    public static final int MODE_AFTER_ANSWER = 1;

    /**
     * Defaults to MODE_BEFORE_ANSWER; setMode only stores the value, so rows already bound keep
     * their style until the adapter binds them again.
     */
    private int mMode = MODE_BEFORE_ANSWER;

    protected AnswerCardAdapter(List<MulEntity> data, DoDoDelegate delegate) {
        super(data, delegate);
    }

    public static AnswerCardAdapter create(List<MulEntity> data, DoDoDelegate delegate) {
        return new AnswerCardAdapter(data, delegate);
    }

    public static AnswerCardAdapter create(DataConverter converter, DoDoDelegate delegate) {
        return new AnswerCardAdapter(converter.convert(), delegate);
    }

    @Override
    public LinkedHashMap<Integer, Integer> addItemTypes(ItemTypeBuilder builder) {
        return builder.addItemType(AnswerCardItemType.HEADER, R.layout.item_answer_card_header)
                .addItemType(AnswerCardItemType.ITEM, R.layout.item_answer_card_item)
                .build();
    }

    @Override
    public void handle(MulHolder holder, MulEntity entity) {
        // View types other than HEADER and ITEM are left unbound.
        switch (holder.getItemViewType()) {
            case AnswerCardItemType.HEADER:
                setHeader(holder, entity);
                break;
            case AnswerCardItemType.ITEM:
                setItem(holder, entity);
                break;
            default:
                break;
        }
    }

    private void setHeader(MulHolder holder, MulEntity entity) {
        final String title = (String) entity.getField(MulFields.DATA);
        holder.setText(R.id.tv_title, title);
    }

    private void setItem(MulHolder holder, MulEntity entity) {
        final AnswerCardBean bean = (AnswerCardBean) entity.getBean();
        // Bean positions are zero-based, so position 4 shows as "5".
        holder.setText(R.id.tv_title, String.valueOf(bean.getPosition() + 1));
        // Before answers are revealed only attempted versus not attempted matters: status 0 keeps
        // the normal style and any other value, including 2, gets the right style.
        if (mMode == MODE_BEFORE_ANSWER) {
            if (bean.getStatus() == 0) {
                holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_answer_card_item_normal)
                        .setTextColor(R.id.tv_title, Color.parseColor("#A4A8B4"));
            } else {
                holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_answer_card_item_right)
                        .setTextColor(R.id.tv_title, Color.parseColor("#2B97E0"));
            }
        } else {
            // After answers are revealed status 1 and status 2 are told apart; a status outside 0
            // to 2 changes nothing here.
            switch (bean.getStatus()) {
                case 0:
                    holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_answer_card_item_normal)
                            .setTextColor(R.id.tv_title, Color.parseColor("#A4A8B4"));
                    break;
                case 1:
                    holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_answer_card_item_right)
                            .setTextColor(R.id.tv_title, Color.parseColor("#2B97E0"));
                    break;
                case 2:
                    holder.setBackgroundRes(R.id.tv_title, R.drawable.shape_answer_card_item_wrong)
                            .setTextColor(R.id.tv_title, Color.parseColor("#D53700"));
                    break;
                default:
                    break;
            }
        }
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }
}
