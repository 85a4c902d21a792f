/*
 * A five-icon rating row for the comment page. initViews inflates the layout, collects the five
 * icons in order into ivs, fills drawables for star or face style, then attaches the row to this
 * layout. A tap on an icon goes through onClick to setRatingBarCount, which stores the clamped
 * count, repaints the icons and, in star style, refreshes the appraisal text; the registered
 * listener is then told the number picked. validate and getRatingBarCount read the stored count
 * back. Every view field is assigned only in initViews, so it must run before any other method
 * that touches a view.
 */
package com.qualerel.android.module.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.R;
import com.qualerel.utils.ui.DimenUtils;

import java.util.ArrayList;

/**
 * 评论页面中的评星
 *
 */
@NBSInstrumented
public class CommentRatingStarView extends RelativeLayout implements View.OnClickListener {
    /**
     * When a patch is installed, the PatchProxy.proxy call at the top of each guarded method
     * reports isSupported and the method returns at once, skipping its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Chooses, in setPppraisal, between the five-level words and the three-level bad/middle/good
     * words; it is set through setAppraisal, which also shows or hides tv_appraisal.
     */
    private boolean mIsShowAppraisal;

    private ImageView iv_one;
    private ImageView iv_two;
    private ImageView iv_three;
    private ImageView iv_four;
    private ImageView iv_five;

    /**
     * Filled in order by initViews, so index i holds the icon for rating i + 1.
     */
    public ArrayList<ImageView> ivs = new ArrayList<ImageView>();
    /**
     * Lit image per rating level: drawables.get(count - 1) is painted on every lit icon. Star
     * style holds the same bright star five times, while face style holds a different face for
     * each level.
     */
    public ArrayList<Integer> drawables = new ArrayList<Integer>();
    /**
     * Current rating, kept between 0 and ivs.size() by setRatingBarCount; 0 means nothing is
     * picked.
     */
    private int count = 0;

    private LayoutInflater mLayoutInflater;
    private TextView tv_title;
    private TextView tv_appraisal;
    private View view_bottom;
    private View view_bottom_expand;

    private OnRatingItemClickListener mItemClickListener;
    private static final String BAD_APPRAISAL = "差评";
    private static final String MIDDLE_APPRAISAL = "中评";
    private static final String GOOD_APPRAISAL = "好评";
    private static final String APPRAISAL_1 = "差劲";
    private static final String APPRAISAL_2 = "比较差";
    private static final String APPRAISAL_3 = "还行";
    private static final String APPRAISAL_4 = "满意";
    private static final String APPRAISAL_5 = "很棒";
    public static final int STYLE_STAR = 0;
    public static final int STYLE_FACE = 1;
    private int mStyle = STYLE_STAR;
    /**
     * Optional custom appraisal texts from setTips, used only when the array holds at least five
     * entries.
     */
    private String[] tips;

    /**
     * Five texts, one per rating level, in the shape setTips needs.
     */
    public final String[] mRecommendTips = {"不想推荐", "有待改善", "愿意推荐", "值得推荐", "强烈推荐"};

    public CommentRatingStarView(Context context) {
        super(context);
    }

    public CommentRatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentRatingStarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run once before the view is used; style picks the STYLE_STAR or STYLE_FACE images
     * through setRatingBarStyle.
     */
    public void initViews(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 21618, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mRatingBarView = mLayoutInflater.inflate(R.layout.comment_item_rating, null);

        iv_one = (ImageView) mRatingBarView.findViewById(R.id.iv_one);
        iv_one.setOnClickListener(this);
        iv_two = (ImageView) mRatingBarView.findViewById(R.id.iv_two);
        iv_two.setOnClickListener(this);
        iv_three = (ImageView) mRatingBarView.findViewById(R.id.iv_three);
        iv_three.setOnClickListener(this);
        iv_four = (ImageView) mRatingBarView.findViewById(R.id.iv_four);
        iv_four.setOnClickListener(this);
        iv_five = (ImageView) mRatingBarView.findViewById(R.id.iv_five);
        iv_five.setOnClickListener(this);

        tv_title = (TextView) mRatingBarView.findViewById(R.id.tv_title);
        tv_appraisal = (TextView) mRatingBarView.findViewById(R.id.tv_appraisal);
        // Screens at most 480 pixels wide get a 70dp minimum title width, and wider screens get
        // 80dp.
        if (MemoryCache.Instance.dm.widthPixels <= 480) {
            tv_title.setMinWidth(DimenUtils.dpToPx(getContext(), 70));
        } else {
            tv_title.setMinWidth(DimenUtils.dpToPx(getContext(), 80));
        }
        view_bottom = mRatingBarView.findViewById(R.id.view_bottom);
        view_bottom_expand = mRatingBarView.findViewById(R.id.view_bottom_expand);

        // This order fixes which icon counts as rating 1 through 5 when setRatingBarCount lights
        // icons from the left.
        ivs.add(iv_one);
        ivs.add(iv_two);
        ivs.add(iv_three);
        ivs.add(iv_four);
        ivs.add(iv_five);

        // Runs after ivs is filled, because it paints every icon in the list with the unselected
        // image.
        setRatingBarStyle(style);

        addView(mRatingBarView);
    }

