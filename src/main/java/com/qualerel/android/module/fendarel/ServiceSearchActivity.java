/*
 * Runs a question search screen: an edit box in the action bar feeds searchWithKeyWord, which
 * posts the box's text to the question-list service. Depending on whether the box is empty when
 * the reply arrives, the reply fills either the hot-topic grid or the result list. onCreate builds
 * the action bar and then the views, reveals them through setLoading, and only then fires the
 * first search, because setLoading and searchWithKeyWord touch widgets both init steps assign.
 * Each new search cancels the previous pending request by the key kept in preSearchRequestKey.
 * Touching or scrolling the list hides the keyboard, and tapping a result row opens its jump URL.
 */
package com.qualerel.android.module.fendarel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.config.webservice.FendaRelParameter;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.fendarel.adapter.TabGridViewAdapter;
import com.qualerel.android.module.fendarel.entity.obj.QuestionObject;
import com.qualerel.android.module.fendarel.entity.reqbody.GetQuestionListReqBody;
import com.qualerel.android.module.fendarel.entity.resbody.GetQuestionListResBody;
import com.qualerel.android.widget.helper.EditTextWithDelete;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.android.widget.tcactionbar.TCActionbarWithEditTextView;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.input.InputMethodHelper;
import com.qualerel.utils.string.style.StringFormatBuilder;
import com.qualerel.utils.string.style.StyleString;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.widget.adapter.BaseArrayHolderAdapter;

/**
 * The Router annotation registers this screen with the URL router as module searchAdvice of
 * project orderCenter, with OUTER visibility. The class listens to its own result list's scroll
 * state to hide the keyboard.
 */
