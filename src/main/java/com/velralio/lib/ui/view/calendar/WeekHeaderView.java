/*
 * Draws a one-row weekday header. The labels run Sunday to Saturday, centred in seven equal
 * columns. init reads the height, colours and text size from resources and builds two paints.
 * onMeasure fixes the height to that resource value, and onDraw works out the column centres and a
 * shared baseline. Sunday and Saturday use the weekend colour, and the other days are drawn in
 * grey with the same paint.
 */
package com.velralio.lib.ui.view.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.te.proxy.R;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeekHeaderView
  extends View
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private int mHeight;
  private int mTextSize;
  private int mWeekdayTextColor;
  private Paint mWeekdayTextPaint;
  private int mWeekendTextColor;
  private Paint mWeekendTextPaint;
  
  public WeekHeaderView(Context context)
  {
    this(context, null);
  }
  
  public WeekHeaderView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public WeekHeaderView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init();
  }
  
  private int getFontBaseline(Paint paint)
  {
    // Uses the same PatchProxy check as the other methods: when it is supported, its integer
    // result is returned instead.
    PatchProxyResult result = PatchProxy.proxy(new Object[] { paint }, this, changeQuickRedirect, false, 6607, new Class[] { Paint.class }, Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
    // Gives the offset from the baseline to the middle of the font box. Example: top -30 and
    // bottom 8 give 38 / 2 - 30 = -11.
    return (fontMetricsInt.bottom - fontMetricsInt.top) / 2 + fontMetricsInt.top;
  }
  
  private void init()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6604, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    Resources resources = getResources();
    // Used both as the measured height and to centre the text vertically.
    this.mHeight = resources.getDimensionPixelOffset(R.dimen.view_height);
    this.mWeekdayTextColor = resources.getColor(R.color.color_333333);
    this.mWeekendTextColor = resources.getColor(R.color.view_weekend_text_ff5555);
    this.mTextSize = resources.getDimensionPixelSize(R.dimen.view_text_size);
    // Both paints use centre alignment, so the x passed to drawText is the middle of the label.
    this.mWeekdayTextPaint = new Paint();
    this.mWeekdayTextPaint.setAntiAlias(true);
    this.mWeekdayTextPaint.setTextSize(this.mTextSize);
    this.mWeekdayTextPaint.setColor(this.mWeekdayTextColor);
    this.mWeekdayTextPaint.setTextAlign(Paint.Align.CENTER);
    this.mWeekdayTextPaint.setStyle(Paint.Style.FILL);
    this.mWeekendTextPaint = new Paint();
    this.mWeekendTextPaint.setAntiAlias(true);
    this.mWeekendTextPaint.setTextSize(this.mTextSize);
    this.mWeekendTextPaint.setColor(this.mWeekendTextColor);
    this.mWeekendTextPaint.setTextAlign(Paint.Align.CENTER);
    this.mWeekendTextPaint.setStyle(Paint.Style.FILL);
  }
  
  @Override
  public void onDraw(Canvas canvas)
  {
    if (PatchProxy.proxy(new Object[] { canvas }, this, changeQuickRedirect, false, 6606, new Class[] { Canvas.class }, Void.TYPE).isSupported) {
      return;
    }
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();
    // Half of one column's width; labels sit at the odd multiples, i.e. column centers
    int halfColumnWidth = (getWidth() - paddingLeft - paddingRight) / 14;
    // Subtracting the negative offset moves the baseline down, so the text's centre lands on the
    // view's centre. Example: height 40 and offset -11 give 31. The weekday paint has the same
    // text size, so this baseline also fits the weekend paint.
    int baseline = this.mHeight / 2 - getFontBaseline(this.mWeekdayTextPaint);
    int day = 1;
    while (day <= 7)
    {
      int x = (day * 2 - 1) * halfColumnWidth + paddingLeft;
      // Reset to grey on each pass, because Sunday and Saturday change this paint's colour.
      // Without the reset, the weekdays after Sunday would stay in the weekend colour.
      this.mWeekendTextPaint.setColor(getResources().getColor(R.color.view_weekend_text_888888));
      switch (day)
      {
      default: 
        break;
      case 1: 
        this.mWeekendTextPaint.setColor(this.mWeekendTextColor);
        canvas.drawText("日", x, baseline, this.mWeekendTextPaint);
        break;
      case 2: 
        canvas.drawText("一", x, baseline, this.mWeekendTextPaint);
        break;
      case 3: 
        canvas.drawText("二", x, baseline, this.mWeekendTextPaint);
        break;
      case 4: 
        canvas.drawText("三", x, baseline, this.mWeekendTextPaint);
        break;
      case 5: 
        canvas.drawText("四", x, baseline, this.mWeekendTextPaint);
        break;
      case 6: 
        canvas.drawText("五", x, baseline, this.mWeekendTextPaint);
        break;
      case 7: 
        this.mWeekendTextPaint.setColor(this.mWeekendTextColor);
        canvas.drawText("六", x, baseline, this.mWeekendTextPaint);
      }
      day += 1;
    }
  }
  
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    if (PatchProxy.proxy(new Object[] { new Integer(widthMeasureSpec), new Integer(heightMeasureSpec) }, this, changeQuickRedirect, false, 6605, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
      return;
    }
    // Takes the width from the spec as given but always uses mHeight for the height, whatever
    // heightMeasureSpec asks for.
    setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), this.mHeight);
  }
}
