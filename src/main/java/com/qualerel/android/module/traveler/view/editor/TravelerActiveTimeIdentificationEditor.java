/*
 * Builds a vertical list of certificate rows for one traveler, each row bound to one
 * identification type and holding a number field and a validity-date field. The host sets the
 * supported types, the traveler, the travel date, whether a validity date is required and an info
 * checker, then calls updateView. updateView creates rows from the traveler's existing
 * certificates, or one blank row if there are none. Rows are added through a type-picker dialog,
 * retyped by tapping their label and deleted by their icon; mEditors maps each row to its type,
 * and mToRemoveIdentifications queues types whose certificates must be dropped. updateValue or
 * getValue writes the rows back into a traveler, isValid and validateLength check them, and scan
 * results arriving through onActivityResult fill rows directly. After rows change, the highest
 * level among the rows' types is reported through the info-level listener.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.account.format.CharFilterFormatter;
import com.qualerel.android.module.account.format.DivisionFormatter;
import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.module.traveler.entity.obj.Identification;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.obj.TravelerIdentificationEvent;
import com.qualerel.android.module.traveler.entity.resbody.PassportScanResBody;
import com.qualerel.android.module.traveler.utils.ResidenceCardValidator;
import com.qualerel.android.module.traveler.utils.TravelerInfoChecker;
import com.qualerel.android.module.traveler.utils.TravelerTextAutoFormatter;
import com.qualerel.android.module.traveler.utils.TravelerUtils;
import com.qualerel.android.serv.R;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.validate.IDCardValidator;
import com.qualerel.widget.dialog.list.BaseListDialogAdapter;
import com.qualerel.widget.dialog.list.ListDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The class itself is the vertical LinearLayout that receives the inflated layout; the rows live
 * in the inner container, not as its direct children.
 */
public class TravelerActiveTimeIdentificationEditor extends LinearLayout implements ITravelerActiveTimeIdentificationEditor {
	/**
	 * Maximum input length for an ID card row, applied in addIdentificationEditor and when the
	 * dialog adapter switches a row to ID_CARD.
	 */
	public static final int ID_CARD_MAX_LENGTH = 20;
	/**
	 * Maximum input length for every other row type; createIdentificationEditor sets it on each
	 * new row before an ID card row lowers it to ID_CARD_MAX_LENGTH.
	 */
	public static final int CERT_MAX_LENGTH = 35;
	/**
	 * Redirect handed to each PatchProxy guard in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public TravelerActiveTimeIdentificationEditor(Context context) {
		super(context);
		// Inflates the layout and wires the add button at construction, so mContainer and
		// mAddLayout exist before any setter or updateView call.
		initView();
	}

	/**
	 * Highest info level recorded; updateView only raises it, while ensureInfoLevel and the dialog
	 * adapter overwrite it and notify the listener.
	 */
	private int mInfoLevel = 0;
	/**
	 * Traveler holding the existing certificates: rows are prefilled from its certList, and
	 * updateValue and the scan handlers write into it; setTraveler ignores null, so this is never
	 * null.
	 */
	private Traveler mTraveler = new Traveler();
	/**
	 * Reused scratch traveler for getValue; it is created on the first call, and only its certList
	 * is refreshed from mTraveler each time.
	 */
	private Traveler mTempTraveler;
	/**
	 * Types offered in the picker, in the order updateView tries them; the first one is used for a
	 * blank default row.
	 */
	private ArrayList<IdentificationType> mSupportTypes = new ArrayList<IdentificationType>();
	/**
	 * When true, rows show the validity-date hint and isValid requires a date on every row; it
	 * must be set before rows are created, because the hint is applied only in
	 * addIdentificationEditor.
	 */
	public boolean mIsNeedActiveTime;
	/**
	 * Set by updateView when exactly one type is supported; createIdentificationEditor reads it to
	 * make rows fixed, with no picker and no delete icon.
	 */
	private boolean mIsSingleMode;
	private TravelerInfoChecker mInfoChecker = new TravelerInfoChecker();// 证件层级检查类

	@Override
	public void setInfoChecker(TravelerInfoChecker travelerInfoChecker) {
		// A null argument keeps the default checker created with the field.
		if (travelerInfoChecker != null) {
			this.mInfoChecker = travelerInfoChecker;
		}
	}

	/**
	 * Parent holding the row views in display order; child 0 is treated as the first row for
	 * background and icon handling.
	 */
	private LinearLayout mContainer;
	/**
	 * Add button; hidden in single mode, otherwise it opens the picker in add mode.
	 */
	private LinearLayout mAddLayout;
	//编辑控件及证件类型对应
	public LinkedHashMap<ActiveTimeIdentificationEditor, IdentificationType> mEditors = new LinkedHashMap<ActiveTimeIdentificationEditor, IdentificationType>();
	/**
	 * Types whose certificates updateTraveler deletes from the traveler; a type is queued when its
	 * row is deleted or retyped, and dequeued when a row of that type is added again.
	 */
	private ArrayList<IdentificationType> mToRemoveIdentifications = new ArrayList<IdentificationType>();
	/**
	 * Notified with the new level and the current ID card number on every updateInfoLevel call,
	 * not only when the level actually changes.
	 */
	private ITravelerIdentificationEditor.OnInfoLevelChangeListener mOnInfoLevelChangeListener;

