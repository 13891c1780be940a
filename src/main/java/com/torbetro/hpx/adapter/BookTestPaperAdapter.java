/*
 * Fills a grid of book cells from a list of BookTestPaperBean. Each cell shows a cover loaded from
 * a fixed host joined with the thumbnail path, the book name and the sale price. Views are reused
 * through a ViewHolder stored as the cell's tag.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.home_profrssional.BookTestPaperBean;
import com.torbetro.hpx.util.BitmapUtilsGenerator;

import java.util.List;

/**
 * 商城图书网格：封面、书名和售价
 */
public class BookTestPaperAdapter extends BaseAdapter {
    private Context mContext;
    private List<BookTestPaperBean> mList;

    public BookTestPaperAdapter(Context context, List<BookTestPaperBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Swaps in the new list reference, not a copy, and redraws; null gives an empty grid.
     */
    public void refreshList(List<BookTestPaperBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public BookTestPaperBean getItem(int position) {
        // No bounds check, so positions must be below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use the cell is inflated and its three views are cached in a holder tag;
        // recycled cells reuse the holder and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_book_testpaper_list, parent, false);
            holder = new ViewHolder();
            holder.item_image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.item_text = (TextView) convertView.findViewById(R.id.item_text);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookTestPaperBean bean = mList.get(position);
        // book_thumb is appended directly after the fixed host string, so it is expected to begin
        // with a slash.
        BitmapUtilsGenerator.getInstance(mContext, R.drawable.news_pic_default)
                .display(holder.item_image, "https://books.example" + bean.book_thumb);
        holder.item_text.setText(bean.book_name);
        holder.tv_price.setText(bean.book_sale_price);
        return convertView;
    }

    class ViewHolder {
        ImageView item_image;
        TextView item_text;
        TextView tv_price;
    }
}
