/*
 * Builds a centred dialog with a white, rounded panel that holds an optional title, a content text
 * and an optional row of equal-width buttons. newInstance makes the dialog and init stores the
 * title, content, button texts and listeners. createContentView later reads those fields to build
 * the views. setContentTextColor and setContentGravity act only on the content view that
 * createContentView has made. Each button dismisses the dialog before it runs its own listener.
 * Every method first calls PatchProxy, and when the result reports isSupported, that result is
 * used in place of the method body.
 */
package com.velralio.android.hotelproxy.imageselectors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotelcontainer.R;
import com.velralio.base.utils.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CommonDialog extends ElongBaseDialog {
  public static ChangeQuickRedirect changeQuickRedirect;

  private String title;

  private String content;

  private String[] buttonTexts;

  private View.OnClickListener[] buttonListeners;

  /**
   * Stays null until createContentView runs, so the two content setters do nothing before then.
   */
  private TextView contentText;

  /**
   * 创建一个按钮
   */
  private Button createButton(String btnStr, final View.OnClickListener clickListener) {

    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { btnStr, clickListener }, this, changeQuickRedirect, false, 3155,
        new Class[] { String.class, View.OnClickListener.class }, Button.class);
    if (proxyResult.isSupported) {
      return (Button) proxyResult.result;
    }
    // The button background has corners of 5 dip, while the panel in createContentView uses 12
    // dip.
    Button btn = new Button(getContext());
    btn.setBackgroundDrawable(createRoundDrawable(5));
    // A width of 0 with weight 1 makes every button take an equal share of the row, so three
    // buttons each get a third.
    btn.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    btn.setText(btnStr);
    btn.setGravity(Gravity.CENTER);
    btn.setTextColor(getContext().getResources().getColor(R.color.black));
    btn.setOnClickListener(new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View v) {
        // onClickEventExit is called on both return paths, so each enter call has an exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3160, new Class[]{View.class}, Void.TYPE);
        if (patchProxyResult.isSupported){
          NBSActionInstrumentation.onClickEventExit();
          return;
        }
        // The dialog is dismissed before the caller's listener runs, so the listener sees it
        // already closing; a null listener makes the button only close the dialog.
        dismiss();
        if (clickListener != null) {
          clickListener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    return btn;
  }

  /**
   * 创建
   */
  public static CommonDialog newInstance(Context context, String title, String content, String[] btnTexts,
      View.OnClickListener[] listeners) {
    // The receiver is null because this method is static.
    PatchProxyResult proxyResult = PatchProxy.proxy(
        new Object[] { context, title, content, btnTexts, listeners },
        null,
        changeQuickRedirect,
        true,
        3153,
        new Class[] { Context.class, String.class, String.class, String[].class, View.OnClickListener[].class},
        CommonDialog.class
      );
    if (proxyResult.isSupported) {
      return (CommonDialog) proxyResult.result;
    }
    CommonDialog commonDialog = new CommonDialog();
    commonDialog.init(context, title, content, btnTexts, listeners);
    return commonDialog;
  }

  /**
   * 初始化参数
   */
  private void init(Context context, String title, String content, String[] btnTexts, View.OnClickListener[] listeners) {
    if (PatchProxy.proxy(new Object[] { context, title, content, btnTexts, listeners }, this, changeQuickRedirect, false, 3154,
        new Class[] { Context.class, String.class, String.class, String[].class, View.OnClickListener[].class }, void.class).isSupported) {
      return;
    }
    // Passes centre gravity to the base dialog's setDirection before the fields are stored.
    setDirection(context, Gravity.CENTER);
    this.title = title;
    this.content = content;
    this.buttonTexts = btnTexts;
    this.buttonListeners = listeners;
  }

  /**
   * 创建内容view
   */
  @Override
  public View createContentView(Context context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 3157,
        new Class[] { Context.class }, View.class);
    if (proxyResult.isSupported) {
      return (View) proxyResult.result;
    }

    RelativeLayout root = new RelativeLayout(context);

    // Landscape screens, where the width exceeds the height, get half the width, and portrait
    // screens get 65%: 1080x1920 gives 702 px and 1920x1080 gives 960 px.
    int maxWidth = (int) (DensityUtil.getScreenWidth(context) > DensityUtil.getScreenHeight(context) ? DensityUtil.getScreenWidth(context) * 0.5
        : DensityUtil.getScreenWidth(context) * 0.65);

    LinearLayout ll = new LinearLayout(context);
    ll.setBackgroundDrawable(createRoundDrawable(12));
    ll.setOrientation(LinearLayout.VERTICAL);
    ll.setPadding(0, DensityUtil.dipToPx(context, 10), 0, 0);

    // title
    if (!TextUtils.isEmpty(title)) {
      TextView titleTV = new TextView(context);
      titleTV.setText(title);
      titleTV.setTextSize(18);
      titleTV.setTextColor(context.getResources().getColor(R.color.color_333333));
      titleTV.setGravity(Gravity.CENTER);
      ll.addView(titleTV);
    }

    // text
    contentText = new TextView(context);
    contentText.setText(content);
    contentText.setTextColor(context.getResources().getColor(R.color.color_333333));
    contentText.setPadding(0, DensityUtil.dipToPx(context, 10), 0, 0);
    contentText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    contentText.setGravity(Gravity.CENTER);
    contentText.setPadding(
        DensityUtil.dipToPx(context, 30),
        DensityUtil.dipToPx(context, 15),
        DensityUtil.dipToPx(context, 30),
        DensityUtil.dipToPx(context, 15));
    ll.addView(contentText);

    // buttons
    if (buttonTexts != null) {
      // 分割线
      View line = new View(context);
      line.setBackgroundColor(context.getResources().getColor(R.color.divider));
      line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
      ll.addView(line);

      LinearLayout buttonLayout = new LinearLayout(context);
      buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(context, 40)));
      buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

      for (int i = 0; i < buttonTexts.length; i++) {
        View.OnClickListener listener = null;
        // Listeners are matched to buttons only when the two arrays have the same length. With two
        // texts and one listener, both buttons get null and only dismiss.
        if (buttonListeners != null && buttonListeners.length == buttonTexts.length) {
          listener = buttonListeners[i];
        }
        final Button button = createButton(buttonTexts[i], listener);
        if (button != null) {
          // A 1 px vertical divider goes before every button except the first, so n buttons get
          // n-1 dividers.
          if (i > 0) {
            // 分割线
            View vline = new View(context);
            vline.setBackgroundColor(context.getResources().getColor(R.color.divider));
            vline.setLayoutParams(new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
            buttonLayout.addView(vline);
          }

          buttonLayout.addView(button);
        }
      }
      ll.addView(buttonLayout);
    }
    // The panel gets the width computed above and wraps its height, and it is centred inside the
    // root RelativeLayout.
    RelativeLayout.LayoutParams llLayoutParams = new RelativeLayout.LayoutParams(maxWidth, LayoutParams.WRAP_CONTENT);
    llLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    root.addView(ll, llLayoutParams);
    return root;
  }

  public Drawable createRoundDrawable(int radiousDip) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { radiousDip }, this, changeQuickRedirect, false, 3156, new Class[] { int.class },
        Drawable.class);
    if (proxyResult.isSupported) {
      return (Drawable) proxyResult.result;
    }

    float[] array = new float[8];
    int rectPx = DensityUtil.dipToPx(getContext(), radiousDip);
    // RoundRectShape takes an x and a y radius for each of the four corners, so all eight get the
    // same pixel value. The null inset arguments make a solid shape with no inner cut-out.
    array[0] = array[1] = array[2] = array[3] = array[4] = array[5] = array[6] = array[7] = rectPx;
    RoundRectShape rect = new RoundRectShape(array, null, null);
    ShapeDrawable shapeDrawable = new ShapeDrawable(rect);
    shapeDrawable.getPaint().setColor(Color.WHITE);
    shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
    return shapeDrawable;
  }

  public void setContentTextColor(int color) {
    if (PatchProxy.proxy(new Object[] { color }, this, changeQuickRedirect, false, 3158, new Class[] { int.class }, void.class)
      .isSupported) {
      return;
    }
    // Guards against calls made before createContentView has created the content view.
    if (contentText != null) {
      contentText.setTextColor(color);
    }
  }

  public void setContentGravity(int gravity) {
    if (PatchProxy.proxy(new Object[] { gravity }, this, changeQuickRedirect, false, 3159, new Class[] { int.class }, void.class)
      .isSupported) {
      return;
    }
    if (contentText != null) {
      contentText.setGravity(gravity);
    }
  }

}