	@Override
	public void setOnInfoLevelChangeListener(ITravelerIdentificationEditor.OnInfoLevelChangeListener listener) {
		mOnInfoLevelChangeListener = listener;
	}

	/**
	 * Returns the live map, not a copy, so callers see and can alter the rows' state.
	 */
	public LinkedHashMap<ActiveTimeIdentificationEditor, IdentificationType> geEditors() {
		return mEditors;
	}

	private void initView() {
		// When PatchProxy reports the call as supported, the body is skipped; most methods here
		// begin with this guard, and those returning a value return the proxy's result instead.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29162, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.setOrientation(VERTICAL);
		// Inflating with this view as root attaches the layout's children here, which the
		// findViewById calls below depend on.
		LinearLayout.inflate(getContext(), R.layout.traveler_identification_editor, this);
		initContainer();
		initAddButton();
	}

	private void initContainer() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29163, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mContainer = (LinearLayout) findViewById(R.id.ll_traveler_identification_container);
	}

	private void initAddButton() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29164, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mAddLayout = (LinearLayout) findViewById(R.id.ll_traveler_identification_add);
		// Opening the picker with a null row puts the adapter in add mode; an add event is posted
		// on each tap.
		mAddLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click enter and exit calls bracket the handler on both paths of the guard.
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29193, new Class[]{View.class}, Void.TYPE).isSupported) {
					showSelectIdentificationDialog(null);
					EventBus.getDefault().post(TravelerIdentificationEvent.addEvent());
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	public void setSupportIdentificationTypes(ArrayList<IdentificationType> types) {
		if (PatchProxy.proxy(new Object[]{types}, this, changeQuickRedirect, false, 29165, new Class[]{ArrayList.class},
				Void.TYPE).isSupported) {
			return;
		}
		// Null or empty input leaves the previous list in place; otherwise the caller's list is
		// kept by reference.
		if (types == null || types.isEmpty()) {
			return;
		}
		mSupportTypes = types;
	}

	@Override
	public String getIDCardValue() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29166, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Null when no row currently has the ID_CARD type.
		if (mIDCardEditor == null) {
			return null;
		}
		return mIDCardEditor.getInputValue();
	}

	@Override
	public ArrayList<ITravelerIdentificationLabelEditor> getErrorEditor() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29167, new Class[0], ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList) proxyResult.result;
		}
		// Collects non-ID-card rows whose non-empty number has at most 5 or more than 15
		// characters; for example, a 5-character passport number is listed and a 6-character one
		// is not.
		ArrayList<ITravelerIdentificationLabelEditor> result = new ArrayList<ITravelerIdentificationLabelEditor>();
		for (ActiveTimeIdentificationEditor editor : mEditors.keySet()) {
			IdentificationType type = mEditors.get(editor);
			if (!IdentificationType.ID_CARD.equals(type) && !TextUtils.isEmpty(editor.getInputValue())) {
				if (editor.getInputValue().length() <= 5 || editor.getInputValue().length() > 15) {
					result.add(editor);
				}
			}
		}
		return result;
	}

	@Override
	public boolean isIdentificationToDelete(IdentificationType type) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 29168, new Class[]{IdentificationType.class},
				Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// True when the type was queued by a row deletion or retype and has not been re-added
		// since.
		return mToRemoveIdentifications.contains(type);
	}

	@Override
	public void updateView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29169, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Nothing is built until supported types are set; this should follow setTraveler,
		// setNeedActiveTime and setTravelDate, because each new row reads them.
		if (mSupportTypes.isEmpty()) {
			return;
		}

		// Single mode must be decided here, before any row is created, since
		// createIdentificationEditor reads it.
		mIsSingleMode = mSupportTypes.size() == 1;
		mAddLayout.setVisibility(mIsSingleMode ? View.GONE : View.VISIBLE);
		
		int infoLevel = 0;
		if (mTraveler.certList != null && !mTraveler.certList.isEmpty()) {
			boolean hasTraveler = false;
			// Rows follow the supported-type order, one for each type that has a certificate in
			// the traveler, prefilled with its number and validity date.
			for (IdentificationType type : mSupportTypes) {
				Identification identification =TravelerUtils.findIdentification(type.getType(),mTraveler.certList);
				if (identification != null) {
					addIdentificationEditor(type, identification.certNo, identification.certActiveTime);
					hasTraveler = true;
				}
			}
			// If the traveler has certificates but none of a supported type, a blank row of the
			// first type is shown so the form is not empty.
			if (hasTraveler == false) {
				addIdentificationEditor(mSupportTypes.get(0), null, null);
			}
			// The level is only raised here and the listener is not told; for example, rows with
			// levels 1 and 3 give 3, which replaces a stored 2 but not a stored 4.
			infoLevel = calInfoLevel();
			if (infoLevel > mInfoLevel) {
				mInfoLevel = infoLevel;
			}
		} else {
			addIdentificationEditor(mSupportTypes.get(0), null, null);
			infoLevel = calInfoLevel();
			if (infoLevel > mInfoLevel) {
				mInfoLevel = infoLevel;
			}
		}
	}

	private void addEditorAfterScan(IdentificationType type, String idNum, String date) {
		if (PatchProxy.proxy(new Object[]{type, idNum, date}, this, changeQuickRedirect, false, 29179,
				new Class[]{IdentificationType.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (type == null) {
			return;
		}
		addIdentificationEditor(type, idNum, null);
	}

	private void addIdentificationEditor(IdentificationType type, String idCard, String cardTime) {
		if (PatchProxy.proxy(new Object[]{type, idCard, cardTime}, this, changeQuickRedirect, false, 29182,
				new Class[]{IdentificationType.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Delegates with isDecode true, so the number goes through setContent.
		addIdentificationEditor(type, idCard, cardTime, true);
	}
	
	private void addIdentificationEditor(IdentificationType type, String idCard, String cardTime, boolean isDecode) {
		if (PatchProxy.proxy(new Object[]{type, idCard, cardTime, new Byte(isDecode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
				false, 29183, new Class[]{IdentificationType.class, String.class, String.class, boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Each row gets the travel date as its earliest selectable date, so setTravelDate must
		// come before rows are created.
		final ActiveTimeIdentificationEditor editor = createIdentificationEditor();
		editor.setMinDate(travelDate);
		if(IdentificationType.TAIWAN_RESIDENCE_CARD.equals(type) || IdentificationType.HK_MO_RESIDENCE_CARD.equals(type)) {
			editor.setLabel(type.getName().replace("", ""));
		} else {
			editor.setLabel(type.getName());
		}
		editor.setInputHint("与证件保持一致");

		// The formatter is stored as the row's tag so the dialog adapter can detach or attach it
		// when the row changes type; it listens to the text only for ID card rows.
		TravelerTextAutoFormatter formatter=new TravelerTextAutoFormatter(editor.getEditText());
		formatter.addFormatter(new CharFilterFormatter(new char[]{}));
		formatter.addFormatter(new DivisionFormatter(""));
		editor.setTag(formatter);
		
		// ID card rows get the ID card character set, the shorter length cap, the active formatter
		// and the trailing-star watcher, and they become mIDCardEditor.
		if (type.equals(IdentificationType.ID_CARD)) {
			editor.setInputLimit(getCardInputLimit());
			editor.setInputMaxLength(ID_CARD_MAX_LENGTH);
			formatter.attachListener();
			mIDCardEditor = editor;
			editor.addInputTextChangedListener(textWatcher);
		}
		if (mIsNeedActiveTime) {
			editor.setActiveTimeInputHint("请选择证件有效期");
		}else{
			editor.setActiveTimeInputHint("");
		}
		// Scan results pass isDecode false and set the raw text directly; other callers go through
		// setContent.
		if (!TextUtils.isEmpty(idCard)) {
			if (isDecode) {
				editor.setContent(idCard);
			}else {
				editor.getEditText().setText(idCard);
			}
		}
		if (!TextUtils.isEmpty(cardTime)) {
			editor.setDateContent(cardTime);
		}
		// The view is added before the map entry, so container order and map insertion order stay
		// the same.
		mContainer.addView(editor, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mEditors.put(editor, type);
		// Re-adding a type cancels a pending deletion of its certificate.
		mToRemoveIdentifications.remove(type);
		// A lone row loses its delete icon so the user cannot empty the list; when a second row
		// arrives, the first row's icon is shown again.
		if (mEditors.size() == 1) {
			TravelerUtils.setBackgroundKeepPadding(editor,0);
			editor.setIconVisibility(GONE);

		}
		if (mEditors.size() == 2) {
			View view = mContainer.getChildAt(0);
			if (view != null && view instanceof ActiveTimeIdentificationEditor) {
				((ActiveTimeIdentificationEditor)view).setIconVisibility(VISIBLE);
			}
		}
	}

	private void removeEditor(ActiveTimeIdentificationEditor editor) {
		if (PatchProxy.proxy(new Object[]{editor}, this, changeQuickRedirect, false, 29187,
				new Class[]{ActiveTimeIdentificationEditor.class}, Void.TYPE).isSupported) {
			return;
		}
		// The type is read from the map before its entry is removed, so it can still be queued for
		// deletion.
		mContainer.removeView(editor);
		mToRemoveIdentifications.add(mEditors.get(editor));
		mEditors.remove(editor);
		if (mIDCardEditor == editor) {
			mIDCardEditor = null;
		}
		// After removal, the new first child gets its background reset, and if only one row
		// remains its delete icon is hidden.
		View firstView = mContainer.getChildAt(0);
		TravelerUtils.setBackgroundKeepPadding(firstView, 0);
		if (mEditors.size() == 1) {
			if (firstView != null && firstView instanceof ActiveTimeIdentificationEditor) {
					((ActiveTimeIdentificationEditor)firstView).setIconVisibility(GONE);
			}
		}
		// Recomputes the level from the remaining rows and notifies the listener, so the level can
		// drop here.
		ensureInfoLevel();
	}

	/**
	 * Row currently bound to ID_CARD, kept in step by addIdentificationEditor, removeEditor,
	 * removeEmptyEditor and the dialog adapter.
	 */
	private ActiveTimeIdentificationEditor mIDCardEditor;

	@Override
	public boolean isChanged() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29172, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Any queued deletion counts as a change. Otherwise a row counts as changed when its type
		// has no stored certificate but the row has a number or date, or when its number or date
		// differs from the stored certificate's.
		if (!mToRemoveIdentifications.isEmpty()) {
			return true;
		}
		for (ActiveTimeIdentificationEditor editor : mEditors.keySet()) {
			Identification identification =TravelerUtils.findIdentification(mEditors.get(editor).getType(),mTraveler.certList);
			if (identification == null && (!TextUtils.isEmpty(editor.getInputValue()) || !TextUtils.isEmpty(editor.getDateContent()))) {
				return true;
			}
			if (identification != null && (!editor.getInputValue().equals(identification.certNo)||!editor.getDateContent().equals(identification.certActiveTime))) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean isChineseIdentification() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29189, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// True when any row holds one of these four types.
		if (mEditors.containsValue(IdentificationType.ID_CARD)) {
			return true;
		}
		if (mEditors.containsValue(IdentificationType.DRIVING_LICENCE)) {
			return true;
		}
		if (mEditors.containsValue(IdentificationType.MILITARY_CARD)) {
			return true;
		}
		if (mEditors.containsValue(IdentificationType.OTHERS)) {
			return true;
		}
		return false;
	}

	@Override
	public Traveler updateValue() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29170, new Class[0], Traveler.class);
		if (proxyResult.isSupported) {
			return (Traveler) proxyResult.result;
		}
		// Writes the rows into mTraveler itself, unlike getValue, which works on a copied list.
		return updateTraveler(mTraveler);
	}
	private Traveler updateTraveler(Traveler traveler){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{traveler}, this, changeQuickRedirect, false, 29181, new Class[]{Traveler.class},
				Traveler.class);
		if (proxyResult.isSupported) {
			return (Traveler) proxyResult.result;
		}
		// A null traveler yields null; a missing certList is created so the loops below can edit
		// it.
		if (traveler == null) {
			return null;
		}
		if (traveler.certList == null) {
			traveler.certList = new ArrayList<Identification>();
		}
		// Certificates of queued types are deleted before the rows are written back.
		for (IdentificationType type : mToRemoveIdentifications) {
			Identification identification =TravelerUtils.findIdentification(type.getType(),traveler.certList);
			if (identification != null) {
				traveler.certList.remove(identification);
			}
		}
		// Rows with an empty number are skipped, leaving any stored certificate of that type
		// untouched; every other row replaces the stored certificate of its type or is appended.
		for (ActiveTimeIdentificationEditor editor : mEditors.keySet()) {
			if (TextUtils.isEmpty(editor.getInputValue())) {
				continue;
			}
			IdentificationType type = mEditors.get(editor);
			Identification identification = new Identification();
			identification.certType = type.getType();
			identification.certNo = editor.getInputValue();
			identification.certActiveTime = editor.getDateContent();
			
			if (!TravelerUtils.replaceIdentification(identification,traveler.certList)) {
				traveler.certList.add(identification);
			}
			
			// For an ID card, sex and birthday are derived from the number; when a value cannot be
			// derived, the traveler's existing value is kept.
			if (type.equals(IdentificationType.ID_CARD)) {
				String sex = TravelerUtils.getGenderCode(identification.certNo);
				if (TextUtils.isEmpty(sex)) {
					sex = traveler.sex;
				}
				traveler.sex = sex;
				
				IDCardValidator validator = new IDCardValidator();
				String birthDay = validator.getBirthday(identification.certNo);
				if (TextUtils.isEmpty(birthDay)) {
					birthDay = traveler.birthday;
				}
				traveler.birthday = birthDay;
			}
		}
		return traveler;
	}

	@Override
	public Traveler getValue() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 29171, new Class[0], Traveler.class);
		if (proxyResult.isSupported) {
			return (Traveler) proxyResult.result;
		}
		if (mTempTraveler == null) {
			mTempTraveler = new Traveler();
		}
		// The copy is a new list holding the same Identification objects, so adding or removing
		// entries does not touch mTraveler's list; sex and birthday derived from an ID card land
		// on the scratch traveler only.
		mTempTraveler.certList = mTraveler.certList == null ? null : new ArrayList<Identification>(mTraveler.certList);
		return updateTraveler(mTempTraveler);
	}
	@Override
	public void setNeedActiveTime(boolean needActiveTime) {
		mIsNeedActiveTime = needActiveTime;
	}

	/**
	 * Returns the highest level the checker gives any row's type, or 0 when there are no rows.
	 */
	private int calInfoLevel() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 29190, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		int infoLevel = 0;
		for (IdentificationType type : mEditors.values()) {
			int infoLevel2 = mInfoChecker.getIdentificationLevel(type);
			if (infoLevel2 > infoLevel) {
				infoLevel = infoLevel2;
			}
		}
		return infoLevel;
	}

	private void ensureInfoLevel() {
		if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 29188, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Unlike updateView, this may lower the stored level.
		int infoLevel = calInfoLevel();
		updateInfoLevel(infoLevel);
	}

	/**
	 * 更新证件层级
	 */
	private void updateInfoLevel(int infoLevel) {
		if (PatchProxy.proxy(new Object[]{new Integer(infoLevel)}, this,
				changeQuickRedirect, false, 29185, new Class[]{int.class}, Void.TYPE).isSupported) {
			return;
		}
		mInfoLevel = infoLevel;
		if (mOnInfoLevelChangeListener != null) {
			mOnInfoLevelChangeListener.onInfoLevelChange(infoLevel, getIDCardValue());
		}
	}

	/**
	 * Builds the characters an ID card row accepts: 26 lowercase letters, 26 uppercase letters,
	 * the digits 0 to 9 (appending an int adds its decimal text), then '*' and a space, 64
	 * characters in all.
	 */
	private String getCardInputLimit() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29184, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		StringBuffer buffer=new StringBuffer();
		for (char i = 'a'; i <= 'z'; i++) {
			buffer.append(i);
		}
		for (char i = 'A';i <= 'Z'; i++) {
			buffer.append(i);
		}
		for (int i = 0; i <= 9; i++) {
			buffer.append(i);
		}
		buffer.append('*');
		buffer.append(' ');
		return buffer.toString();
	}

	@Override
	public void setTraveler(Traveler traveler) {
		// Null is ignored, so mTraveler always stays non-null.
		if (traveler == null) {
			return;
		}
		mTraveler = traveler;
	}

	@Override
	public boolean isValid() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29173, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Rows are checked in map order, and the first failure shows a toast and stops: an empty
		// number, an invalid ID card, an invalid residence card, or a missing date when a date is
		// required.
		for (ActiveTimeIdentificationEditor editor : mEditors.keySet()) {
			if (TextUtils.isEmpty(editor.getInputValue())) {
				UiKit.showShortToast("", getContext());
				return false;
			}
			if (IdentificationType.ID_CARD.equals(mEditors.get(editor))) {
				if (!new IDCardValidator().validate(editor.getInputValue())) {
					UiKit.showShortToast("", getContext());
					return false;
				}
			}
			if (IdentificationType.TAIWAN_RESIDENCE_CARD.equals(mEditors.get(editor))) {
				String str = editor.getInputValue();
				if (!new ResidenceCardValidator().validateTaiwanResidenceCard(str)) {
					UiKit.showShortToast("", getContext());
					return false;
				}
			}
			if(IdentificationType.HK_MO_RESIDENCE_CARD.equals(mEditors.get(editor))){
				String str = editor.getInputValue();
				if (!new ResidenceCardValidator().validateHkMoResidenceCard(str)) {
					UiKit.showShortToast("", getContext());
					return false;
				}
			}
			if (mIsNeedActiveTime && TextUtils.isEmpty(editor.getDateContent())) {
				UiKit.showShortToast("请选择证件有效期", getContext());
				return false;
			}

		}
		// The length rules run only after every row passes the per-row checks.
		if (!validateLength()) {
			return false;
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
				changeQuickRedirect, false, 29175, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only successful results are handled; request code 3456 goes to the ID card scan handler
		// and 3457 to the passport scan handler, and any other code is ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 3456:
				handleScanIDCard(data);
				break;
			case 3457:
				handleScanPassport(data);
				break;
			default:
				break;
			}
		}
	}

	private void handleScanPassport(Intent data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,
								false, 29177, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		if (data == null) {
			return;
		}
		// A missing or null scan_result extra ends the method with nothing changed.
		PassportScanResBody result = (PassportScanResBody) data.getSerializableExtra("scan_result");
		if (result == null) {
			return;
		}
		// The scanned personal fields are copied onto the traveler unconditionally, replacing
		// whatever was there.
		mTraveler.chineseName = result.name;
		mTraveler.birthday = result.birthday;
		mTraveler.nationality = result.nation;// 国籍
		mTraveler.sex = result.sex;
		mTraveler.firstName = result.englishMing;
		mTraveler.familyName = result.englishXin;

		IdentificationType type = IdentificationType.PASSPORT;
		Identification identification =TravelerUtils.findIdentification(type.getType(),mTraveler.certList);
		// An existing passport certificate gets the new number and mask but keeps its validity
		// date; a new one takes the scanned date and is appended, creating the list if needed.
		if (identification != null) {
			identification.certNo = result.idNumber;
			identification.certNoHidden = TravelerUtils.maskCertNo(identification);
		} else {
			identification = new Identification();
			identification.certNo = result.idNumber;
			identification.certType = type.getType();
			identification.certActiveTime = result.validDate;
			identification.certNoHidden = TravelerUtils.maskCertNo(identification);
			if (mTraveler.certList == null) {
				mTraveler.certList = new ArrayList<Identification>();
			}
			mTraveler.certList.add(identification);
		}
		// An existing passport row is refilled as raw text; otherwise a row is added with isDecode
		// false.
		ActiveTimeIdentificationEditor editor =getEditorByType(type);
		if (editor != null) {
			editor.getEditText().setText(result.idNumber);
			editor.setDateContent(result.validDate);
		} else {
			addIdentificationEditor(type, result.idNumber, result.validDate, false);
		}

		// Blank rows, such as the default row from updateView, are dropped once the scan has
		// filled a row; then the level is recomputed and reported.
		removeEmptyEditor();
		ensureInfoLevel();
	}
	
	private void handleScanIDCard(Intent data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,
				false, 29176, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		if (data == null) {
			return;
		}
		// The name is stored even when the number is missing and the method returns early.
		String name = data.getStringExtra("name");
		mTraveler.chineseName = name;
		String num = data.getStringExtra("num");

		if (TextUtils.isEmpty(num)) {
			return;
		}
		// The certificate type is chosen from the number itself, and only the number is updated;
		// this scan supplies no validity date.
		IdentificationType type = TravelerUtils.getCertTypeByNumber(num);
		Identification identification =TravelerUtils.findIdentification(type.getType(),mTraveler.certList);
		if (identification != null) {
			identification.certNo = num;
			identification.certNoHidden = TravelerUtils.maskCertNo(identification);
		} else {
			identification = new Identification();
			identification.certType = type.getType();
			identification.certNo = num;
			identification.certNoHidden = TravelerUtils.maskCertNo(identification);
			if (mTraveler.certList == null) {
				mTraveler.certList = new ArrayList<Identification>();
			}
			mTraveler.certList.add(identification);
		}
		ActiveTimeIdentificationEditor editor =getEditorByType(type);
		if (editor != null) {
			editor.getEditText().setText(num);
		} else {
			addIdentificationEditor(type, num, null, false);
		}

		removeEmptyEditor();
		ensureInfoLevel();
	}

	/**
	 * A null row opens the picker in add mode; a given row opens it in replace mode for that row.
	 */
	private void showSelectIdentificationDialog(ActiveTimeIdentificationEditor editor) {
		if (!PatchProxy.proxy(new Object[]{editor}, this, changeQuickRedirect, false, 29191,
				new Class[]{ActiveTimeIdentificationEditor.class}, Void.TYPE).isSupported) {
			// The dialog is built once, on first use, and its type list is taken from
			// mSupportTypes at that moment.
			if (mIdentificationDialog == null) {
				initIdentificationDialog();
			}
			mIdentificationDialogAdapter.setClickedEditor(editor);
			mIdentificationDialog.show();
		}
	}

	private ListDialog mIdentificationDialog;
	private IdentificationDialogAdapter mIdentificationDialogAdapter;

	/**
	 * 初始化选择对话框.
	 */
	private void initIdentificationDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29192, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mIdentificationDialogAdapter = new IdentificationDialogAdapter(getContext());
		mIdentificationDialogAdapter.setData(mSupportTypes);
		mIdentificationDialog = new ListDialog.Builder(getContext()).setAdapter(mIdentificationDialogAdapter).build();
		TextView titleView = new TextView(getContext());
		titleView.setBackgroundResource(R.drawable.tcw__bg_list_window_topwhite);
		titleView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.traveler_45dp));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_list));
		titleView.setTextColor(getResources().getColor(R.color.main_secondary));
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("");

		mIdentificationDialog.setTitleView(titleView);
		mIdentificationDialog.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.traveler_312dp));
	}

	/**
	 * 证件选择弹出框listViewAdapter.
	 *
	 */
	public class IdentificationDialogAdapter extends BaseListDialogAdapter<IdentificationType> {
		/**
		 * Redirect handed to this adapter's PatchProxy guard.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Row being retyped, or null when the picker was opened from the add button.
		 */
		private ActiveTimeIdentificationEditor mClickedEditor;

		public IdentificationDialogAdapter(Context context) {
			super(context);
		}

		public void setClickedEditor(ActiveTimeIdentificationEditor editor) {
			mClickedEditor = editor;
		}

		@Override
		public boolean act(int position, View view) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), view}, this, changeQuickRedirect, false, 29199,
					new Class[]{int.class, View.class}, Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
			// Returns true when the choice is applied and false, after a toast, when it is
			// refused.
			IdentificationType identificationType = getItem(position);
			boolean hasSameItem = mEditors.containsValue(identificationType);
			// In replace mode, choosing a type held by a different row is refused; choosing the
			// row's own type is allowed and reloads its number.
			if (mClickedEditor != null) {
				IdentificationType type = mEditors.get(mClickedEditor);
				if (hasSameItem && !identificationType.equals(type)) {
					UiKit.showShortToast("", getContext());
					return false;
				}
				// The formatter is always detached first and reattached only when the new type is
				// ID card, matching addIdentificationEditor, where only ID card rows attach it.
				Object tag = mClickedEditor.getTag();
				if (tag!=null) {
					((TravelerTextAutoFormatter)tag).detachListener();
				}
				mClickedEditor.setLabel(identificationType.getName());
				if(IdentificationType.TAIWAN_RESIDENCE_CARD.equals(identificationType) || IdentificationType.HK_MO_RESIDENCE_CARD.equals(identificationType)) {
					mClickedEditor.setLabel(identificationType.getName().replace("", ""));
				} else {
					mClickedEditor.setLabel(identificationType.getName());
				}
				// Leaving ID card restores the long length cap and drops the star watcher and the
				// mIDCardEditor link; entering ID card applies the short cap, the formatter and
				// the watcher.
				if (IdentificationType.ID_CARD.equals(type) && !IdentificationType.ID_CARD.equals(identificationType)) {
					mClickedEditor.setInputMaxLength(CERT_MAX_LENGTH);
					mIDCardEditor = null;
					mClickedEditor.removeInputTextChangedListener(textWatcher);
				} else if (IdentificationType.ID_CARD.equals(identificationType)) {
					mClickedEditor.setInputMaxLength(ID_CARD_MAX_LENGTH);
					mIDCardEditor = mClickedEditor;
					
					if (tag != null) {
						((TravelerTextAutoFormatter)tag).attachListener();
					}
					mClickedEditor.addInputTextChangedListener(textWatcher);
				}
				// The old type is queued for deletion only if the traveler has a certificate of
				// it; the new type's stored number is then loaded, or the field is cleared.
				if (TravelerUtils.findIdentification(type.getType(), mTraveler.certList)!=null) {
					mToRemoveIdentifications.add(type);
				}
				Identification identification =TravelerUtils.findIdentification(identificationType.getType(),mTraveler.certList);
				String certNo = "";
				if (identification != null && !TextUtils.isEmpty(identification.certNo)) {
					certNo = identification.certNo;
				}
				mClickedEditor.setContent(certNo);
				mToRemoveIdentifications.remove(identificationType);
				// Putting an existing key keeps its place in the LinkedHashMap, so the row order
				// is unchanged.
				mEditors.put(mClickedEditor, identificationType);
				ensureInfoLevel();
				return true;
			}
			// Add mode refuses a type that already has a row.
			if (hasSameItem) {
				UiKit.showShortToast("", getContext());
				return false;
			}
			// 获取当前证件已填写内容
			// 更新證件信息
			Identification identification =TravelerUtils.findIdentification(identificationType.getType(),mTraveler.certList);
			if (identification != null) {
				addIdentificationEditor(identificationType, identification.certNo, identification.certActiveTime);
			} else {
				addIdentificationEditor(identificationType, null, null);
			}
			// Choosing either residence card type posts a pop-up event.
			if(TextUtils.equals(identificationType.getType(), IdentificationType.HK_MO_RESIDENCE_CARD.getType())
					|| TextUtils.equals(identificationType.getType(), IdentificationType.TAIWAN_RESIDENCE_CARD.getType())){
				EventBus.getDefault().post(TravelerIdentificationEvent.showPopEvent());
			}
			// The level can only rise here, but the listener is notified in both branches; for
			// example, a new level of 2 with a stored 3 reports 3.
			int infoLevel = mInfoChecker.getIdentificationLevel(identificationType);
			if (infoLevel > mInfoLevel) {
				updateInfoLevel(infoLevel);
			} else {
				updateInfoLevel(mInfoLevel);
			}

			return true;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 29198,
					new Class[]{int.class, View.class, ViewGroup.class}, View.class);
			if (proxyResult.isSupported) {
				return (View) proxyResult.result;
			}
			// Recycled views are reused as they are; only new views get gravity, height, colour
			// and text size.
			TextView textView = null;
			if (convertView == null) {
				textView = new TextView(getContext());
				textView.setGravity(Gravity.CENTER);
				textView.setHeight(getResources().getDimensionPixelSize(R.dimen.traveler_45dp));
				textView.setTextColor(getResources().getColor(R.color.main_secondary));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_list));
			} else {
				textView = (TextView) convertView;
			}
			IdentificationType type = getItem(position);
			textView.setText(type.getName());
			return textView;
		}

	}


	private ActiveTimeIdentificationEditor createIdentificationEditor() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29186,
				new Class[0], ActiveTimeIdentificationEditor.class);
		if (proxyResult.isSupported) {
			return (ActiveTimeIdentificationEditor) proxyResult.result;
		}
		// The anonymous subclass runs every read of the row's number through the character filter,
		// so all callers, including validation and write-back, see the filtered value.
		final ActiveTimeIdentificationEditor editor = new ActiveTimeIdentificationEditor(getContext()) {
			@Override
			public String getInputValue() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29194, new Class[0], String.class);
				if (proxyResult.isSupported) {
					return (String) proxyResult.result;
				}
				CharFilterFormatter formatter=new CharFilterFormatter(new char[]{});
				return formatter.format(super.getInputValue());
			}
		};
		// Every row starts with the long cap; ID card rows lower it afterwards.
		editor.setInputMaxLength(CERT_MAX_LENGTH);
		// Single-mode rows cannot be retyped or deleted; otherwise tapping the label opens the
		// picker for this row and tapping the icon removes the row, each posting an event.
		if (mIsSingleMode) {
			editor.setIconVisibility(GONE);
			editor.setLineVisibility(GONE);
			editor.setLabelClickable(false);
		} else {
			editor.setLabelOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// Exit is called before the early return so that enter and exit stay paired.
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
							false, 29195, new Class[]{View.class}, Void.TYPE).isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					showSelectIdentificationDialog(editor);
					EventBus.getDefault().post(TravelerIdentificationEvent.replaceEvent());
					NBSActionInstrumentation.onClickEventExit();
				}
			});

			editor.setIconOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
							false, 29196, new Class[]{View.class}, Void.TYPE).isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					removeEditor(editor);
					EventBus.getDefault().post(TravelerIdentificationEvent.delEvent());
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
		return editor;
	}
	/**
	 * Added only to ID card rows, it removes a trailing '*' after each edit; because the replace
	 * triggers the watcher again, trailing stars are stripped one per pass, so "12**" becomes
	 * "12*" and then "12".
	 */
	public TextWatcher textWatcher = new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 29197,
						new Class[]{Editable.class}, Void.TYPE).isSupported) {
						return;
					}

					if (s.toString().endsWith("*")) {
						try {
							// Any exception from the replace is ignored, and the text is left as
							// it is.
							s.replace(s.length() - 1, s.length(), "");
						} catch (Exception e) {
						}
					}

				}
			};
	/**
	 * Drops every row whose filtered number is empty, queues its type for deletion, and clears
	 * mIDCardEditor if that row was among them.
	 */
	private void removeEmptyEditor() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				29178, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Rows are collected first and removed from the map afterwards, because removing entries
		// while iterating the key set would throw ConcurrentModificationException.
		Iterator<ActiveTimeIdentificationEditor> it = mEditors.keySet().iterator();
		ArrayList<ActiveTimeIdentificationEditor> toRemove = new ArrayList<ActiveTimeIdentificationEditor>();
		while (it.hasNext()) {
			ActiveTimeIdentificationEditor editor = it.next();
			if (TextUtils.isEmpty(editor.getInputValue())) {
				toRemove.add(editor);
				mContainer.removeView(editor);
			}
		}

		for (ActiveTimeIdentificationEditor editor : toRemove) {
			mContainer.removeView(editor);
			mToRemoveIdentifications.add(mEditors.get(editor));
			mEditors.remove(editor);
			if (mIDCardEditor == editor) {
				mIDCardEditor = null;
			}
		}

		// Same first-row background and icon handling as removeEditor; the level is not recomputed
		// here, so callers follow with ensureInfoLevel.
		View firstView = mContainer.getChildAt(0);
		TravelerUtils.setBackgroundKeepPadding(firstView, 0);
		if (mEditors.size() == 1) {
			if (firstView != null && firstView instanceof ActiveTimeIdentificationEditor) {
					((ActiveTimeIdentificationEditor)firstView).setIconVisibility(GONE);
			}
		}

	}

	/**
	 * Read only when a row is created, as its minimum date; rows already shown keep the old value.
	 */
	public Calendar travelDate;
	@Override
	public void setTravelDate(Calendar travelDate) {
		this.travelDate = travelDate;
	}

	private ActiveTimeIdentificationEditor getEditorByType(
			IdentificationType type) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { type }, this, changeQuickRedirect,
				false, 29180, new Class[] { IdentificationType.class },
				ActiveTimeIdentificationEditor.class);
		if (proxyResult.isSupported) {
			return (ActiveTimeIdentificationEditor) proxyResult.result;
		}
		// Returns the first row, in map order, whose type is the same object as the argument, or
		// null when there is none.
		if (type == null) {
			return null;
		}
		for (ActiveTimeIdentificationEditor editor : mEditors
				.keySet()) {
			if (mEditors.get(editor) == type) {
				return editor;
			}
		}
		return null;
	}

	public boolean validateLength() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				29174, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Only these four types are length-checked; a non-empty number shorter than 5 or longer
		// than 15 characters fails, so lengths 5 to 15 pass.
		ArrayList<IdentificationType> needTypes = new ArrayList<IdentificationType>();
		needTypes.add(IdentificationType.PASSPORT);
		needTypes.add(IdentificationType.EEP_FOR_HK_MO);
		needTypes.add(IdentificationType.TW_PASS);
		needTypes.add(IdentificationType.HOME_RETURN_PERMIT);
		ArrayList<ITravelerIdentificationLabelEditor> toValidate = new ArrayList<ITravelerIdentificationLabelEditor>();
		for (ITravelerIdentificationLabelEditor editor : mEditors.keySet()) {
			if (needTypes.contains(mEditors.get(editor))
					&& !TextUtils.isEmpty(editor.getInputValue())
					&& (editor.getInputValue().length() < 5 || editor
							.getInputValue().length() > 15)) {
				toValidate.add(editor);
			}
		}
		if (toValidate.size() == 0) {
			return true;
		}
		String message = "";
		// With a single row the message carries no label; for example, a 4-character passport
		// number gets the under-5 message. With several rows, one offender's label prefixes the
		// message, and several offenders are listed as quoted labels.
		if (mEditors.size() == 1) {
			if (toValidate.size() == 1) {
				if (toValidate.get(0).getInputValue().length() < 5) {
					message = "证件号码不可少于5位";
				} else if (toValidate.get(0).getInputValue().length() > 15) {
					message = "证件号码不可多于15位";
				}
			}
		} else {
			if (toValidate.size() == 1) {
				if (toValidate.get(0).getInputValue().length() < 5) {
					message = toValidate.get(0).getLabel() + "证件号码不可少于5位";
				} else if (toValidate.get(0).getInputValue().length() > 15) {
					message = toValidate.get(0).getLabel() + "证件号码不可多于15位";
				}
			} else {
				for (int i = 0; i < toValidate.size(); i++) {
					message += ("\"" + toValidate.get(i).getLabel() + "\"");
					if (i < toValidate.size() - 1) {
						message += "";
					}
				}
				message += "";
			}
		}
		// A toast is shown and false returned whenever at least one row fails.
		UiKit.showShortToast(message, getContext());
		return false;
	}
}
