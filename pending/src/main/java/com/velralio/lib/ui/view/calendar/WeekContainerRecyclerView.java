/*
 * A RecyclerView whose three constructors each install a LinearLayoutManager, which is vertical by
 * default, so it can take an adapter without further setup. It also stores a week count.
 */
package com.velralio.lib.ui.view.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public class WeekContainerRecyclerView
  extends RecyclerView
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Starts at 0 and is set only by setWeekCount.
   */
  private int weekCount = 0;
  
  public WeekContainerRecyclerView(Context context)
  {
    super(context);
    setLayoutManager(new LinearLayoutManager(context));
  }
  
  public WeekContainerRecyclerView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setLayoutManager(new LinearLayoutManager(context));
  }
  
  public WeekContainerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    setLayoutManager(new LinearLayoutManager(context));
  }
  
  public void setWeekCount(int mWeekCount)
  {
    this.weekCount = mWeekCount;
  }
}
