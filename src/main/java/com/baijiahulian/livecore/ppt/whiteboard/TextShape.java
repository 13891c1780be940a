/*
 * Draws a text string at the scaled source point, laid out by StaticLayout to wrap at the full
 * canvas width. It takes no geometry from touches: appendPoint and calculateRect do nothing, so
 * its hit rectangle is only the minimum touch area around the origin. copyShape carries over the
 * text alone.
 */
package com.baijiahulian.livecore.ppt.whiteboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextShape extends Shape{
    private String mText;
    private TextPaint textPaint;

    public String getText(){
        return mText;
    }

    public void setText(String text){
        mText = text;
    }

    public TextShape(Paint paint) {
        super(paint);
        // The text paint is built once from the paint passed in, so later setPaint or copy calls
        // change mPaint but not the text's paint.
        this.textPaint = new TextPaint(paint);
    }

    @Override
    protected void calculateRect() {
    }

    @Override
    protected boolean isValid() {
        return true;
    }

    @Override
    protected void appendPoint(Point point) {
    }

    @Override
    public void onDraw(Canvas canvas,float ratio,float offsetX,float offsetY) {
        // The layout is rebuilt on every draw; its wrap width is the whole canvas width, whatever
        // the start x.
        StaticLayout mStaticLayout = new StaticLayout(mText, textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

        // save and restore bracket the translate so later drawing on this canvas is not shifted.
        canvas.save();

        //平移到文字起点
        canvas.translate(mSourcePoint.x*ratio+offsetX, mSourcePoint.y*ratio+offsetY);
        //开始绘制
        mStaticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void copyShape(Shape shape) {
        mText = ((TextShape)shape).getText();
    }

}
