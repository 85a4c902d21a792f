/*
 * Builds the pull-down header view and lets the scroll view drive it. The constructor inflates a
 * layout and caches its arrow, progress bar, tip text and last-update text. It also fixes the
 * header height at 50 dp converted to pixels. The other methods are thin forwarders that
 * PullDownScrollView calls on each state change to set text, visibility and arrow animation on
 * those cached views. Most methods first ask PatchProxy whether the call is handled elsewhere and
 * return early if so. The last-update row has a second gate: a stored flag decides whether
 * showLastUpdate applies the requested visibility or forces GONE.
 */
package com.qualerel.widget.scrollview.pulldown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.widget.R;

public class PullDownElasticImp implements IPullDownElastic {
    /**
     * Static hook shared by all instances and handed to every PatchProxy.proxy call below; each
     * method runs its own body only when that call does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View elasticLayout;
    /**
     * Header height in pixels, set once in initView; the scroll view uses it as the header's size,
     * its hidden margin and its pull threshold.
     */
    private int elasticHeight;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView tipsText;
    private TextView lastUpdateText;
    /**
     * Starts false, so the last-update row stays GONE until setShowLastUpdate(true) is called.
     */
    private boolean lastUpdateVisible = false;
	private Context context;

    public PullDownElasticImp(Context context) {
		// Stored before initView because inflation and the dp conversion both read it.
		this.context = context;
		initView();
	}

    /**
     * Converts dp to whole pixels by scaling with the display density and rounding half up.
     */
    public static int dpToPx(Context context, float dp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 38988, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Adding 0.5 before the int cast rounds to nearest, e.g. 50 dp at density 2.75 gives 137.5
        // + 0.5 = 138.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent, so the root's layout params come from whoever adds it; the
        // scroll view supplies MATCH_PARENT by the header height.
        elasticLayout = LayoutInflater.from(context).inflate(
				R.layout.tcw__pull_down_elastic_srollview_item, null);
		arrowImage = (ImageView) elasticLayout
                .findViewById(R.id.tcw__pull_down_elastic_head_arrow_iv);
		progressBar = (ProgressBar) elasticLayout
                .findViewById(R.id.tcw__pull_down_elastic_head_pb);
		tipsText = (TextView) elasticLayout
                .findViewById(R.id.tcw__pull_down_elastic_refresh_hint);
		lastUpdateText = (TextView) elasticLayout
                .findViewById(R.id.tcw__pull_down_elastic_refresh_time);
		// This fixed 50 dp is what getElasticHeight reports; changing it changes how far a user
		// must pull.
		elasticHeight = dpToPx(context, 50.0f);
	}

    @Override // com.qualerel.widget.scrollview.pulldown.IPullDownElastic
    public void clearAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing a fill-after rotation returns the arrow to its unrotated pose, so callers clear
        // before starting the next flip.
        arrowImage.clearAnimation();
    }

    @Override // com.qualerel.widget.scrollview.pulldown.IPullDownElastic
    public int getElasticHeight() {
        return elasticHeight;
    }

    @Override // com.qualerel.widget.scrollview.pulldown.IPullDownElastic
    public View getElasticLayout() {
        return elasticLayout;
    }

    @Override // com.qualerel.widget.scrollview.pulldown.IPullDownElastic
    public void setLastUpdateText(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 38995, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        lastUpdateText.setText(message);
    }

    @Override // com.qualerel.widget.scrollview.pulldown.IPullDownElastic
    public void setShowLastUpdate(boolean isShowLastUpdate) {
        // Only stores the flag; nothing changes on screen until the next showLastUpdate call.
        lastUpdateVisible = isShowLastUpdate;
    }

    @Override // com.qualerel.widget.scrollview.pulldown.IPullDownElastic
    public void setTips(String tips) {
        if (PatchProxy.proxy(new Object[]{tips}, this, changeQuickRedirect, false, 38993, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        tipsText.setText(tips);
    }

    @Override // com.qualerel.widget.scrollview.pulldown.IPullDownElastic
    public void showArrow(int showFlag) {
        if (PatchProxy.proxy(new Object[]{new Integer(showFlag)}, this, changeQuickRedirect, false, 38989, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        arrowImage.setVisibility(showFlag);
    }

    @Override // com.qualerel.widget.scrollview.pulldown.IPullDownElastic
    public void showLastUpdate(int showFlag) {
        if (PatchProxy.proxy(new Object[]{new Integer(showFlag)}, this, changeQuickRedirect, false, 38994, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag overrides the request: with it off, even showLastUpdate(0) hides the row.
        if (lastUpdateVisible) {
            lastUpdateText.setVisibility(showFlag);
        } else {
            lastUpdateText.setVisibility(View.GONE);
        }
    }

    @Override // com.qualerel.widget.scrollview.pulldown.IPullDownElastic
    public void showProgressBar(int showFlag) {
        if (PatchProxy.proxy(new Object[]{new Integer(showFlag)}, this, changeQuickRedirect, false, 38992, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        progressBar.setVisibility(showFlag);
    }

    @Override // com.qualerel.widget.scrollview.pulldown.IPullDownElastic
    public void startAnimation(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 38990, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        arrowImage.startAnimation(animation);
    }

    @Override // com.qualerel.widget.scrollview.pulldown.IPullDownElastic
    public void changeElasticState(int state, boolean isBack) {
    }
}
