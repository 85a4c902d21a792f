/*
 * Drives a bottom reply panel for a comment list: it finds the input box, confirm button,
 * dismissing shade and panel container under parentView, shows the panel for a chosen ReplyInfo,
 * and hides it on shade touches or when the soft keyboard closes. Unsent text is kept per reply
 * target in ReplyInfoCache.mapReplyCache and restored by showReply. Confirmed text goes to an
 * OnReplyListener picked by replyMark, and shade resizes with the keyboard open go to an
 * OnSizeChangedListener picked the same way. Each method first lets PatchProxy substitute its
 * result.
 */
package com.qualerel.android.module.comment.list.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.model.ReplyInfo;
import com.qualerel.android.module.comment.view.ResizeRelativeLayout;
import com.qualerel.immersion.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.qualerel.immersion.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.UiKit;

import java.util.HashMap;

public class ReplyViewController {

	/**
	 * Values for pendingAction; onActivityResult replays a click for 1 and a long click for 2, and
	 * replays nothing for any other value.
	 */
	public static final int ACTION_CLICK = 1;
	public static final int ACTION_LONG_CLICK = 2;

	/**
	 * Set by callers together with pendingView before sending the user to log in.
	 */
	public int pendingAction;
	/**
	 * View whose click or long click is replayed after login; onActivityResult clears it once the
	 * replay has run.
	 */
	public View pendingView;

	/**
	 * Only results carrying this request code trigger the replay in onActivityResult.
	 */
	public static final int LOGIN_REQUEST_CODE = 153;

	public interface OnReplyListener {
		public void onReply(ReplyInfo msg);
	}

	public interface OnSizeChangedListener {
		public void onSizeChanged(ReplyInfo msg);
	}

	/**
	 * 默认屏幕适配的监听器
	 */
	private OnSizeChangedListener sizeChangedListener;

	/**
	 * 默认回复监听器
	 */
	private OnReplyListener replyListener;

	private EditText etCommentContent;
	private Button btnConfirm;
	private ResizeRelativeLayout rrlEdittextShade;
	private LinearLayout llToComment;

	private Activity activity;
	private View parentView;
	private InputMethodManager inputMethodManager;
	/**
	 * Set from the keyboard listener and refreshed on each shade resize; setPanelVisibility checks
	 * it to decide whether hiding means only closing the keyboard.
	 */
	private int pendingState;

    /**
     * 当前键盘是否打开
     */
	private boolean keyboardOpen;

	/**
	 * 当前回复的对象
	 */
	private ReplyInfo replyInfo;

	/**
	 * Listeners keyed by ReplyInfo.replyMark; a mark with no entry finds null rather than the
	 * default listener.
	 */
	private HashMap<String, OnSizeChangedListener> sizeChangedListeners = new HashMap<>();

	private HashMap<String, OnReplyListener> replyListeners = new HashMap<>();

	public ReplyViewController(Activity activity, View parentView) {
		this.activity = activity;
		this.parentView = parentView;
		initViews();
	}

	/**
	 * Running sum of every addOffset call, e.g. addOffset(10) then addOffset(-4) makes getOffset
	 * return 6.
	 */
	private int totalOffset = 0;

	public void addOffset(int offset) {
		totalOffset = totalOffset + offset;
	}

	public int getOffset(){
		return totalOffset;
	}

	private int commentCount;

	/**
	 * The list tells how many comments its last load brought (see CommentListAdapter).
	 */
	public void updateCommentCount(int count) {
		commentCount = count;
	}

