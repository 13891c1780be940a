/*
 * Builds the small tiles shown for chosen attachments: an image tile from a Uri or a Bitmap, or a
 * file tile showing a name and a size. Each builder inflates one item layout, sizes it in dp from
 * the stored context, fills it, and wires its delete icon to the abstract removeItem. The caller
 * puts the returned view into a ViewGroup and implements removeItem. The delete handler reads the
 * tile's parent at the moment of the tap, so the tile must be a child of a ViewGroup by then.
 * Apart from the context, no state is kept, so one instance can build any number of tiles.
 */
package com.torbetro.hpx.UI.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torbetro.hpx.R;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.view.round.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.sobot.chat.utils.GlideUrlReferer;

public abstract class  AIChooseFile {
    /**
     * This context is used to inflate the layouts, convert dp to pixels and start the Glide loads
     * for every tile.
     */
    private Context context;

    public AIChooseFile(Context context) {
        this.context = context;
    }

    public View setView(Uri uri, int position){
        View item = View.inflate(context, R.layout.ai_choose_image_item, null);
        RoundCornerImageView imageView = (RoundCornerImageView) item.findViewById(R.id.choose_file_item);
        ImageView imageDel = (ImageView) item.findViewById(R.id.choose_file_del);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image view's existing ConstraintLayout params are edited in place, so its
        // constraints from the XML stay while it becomes 60 by 60 dp with a 10 dp margin on every
        // side.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(context,60);
        layoutParams.height = DensityUtil.dp2px(context,60);
        layoutParams.setMargins(DensityUtil.dp2px(context,10),DensityUtil.dp2px(context,10),DensityUtil.dp2px(context,10),DensityUtil.dp2px(context,10));
        imageView.setLayoutParams(layoutParams);
        // The Uri is wrapped by GlideUrlReferer before loading, and default_open_course is shown
        // both while loading and when the load fails.
        Glide.with(context)
                .load(GlideUrlReferer.getGlideUrl(uri))
                .placeholder(R.mipmap.default_open_course)
                .error(R.mipmap.default_open_course).into(imageView);
        // The handler uses the captured item rather than the clicked icon, so the index always
        // refers to the whole tile, not to the delete icon inside it.
        imageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // removeItem gets the item's place in its row now, which moves as items before it
                // are removed.
                removeItem(((ViewGroup) item.getParent()).indexOfChild(item));
            }
        });
        return item;
    }

    public View setView(Bitmap bitmap, int position){
        View item = View.inflate(context, R.layout.ai_choose_image_item, null);
        RoundCornerImageView imageView = (RoundCornerImageView) item.findViewById(R.id.choose_file_item);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView imageDel = (ImageView) item.findViewById(R.id.choose_file_del);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(context,60);
        layoutParams.height = DensityUtil.dp2px(context,60);
        layoutParams.setMargins(DensityUtil.dp2px(context,10),DensityUtil.dp2px(context,10),DensityUtil.dp2px(context,10),DensityUtil.dp2px(context,10));
        imageView.setLayoutParams(layoutParams);
        // The bitmap is shown as passed, so there is no placeholder or error image as in the Uri
        // variant; the same 60 dp size and 10 dp margins are set first.
        imageView.setImageBitmap(bitmap);
        imageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(((ViewGroup) item.getParent()).indexOfChild(item));
            }
        });
        return item;
    }

    public View setViewFile(String filename, String filesize, int position){
        View item = View.inflate(context, R.layout.ai_choose_file_item, null);
        ConstraintLayout constraintLayout = (ConstraintLayout) item.findViewById(R.id.choose_file_cl);
        TextView name = (TextView) item.findViewById(R.id.choose_file_name);
        TextView size = (TextView) item.findViewById(R.id.choose_file_desc);
        ImageView imageDel = (ImageView) item.findViewById(R.id.choose_file_del);
        // For file tiles the outer ConstraintLayout is resized instead of an image, to 150 by 60
        // dp, which gives the name and size texts their room.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(context,150);
        layoutParams.height = DensityUtil.dp2px(context,60);
        layoutParams.setMargins(DensityUtil.dp2px(context,10),DensityUtil.dp2px(context,10),DensityUtil.dp2px(context,10),DensityUtil.dp2px(context,10));
        constraintLayout.setLayoutParams(layoutParams);
        name.setText(filename);
        // filesize is shown exactly as passed, so any unit or formatting must already be in the
        // string.
        size.setText(filesize);
        imageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(((ViewGroup) item.getParent()).indexOfChild(item));
            }
        });
        return item;
    }

    /**
     * Called with the item's current index in its parent when that item's delete icon is tapped.
     */
    public abstract void removeItem(int position);
}
