/*
 * Plays a list of image resources as a frame animation centered in the view. onLayout stores the
 * view size. Each onDraw loads the current frame through Picasso, draws it centered and shifted by
 * the scroll values, then moves to the next frame once more than deltaTime milliseconds have
 * passed since the last change. Frames advance only when onDraw runs.
 */
package com.baijiahulian.livecore.ppt.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Picasso;

import java.io.IOException;

public class GifPlaceHolderView extends PlaceHolderView {
    //多张gif图片资源
    protected int[] mGifImages;

    /**
     * Zero until onLayout runs, which centers frames on the origin.
     */
    protected int viewWidth;

    protected int viewHeight;

    //刷新gif图片的速度
    protected int deltaTime = 150;

    private long previousDrawTime = 0;

    /**
     * Index of the frame to draw; onDraw wraps it with modulo.
     */
    private int mCurrentDrawIndex = 0;

    public GifPlaceHolderView(Context context) {
        super(context);
        paint = new Paint();
    }

    public void setGifResources(int[] res){
        mGifImages = res;
    }

    public void setDeltaTime(int deltaTime){
        this.deltaTime = deltaTime;
    }


    public int getDeltaTime() {
        return deltaTime;
    }

    private Paint paint;

    @Override
    public void onLayout(int viewWidth,int viewHeight){
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    @Override
    public void onDraw(Canvas canvas,float scrollX,float scrollY){
        if(mGifImages == null || mGifImages.length == 0){
            return ;
        }

        try {
            // Picasso's get loads synchronously and throws IOException on failure; in that case
            // nothing is drawn and the frame does not advance.
            Bitmap gifImage = Picasso.with(mContext).load(mGifImages[mCurrentDrawIndex]).get();
            // E.g. view width 400 and image width 100 give x 150 before scrollX is added.
            int x = (int) ((viewWidth - gifImage.getWidth())/2 + scrollX);
            int y = (int)((viewHeight - gifImage.getHeight())/2 + scrollY);
            canvas.drawBitmap(gifImage,x,y,paint);

            //减去上次显示时间， 大于配置时间则显示下一张图片
            if(System.currentTimeMillis() - previousDrawTime   > deltaTime ){
                // With four frames, index 3 wraps back to 0.
                mCurrentDrawIndex = (mCurrentDrawIndex + 1) % mGifImages.length;
                previousDrawTime = System.currentTimeMillis();
            }

        }catch (IOException e){
            e.printStackTrace();
        }

    }
}