	/**
	 * Looks up the input method service once and caches it in inputMethodManager; later calls
	 * reuse that instance.
	 */
	private synchronized InputMethodManager getInputMethodManager() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 21375, new Class[0],
				InputMethodManager.class);
		if (proxyResult.isSupported) {
			return (InputMethodManager) proxyResult.result;
		}
		if (inputMethodManager == null)
			inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		return inputMethodManager;
	}

	/**
	 * Hides the keyboard attached to the input box's window, and only while the manager reports
	 * itself active.
	 */
	private void hideKeyboard() {
		if (PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 21376, new Class[0], void.class).isSupported) {
			return;
		}
		InputMethodManager imm = getInputMethodManager();
		if (imm != null && imm.isActive())
			imm.hideSoftInputFromWindow(etCommentContent.getWindowToken(), 0);
	}

	/**
	 * Static hook handed to every PatchProxy check in this class; each anonymous listener declares
	 * its own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Must run before any other method, because every handler below dereferences the views it
	 * looks up here.
	 */
	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 21372, new Class[0], void.class).isSupported) {
			return;
		}
		etCommentContent = (EditText) parentView.findViewById(R.id.et_comment_content);
		btnConfirm = (Button) parentView.findViewById(R.id.btn_confirm);
		rrlEdittextShade = (ResizeRelativeLayout) parentView
				.findViewById(R.id.rrl_edittext_shade);
		llToComment = (LinearLayout) parentView.findViewById(R.id.ll_to_comment);

		// Tapping the shade outside the input bar dismisses the panel.
		rrlEdittextShade.setOnClickListener(new View.OnClickListener() {

			public static ChangeQuickRedirect changeQuickRedirect;

			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);

				if (PatchProxy.proxy(new Object[]{view}, this,
						changeQuickRedirect, false, 21378, new Class[]{View.class},
						void.class).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				setPanelVisibility(View.GONE);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		rrlEdittextShade.setOnTouchListener(new View.OnTouchListener() {

			public static ChangeQuickRedirect changeQuickRedirect;

			public boolean onTouch(View view, MotionEvent motionevent) {
				PatchProxyResult proxyResult = PatchProxy.proxy(
						new Object[]{view, motionevent}, this,
						changeQuickRedirect, false, 21379,
						new Class[]{View.class, MotionEvent.class}, boolean.class);
				if (proxyResult.isSupported) {
					return (Boolean) proxyResult.result;
				}
				// Returning true consumes every touch on the shade.
				if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
					setPanelVisibility(View.GONE);
				return true;
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			public static ChangeQuickRedirect changeQuickRedirect;

			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				if (PatchProxy.proxy(new Object[]{view}, this,
						changeQuickRedirect, false, 21380, new Class[]{View.class},
						void.class).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				// Two checks: an empty box and a box of only whitespace each show their own toast
				// and keep the panel open.
				String s = etCommentContent.getText().toString();
				if (TextUtils.isEmpty(s)) {
					UiKit.showShortToast("回复内容不能为空",
							activity);
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				String trimmed = s.trim();
				if (TextUtils.isEmpty(trimmed)) {
					UiKit.showShortToast("不能发送空白消息",
							activity);
					NBSActionInstrumentation.onClickEventExit();
					return;
				} else {
					// The text is cleared before hiding so that setPanelVisibility finds empty
					// content and removes this target's saved draft instead of storing the sent
					// text.
					etCommentContent.setText("");
					setPanelVisibility(View.GONE);
					OnReplyListener mOnReplyListener = findReplyListener(replyInfo.replyMark);
					if (mOnReplyListener != null) {
						replyInfo.content = trimmed;
						// Gives the reply a temporary local id from the uptime clock, e.g.
						// "localId_" + 123456 gives "localId_123456".
						replyInfo.replyId = "localId_" + SystemClock.elapsedRealtime();
						mOnReplyListener.onReply(replyInfo);
					}

					// The send event is reported whether or not a reply listener was found.
					replyInfo.replyTraceInfo.sendReplyEvent(activity, null);
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
			}
		});

		KeyboardVisibilityEvent.registerAutoUnregister(activity,
				new KeyboardVisibilityEventListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onVisibilityChanged(boolean workAround) {
						if (PatchProxy.proxy(new Object[] { new Byte(workAround ? (byte) 1 : (byte) 0) }, this,
								changeQuickRedirect, false, 21381, new Class[] { boolean.class },
								void.class).isSupported) {
							return;
						}
						LogCat.debug("Keyboard",
								"isOpen = [" + workAround + "]");
						// The flag is updated before setPanelVisibility so that a closing keyboard
						// (false) passes its early return and really hides and saves the draft.
						keyboardOpen = workAround;
						setPanelVisibility(workAround ? View.VISIBLE
								: View.GONE);
					}
				});

		rrlEdittextShade
				.setOnResizeRelativeListener(new ResizeRelativeLayout.OnResizeRelativeListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void OnResizeRelative(int w, int h, int oldw,
							int oldh) {
						if (PatchProxy.proxy(new Object[] {
								new Integer(w), new Integer(h),
								new Integer(oldw), new Integer(oldh) },
								this, changeQuickRedirect, false, 21382,
								new Class[] { int.class, int.class, int.class, int.class },
								void.class).isSupported) {
							return;
						}
						// Resizes before any showReply call have no target to report.
						if (replyInfo == null) {
							return;
						}
						keyboardOpen = KeyboardVisibilityEvent.isKeyboardVisible(activity);
						OnSizeChangedListener mOnSizeChangedListener = findSizeChangedListener(replyInfo.replyMark);
						if (keyboardOpen) {
							if (mOnSizeChangedListener != null) {
								// The panel container height is stored on the ReplyInfo so the
								// listener can position the list against it.
								replyInfo.llToCommentHeight = llToComment.getHeight();
								mOnSizeChangedListener.onSizeChanged(replyInfo);
							}
						}
					}
				});
		// 默认都隐藏
		setPanelVisibility(View.GONE);
	}

	/**
	 * Hiding while the keyboard is open only closes the keyboard and returns; the panel is then
	 * hidden by the keyboard listener's second call, which arrives with keyboardOpen already
	 * false.
	 */
	private void setPanelVisibility(int i) {
		if (PatchProxy.proxy(new Object[] { new Integer(i) }, this,
				changeQuickRedirect, false, 21373, new Class[] { int.class },
				void.class).isSupported) {
			return;
		}
		if (keyboardOpen && i == View.GONE) {
			hideKeyboard();
			return;
		}
		if (i == View.GONE) {
			String content = etCommentContent.getText().toString();
			if (replyInfo != null && !TextUtils.isEmpty(replyInfo.dpGuid)) {
				// Draft key is the three ids joined without separator, e.g. "g1", "u2", "u3" give
				// "g1u2u3"; empty text removes the entry instead of storing it.
				String key = replyInfo.dpGuid + replyInfo.replyUserId + replyInfo.beReplyUserId;
				if (!TextUtils.isEmpty(content))
					ReplyInfoCache.mapReplyCache.put(key, content);
				else
					ReplyInfoCache.mapReplyCache.remove(key);
			}
			// The box is emptied on every hide so the next target never sees another target's
			// text.
			etCommentContent.setText("");
		}
		parentView.setVisibility(i);
	}


	/**
	 * Opens the panel for one reply target; a null target is ignored and one without dpGuid only
	 * shows a toast, so replyInfo keeps its previous value in both cases.
	 */
	public void showReply(ReplyInfo replyInfo) {
		if (PatchProxy.proxy(new Object[] { replyInfo }, this,
				changeQuickRedirect, false, 21374, new Class[] { ReplyInfo.class },
				void.class).isSupported) {
			return;
		}
		if (replyInfo == null) {
			return;
		} else if (TextUtils.isEmpty(replyInfo.dpGuid)) {
			UiKit.showShortToast("该评论暂不支持回复", activity);
			return;
		}
		this.replyInfo = replyInfo;
		setPanelVisibility(View.VISIBLE);
		etCommentContent.requestFocus();
		String key = replyInfo.dpGuid + replyInfo.replyUserId + replyInfo.beReplyUserId;
		String content = ReplyInfoCache.mapReplyCache.get(key);
		// With no saved draft the map returns null, and setText(null) leaves the box empty.
		etCommentContent.setText(content);
		if (!TextUtils.isEmpty(content)) {
			// Puts the cursor after the restored draft so typing continues at its end.
			etCommentContent.setSelection(content.length());
		}

		// Hint names the person being replied to when known, otherwise a generic prompt.
		if (TextUtils.isEmpty(replyInfo.beReplyUser))
			etCommentContent.setHint("写点回复吧");
		else
			etCommentContent.setHint("回复"+ replyInfo.beReplyUser);
		InputMethodManager imm = getInputMethodManager();
		if (imm != null && imm.isActive()) {
			imm.showSoftInput(etCommentContent, 0);
		}
	}


	/**
	 * 通过回复内容标识获取对应的回复监听器
	 */
	public OnReplyListener findReplyListener(String replyMark){
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[]{replyMark}, this, changeQuickRedirect, false,
				21371, new Class[]{String.class}, OnReplyListener.class);
		if (proxyResult.isSupported) {
			return (OnReplyListener) proxyResult.result;
		}
		OnReplyListener result = null;
		// Falls back to the default listener only when the mark is empty or no keyed listener was
		// ever registered; otherwise the map decides, so an unregistered mark returns null.
		if (TextUtils.isEmpty(replyMark) || replyListeners == null || replyListeners.size() == 0) {
			result = replyListener;
		} else {
			result = replyListeners.get(replyMark);
		}
		return result;
	}


	/**
	 * 默认屏幕适配的监听器
	 */
	public OnSizeChangedListener getSizeChangedListener() {
		return sizeChangedListener;
	}

	/**
	 * 通过回复内容标识获取对应的屏幕尺寸改变监听器
	 */
	public OnSizeChangedListener findSizeChangedListener(String replyMark) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[]{replyMark}, this, changeQuickRedirect, false,
				21369, new Class[]{String.class}, OnSizeChangedListener.class);
		if (proxyResult.isSupported) {
			return (OnSizeChangedListener) proxyResult.result;
		}
		OnSizeChangedListener result = null;
		// Same lookup rule as findReplyListener, over the size-change listeners.
		if (TextUtils.isEmpty(replyMark) || sizeChangedListeners == null || sizeChangedListeners.size() == 0) {
			result = sizeChangedListener;
		} else {
			result = sizeChangedListeners.get(replyMark);
		}
		return result;
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data},
				this, changeQuickRedirect, false, 21367,
				new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
			return;
		}
		// Replays the parked action only when the login request succeeded, the user is now logged
		// in and a view was parked.
		if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			if (!MemoryCache.Instance.isLogin()) {
				return;
			}
			if (pendingView == null) {
				return;
			}
			// The replay is deferred by 100 ms on the parked view's own queue rather than run
			// inside the result callback.
			pendingView.postDelayed(new Runnable() {

				public static ChangeQuickRedirect changeQuickRedirect;

				public void run() {
					if (PatchProxy.proxy(new Object[0], this,
							changeQuickRedirect, false, 21377, new Class[0],
							void.class).isSupported) {
						return;
					}
					if (pendingAction == ACTION_CLICK) {
						pendingView.performClick();
					} else if (pendingAction == ACTION_LONG_CLICK) {
						pendingView.performLongClick();
					}
					// Cleared after the replay so a later login result cannot repeat it.
					pendingView = null;
				}
			}, 100);
		}
	}

	public void setDefaultReplyListener(OnReplyListener listener) {
		replyListener = listener;
	}

	/**
	 * 通过回复内容标识设置对应的回复监听器
	 */
	public void setReplyListener(String replyMark, OnReplyListener listener){
		if (PatchProxy.proxy(new Object[]{replyMark, listener}, this, changeQuickRedirect, false, 21370,
				new Class[]{String.class, OnReplyListener.class}, void.class).isSupported) {
			return;
		}
		// An empty mark replaces the default listener; any other mark adds or overwrites its own
		// entry.
		if (TextUtils.isEmpty(replyMark)) {
			replyListener = listener;
		} else {
			replyListeners.put(replyMark, listener);
		}
	}

	public void setDefaultSizeChangedListener(OnSizeChangedListener listener) {
		sizeChangedListener = listener;
	}

	/**
	 * 通过回复内容标识设置对应的屏幕尺寸改变监听器
	 */
	public void setSizeChangedListener(String replyMark, OnSizeChangedListener listener) {
		if (PatchProxy.proxy(new Object[]{replyMark, listener}, this, changeQuickRedirect, false, 21368,
				new Class[]{String.class, OnSizeChangedListener.class}, void.class).isSupported) {
			return;
		}
		// Same rule as setReplyListener: empty mark sets the default, otherwise the keyed entry is
		// put.
		if (TextUtils.isEmpty(replyMark)) {
			sizeChangedListener = listener;
		} else {
			sizeChangedListeners.put(replyMark, listener);
		}
	}

}
