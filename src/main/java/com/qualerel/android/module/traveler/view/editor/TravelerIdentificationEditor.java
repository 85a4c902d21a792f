/*
 * A vertical LinearLayout that edits a traveler's identification documents, one
 * SimpleLabelSelectableEditor row per IdentificationType, with mEditors mapping each row to its
 * type. The add button and each row's label open a list dialog. Its adapter either appends a new
 * row or changes the clicked row's type, and rows removed or retyped away are queued in
 * mToRemoveIdentifications. ID-card and passport scan results arrive through onActivityResult and
 * are written into both mTraveler.certList and the rows. getValue and updateValue merge the queued
 * removals and the row inputs into a Traveler. The info level is the highest level among the row
 * types, and it is reported to the listener together with the ID-card number. setTraveler and
 * setSupportIdentificationTypes must be called before updateView, because updateView builds the
 * first rows from mTraveler.certList and mSupportTypes.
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
import com.qualerel.android.module.traveler.entity.TravelerConfig;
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
import java.util.Iterator;
import java.util.LinkedHashMap;

public class TravelerIdentificationEditor extends LinearLayout implements ITravelerIdentificationEditor {
    /**
     * Every PatchProxy.proxy call in this class receives this field. When the returned result
     * reports isSupported, the method returns that result, or simply returns, and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same value as the literal 35 that createIdentificationEditor uses as the default row length,
     * and that act restores when a row leaves the ID-card type.
     */
    public static final int CERT_MAX_LENGTH = 35;
    public static final String ID_CARD_PATTERN = "";
    /**
     * Hidden by updateView in single mode, so no further types can be added there.
     */
    private LinearLayout mAddLayout;
    private LinearLayout mContainer;
    /**
     * Set in the constructor only when the hosting Activity's intent carries a "travelerConfig"
     * extra; otherwise it stays null.
     */
    private TravelerConfig mConfig;
    private ListDialog mIdentificationDialog;
    private IdentificationDialogAdapter mIdentificationDialogAdapter;
    private TravelerInfoChecker mInfoChecker;
    /**
     * Last info level stored. updateInfoLevel overwrites it and notifies the listener; updateView
     * only raises it and notifies nobody.
     */
    private int mInfoLevel = 0;
    /**
     * True when exactly one type is supported. updateView sets it before creating any row, because
     * createIdentificationEditor reads it to decide whether the label is clickable and the delete
     * icon is shown.
     */
    private boolean mIsSingleMode;
    /**
     * Types offered by the dialog and matched by updateView. It starts empty, so updateView does
     * nothing until setSupportIdentificationTypes supplies a non-empty list.
     */
    private ArrayList<IdentificationType> mSupportTypes;
    /**
     * Scratch Traveler reused by getValue, so previewing the merged value does not touch
     * mTraveler.
     */
    private Traveler mTempTraveler;
    /**
     * Starts as an empty Traveler so the scan handlers and updateView work before setTraveler.
     * Afterwards it is the caller's own object, and scans and updateValue change it in place.
     */
    private Traveler mTraveler;

    // Strips a trailing '*' typed into an ID card field
    public TextWatcher textWatcher = new TextWatcher() {
        // Passed to PatchProxy in afterTextChanged in the same way as the outer class's field.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 29279, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Example: "1234*" has length 5, so replace(4, 5, "") leaves "1234". Editing the
            // Editable inside afterTextChanged re-enters this watcher, so a run of trailing
            // asterisks is removed one per pass.
            String editable2 = editable.toString();
            if (editable2.endsWith("*")) {
                try {
                    // If the replace throws, the exception is swallowed and the text is left as it
                    // was.
                    editable.replace(editable2.length() - 1, editable2.length(), "");
                } catch (Exception e) {
                }
            }
        }
    };
    /**
     * Row to type. A LinkedHashMap iterates in insertion order, which is on-screen row order, so
     * getIDCardValue, isValid and updateTraveler all walk rows top to bottom. act re-puts an
     * existing key, which keeps that row's position.
     */
    private LinkedHashMap<SimpleLabelSelectableEditor, IdentificationType> mEditors;
    /**
     * May be null; updateInfoLevel checks for that before calling it.
     */
    private ITravelerIdentificationEditor.OnInfoLevelChangeListener mOnInfoLevelChangeListener;
    /**
     * Types whose stored identification must be dropped from the traveler. removeEditor and act
     * add to it; addIdentificationEditor and act take a type back out when it is chosen again.
     * updateTraveler reads it, and any entry makes isChanged return true.
     */
    private ArrayList<IdentificationType> mToRemoveIdentifications;
    /**
     * Included in the characters getCardInputLimit allows, so the divider the formatter inserts
     * can stay in the field.
     */
    public static final char ID_CARD_DIVIDE = ' ';
    /**
     * Same value as the literal 20 applied to ID-card rows by addIdentificationEditor and act.
     */
    public static final int ID_CARD_MAX_LENGTH = 20;

    /**
     * The context must be an Activity because its intent is read, so any other Context throws
     * ClassCastException. initView runs first so the container and add button exist before
     * anything else touches them.
     */
    public TravelerIdentificationEditor(Context context) {
        super(context);
        ArrayList<IdentificationType> arrayList = new ArrayList<>();
        this.mSupportTypes = arrayList;
        this.mEditors = new LinkedHashMap<>();
        this.mToRemoveIdentifications = new ArrayList<>();
        this.mInfoChecker = new TravelerInfoChecker();
        initView();
        // getSerializableExtra returns null when the extra is absent; mConfig then stays null.
        TravelerConfig travelerConfig = (TravelerConfig) ((Activity) context).getIntent().getSerializableExtra("travelerConfig");
        if (travelerConfig != null) {
            this.mConfig = travelerConfig;
        }
        this.mTraveler = new Traveler();
    }

    /**
     * A null type is ignored. The false flag writes the scanned number with EditText.setText, so
     * the text watchers attached to the row see it.
     */
    private void addEditorAfterScan(IdentificationType identificationType, String str) {
        if (PatchProxy.proxy(new Object[]{identificationType, str}, this, changeQuickRedirect, false, 29261, new Class[]{IdentificationType.class, String.class}, Void.TYPE).isSupported || identificationType == null) {
            return;
        }
        addIdentificationEditor(identificationType, str, false);
    }

    /**
     * The true flag makes addIdentificationEditor fill the row through setContent rather than
     * EditText.setText.
     */
    private void addIdentificationEditor(IdentificationType identificationType, String str) {
        if (PatchProxy.proxy(new Object[]{identificationType, str}, this, changeQuickRedirect, false, 29264, new Class[]{IdentificationType.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        addIdentificationEditor(identificationType, str, true);
    }

    // Highest info level required by any selected identification type
    private int calInfoLevel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29272, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Starts at 0, so with no rows the level is 0. Example: rows with levels 1 and 3 give 3.
        int i = 0;
        for (IdentificationType identificationType : this.mEditors.values()) {
            int level = this.mInfoChecker.getIdentificationLevel(identificationType);
            if (level > i) {
                i = level;
            }
        }
        return i;
    }

    private String combineEnglishName(String surname, String givenName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{surname, givenName}, this, changeQuickRedirect, false, 29256, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // If either part is empty the result is an empty string. Example: "Li" and "Ming" give
        // "LI/MING"; toUpperCase uses the default locale.
        if (TextUtils.isEmpty(surname) || TextUtils.isEmpty(givenName)) {
            return "";
        }
        return (surname + "/" + givenName).toUpperCase();
    }

    private SimpleLabelSelectableEditor createIdentificationEditor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29268, new Class[0], SimpleLabelSelectableEditor.class);
        if (proxy.isSupported) {
            return (SimpleLabelSelectableEditor) proxy.result;
        }
        // Every read of a row's value in this class goes through getInputValue, so all checks and
        // merges see the text after CharFilterFormatter has processed it, not the raw EditText
        // content.
        final SimpleLabelSelectableEditor simpleLabelSelectableEditor = new SimpleLabelSelectableEditor(getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getInputValue() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29276, new Class[0], String.class);
                return proxy2.isSupported ? (String) proxy2.result : new CharFilterFormatter(new char[0]).format(super.getInputValue());
            }
        };
        // Default length for non-ID types; addIdentificationEditor lowers it to 20 for ID-card
        // rows.
        simpleLabelSelectableEditor.setInputMaxLength(35);
        // In single mode, 8 (View.GONE) hides the delete icon and divider line and the label does
        // not open the dialog, since the one allowed type can be neither replaced nor removed.
        if (this.mIsSingleMode) {
            simpleLabelSelectableEditor.setIconVisibility(8);
            simpleLabelSelectableEditor.setLineVisibility(8);
            simpleLabelSelectableEditor.setLabelClickable(false);
        } else {
            // A label click opens the dialog in replace mode for this row, then posts a replace
            // event on the default EventBus.
            simpleLabelSelectableEditor.setLabelOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29277, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    TravelerIdentificationEditor.this.showSelectIdentificationDialog(simpleLabelSelectableEditor);
                    EventBus.getDefault().post(TravelerIdentificationEvent.replaceEvent());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The delete icon removes this row, which queues its type for deletion, then posts a
            // delete event.
            simpleLabelSelectableEditor.setIconOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29278, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    TravelerIdentificationEditor.this.removeEditor(simpleLabelSelectableEditor);
                    EventBus.getDefault().post(TravelerIdentificationEvent.delEvent());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Only the right padding is set; left, top and bottom are zeroed.
        simpleLabelSelectableEditor.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.traveler_15dp), 0);
        return simpleLabelSelectableEditor;
    }

    private void ensureInfoLevel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recomputes from the current rows and always notifies the listener, even when the level
        // has not changed.
        updateInfoLevel(calInfoLevel());
    }

    // Characters allowed in an ID card field: letters, digits, '*' and the divider
    private String getCardInputLimit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29266, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (char c = 'a'; c <= 'z'; c = (char) (c + 1)) {
            stringBuffer.append(c);
        }
        for (char c = 'A'; c <= 'Z'; c = (char) (c + 1)) {
            stringBuffer.append(c);
        }
        // StringBuffer.append(int) adds each digit as text, giving "0123456789". The whole string
        // has 26 + 26 + 10 + 2 = 64 characters.
        for (int i = 0; i <= 9; i++) {
            stringBuffer.append(i);
        }
        stringBuffer.append('*');
        stringBuffer.append(ID_CARD_DIVIDE);
        return stringBuffer.toString();
    }

    private SimpleLabelSelectableEditor getEditorByType(IdentificationType identificationType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{identificationType}, this, changeQuickRedirect, false, 29262, new Class[]{IdentificationType.class}, SimpleLabelSelectableEditor.class);
        if (proxy.isSupported) {
            return (SimpleLabelSelectableEditor) proxy.result;
        }
        // A null type matches no row.
        if (identificationType == null) {
            return null;
        }
        for (SimpleLabelSelectableEditor simpleLabelSelectableEditor : this.mEditors.keySet()) {
            // Compares by reference and returns the first matching row in row order, or null when
            // no row holds that type instance.
            if (this.mEditors.get(simpleLabelSelectableEditor) == identificationType) {
                return simpleLabelSelectableEditor;
            }
        }
        return null;
    }

    private void handleScanIDCard(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 29258, new Class[]{Intent.class}, Void.TYPE).isSupported || intent == null) {
            return;
        }
        // The name is stored before the number check, so a result without a number still
        // overwrites chineseName.
        this.mTraveler.chineseName = intent.getStringExtra("name");
        String stringExtra = intent.getStringExtra("num");
        if (TextUtils.isEmpty(stringExtra)) {
            return;
        }
        // The document type is inferred from the number itself rather than chosen by the user.
        IdentificationType certTypeByNumber = TravelerUtils.getCertTypeByNumber(stringExtra);
        Identification findIdentification = TravelerUtils.findIdentification(certTypeByNumber.getType(), this.mTraveler.certList);
        if (findIdentification != null) {
            // An existing identification of that type only has its number replaced; a new one also
            // gets its masked form computed.
            findIdentification.certNo = stringExtra;
        } else {
            Identification identification = new Identification();
            identification.certType = certTypeByNumber.getType();
            identification.certNo = stringExtra;
            identification.certNoHidden = TravelerUtils.maskCertNo(identification);
            // certList may be null on a fresh or caller-supplied Traveler, so it is created before
            // the first add.
            if (this.mTraveler.certList == null) {
                this.mTraveler.certList = new ArrayList<>();
            }
            this.mTraveler.certList.add(identification);
        }
        // An existing row of the detected type is refilled; otherwise a new row is appended.
        SimpleLabelSelectableEditor editorByType = getEditorByType(certTypeByNumber);
        if (editorByType != null) {
            editorByType.getEditText().setText(stringExtra);
        } else {
            addEditorAfterScan(certTypeByNumber, stringExtra);
        }
        // Rows left with no input, such as a blank starter row created by updateView, are removed.
        // ensureInfoLevel then reports the level for the types that remain.
        removeEmptyEditor();
        ensureInfoLevel();
    }

    private void handleScanPassport(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 29259, new Class[]{Intent.class}, Void.TYPE).isSupported || intent == null) {
            return;
        }
        // Missing or non-matching results are ignored before anything is written.
        PassportScanResBody passportScanResBody = (PassportScanResBody) intent.getSerializableExtra("scan_result");
        if (passportScanResBody == null) {
            return;
        }
        Traveler traveler = this.mTraveler;
        // These fields are overwritten with whatever the scan carries, including null values.
        traveler.chineseName = passportScanResBody.name;
        traveler.birthday = passportScanResBody.birthday;
        traveler.nationality = passportScanResBody.nation;
        traveler.sex = passportScanResBody.sex;
        traveler.firstName = passportScanResBody.englishMing;
        traveler.familyName = passportScanResBody.englishXin;
        IdentificationType identificationType = IdentificationType.PASSPORT;
        // An existing passport entry gets a new number and masked number but keeps its old
        // certActiveTime. Only a new entry takes the scanned validDate.
        Identification findIdentification = TravelerUtils.findIdentification(identificationType.getType(), this.mTraveler.certList);
        if (findIdentification != null) {
            findIdentification.certNo = passportScanResBody.idNumber;
            findIdentification.certNoHidden = TravelerUtils.maskCertNo(findIdentification);
        } else {
            Identification identification = new Identification();
            identification.certNo = passportScanResBody.idNumber;
            identification.certType = identificationType.getType();
            identification.certActiveTime = passportScanResBody.validDate;
            identification.certNoHidden = TravelerUtils.maskCertNo(identification);
            if (this.mTraveler.certList == null) {
                this.mTraveler.certList = new ArrayList<>();
            }
            this.mTraveler.certList.add(identification);
        }
        SimpleLabelSelectableEditor editorByType = getEditorByType(identificationType);
        if (editorByType != null) {
            editorByType.getEditText().setText(passportScanResBody.idNumber);
        } else {
            // Appends the passport row through the setText path, the same as addEditorAfterScan.
            addIdentificationEditor(identificationType, passportScanResBody.idNumber, false);
        }
        removeEmptyEditor();
        ensureInfoLevel();
    }

    private void initAddButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_traveler_identification_add);
        this.mAddLayout = linearLayout;
        // A null editor puts the dialog in add mode. The click also posts an add event.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29275, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                TravelerIdentificationEditor.this.showSelectIdentificationDialog(null);
                EventBus.getDefault().post(TravelerIdentificationEvent.addEvent());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run after the layout is inflated in initView; otherwise findViewById returns null.
        this.mContainer = (LinearLayout) findViewById(R.id.ll_traveler_identification_container);
    }

    /**
     * Built lazily on the first showSelectIdentificationDialog call. The adapter receives the
     * mSupportTypes list held at that moment, and setSupportIdentificationTypes later assigns a
     * new list to the field without calling setData again.
     */
    private void initIdentificationDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IdentificationDialogAdapter identificationDialogAdapter = new IdentificationDialogAdapter(getContext());
        this.mIdentificationDialogAdapter = identificationDialogAdapter;
        identificationDialogAdapter.setData(this.mSupportTypes);
        this.mIdentificationDialog = new ListDialog.Builder(getContext()).setAdapter(this.mIdentificationDialogAdapter).build();
        // A custom title view placed above the list, sized and coloured to match the list rows
        // that getView creates.
        TextView textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.tcw__bg_list_window_topwhite);
        textView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.traveler_45dp));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_list));
        textView.setTextColor(getResources().getColor(R.color.main_secondary));
        textView.setGravity(Gravity.CENTER);
        textView.setText("");
        this.mIdentificationDialog.setTitleView(textView);
        this.mIdentificationDialog.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.traveler_312dp));
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        // Inflates the layout into this view itself; initContainer and initAddButton can only find
        // their children after this call.
        LinearLayout.inflate(getContext(), R.layout.traveler_identification_editor, this);
        initContainer();
        initAddButton();
    }

    private void removeEditor(SimpleLabelSelectableEditor simpleLabelSelectableEditor) {
        if (PatchProxy.proxy(new Object[]{simpleLabelSelectableEditor}, this, changeQuickRedirect, false, 29269, new Class[]{SimpleLabelSelectableEditor.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContainer.removeView(simpleLabelSelectableEditor);
        // The type is read before the mapping is removed, since get would return null afterwards.
        this.mToRemoveIdentifications.add(this.mEditors.get(simpleLabelSelectableEditor));
        this.mEditors.remove(simpleLabelSelectableEditor);
        View childAt = this.mContainer.getChildAt(0);
        // The row that is now first loses its background drawable, with its padding kept, so the
        // top row looks the same as a lone row.
        TravelerUtils.setBackgroundKeepPadding(childAt, 0);
        // With one row left, its delete icon is hidden (8 is View.GONE), so the last row cannot be
        // deleted through the icon.
        if (this.mEditors.size() == 1) {
            if (childAt != null && (childAt instanceof SimpleLabelSelectableEditor)) {
                ((SimpleLabelSelectableEditor) childAt).setIconVisibility(8);
            }
        }
        ensureInfoLevel();
    }

    private void removeEmptyEditor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empty rows are collected first and removed after the loop, because removeEditor changes
        // mEditors and would break this iterator with a ConcurrentModificationException.
        Iterator<SimpleLabelSelectableEditor> it = this.mEditors.keySet().iterator();
        ArrayList arrayList = new ArrayList();
        while (it.hasNext()) {
            SimpleLabelSelectableEditor next = it.next();
            if (TextUtils.isEmpty(next.getInputValue())) {
                arrayList.add(next);
                this.mContainer.removeView(next);
            }
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            removeEditor((SimpleLabelSelectableEditor) it2.next());
        }
    }

    private void showSelectIdentificationDialog(SimpleLabelSelectableEditor simpleLabelSelectableEditor) {
        if (PatchProxy.proxy(new Object[]{simpleLabelSelectableEditor}, this, changeQuickRedirect, false, 29273, new Class[]{SimpleLabelSelectableEditor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mIdentificationDialog == null) {
            initIdentificationDialog();
        }
        // Must be set before show: null means the chosen type adds a row, and a non-null row means
        // that row's type is replaced.
        this.mIdentificationDialogAdapter.setClickedEditor(simpleLabelSelectableEditor);
        this.mIdentificationDialog.show();
    }

    private void updateInfoLevel(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 29267, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mInfoLevel = i;
        ITravelerIdentificationEditor.OnInfoLevelChangeListener onInfoLevelChangeListener = this.mOnInfoLevelChangeListener;
        if (onInfoLevelChangeListener != null) {
            // The second argument is the first ID-card row's value, or null when there is none.
            onInfoLevelChangeListener.onInfoLevelChange(i, getIDCardValue());
        }
    }

    // Applies removed and edited identifications to the traveler; ID card also fills sex and birthday
    private Traveler updateTraveler(Traveler traveler) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{traveler}, this, changeQuickRedirect, false, 29263, new Class[]{Traveler.class}, Traveler.class);
        if (proxy.isSupported) {
            return (Traveler) proxy.result;
        }
        if (traveler == null) {
            return null;
        }
        // The traveler may come without a list; one is created so removals and appends cannot hit
        // null.
        if (traveler.certList == null) {
            traveler.certList = new ArrayList<>();
        }
        // Queued removals are applied before row values are merged, so a type is never removed
        // after being written in the same call.
        Iterator<IdentificationType> it = this.mToRemoveIdentifications.iterator();
        while (it.hasNext()) {
            IdentificationType next = it.next();
            Identification findIdentification = TravelerUtils.findIdentification(next.getType(), traveler.certList);
            if (findIdentification != null) {
                traveler.certList.remove(findIdentification);
            }
        }
        for (SimpleLabelSelectableEditor simpleLabelSelectableEditor : this.mEditors.keySet()) {
            // Empty rows are skipped, so a stored identification of that type stays unchanged
            // unless its type is queued for removal.
            if (!TextUtils.isEmpty(simpleLabelSelectableEditor.getInputValue())) {
                IdentificationType identificationType = this.mEditors.get(simpleLabelSelectableEditor);
                Identification identification = new Identification();
                identification.certType = identificationType.getType();
                identification.certNo = simpleLabelSelectableEditor.getInputValue();
                // replaceIdentification returning false means no entry of this type was present,
                // so the new one is appended. Example: a passport row with no stored passport adds
                // a new entry.
                if (!TravelerUtils.replaceIdentification(identification, traveler.certList)) {
                    traveler.certList.add(identification);
                }
                if (identificationType.equals(IdentificationType.ID_CARD)) {
                    // Sex and birthday are derived from the ID number. When either cannot be
                    // derived it comes back empty, and the traveler's existing value is kept.
                    String genderCode = TravelerUtils.getGenderCode(identification.certNo);
                    if (TextUtils.isEmpty(genderCode)) {
                        genderCode = traveler.sex;
                    }
                    traveler.sex = genderCode;
                    String birthday = new IDCardValidator().getBirthday(identification.certNo);
                    if (TextUtils.isEmpty(birthday)) {
                        birthday = traveler.birthday;
                    }
                    traveler.birthday = birthday;
                }
            }
        }
        return traveler;
    }

    @Override
    public ArrayList<ITravelerIdentificationLabelEditor> getErrorEditor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29248, new Class[0], ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        // Only passport, the EEP_FOR_HK_MO and TW_PASS types and home return permits get the
        // length rule; other types are never listed.
        ArrayList arrayList = new ArrayList();
        arrayList.add(IdentificationType.PASSPORT);
        arrayList.add(IdentificationType.EEP_FOR_HK_MO);
        arrayList.add(IdentificationType.TW_PASS);
        arrayList.add(IdentificationType.HOME_RETURN_PERMIT);
        ArrayList<ITravelerIdentificationLabelEditor> errorEditors = new ArrayList<>();
        for (SimpleLabelSelectableEditor simpleLabelSelectableEditor : this.mEditors.keySet()) {
            // Empty rows are skipped. Example: "E1234" (5 characters) passes, "E123" (4) fails,
            // and a 16-character number fails.
            if (arrayList.contains(this.mEditors.get(simpleLabelSelectableEditor)) && !TextUtils.isEmpty(simpleLabelSelectableEditor.getInputValue()) && (simpleLabelSelectableEditor.getInputValue().length() < 5 || simpleLabelSelectableEditor.getInputValue().length() > 15)) {
                errorEditors.add(simpleLabelSelectableEditor);
            }
        }
        return errorEditors;
    }

    @Override
    public String getIDCardValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29247, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        LinkedHashMap<SimpleLabelSelectableEditor, IdentificationType> linkedHashMap = this.mEditors;
        // Returns the first ID-card row's value in row order, and null when there are no rows or
        // no ID-card row.
        if (linkedHashMap != null && !linkedHashMap.isEmpty()) {
            for (SimpleLabelSelectableEditor simpleLabelSelectableEditor : this.mEditors.keySet()) {
                if (IdentificationType.ID_CARD.equals(this.mEditors.get(simpleLabelSelectableEditor))) {
                    return simpleLabelSelectableEditor.getInputValue();
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public Traveler getValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29252, new Class[0], Traveler.class);
        if (proxy.isSupported) {
            return (Traveler) proxy.result;
        }
        if (this.mTempTraveler == null) {
            this.mTempTraveler = new Traveler();
        }
        // ArrayList copies the list but not its elements. Adding and removing entries leaves
        // mTraveler.certList's membership alone, while the Identification objects are the same
        // instances.
        this.mTempTraveler.certList = this.mTraveler.certList == null ? null : new ArrayList<>(this.mTraveler.certList);
        // Sex and birthday written by updateTraveler stay on mTempTraveler between calls, since
        // only certList is reset here.
        return updateTraveler(this.mTempTraveler);
    }

    @Override
    public boolean isChanged() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29253, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any queued removal counts as a change without looking at the rows.
        if (!this.mToRemoveIdentifications.isEmpty()) {
            return true;
        }
        for (SimpleLabelSelectableEditor simpleLabelSelectableEditor : this.mEditors.keySet()) {
            IdentificationType identificationType = this.mEditors.get(simpleLabelSelectableEditor);
            // A row whose type has no stored identification counts as a change only if it has
            // input. Otherwise the row's filtered input must equal the stored certNo exactly.
            // Example: stored "E123" and input "E124" give true.
            Identification findIdentification = TravelerUtils.findIdentification(identificationType.getType(), this.mTraveler.certList);
            if (findIdentification == null) {
                if (!TextUtils.isEmpty(simpleLabelSelectableEditor.getInputValue())) {
                    return true;
                }
            } else if (!simpleLabelSelectableEditor.getInputValue().equals(findIdentification.certNo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isChineseIdentification() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29271, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True when any row is an ID card, driving licence, military card or the OTHERS type; the
        // type's position in the rows does not matter.
        if (this.mEditors.containsValue(IdentificationType.ID_CARD)) {
            return true;
        }
        if (this.mEditors.containsValue(IdentificationType.DRIVING_LICENCE)) {
            return true;
        }
        if (this.mEditors.containsValue(IdentificationType.MILITARY_CARD)) {
            return true;
        }
        return this.mEditors.containsValue(IdentificationType.OTHERS);
    }

    @Override
    public boolean isIdentificationToDelete(IdentificationType identificationType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{identificationType}, this, changeQuickRedirect, false, 29249, new Class[]{IdentificationType.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True when the type has been queued by removeEditor or act and not chosen again since.
        return this.mToRemoveIdentifications.contains(identificationType);
    }

    @Override
    public boolean isValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29254, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Rows are checked in row order, and the first failure shows a toast and stops. An empty
        // row fails before any format check runs.
        for (SimpleLabelSelectableEditor simpleLabelSelectableEditor : this.mEditors.keySet()) {
            if (TextUtils.isEmpty(simpleLabelSelectableEditor.getInputValue())) {
                UiKit.showShortToast("", getContext());
                return false;
            } else if (IdentificationType.ID_CARD.equals(this.mEditors.get(simpleLabelSelectableEditor)) && !new IDCardValidator().validate(simpleLabelSelectableEditor.getInputValue())) {
                UiKit.showShortToast("", getContext());
                return false;
            } else if (IdentificationType.TAIWAN_RESIDENCE_CARD.equals(this.mEditors.get(simpleLabelSelectableEditor)) && !new ResidenceCardValidator().validateTaiwanResidenceCard(simpleLabelSelectableEditor.getInputValue())) {
                UiKit.showShortToast("", getContext());
                return false;
            } else if (IdentificationType.HK_MO_RESIDENCE_CARD.equals(this.mEditors.get(simpleLabelSelectableEditor)) && !new ResidenceCardValidator().validateHkMoResidenceCard(simpleLabelSelectableEditor.getInputValue())) {
                UiKit.showShortToast("", getContext());
                return false;
            }
        }
        // Runs only after every row has passed the checks above, and adds the 5 to 15 character
        // length rule.
        return validateLength();
    }

    // 3456: ID card scan result, 3457: passport scan result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        // Any result other than RESULT_OK is ignored before the request code is looked at.
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 29257, new Class[]{cls, cls, Intent.class}, Void.TYPE).isSupported || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode != 3456) {
            if (requestCode != 3457) {
                return;
            }
            handleScanPassport(intent);
            return;
        }
        handleScanIDCard(intent);
    }

    @Override
    public void setInfoChecker(TravelerInfoChecker travelerInfoChecker) {
        // A null checker is ignored, keeping the one created in the constructor.
        if (travelerInfoChecker != null) {
            this.mInfoChecker = travelerInfoChecker;
        }
    }

    @Override
    public void setOnInfoLevelChangeListener(ITravelerIdentificationEditor.OnInfoLevelChangeListener onInfoLevelChangeListener) {
        this.mOnInfoLevelChangeListener = onInfoLevelChangeListener;
    }

    @Override
    public void setSupportIdentificationTypes(ArrayList<IdentificationType> arrayList) {
        // A null or empty list is ignored, so mSupportTypes cannot become empty once it has types.
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 29246, new Class[]{ArrayList.class}, Void.TYPE).isSupported || arrayList == null || arrayList.isEmpty()) {
            return;
        }
        this.mSupportTypes = arrayList;
    }

    @Override
    public void setTraveler(Traveler traveler) {
        if (traveler == null) {
            return;
        }
        // The caller's object is kept by reference, so updateValue and the scan handlers change it
        // directly.
        this.mTraveler = traveler;
    }

    @Override
    public Traveler updateValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29251, new Class[0], Traveler.class);
        // Unlike getValue, this merges the queued removals and the row inputs into mTraveler
        // itself and returns it.
        return proxy.isSupported ? (Traveler) proxy.result : updateTraveler(this.mTraveler);
    }

    @Override
    public void updateView() {
        // Nothing is built while no types are supported.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29250, new Class[0], Void.TYPE).isSupported || this.mSupportTypes.isEmpty()) {
            return;
        }
        boolean z = true;
        if (this.mSupportTypes.size() != 1) {
            z = false;
        }
        this.mIsSingleMode = z;
        // In single mode the add button is hidden (GONE); otherwise it is shown.
        this.mAddLayout.setVisibility(z ? View.GONE : View.VISIBLE);
        ArrayList<Identification> arrayList = this.mTraveler.certList;
        boolean added = false;
        if (arrayList != null && !arrayList.isEmpty()) {
            // Adds one row for each supported type that has a stored identification, in
            // mSupportTypes order. Example: supported [ID_CARD, PASSPORT] with only a stored
            // passport gives one passport row.
            Iterator<IdentificationType> it = this.mSupportTypes.iterator();
            while (it.hasNext()) {
                IdentificationType next = it.next();
                Identification findIdentification = TravelerUtils.findIdentification(next.getType(), this.mTraveler.certList);
                if (findIdentification != null) {
                    addIdentificationEditor(next, findIdentification.certNo);
                    added = true;
                }
            }
            // When none of the stored identifications matches a supported type, a blank row of the
            // first supported type is added so the form is never empty.
            if (!added) {
                addIdentificationEditor(this.mSupportTypes.get(0), null);
            }
            int calInfoLevel = calInfoLevel();
            // The level is only raised here, and the listener is not notified.
            if (calInfoLevel > this.mInfoLevel) {
                this.mInfoLevel = calInfoLevel;
            }
            return;
        }
        // A traveler with no identifications gets a blank row of the first supported type.
        addIdentificationEditor(this.mSupportTypes.get(0), null);
        int calInfoLevel2 = calInfoLevel();
        if (calInfoLevel2 > this.mInfoLevel) {
            this.mInfoLevel = calInfoLevel2;
        }
    }

    // Passport-like numbers must be 5 to 15 characters long
    public boolean validateLength() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29255, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(IdentificationType.PASSPORT);
        arrayList.add(IdentificationType.EEP_FOR_HK_MO);
        arrayList.add(IdentificationType.TW_PASS);
        arrayList.add(IdentificationType.HOME_RETURN_PERMIT);
        ArrayList errorEditors = new ArrayList();
        for (ITravelerIdentificationLabelEditor iTravelerIdentificationLabelEditor : this.mEditors.keySet()) {
            // The same selection as getErrorEditor: non-empty rows of the four listed types whose
            // length is below 5 or above 15.
            if (arrayList.contains(this.mEditors.get(iTravelerIdentificationLabelEditor)) && !TextUtils.isEmpty(iTravelerIdentificationLabelEditor.getInputValue()) && (iTravelerIdentificationLabelEditor.getInputValue().length() < 5 || iTravelerIdentificationLabelEditor.getInputValue().length() > 15)) {
                errorEditors.add(iTravelerIdentificationLabelEditor);
            }
        }
        if (errorEditors.size() == 0) {
            return true;
        }
        String str = "";
        // The message is chosen by whether the form has a single row, one failing row among
        // several, or several failing rows. For one failing row it depends on whether the length
        // is below 5 or above 15.
        if (this.mEditors.size() == 1) {
            if (errorEditors.size() == 1) {
                if (((ITravelerIdentificationLabelEditor) errorEditors.get(0)).getInputValue().length() < 5) {
                    str = "\u8bc1\u4ef6\u53f7\u7801\u4e0d\u53ef\u5c11\u4e8e5\u4f4d";
                } else if (((ITravelerIdentificationLabelEditor) errorEditors.get(0)).getInputValue().length() > 15) {
                    str = "\u8bc1\u4ef6\u53f7\u7801\u4e0d\u53ef\u591a\u4e8e15\u4f4d";
                }
            }
        } else if (errorEditors.size() == 1) {
            if (((ITravelerIdentificationLabelEditor) errorEditors.get(0)).getInputValue().length() < 5) {
                // With several rows, the failing row's label is put in front so the user can tell
                // which one is meant.
                str = ((ITravelerIdentificationLabelEditor) errorEditors.get(0)).getLabel() + "\u8bc1\u4ef6\u53f7\u7801\u4e0d\u53ef\u5c11\u4e8e5\u4f4d";
            } else if (((ITravelerIdentificationLabelEditor) errorEditors.get(0)).getInputValue().length() > 15) {
                str = ((ITravelerIdentificationLabelEditor) errorEditors.get(0)).getLabel() + "\u8bc1\u4ef6\u53f7\u7801\u4e0d\u53ef\u591a\u4e8e15\u4f4d";
            }
        } else {
            // Each failing row's label is wrapped in double quotes and the labels are joined in
            // row order.
            for (int i = 0; i < errorEditors.size(); i++) {
                str = str + "\"" + ((ITravelerIdentificationLabelEditor) errorEditors.get(i)).getLabel() + "\"";
                if (i < errorEditors.size() - 1) {
                    str = str + "";
                }
            }
            str = str + "";
        }
        UiKit.showShortToast(str, getContext());
        return false;
    }

    private void addIdentificationEditor(IdentificationType identificationType, String str, boolean z) {
        if (PatchProxy.proxy(new Object[]{identificationType, str, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29265, new Class[]{IdentificationType.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The row gets the type's name as its label; the two residence-card types go through an
        // extra replace step on the name first.
        SimpleLabelSelectableEditor createIdentificationEditor = createIdentificationEditor();
        if (!IdentificationType.TAIWAN_RESIDENCE_CARD.equals(identificationType) && !IdentificationType.HK_MO_RESIDENCE_CARD.equals(identificationType)) {
            createIdentificationEditor.setLabel(identificationType.getName());
        } else {
            createIdentificationEditor.setLabel(identificationType.getName().replace("", ""));
        }
        createIdentificationEditor.setInputHint("\u4e0e\u8bc1\u4ef6\u4fdd\u6301\u4e00\u81f4");
        // The formatter is kept as the view's tag so act can detach or reattach it when the row
        // changes type. Here its listener is attached only for ID-card rows.
        TravelerTextAutoFormatter travelerTextAutoFormatter = new TravelerTextAutoFormatter(createIdentificationEditor.getEditText());
        travelerTextAutoFormatter.addFormatter(new CharFilterFormatter(new char[0]));
        travelerTextAutoFormatter.addFormatter(new DivisionFormatter(""));
        createIdentificationEditor.setTag(travelerTextAutoFormatter);
        // ID-card rows are limited to the characters from getCardInputLimit and to 20 characters,
        // and get both the formatter and the asterisk-stripping watcher.
        if (identificationType.equals(IdentificationType.ID_CARD)) {
            createIdentificationEditor.setInputLimit(getCardInputLimit());
            createIdentificationEditor.setInputMaxLength(20);
            travelerTextAutoFormatter.attachListener();
            createIdentificationEditor.addInputTextChangedListener(this.textWatcher);
        }
        // An empty or null number leaves the row blank. Otherwise the flag picks setContent (true)
        // or EditText.setText (false).
        if (!TextUtils.isEmpty(str)) {
            if (z) {
                createIdentificationEditor.setContent(str);
            } else {
                createIdentificationEditor.getEditText().setText(str);
            }
        }
        this.mContainer.addView(createIdentificationEditor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mEditors.put(createIdentificationEditor, identificationType);
        // Choosing a type again cancels any pending deletion of that type.
        this.mToRemoveIdentifications.remove(identificationType);
        // A lone row gets no delete icon and no background drawable.
        if (this.mEditors.size() == 1) {
            TravelerUtils.setBackgroundKeepPadding(createIdentificationEditor, 0);
            createIdentificationEditor.setIconVisibility(8);
        }
        // When a second row arrives, the first row's delete icon is shown again (0 is
        // View.VISIBLE).
        if (this.mEditors.size() == 2) {
            View childAt = this.mContainer.getChildAt(0);
            if (childAt == null || !(childAt instanceof SimpleLabelSelectableEditor)) {
                return;
            }
            ((SimpleLabelSelectableEditor) childAt).setIconVisibility(0);
        }
    }

    /**
     * Lists the supported types in the dialog. mClickedEditor decides whether a pick adds a row
     * (null) or replaces that row's type.
     */
    public class IdentificationDialogAdapter extends BaseListDialogAdapter<IdentificationType> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private SimpleLabelSelectableEditor mClickedEditor;

        public IdentificationDialogAdapter(Context context) {
            super(context);
        }

        public void setClickedEditor(SimpleLabelSelectableEditor simpleLabelSelectableEditor) {
            this.mClickedEditor = simpleLabelSelectableEditor;
        }

        // Replaces the clicked editor's type, or adds a new editor when none was clicked
        @Override
        public boolean act(int i, View view) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view}, this, changeQuickRedirect, false, 29281, new Class[]{Integer.TYPE, View.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            IdentificationType identificationType = getItem(i);
            // A type may appear in only one row, so a type already used elsewhere is refused.
            boolean containsValue = TravelerIdentificationEditor.this.mEditors.containsValue(identificationType);
            if (this.mClickedEditor != null) {
                IdentificationType identificationType2 = TravelerIdentificationEditor.this.mEditors.get(this.mClickedEditor);
                // Picking the clicked row's own type is allowed; picking a type held by another
                // row shows a toast and returns false.
                if (containsValue && !identificationType.equals(identificationType2)) {
                    UiKit.showShortToast("", getContext());
                    return false;
                }
                // The formatter's listener is detached before the type changes. It is reattached
                // only if the new type is ID card, so a row moving between two non-ID types stays
                // unformatted.
                Object tag = this.mClickedEditor.getTag();
                if (tag != null) {
                    ((TravelerTextAutoFormatter) tag).detachListener();
                }
                this.mClickedEditor.setLabel(identificationType.getName());
                if (IdentificationType.TAIWAN_RESIDENCE_CARD.equals(identificationType) || IdentificationType.HK_MO_RESIDENCE_CARD.equals(identificationType)) {
                    this.mClickedEditor.setLabel(identificationType.getName().replace("", ""));
                } else {
                    this.mClickedEditor.setLabel(identificationType.getName());
                }
                // Leaving the ID-card type restores the 35-character limit and removes the
                // asterisk watcher. Entering it sets 20 and adds the formatter and watcher back.
                if (IdentificationType.ID_CARD.equals(identificationType2) && !IdentificationType.ID_CARD.equals(identificationType)) {
                    this.mClickedEditor.setInputMaxLength(35);
                    this.mClickedEditor.removeInputTextChangedListener(TravelerIdentificationEditor.this.textWatcher);
                } else if (IdentificationType.ID_CARD.equals(identificationType)) {
                    this.mClickedEditor.setInputMaxLength(20);
                    if (tag != null) {
                        ((TravelerTextAutoFormatter) tag).attachListener();
                    }
                    this.mClickedEditor.addInputTextChangedListener(TravelerIdentificationEditor.this.textWatcher);
                }
                // The old type is queued for deletion only when the traveler actually stored an
                // identification of that type.
                if (TravelerUtils.findIdentification(identificationType2.getType(), TravelerIdentificationEditor.this.mTraveler.certList) != null) {
                    TravelerIdentificationEditor.this.mToRemoveIdentifications.add(identificationType2);
                }
                Identification findIdentification = TravelerUtils.findIdentification(identificationType.getType(), TravelerIdentificationEditor.this.mTraveler.certList);
                // The row is refilled with the stored number of the new type, if there is one, and
                // otherwise cleared.
                String str = (findIdentification == null || TextUtils.isEmpty(findIdentification.certNo)) ? "" : findIdentification.certNo;
                this.mClickedEditor.setContent(str);
                TravelerIdentificationEditor.this.mToRemoveIdentifications.remove(identificationType);
                // Re-putting the same key keeps the row's position in the LinkedHashMap.
                TravelerIdentificationEditor.this.mEditors.put(this.mClickedEditor, identificationType);
                TravelerIdentificationEditor.this.ensureInfoLevel();
                return true;
            } else if (containsValue) {
                UiKit.showShortToast("", getContext());
                return false;
            } else {
                // A new row is prefilled with the traveler's stored number for that type, if one
                // exists.
                Identification findIdentification2 = TravelerUtils.findIdentification(identificationType.getType(), TravelerIdentificationEditor.this.mTraveler.certList);
                if (findIdentification2 != null) {
                    TravelerIdentificationEditor.this.addIdentificationEditor(identificationType, findIdentification2.certNo);
                } else {
                    TravelerIdentificationEditor.this.addIdentificationEditor(identificationType, null);
                }
                // Choosing a residence card in add mode also posts a pop event on the default
                // EventBus.
                if (TextUtils.equals(identificationType.getType(), IdentificationType.HK_MO_RESIDENCE_CARD.getType()) || TextUtils.equals(identificationType.getType(), IdentificationType.TAIWAN_RESIDENCE_CARD.getType())) {
                    EventBus.getDefault().post(TravelerIdentificationEvent.showPopEvent());
                }
                // Adding a row can only raise the level, so it is compared rather than recomputed.
                // Example: current level 1 and new type level 2 report 2; a new type with level 0
                // re-reports 1. The listener is notified either way.
                int identificationLevel = TravelerIdentificationEditor.this.mInfoChecker.getIdentificationLevel(identificationType);
                if (identificationLevel > TravelerIdentificationEditor.this.mInfoLevel) {
                    TravelerIdentificationEditor.this.updateInfoLevel(identificationLevel);
                    return true;
                }
                TravelerIdentificationEditor travelerIdentificationEditor = TravelerIdentificationEditor.this;
                travelerIdentificationEditor.updateInfoLevel(travelerIdentificationEditor.mInfoLevel);
                return true;
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView textView;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 29280, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // Each list row is a centered TextView; a recycled view is reused as it is and only
            // its text is replaced.
            if (view == null) {
                textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setHeight(TravelerIdentificationEditor.this.getResources().getDimensionPixelSize(R.dimen.traveler_45dp));
                textView.setTextColor(TravelerIdentificationEditor.this.getResources().getColor(R.color.main_secondary));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TravelerIdentificationEditor.this.getResources().getDimensionPixelSize(R.dimen.text_size_list));
            } else {
                textView = (TextView) view;
            }
            textView.setText(getItem(i).getName());
            return textView;
        }
    }
}
