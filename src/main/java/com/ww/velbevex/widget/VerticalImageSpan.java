/*
 * ImageSpan that adds a centre mode for vertical alignment. draw moves the drawable onto the
 * middle of the text line when the alignment is 2. getSize sets the line's font metrics so the
 * line is centred on the drawable and as tall as it.
 */
package com.ww.velbevex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

	public VerticalImageSpan(Context context, int resId) {
		super(context, resId);
	}

	/**
	 * Value 2 sits next to ImageSpan's ALIGN_BOTTOM (0) and ALIGN_BASELINE (1); pass it to the
	 * three-argument constructor.
	 */
	public static int ALIGN_CENTER = 2;
	public VerticalImageSpan(Context context, int resId, int verticalAlignment) {
		super(context, resId, verticalAlignment);
	}


	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable(); //ImageSpan的Drawable
		canvas.save();
		int transY = 0;
		Paint.FontMetricsInt fm = paint.getFontMetricsInt(); 
        // Default bottom alignment puts the drawable's bottom on the line's bottom; baseline mode
        // then moves it up by the font descent.
        transY = bottom - b.getBounds().bottom;  
        if (mVerticalAlignment == ALIGN_BASELINE) {  
            transY -= fm.descent;  
        } else if(mVerticalAlignment == ALIGN_CENTER){
        	// centre the drawable on the middle of the text line
        	transY = ((fm.descent+y) + (fm.ascent+y)) / 2 - b.getBounds().bottom / 2;        	
        }
  
        // Centre example: y 50, ascent -40 and descent 10 give a text middle of (60+10)/2 = 35; a
        // 20 px drawable then gets transY 25 and spans 25 to 45.
        canvas.translate(x, transY);  
        b.draw(canvas);  
        canvas.restore();
	}
	

	
	
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {

		Drawable d = getDrawable();  
        Rect rect = d.getBounds();  
  
        if (fm != null) {  
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();  
            int fontHeight = fmPaint.bottom - fmPaint.top;  
            int drHeight = rect.bottom - rect.top;  
  
            // Example: a 40 px drawable and a 32 px font give top 12 and bottom 28, so ascent is
            // -28 and descent is 12, making the line exactly 40 px tall.
            int top = drHeight / 2 - fontHeight / 4;  
            int bottom = drHeight / 2 + fontHeight / 4;  
  
            fm.ascent = -bottom;  
            fm.top = -bottom;  
            fm.bottom = top;  
            fm.descent = top;  
        }  
  
        // The advance width is the drawable's right bound.
        return rect.right;
	}
	
	
	
}