    /**
     * Both styles start with tv_appraisal hidden; only setAppraisal shows it again.
     */
    private void setRatingBarStyle(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 21619, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (STYLE_STAR == style) {
            mStyle = STYLE_STAR;
            tv_appraisal.setVisibility(View.GONE);
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_list));
            tv_title.setTextColor(getContext().getResources().getColor(R.color.main_secondary));
            drawables.add(0, R.drawable.btn_star_bright);
            drawables.add(1, R.drawable.btn_star_bright);
            drawables.add(2, R.drawable.btn_star_bright);
            drawables.add(3, R.drawable.btn_star_bright);
            drawables.add(4, R.drawable.btn_star_bright);
        } else if (STYLE_FACE == style) {
            mStyle = STYLE_FACE;
            tv_appraisal.setVisibility(View.GONE);
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_info));
            tv_title.setTextColor(getContext().getResources().getColor(R.color.main_secondary));
            drawables.add(0, R.drawable.btn_face_displeasure);
            drawables.add(1, R.drawable.btn_face_generally);
            drawables.add(2, R.drawable.btn_face_satisfaction);
            drawables.add(3, R.drawable.btn_face_good);
            drawables.add(4, R.drawable.btn_face_happy);
        }

        // Resets every icon to the unselected image: a grey star, or the default face.
        for (int i = 0; i < ivs.size(); i++) {
            if (style == STYLE_FACE) {
                ivs.get(i).setImageResource(R.drawable.btn_face_default);
            } else {
                ivs.get(i).setImageResource(R.drawable.btn_star_grey);
            }
        }
    }

    /**
     * 自定义推荐描述
     */
    public void setRatingBarDesc(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 21620, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        tv_title.setText(text);
    }

    /**
     * @return 服务描述/评论
     */
    public String getRatingBarDesc() {
        // When patched, the patch's result is returned in place of the title text.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21621, new Class[0], String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : tv_title.getText().toString();
    }

    /**
     * 设置描述背景
     */
    public void setRatingBarDescBackground(int res) {
        if (PatchProxy.proxy(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 21622, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Besides getting the new background, view_bottom_expand is made visible, and nothing in
        // this class hides it again.
        view_bottom.setBackgroundDrawable(getResources().getDrawable(res));
        view_bottom_expand.setVisibility(View.VISIBLE);
    }

    public void setDefaultText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores the title color that setRatingBarStyle starts with; setRatingBarCount calls
        // this once a rating above zero exists, which undoes setRedText.
        tv_title.setTextColor(getResources().getColor(R.color.main_secondary));
    }

    public void setRedText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tv_title.setTextColor(getResources().getColor(R.color.main_red));
    }

    public void setAppraisal(boolean isShowRecommend) {
        // Only the flag and the visibility change here; the shown text is refreshed on the next
        // setRatingBarCount in star style.
        if (!PatchProxy.proxy(new Object[]{new Byte(isShowRecommend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21617, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            mIsShowAppraisal = isShowRecommend;
            tv_appraisal.setVisibility(mIsShowAppraisal ? View.VISIBLE : View.GONE);
        }
    }

    public void setClickNotifyListenter(OnRatingItemClickListener listener) {
        // Replaces any previous listener; with null, taps still update the rating but notify no
        // one.
        mItemClickListener = listener;
    }

    public interface OnRatingItemClickListener {
        void onClick(View v, int count);
    }

    @Override
    public void onClick(View v) {
        // Each return path below calls onClickEventExit, pairing it with this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21625, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Each of the five icon ids maps to its rating from 1 to 5. The count is stored and
        // painted before the listener, if any, is told the same number. A click from any other id
        // changes nothing.
        int id = v.getId();
        if (id == R.id.iv_one) {
            setRatingBarCount(1);
            if (mItemClickListener == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                mItemClickListener.onClick(v, 1);
            }
        } else if (id == R.id.iv_two) {
            setRatingBarCount(2);
            if (mItemClickListener == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                mItemClickListener.onClick(v, 2);
            }
        } else if (id == R.id.iv_three) {
            setRatingBarCount(3);
            if (mItemClickListener == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                mItemClickListener.onClick(v, 3);
            }
        } else if (id == R.id.iv_four) {
            setRatingBarCount(4);
            if (mItemClickListener == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                mItemClickListener.onClick(v, 4);
            }
        } else if (id == R.id.iv_five) {
            setRatingBarCount(5);
            if (mItemClickListener == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                mItemClickListener.onClick(v, 5);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setRatingBarCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 21626, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clamp into 0..ivs.size(): with five icons, 7 becomes 5 and -2 becomes 0.
        if (count >= ivs.size()) {
            // 设置count最大为5
            count = ivs.size();
        }
        if (count <= 0) {
            count = 0;
        }
        this.count = count;
        // Only star style updates the appraisal text; face style leaves it as it was.
        if (mStyle == STYLE_STAR) {
            setPppraisal(count);
        }
        // With count 0 no image is looked up, so the loop below paints every icon unselected.
        int drawable = 0;
        if (count > 0) {
            drawable = drawables.get(count - 1);
        }

        // Example in star style with count 3: drawables.get(2) is the bright star, icons 0 to 2
        // get it, and icons 3 and 4 go grey. In face style the same count lights the first three
        // icons with the third-level face.
        for (int i = 0; i < ivs.size(); i++) {
            if (count > i) {
                ivs.get(i).setImageResource(drawable);
            } else {
                if (mStyle == STYLE_STAR) {
                    ivs.get(i).setImageResource(R.drawable.btn_star_grey);
                } else if (mStyle == STYLE_FACE) {
                    ivs.get(i).setImageResource(R.drawable.btn_face_default);
                }
            }
        }

        // Any pick above zero resets the title color, so a red title from setRedText clears as
        // soon as the user rates.
        if (validate()) {
            setDefaultText();
        }
    }

    private void setPppraisal(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 21627, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Custom tips take priority whenever they have five or more entries and count is 1 to 5,
        // whatever mIsShowAppraisal says; for example, count 2 shows tips[1].
        if (tips != null && tips.length >= 5 && count >= 1 && count <= 5) {
            tv_appraisal.setText(tips[count - 1]);
            return;
        }
        // Without usable tips, a true mIsShowAppraisal picks a distinct word per level; otherwise
        // the levels fold into three: 1 is bad, 2 and 3 are middle, and 4 and 5 are good. Count 0
        // empties the text.
        switch (count) {
            case 1:
                if (mIsShowAppraisal) {
                    tv_appraisal.setText(APPRAISAL_1);
                } else {
                    tv_appraisal.setText(BAD_APPRAISAL);
                }
                break;
            case 2:
                if (mIsShowAppraisal) {
                    tv_appraisal.setText(APPRAISAL_2);
                } else {
                    tv_appraisal.setText(MIDDLE_APPRAISAL);
                }
                break;
            case 3:
                if (mIsShowAppraisal) {
                    tv_appraisal.setText(APPRAISAL_3);
                } else {
                    tv_appraisal.setText(MIDDLE_APPRAISAL);
                }
                break;
            case 4:
                if (mIsShowAppraisal) {
                    tv_appraisal.setText(APPRAISAL_4);
                } else {
                    tv_appraisal.setText(GOOD_APPRAISAL);
                }
                break;
            case 5:
                if (mIsShowAppraisal) {
                    tv_appraisal.setText(APPRAISAL_5);
                } else {
                    tv_appraisal.setText(GOOD_APPRAISAL);
                }
                break;
            default:
                tv_appraisal.setText("");
                break;
        }
    }

    /**
     * 是否选择评价等级
     */
    public boolean validate() {
        // True once a rating of at least 1 has been set, by a tap or by a direct setRatingBarCount
        // call.
        if (count > 0) {
            return true;
        }
        return false;
    }

    public int getRatingBarCount() {
        return count;
    }

    /**
     * The array is stored as given and read on each later setPppraisal call; null or fewer than
     * five entries fall back to the built-in words.
     */
    public void setTips(String[] tips) {
        this.tips = tips;
    }
}
