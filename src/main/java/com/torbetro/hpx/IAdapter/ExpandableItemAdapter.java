/*
 * Drives a two-level collapsible list of class information through BaseMultiItemQuickAdapter view
 * types. Types 0 and 10 are top-level ClassInfoSection0 headers, and types 1 and 12 are
 * ClassInfoSection1 sub-headers; both kinds expand or collapse when tapped. Types 30, 13 and 2 are
 * leaf rows that pass their title and URL to an OnClassInfoListenter. With isOnlyExpandOne set,
 * opening a top-level header first collapses every expanded item.
 */
package com.torbetro.hpx.IAdapter;

import android.view.View;

import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.classInfo.ClassInfoEntity;
import com.torbetro.hpx.entity.classInfo.ClassInfoSection0;
import com.torbetro.hpx.entity.classInfo.ClassInfoSection1;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 级联列表
 */
public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
{
    private static final String TAG = "ExpandableItemAdapter";
    /**
     * Optional; leaf taps are dropped while it is null.
     */
    private OnClassInfoListenter    listenter;
    /**
     * Off by default, so several top-level headers may be open at once.
     */
    private boolean                 isOnlyExpandOne = false;


    public ExpandableItemAdapter(List<MultiItemEntity> data)
    {
        super(data);
        // Each item's type must be registered here and must match its class, because convert casts
        // by type: 30 must hold a ClassInfoSection0, 13 a ClassInfoSection1 and 2 a
        // ClassInfoEntity.
        addItemType(0, R.layout.item_rv_class_info_section1);
        addItemType(10, R.layout.item_rv_class_info_section1);
        addItemType(30, R.layout.item_rv_class_info_section3);

        addItemType(1, R.layout.item_rv_class_info_section2);
        addItemType(12, R.layout.item_rv_class_info_section2);

        addItemType(13, R.layout.item_rv_class_info_section3);
        addItemType(2, R.layout.item_rv_class_info_section3);

    }


    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item)
    {
        switch (holder.getItemViewType())
        {
            case 0:
            case 10:

                final ClassInfoSection0 section0 = (ClassInfoSection0) item;
                // The arrow text reads "collapse" when the header is open and "expand" when it is
                // closed, with a matching up or down icon.
                holder.setText(R.id.tv_section1, section0.level0Title).setText(R.id.tv_arrow1, section0.isExpanded() ? "收起" : "展开")
                        .setImageResource(R.id.iv_arrow1, section0.isExpanded() ? R.mipmap.arrow_up1 : R.mipmap.arrow_down1);

                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Read at click time rather than bind time, because rows above may have
                        // been inserted or removed since this row was bound.
                        int pos = holder.getAdapterPosition();
                        if (section0.isExpanded())
                        {
                            collapse(pos);
                        }
                        else
                        {
                            if (isOnlyExpandOne)
                            {
                                IExpandable needExpandItem = (IExpandable) getData().get(pos);

                                for (int i = getHeaderLayoutCount(); i < getData().size(); i++)
                                {
                                    if (((IExpandable) getData().get(i)).isExpanded())
                                    {
                                        collapse(i);
                                    }
                                }
                                // Collapsing rows above the tapped header shifts it upward, so pos
                                // may be stale. The header is found again by identity in
                                // getData(), and the header count is added to turn that data index
                                // into an adapter position. Example: no header views, tapped
                                // header at index 5, and an open header at index 1 with three
                                // children. After that header collapses, the tapped header sits at
                                // index 2, so expand(2) runs.
                                int indexItem = getData().indexOf(needExpandItem);
                                expand(indexItem + getHeaderLayoutCount());
                            }
                            else
                            {
                                expand(pos);
                            }


                        }
                    }
                });
                break;

            case 1:
            case 12:
                final ClassInfoSection1 section1 = (ClassInfoSection1) item;
                holder.setText(R.id.tv_section2, section1.level1Title)
                        .setImageResource(R.id.iv_arrow2, section1.isExpanded() ? R.mipmap.arrow_up2 : R.mipmap.arrow_down2);

                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        int pos = holder.getAdapterPosition();
                        if (section1.isExpanded())
                        {
                            // Sub-headers use the overloads taking false, so they toggle without
                            // animation.
                            collapse(pos, false);
                        }
                        else
                        {
                            expand(pos, false);
                        }
                    }
                });
                break;

            case 30:
                // Leaf rows built from a section title report that title and its URL instead of
                // expanding.
                final ClassInfoSection0 titleSection0 = (ClassInfoSection0) item;
                holder.setText(R.id.tv_title, titleSection0.level0Title);
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (listenter!=null)
                        {
                            listenter.onOnclickClassInfo(titleSection0.level0Title,titleSection0.level0Url);
                        }
                    }
                });
                break;

            case 13:
                final ClassInfoSection1 titleSection1 = (ClassInfoSection1) item;
                holder.setText(R.id.tv_title, titleSection1.level1Title);
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (listenter!=null)
                        {
                            listenter.onOnclickClassInfo(titleSection1.level1Title,titleSection1.level1Url);
                        }
                    }
                });
                break;

            case 2:
                // Plain detail entries report infoTitle and infoUrl the same way.
                final ClassInfoEntity entity= (ClassInfoEntity) item;
                holder.setText(R.id.tv_title, entity.infoTitle);
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (listenter!=null)
                        {
                            listenter.onOnclickClassInfo(entity.infoTitle,entity.infoUrl);
                        }
                    }
                });
                break;
        }
    }

    public boolean isOnlyExpandOne()
    {
        return isOnlyExpandOne;
    }

    /**
     * Takes effect on the next top-level tap; headers that are already open stay open.
     */
    public void setOnlyExpandOne(boolean onlyExpandOne)
    {
        isOnlyExpandOne = onlyExpandOne;
    }

    public void setOnClassInfoListenter(OnClassInfoListenter l)
    {
        this.listenter = l;
    }


    /**
     * Called with the title and URL of a tapped leaf row of type 30, 13 or 2.
     */
    public interface OnClassInfoListenter
    {
        void onOnclickClassInfo(String title, String url);
    }

}
