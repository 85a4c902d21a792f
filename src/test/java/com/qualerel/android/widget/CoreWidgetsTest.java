/*
 * Exercises shared widgets on a plain activity: template cells built by TemplateManager, the
 * search result view, the inner web view, and the error layout's condition rows. Each test builds
 * the widget directly, feeds it data, and checks its texts, layout rules, or the Intent that a
 * click started. Clicks that open pages are followed by idling the main looper before the started
 * Intent is read.
 */
package com.qualerel.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.load.error.ConditionEntity;
import com.qualerel.android.widget.load.error.ConditionView;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.android.widget.search.SearchResultView;
import com.qualerel.android.widget.search.entity.SearchGroupObject;
import com.qualerel.android.widget.search.entity.SearchListObject;
import com.qualerel.android.widget.template.BaseTemplateView;
import com.qualerel.android.widget.template.CellViewA1;
import com.qualerel.android.widget.template.TemplateManager;
import com.qualerel.android.widget.template.entity.*;
import com.qualerel.android.widget.webview.InnerDynamicWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CoreWidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void everyTemplateTypeBuildsItsViewAndShowsItsEntity() {
        // Pairs each template type name with an entity of the kind that is passed to that view.
        Object[][] templates = {{"template_a1", new CellEntityA1()}, {"template_a2", new CellEntityA2()},
                {"template_a3", new CellEntityA3()}, {"template_a4", new CellEntityA4()}, {"template_a5", new CellEntityA5()},
                {"template_a6", new CellEntityA6()}, {"template_a7", new CellEntityA7()}, {"template_a8", new CellEntityA8()},
                {"template_a9", new CellEntityA9()}, {"template_a10", new CellEntityA10()}, {"template_b1", new CellEntityB1()},
                {"template_b2", new CellEntityB2()}, {"template_b3", new CellEntityB1()}, {"template_b4", new CellEntityB4()},
                {"template_b5", new CellEntityB5()}, {"template_c1", new CellEntityC1()}, {"template_c2", new CellEntityC2()},
                {"template_d1", new CellEntityD1()}, {"template_e1", new CellEntityE1()}, {"template_f1", new CellEntityF1()},
                {"template_g1", new CellEntityG1()}, {"template_p2", new CardEntityP2()}};
        for (Object[] template : templates) {
            // The type name is used as the assertion message, so a failing type names itself.
            BaseTemplateView view = TemplateManager.getInstance().createView(activity, (String) template[0]);
            assertNotNull((String) template[0], view);
            // Entities keep their default fields, so every view must accept a blank entity without
            // throwing.
            view.update((BaseTemplateEntity) template[1]);
        }
        // An unknown type name yields null rather than a view.
        assertNull(TemplateManager.getInstance().createView(activity, "template_x"));
    }

    @Test
    public void cellShowsPriceWithSymbolHidesAnEmptyImageTagAndLaysTagsFromTheRight() {
        CellViewA1 cell = (CellViewA1) TemplateManager.getInstance().createView(activity, TemplateManager.templateTypeA1);
        CellEntityA1 entity = new CellEntityA1();
        entity.mPrice = "100";
        entity.mSuffix = "起";
        entity.mPrePrice = "199";
        entity.mTagMap.addText("特价", null);
        entity.mTagMap.addText("立减", "23BEAE");
        cell.update(entity);

        TextView price = cell.findViewById(R.id.pt_price);
        // Price text is the currency symbol, price and suffix, then a space and the earlier price.
        // Here that is symbol + "100起 199".
        assertEquals(activity.getString(R.string.string_symbol_dollar_ch) + "100起 199", price.getText().toString());
        // The entity sets no image tag, so that view is hidden.
        assertEquals(View.GONE, cell.findViewById(R.id.pt_image_tag).getVisibility());
        RelativeLayout tags = cell.findViewById(R.id.pt_tag_container);
        assertEquals(2, tags.getChildCount());
        RelativeLayout.LayoutParams second = (RelativeLayout.LayoutParams) tags.getChildAt(1).getLayoutParams();
        // The second tag is placed LEFT_OF the first, so tags are laid out from the right edge.
        // The first tag has a null colour and the second has 23BEAE.
        assertEquals(tags.getChildAt(0).getId(), second.getRules()[RelativeLayout.LEFT_OF]);

        entity.unbookable = true;
        cell.update(entity);
        // Setting unbookable replaces the whole price text on the next update.
        assertEquals("不可预订", price.getText().toString());
    }

    @Test
    public void searchResultHighlightsTheKeywordAndOpensTheChosenResult() {
        SearchResultView view = new SearchResultView(activity);
        SearchListObject item = new SearchListObject();
        item.Name = "西湖景区";
        item.Price = "80";
        item.JumpUrl = "https://m.travel.example/scenery?id=1";
        view.bindData(Collections.singletonList(new SearchGroupObject("景点", Collections.singletonList(item),
                "https://m.travel.example/more", 0, "1", "p1", false)), "西湖", "321");
        int[] clicked = {-1};
        view.setSearchClickListener(new SearchResultView.SearchClickListener() {
            @Override
            public void onGroupClick(SearchListObject it, int groupPosition, int childPosition, String ctTp, String pjId) {
                clicked[0] = childPosition;
            }

            @Override
            public void onMoreClick(SearchGroupObject it, int groupPosition) {
            }
        });

        TextView title = view.findViewById(R.id.tv_group_title);
        Spanned text = (Spanned) title.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        // The name 西湖景区 starts with the keyword, so the single colour span covers characters 0 to
        // 2.
        assertEquals(2, text.getSpanEnd(spans[0]));
        // The item's price 80 gets the ¥ symbol and the 起 suffix.
        assertEquals("¥80起", ((TextView) view.findViewById(R.id.tv_group_price)).getText().toString());

        ((View) title.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(item.JumpUrl, page.getStringExtra("url"));
        // One click both opens JumpUrl in WebViewActivity and reports child position 0 to the
        // listener.
        assertEquals(0, clicked[0]);
    }

    @Test
    public void innerWebViewKeepsTheAppsPagesAndOpensOtherPagesInTheWebContainer() {
        InnerDynamicWebView view = new InnerDynamicWebView(activity);
        // Returning false keeps this URL loading inside the view itself.
        assertFalse(view.shouldOverrideUrlLoading(view.mWebView, "https://m.travel.example/activity/2"));

        // Returning true means the view handled it by starting WebViewActivity, which is seen
        // after idling.
        assertTrue(view.shouldOverrideUrlLoading(view.mWebView, "https://www.other.example/news"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.other.example/news", page.getStringExtra("url"));
    }

    @Test
    public void aDeletedConditionIsGoneFromTheRowsLeftOnTheErrorPage() {
        // Filled before LoadErrLayout is built, so anything that reads the shared display metrics
        // finds this activity's values.
        MemoryCache.Instance.dm = activity.getResources().getDisplayMetrics();
        LoadErrLayout err = new LoadErrLayout(activity);
        ConditionEntity[] deleted = new ConditionEntity[1];
        // The listener stores the entity it is told was deleted.
        err.setConditionsList(Arrays.asList(condition("四星"), condition("含早")), condition -> deleted[0] = condition);
        ViewGroup rows = err.getNoresultConditionLayout();
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();

        assertEquals("四星", deleted[0].getTypeName());
        // After the delete, only one row remains and it holds only 含早.
        assertEquals(1, rows.getChildCount());
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        assertEquals(1, row.getChildCount());
        assertEquals("含早", ((ConditionView) row.getChildAt(0)).getConditionText());
    }

    /**
     * Only getTypeName is overridden, which is all the layout reads from a condition in this test.
     */
    private static ConditionEntity condition(String name) {
        return new ConditionEntity() {
            @Override
            public String getTypeName() {
                return name;
            }
        };
    }
}