@NBSInstrumented
@Router(module = "searchAdvice", project = "orderCenter", visibility = Visibility.OUTER)
public class ServiceSearchActivity extends BaseActionBarActivity implements AbsListView.OnScrollListener {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; when no patch is set, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Looked up lazily and cached by hideSoftKeyBoard on its first use.
     */
    private InputMethodManager imm;
    private LoadErrLayout erl_search;
    private ListView lv_search_result;
    private RelativeLayout rl_search_root;
    private EditText et_search;
    private GridView gv_hot;
    private TextView tv_hot;
    private ProgressBar progressbar;
    private TCActionbarWithEditTextView actionbarSelectedView;
    /**
     * Key returned by sendRequestWithNoDialog for the latest search; it stays null until the first
     * search and is used to cancel that request when a newer one starts.
     */
    private String preSearchRequestKey;
    /**
     * Backs the result list with QuestionObject rows built by ResultAdapter.
     */
    private BaseArrayHolderAdapter<QuestionObject> adapter;
    /**
     * Backs the hot-topic grid; every successful reply replaces its data, whichever branch is
     * shown.
     */
    private TabGridViewAdapter tabGridViewAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check, so the patched path must also call
        // activityCreateEndIns to close the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        // A supported patch replaces the whole creation, including super.onCreate and
        // setContentView.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24071,
                new Class[]{Bundle.class}, void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_search_activity);

        // initActionBar assigns et_search and actionbarSelectedView, and initView assigns the
        // list, grid, error layout and progress bar. setLoading and the first search read widgets
        // from both steps, so both must run first.
        initActionBar();
        initView();
        setLoading();

        // The first search runs with fromEditor false and whatever the box holds, which is how the
        // hot-topic grid gets its data.
        searchWithKeyWord(false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Posted by showSoftKeyBoard; it opens the keyboard on the search box when it finally runs.
     */
    private Runnable delayRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24083, new Class[0], void.class).isSupported) {
                return;
            }
            if (et_search != null) {
                InputMethodHelper.showSoftInput(et_search);
            }
        }
    };

    private void initActionBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24077, new Class[0], void.class).isSupported) {
            return;
        }
        // The action bar's container starts hidden here and only becomes visible in setLoading.
        actionbarSelectedView = new TCActionbarWithEditTextView(mActivity);
        actionbarSelectedView.getEditTextWithDelete().setContainerBackground(R.drawable.bg_search_assistant_gray);
        et_search = actionbarSelectedView.getEditText();
        actionbarSelectedView.setHint("请输入您的问题");
        actionbarSelectedView.getContainer().setVisibility(View.GONE);

        // A single-line box makes the keyboard's action key send IME_ACTION_SEARCH instead of
        // inserting a newline.
        et_search.setSingleLine(true);
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, actionId, event}, this,
                        changeQuickRedirect, false, 24084, new Class[]{TextView.class, int.class, KeyEvent.class},
                        boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // IME_NULL is the action id reported for a hardware Enter key, so both the soft
                // search key and Enter search with fromEditor true. Returning true consumes every
                // action, including ones that do not search.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_NULL)) {
                    searchWithKeyWord(true);
                }
                return true;
            }
        });

        // Besides explicit search actions, every text edit searches through textChangeListener.
        actionbarSelectedView.setOnEditTextChangeListener(textChangeListener);
    }

    /**
     * Each onTextChange starts a search with fromEditor false, so typing searches as the user
     * types, and each keystroke cancels the search before it. The before and after callbacks do
     * nothing and return false.
     */
    public EditTextWithDelete.OnEditTextChangeListener textChangeListener = new EditTextWithDelete.OnEditTextChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onTextChange(CharSequence s, int start, int before, int count) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{s, start, before, count}, this,
                    changeQuickRedirect, false, 24088,
                    new Class[]{CharSequence.class, int.class, int.class, int.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            searchWithKeyWord(false);
            return true;
        }

        @Override
        public boolean beforeTextChanged(CharSequence s, int start, int count, int after) {

            return false;
        }

        @Override
        public boolean afterTextChanged(Editable s) {
            return false;
        }
    };

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24072, new Class[0], void.class).isSupported) {
            return;
        }
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        erl_search = (LoadErrLayout) findViewById(R.id.erl_search);
        lv_search_result = (ListView) findViewById(R.id.lv_search_result);
        rl_search_root = (RelativeLayout) findViewById(R.id.rl_search_root);
        gv_hot = (GridView) findViewById(R.id.gv_hot);
        tv_hot = (TextView) findViewById(R.id.tv_hot);

        // ResultAdapter's constructor is private, but the enclosing class can still call it; it is
        // given the activity, which the row click handler later casts to Activity.
        adapter = new ResultAdapter(mActivity);
        lv_search_result.setAdapter(adapter);
        // Any touch on the list hides the keyboard; returning false lets the list still handle the
        // scroll or click.
        lv_search_result.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false,
                        24079, new Class[]{View.class, MotionEvent.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                hideSoftKeyBoard();
                return false;
            }
        });
        // Hidden until setLoading makes it visible.
        rl_search_root.setVisibility(View.GONE);
        lv_search_result.setOnScrollListener(this);

        // The error layout starts hidden with no retry button. Both retry callbacks below simply
        // rerun the search with fromEditor false.
        erl_search.setNoResultIcon(com.qualerel.android.module.fendarel.R.drawable.icon_no_result_search);
        erl_search.setViewGone();
        erl_search.setNoResultBtnGone();
        erl_search.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void noWifiState() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24080, new Class[0], void.class).isSupported) {
                    return;
                }
                searchWithKeyWord(false);
            }

            @Override
            public void noResultState() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24081, new Class[0], void.class).isSupported) {
                    return;
                }
                searchWithKeyWord(false);
            }
        });

        tabGridViewAdapter = new TabGridViewAdapter(mActivity);
        gv_hot.setAdapter(tabGridViewAdapter);
        gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (PatchProxy.proxy(new Object[]{parent, view, position, id}, this,
                        changeQuickRedirect, false, 24082,
                        new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // The bounds check keeps a stale position from reaching getItem. The chosen topic
                // becomes the box text, and the selection puts the cursor after its last
                // character.
                if (position < tabGridViewAdapter.getCount()) {
                    tabGridViewAdapter.notifyDataSetChanged();
                    et_search.setText((CharSequence) tabGridViewAdapter.getItem(position));
                    et_search.setSelection(tabGridViewAdapter.getItem(position).length());
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

    }

    /**
     * Sends the current box text as the keyword. fromEditor only picks the tracking code passed on
     * success or business error: "2004" when the search came from the keyboard action, otherwise
     * "2005".
     */
    private void searchWithKeyWord(final boolean fromEditor) {
        // The boolean is packed as a Byte, 1 or 0, in the patch argument array.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(fromEditor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24078,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        String keyWord = et_search.getText().toString();

        // A blank keyword hides the error layout and the result list. The grid stays visible only
        // when the text is truly empty: for "  " trim gives "", so this branch runs, but the raw
        // text is not empty, so the grid is hidden. The request is still sent for blank input,
        // since its reply carries the hot topics.
        if (TextUtils.isEmpty(keyWord.trim())) {
            erl_search.setVisibility(View.GONE);
            lv_search_result.setVisibility(View.GONE);
            gv_hot.setVisibility(TextUtils.isEmpty(keyWord) ? View.VISIBLE : View.GONE);
        }

        progressbar.setVisibility(View.VISIBLE);

        GetQuestionListReqBody reqBody = new GetQuestionListReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.keyWord = keyWord;

        Requester requester = RequesterFactory.createWithResponseType(new WebService(
                FendaRelParameter.GET_QUESTION_LIST), reqBody, GetQuestionListResBody.class);

        // Starting a newer search cancels the pending one by its stored key before the new key
        // replaces it.
        if (!TextUtils.isEmpty(preSearchRequestKey)) {
            cancelRequest(preSearchRequestKey);
        }

        // The returned key identifies this request for the next cancellation; onCanceled leaves
        // every view as it is.
        preSearchRequestKey = sendRequestWithNoDialog(requester, new IRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 24085,
                        new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                progressbar.setVisibility(View.GONE);

                // A reply without a parsed body only clears the progress bar and leaves every
                // other view as it was.
                GetQuestionListResBody resBody = ((GetQuestionListResBody) response.getPreParseResponseBody());
                if (resBody == null) {
                    return;
                }

                tabGridViewAdapter.replaceData(resBody.commonQuestionType);
                tabGridViewAdapter.notifyDataSetChanged();

                // The branch follows the box's text at reply time, not the keyword that was sent.
                // Whitespace-only text such as "  " is not empty here, so it takes the result-list
                // branch.
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    erl_search.setVisibility(View.GONE);
                    lv_search_result.setVisibility(View.GONE);

                    // With an empty topic list, the grid and its label keep whatever visibility
                    // they had before.
                    if (!ListUtils.isEmpty(resBody.commonQuestionType)) {
                        gv_hot.setVisibility(View.VISIBLE);
                        tv_hot.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The last tracking value is "1" on success and "0" in onBizError; the current
                    // box text is tracked with it.
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_2005", Track.joinParams(fromEditor ? "2004" : "2005", et_search.getText().toString(), "1"));

                    // The list is filled and shown, while the grid, its label and the error layout
                    // are hidden, so only results remain on screen.
                    adapter.replaceData(resBody.questionList);
                    adapter.notifyDataSetChanged();

                    lv_search_result.setVisibility(View.VISIBLE);
                    gv_hot.setVisibility(View.GONE);
                    tv_hot.setVisibility(View.GONE);
                    erl_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 24086,
                        new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                progressbar.setVisibility(View.GONE);

                // The error layout is shown before the header check. A reply without a header
                // therefore leaves it visible next to whatever list or grid was already shown,
                // with no tracking.
                erl_search.setVisibility(View.VISIBLE);
                if (response.getHeader() == null) {
                    return;
                }

                Track.getInstance(mActivity).trackActivity(mActivity, "a_2005", Track.joinParams(fromEditor ? "2004" : "2005", et_search.getText().toString(), "0"));

                lv_search_result.setVisibility(View.GONE);
                gv_hot.setVisibility(View.GONE);
                tv_hot.setVisibility(View.GONE);
                // Shows the no-result message and hides the retry button again, which may be
                // visible after errShow.
                erl_search.errShow("暂无查询结果");
                erl_search.setNoResultBtnGone();
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 24087,
                        new Class[]{ErrorInfo.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                progressbar.setVisibility(View.GONE);

                // Transport failures show the error layout with the ErrorInfo description. Its
                // retry callbacks rerun the search, and the list, grid and label are hidden.
                erl_search.showError(errorInfo, errorInfo.getDesc());
                erl_search.setVisibility(View.VISIBLE);
                lv_search_result.setVisibility(View.GONE);
                gv_hot.setVisibility(View.GONE);
                tv_hot.setVisibility(View.GONE);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }
        });
    }

    /**
     * Reveals the action bar's container and the search root, both hidden by the init steps, and
     * then schedules the keyboard.
     */
    private void setLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24074, new Class[0], void.class).isSupported) {
            return;
        }
        actionbarSelectedView.getContainer().setVisibility(View.VISIBLE);
        rl_search_root.setVisibility(View.VISIBLE);
        showSoftKeyBoard();
    }

    private void showSoftKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24075, new Class[0], void.class).isSupported) {
            return;
        }
        // Posting through et_search runs delayRunnable on its message queue 300 ms later, after
        // the views made visible in setLoading.
        et_search.postDelayed(delayRunnable, 300);
    }

    public void hideSoftKeyBoard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24076, new Class[0], void.class).isSupported) {
            return;
        }
        // Nothing happens once the activity is finishing. The InputMethodManager is fetched once
        // and then reused from imm.
        if (mActivity != null && !isFinishing()) {
            if (imm == null) {
                imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // The keyboard is hidden through the search box's window token only while the input
            // method is active.
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, scrollState}, this, changeQuickRedirect, false, 24073,
                new Class[]{AbsListView.class, int.class}, void.class).isSupported) {
            return;
        }
        // The keyboard hides as soon as a drag or fling starts.
        if (scrollState != SCROLL_STATE_IDLE) {
            hideSoftKeyBoard();
        }
    }

    /**
     * Required by OnScrollListener; only the scroll-state change is used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    /**
     * Builds each result row from order_search_list_item. A row shows the question text, its
     * project name and icon, and a divider, and a tap opens the question's jump URL.
     */
    public static class ResultAdapter extends BaseArrayHolderAdapter<QuestionObject> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ResultAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindDataToView(View view, QuestionObject data, final int position) {
            if (PatchProxy.proxy(new Object[]{view, data, position}, this, changeQuickRedirect,
                    false, 24089, new Class[]{View.class, QuestionObject.class, int.class}, void.class).isSupported) {
                return;
            }
            // The row reads its item again by position, not from the data argument; the click
            // handler captures it.
            final QuestionObject question = getItem(position);

            TextView tv_question = (TextView) findView(view, R.id.tv_question);
            TextView tv_additional = (TextView) findView(view, R.id.tv_additional);
            ImageView iv_icon = (ImageView) findView(view, R.id.iv_icon);
            View v_line = findView(view, R.id.v_line);

            // The question text comes first, then two spaces and the project name in the main_hint
            // color, combined into one spanned string.
            StringFormatBuilder stringFormatBuilder = new StringFormatBuilder();
            stringFormatBuilder.appendString(question.questionContent);
            stringFormatBuilder.appendStyle(new StyleString(mContext, String.format("  %s", question.projectName)).foregroundColor(com.qualerel.android.module.fendarel.R.color.main_hint));
            tv_question.setText(stringFormatBuilder.getSpanned());
            // The project icon loads from its URL, with icon_default_order as the fallback.
            ImageLoader.getInstance().displayImage(question.projectIcon, iv_icon, R.drawable.icon_default_order);
            tv_additional.setVisibility(View.GONE);
            // The divider is 0.5 dp tall. The last row's divider has no left margin, and every
            // other row is indented 16 dp: with 3 items, positions 0 and 1 get 16 and position 2
            // gets 0.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(mContext, 0.5f));
            layoutParams.leftMargin = DimenUtils.dpToPx(mContext, position == getCount() - 1 ? 0 : 16);
            v_line.setLayoutParams(layoutParams);

            view.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24090,
                            new Class[]{View.class}, void.class).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Rows without a jump URL ignore taps. Otherwise the tap is tracked with the
                    // project name, question id and a 1-based position, so position 0 is sent as
                    // "1", and then the URL is opened through the outer router.
                    if (!TextUtils.isEmpty(question.jumpUrl)) {
                        Track.getInstance(mContext).trackActivity((Activity) mContext, "a_2005", Track.joinParams("2003", question.projectName, question.questionId, "" + (position + 1), "搜索问题"));
                        URLBridge.createOuterRouter(question.jumpUrl).open(mContext);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        /**
         * The adapter base inflates this layout for every row.
         */
        @Override
        public int getViewResId() {
            return R.layout.order_search_list_item;
        }
    }

    /**
     * Only delegates, so Back and other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit _nbs_trace;


    /**
     * These lifecycle overrides wrap each super call with the tracing agent's begin/end or
     * started/stopped hooks, which report the class name.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Only the stopped state is reported, before super.onStop, with no end hook.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

}
