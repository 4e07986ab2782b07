/*
 * Image view that can fix its height from its width by a ratio, and that darkens its drawable
 * while pressed. A ratio of 0 leaves measuring to the normal image view rules.
 */
package com.pelvatec.patriarch.widget.ninegrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvatec.patriarch.AttrStyles;

public class RatioImageView extends AppCompatImageView {
    /**
     * Width divided by height. 0 means no constraint.
     */
    private float ratio = 0F;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //读取属性
        TypedArray a = context.obtainStyledAttributes(attrs,
                AttrStyles.Styleables.RatioImageView);
        // Reads the styleable's first entry, defaulting to 0 (no ratio).
        ratio = a.getFloat(0,0f);
        a.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);//高度按宽度除以ratio计算
        // Example: a width of 300 with ratio 1.5 forces an exact height of 200.
        super.onMeasure(widthMeasureSpec,
                ratio == 0 ? heightMeasureSpec : View.MeasureSpec.makeMeasureSpec((int)(width / ratio), View.MeasureSpec.EXACTLY));
    }


    //重写onTouch 1、按下时图片变暗 2、当ACTION_UP、ACTION_CANCEL还原
    @Override
    public boolean onTouchEvent ( MotionEvent event){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable drawable = this.getDrawable();
                if (drawable != null) {
                    // mutate() gives this view its own drawable state, so the gray multiply
                    // darkens only this image and not others sharing the same resource.
                    drawable.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                drawable = this.getDrawable();
                if (drawable != null) {
                    // The up and cancel cases both restore the drawable, so an interrupted press
                    // does not leave the image dark.
                    drawable.mutate().clearColorFilter();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        // Returns the superclass result, so click listeners still fire.
        return super.onTouchEvent(event);
    }

}
