/*
 * Runs the screen for adding or editing one traveler. It reads a TravelerConfig and an optional
 * Traveler from the launching intent or the restored state, picks a local or remote data source,
 * and builds the field editors through TravelerEditorBuilder. A submit click first runs
 * confirmTravelerInfo, which validates each editor and then checks the English name length and the
 * ID card's gender and birthday against the entered values. Only after that, and once privacy
 * consent is given, does submitTravelerInfo commit the editor values and call addTraveler or
 * updateTraveler. EventBus events from the editors become tracking labels with an add or edit
 * prefix, and pressing back with unsaved changes opens a confirm dialog.
 */
package com.qualerel.android.module.traveler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.traveler.certscan.util.CertScanUtil;
import com.qualerel.android.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.android.module.traveler.datasource.local.TravelerLocalDataSource;
import com.qualerel.android.module.traveler.datasource.remote.CommonTravelerRemoteDataSource;
import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.module.traveler.entity.TravelerConfig;
import com.qualerel.android.module.traveler.entity.obj.Identification;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.obj.TravelerCertScanEvent;
import com.qualerel.android.module.traveler.entity.obj.TravelerIdentificationEvent;
import com.qualerel.android.module.traveler.entity.obj.TravelerNameMobileEvent;
import com.qualerel.android.module.traveler.sp.TravelerSharedPrefsUtils;
import com.qualerel.android.module.traveler.track.TravelerTrackLabel;
import com.qualerel.android.module.traveler.track.TravelerTrackUtils;
import com.qualerel.android.module.traveler.utils.TravelerEditorBuilder;
import com.qualerel.android.module.traveler.utils.TravelerUtils;
import com.qualerel.android.module.traveler.view.editor.ITravelerEditor;
import com.qualerel.android.module.traveler.view.editor.ITravelerIdentificationEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerNameMobileEditor;
import com.qualerel.android.serv.R;
import com.qualerel.dialog.DialogExtensionsKt;
import com.qualerel.dialog.DialogWrapper;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.track.Track;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.validate.IDCardValidator;
import com.qualerel.widget.dialog.CommonDialogFactory;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 出行人编辑页面
 */
public class TravelerEditorActivity extends BaseTravelerEditorActivity {
    /**
     * Traveler being edited: a new empty Traveler in add mode, otherwise the one deserialized from
     * the editTraveler extra. It is handed to the builder through setTraveler and passed to
     * addTraveler or updateTraveler on submit.
     */
    public Traveler mTraveler;

    // 配置实体
    public TravelerConfig mConfig;
    /**
     * These dialogs are kept in fields so isShowing can be checked before show. Only the
     * cancel-confirm dialog is reused; the other two are rebuilt on each call.
     */
    public CommonDialogFactory.CommonDialog mRemoveTravelerDialog;
    public CommonDialogFactory.CommonDialog mCancelConfirmDialog;
    public CommonDialogFactory.CommonDialog mIdCardWarnDialog;
    public boolean mCheckedIdentificationLength;

    /**
     * Set in initEditorViews. Every method that reads editors through it, including
     * onActivityResult and onBackPressed, relies on that having run first.
     */
    public TravelerEditorBuilder mEditorBuilder;
    /**
     * True only when initFromIntent found no Traveler under editTraveler. It selects the action
     * bar title, add versus update on submit, and the add_ or edit_ tracking prefix.
     */
    public boolean mIsAddMode;
    // 编辑模式下，编辑前的出行人数据快照
    public Traveler mOldTraveler;

    @Override
    public String defineProjectTag() {
        // Reads mConfig directly, so it needs initFromIntent to have set mConfig first.
        return mConfig.projectTag;
    }

    /**
     * Copies each display and validation switch from mConfig into a new builder, together with
     * mTraveler and mContainer. The builder is only configured here; initEditorViews calls refresh
     * to build the views.
     */
    public TravelerEditorBuilder createEditorBuilder() {
        return new TravelerEditorBuilder(this)
                .setTraveler(mTraveler)
                .setSupportedTypes(mConfig.identificationTypes)
                .setContainer(mContainer)
                .setNeedCheckMobile(mConfig.needCheckMobile)
                .setNeedCheckName(mConfig.needCheckName)
                .setTips(mConfig.editorTipsAboveSubmitButton)
                .setEditorLink(mConfig.editorLinkBellowSubmitButton)
                .setShowMobile(mConfig.isShowMobileInEditor)
                .setShowContactBook(mConfig.isShowContactBook)
                .setShowActiveTime(mConfig.isShowActiveTime)
                .setTravelDate(mConfig.travelDate)
                .setNeedActiveTime(mConfig.isNeedActiveTime)
                .setShowRelationShip(mConfig.isShowRelationShip)
                .setShowPlace(mConfig.isShowPlace);
    }

    @Override
    public void customActionBar() {
        // Add mode always hides the delete button. Edit mode shows it only when
        // mConfig.deleteEnabled is set.
        if (mIsAddMode) {
            setActionBarTitle("添加" + mConfig.travelerTypeName);
            // 删除键关闭
            setActionBarButtonVisibility(View.GONE);
        } else {
            setActionBarTitle("编辑" + mConfig.travelerTypeName);
            // 删除键开启
            setActionBarButtonVisibility(mConfig.deleteEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getLinkerId() {
        // Returns an empty string instead of null when no traveler is set. The value is passed to
        // onCertificateImageResult for request 1091.
        return mTraveler == null ? "" : mTraveler.linkerId;
    }

    @Override
    public ITravelerDataSource initDataSource() {
        // dataSourceType 2 forces the local singleton and 1 forces a new remote source tagged with
        // the project tag. Any other value falls back on login state: logged in gives remote,
        // otherwise local.
        int source = mConfig.dataSourceType;
        // 本地数据源
        if (source == 2) {
            return TravelerLocalDataSource.getInstance();
        } else if (source == 1) {//远程数据源
            return new CommonTravelerRemoteDataSource(this, defineProjectTag());
        } else {// 默认按照登录状态判断
            if (MemoryCache.Instance.isLogin()) {
                return new CommonTravelerRemoteDataSource(this, defineProjectTag());
            } else {
                return TravelerLocalDataSource.getInstance();
            }
        }
    }

    @Override
    public void initEditorViews() {
        (mEditorBuilder = createEditorBuilder()).refresh();
        mEditorBuilder.getSubmitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initFromIntent(Intent intent) {
        // Starting from an empty TravelerConfig means a missing or wrongly typed travelerConfig
        // extra still leaves a usable config.
        if (mConfig == null) mConfig = new TravelerConfig();
        // With no intent or no extras, mTraveler stays null and mIsAddMode stays false.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Serializable parcelable = bundle.getSerializable("travelerConfig");
                // A travelerConfig extra of any other type is ignored and the current config is
                // kept.
                mConfig = parcelable != null && parcelable instanceof TravelerConfig ? (TravelerConfig) parcelable : mConfig;
                parcelable = bundle.getSerializable("editTraveler");
                // An absent or non-Traveler editTraveler extra switches the screen to add mode
                // with an empty Traveler.
                mTraveler = parcelable != null && parcelable instanceof Traveler ? (Traveler) parcelable : null;
                if (mTraveler == null) {// 添加模式
                    mIsAddMode = true;
                    mTraveler = new Traveler();
                } else {
                    // The snapshot is a separate object built by serializing mTraveler to JSON and
                    // parsing it back. If that throws, the snapshot stays null, and
                    // submitTravelerInfo then skips the relationship-change tracking.
                    try {
                        // 获取旧的出行人数据的拷贝
                        mOldTraveler = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(mTraveler), Traveler.class);
                    } catch (Exception e) {
                        mOldTraveler = null;
                    }
                }
                // The config's project tag is stamped on the traveler in both modes, replacing
                // whatever tag the passed traveler carried.
                mTraveler.projectTag = defineProjectTag();
            }
        }
    }

    @Override
    public void loadSaveInstanceState(Bundle savedInstanceState) {
        // Restores config and traveler from the keys that onSaveInstanceState writes. Each is
        // replaced only when present, so a missing key keeps the value from initFromIntent.
        if (savedInstanceState == null) return;
        TravelerConfig config = (TravelerConfig) savedInstanceState.getSerializable("travelerConfig");
        if (config != null) {
            mConfig = config;
        }
        Traveler traveler = (Traveler) savedInstanceState.getSerializable("editTraveler");
        if (traveler != null) {
            mTraveler = traveler;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as the intent extras, so both kinds of bundle are read with the same
        // names.
        outState.putSerializable("travelerConfig", mConfig);
        outState.putSerializable("editTraveler", mTraveler);
        super.onSaveInstanceState(outState);
    }

    /**
     * This action bar button is the delete button that customActionBar shows only in edit mode.
     */
    @Override
    public void onActionBarButtonClicked() {
        // 弹出确认删除对话框
        showRemoveTravelerDialog(mTraveler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan results are handled only on RESULT_OK. Request 1090 passes the data and the allowed
        // identification types to handleIdCardResult, and 1091 passes the project tag and linker
        // id to onCertificateImageResult. The ScanResultHandler is created on first use and then
        // reused.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1090:
                    if (scanResultHandler == null)
                        scanResultHandler = new CertScanUtil.ScanResultHandler(this);
                    scanResultHandler.handleIdCardResult(data, mConfig.identificationTypes);
                    break;
                case 1091:
                    if (scanResultHandler == null)
                        scanResultHandler = new CertScanUtil.ScanResultHandler(this);
                    scanResultHandler.onCertificateImageResult(defineProjectTag(), getLinkerId(), data);
                    break;
            }
        }
        // Every non-null editor then receives the result whatever the resultCode, including
        // cancellations. The loop runs over a copy of the editor map, not over the builder's map
        // itself.
        HashMap<Integer, ITravelerEditor> editors = new HashMap<>();
        HashMap<Integer, ITravelerEditor> travelerEditors = mEditorBuilder.getEditors();
        for (Integer integer : mEditorBuilder.getEditors().keySet()) {
            editors.put(integer, travelerEditors.get(integer));
        }
        for (ITravelerEditor editor : editors.values()) {
            if (editor == null) continue;
            editor.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Created lazily by onActivityResult and kept for the life of the activity.
     */
    public CertScanUtil.ScanResultHandler scanResultHandler;

    @Override
    public void onBackPressed() {
        // If any editor reports a change, back opens the leave confirmation. With no changes, the
        // base class handles back as usual.
        if (isTravelerChanged()) {
            // 出行人数据变了，需要提示用户是否放弃当前的编辑
            showCancelConfirmDialog();
        } else super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy brackets the onEventMainThread handlers
        // below, which EventBus calls on the main thread.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 名字填写相关
     */
    public void onEventMainThread(TravelerNameMobileEvent event) {
        // Each known event type maps to one tracking label, and unknown types are ignored. For
        // example, type 2 in edit mode records cylk_edit_name_e.
        if (event == null) return;
        switch (event.getEventType()) {
            case 1:
                trackEvent("name_c");
                break;
            case 2:
                trackEvent("name_e");
                break;
            case 3:
                trackEvent("contact");
                break;
            case 4:
                trackEvent("contact_success");
                break;
            case 5:
                trackEvent("edit_namerule");
                break;
            case 6:
                trackEvent("edit_chinese");
                break;
            case 7:
                trackEvent("edit_english");
                break;
        }
    }

    /**
     * 各类证件模块相关
     */
    public void onEventMainThread(TravelerIdentificationEvent event) {
        // Types 1 to 4 map to tracking labels. Type 5 may show a one-time scan tip instead.
        if (event == null) return;
        switch (event.getEventType()) {
            case 1:
                trackEvent("documents_add");
                break;
            case 2:
                trackEvent("documents_delete");
                break;
            case 3:
                trackEvent("documents_replace");
                break;
            case 4:
                trackEvent("documents_edate");
                break;
            case 5:
                // 判断是否需要弹出扫描提示
                SharedPreferencesHelper preferences = TravelerSharedPrefsUtils.getTravelerSharedPreferences();
                // The tip needs four things: the is_showed_scan_pop flag is unset, the scan view
                // exists, getLocalVisibleRect reports it at least partly visible, and ID card is
                // an allowed type. The flag is set before the popup is posted, so the tip is
                // offered at most once.
                if (!preferences.getBoolean("is_showed_scan_pop", false) && mEditorBuilder.getCertScanView() != null && (mEditorBuilder.getCertScanView().getLocalVisibleRect(new Rect())) && mConfig.identificationTypes != null && mConfig.identificationTypes.contains(IdentificationType.ID_CARD)) {
                    preferences.putBoolean("is_showed_scan_pop", true);
                    mEditorBuilder.getCertScanView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popupTipsView(mActivity, mEditorBuilder.getCertScanView());
                        }
                    }, 100);
                }
                // Runs for every type-5 event and commits the flag when it was just set.
                preferences.apply();
                break;
        }
    }

    /**
     * 证件扫描相关
     */
    public void onEventMainThread(TravelerCertScanEvent event) {
        // Passport labels add the project tag and ID card labels do not. Types 5 and 6 also add a
        // success or failure suffix taken from isSuccess. For example, a successful type 6 with
        // project tag abc in add mode gives cylk_add_sm_hz_成功_abc.
        switch (event.getEventType()) {
            case 1:
                trackEvent("sm_sfz");
                break;
            case 2:
                trackEvent("sm_hz_" + defineProjectTag());
                break;
            case 3:
                trackEvent("sfz_qrww");
                break;
            case 4:
                trackEvent("sm_hz_qrww_" + defineProjectTag());
                break;
            case 5:
                // 身份证识别结果
                trackEvent("sm_sfz" + (event.isSuccess() ? "_成功" : "_失败"));
                break;
            case 6:
                // 护照识别结果
                trackEvent("sm_hz" + (event.isSuccess() ? "_成功_" : "_失败_") + defineProjectTag());
                break;
        }
    }

    /**
     * A failed check stops here, and feedback comes from whichever check failed. Otherwise a
     * ticked privacy box submits at once. An unticked box opens the consent dialog, whose agree
     * button ticks the box and then submits.
     */
    public void submit() {
        // 校验
        if (!confirmTravelerInfo()) return;
        if (mEditorBuilder.getPrivacyCheckBox().isChecked()) {
            submitTravelerInfo();
        } else {
            showPrivacyDialog();
        }
    }

    /**
     * 校验旅行者信息
     */
    public boolean confirmTravelerInfo() {
        // Editors are checked in the LinkedHashMap's insertion order. The first invalid editor
        // stops the run, so later editors and the extra checks below are skipped.
        LinkedHashMap<Integer, ITravelerEditor> editors = mEditorBuilder.getEditors();
        for (ITravelerEditor editor : editors.values()) {
            if (editor == null) continue;
            if (!editor.isValid()) return false;
        }

        // 校验英文名过长
        if (mConfig.needCheckEnglishNameLength) {
            // The length check runs only when the config asks for it, and only after every editor
            // is valid.
            if (!checkEnNameLength(editors)) return false;
        }

        // 身份证校验
        if (!checkGenderAndBirthday(editors)) return false;

        return true;
    }

    /**
     * 构造出行人信息
     */
    public void updateTravelerInfo() {
        // Asks each non-null editor to commit its current input, so the values are in place before
        // add or update.
        for (ITravelerEditor editor : mEditorBuilder.getEditors().values()) {
            if (editor == null) continue;
            editor.updateValue();
        }
    }

    /**
     * 校验身份证上的性别、出生日期与所填信息是否一致
     */
    public boolean checkGenderAndBirthday(HashMap<Integer, ITravelerEditor> editorHashMap) {
        // Returns true, meaning no objection, when the editor under key 7 is absent or is not an
        // identification editor. If that editor has the ID card marked for deletion, it commits
        // its value and the comparison is skipped.
        ITravelerEditor identifyInputEditor = editorHashMap.get(7);
        if (identifyInputEditor == null || !(identifyInputEditor instanceof ITravelerIdentificationEditor))
            return true;
        if (((ITravelerIdentificationEditor) identifyInputEditor).isIdentificationToDelete(IdentificationType.ID_CARD)) {
            identifyInputEditor.updateValue();
            return true;
        }
        // The number comes from the editor input when that is non-empty, which sets isInputIdCard.
        // Otherwise it comes from an existing ID card in mTraveler.certList. If neither source has
        // one, there is nothing to compare.
        boolean isInputIdCard = false;
        String genderCode = "", birthday = "",
                identification = ((ITravelerIdentificationEditor) identifyInputEditor).getIDCardValue();
        if (TextUtils.isEmpty(identification)) {
            Identification existIdCardNo = TravelerUtils.findIdentification(IdentificationType.ID_CARD.getType(), mTraveler.certList);
            if (existIdCardNo != null && !TextUtils.isEmpty(existIdCardNo.certNo))
                identification = existIdCardNo.certNo;
            if (TextUtils.isEmpty(identification)) return true;
        } else isInputIdCard = true;
        // An empty gender code skips the gender comparison.
        genderCode = TravelerUtils.getGenderCode(identification);
        boolean isGenderNotMatch = false, isBirthdayNotMatch = false;
        if (!TextUtils.isEmpty(genderCode)) {
            ITravelerEditor sexEditor = editorHashMap.get(5);
            // Without the key-5 editor, the stored mTraveler.sex is compared, and only for a newly
            // entered number. With that editor, a mismatch on an entered number blocks at once
            // with a toast. A mismatch against a stored number only sets the flag used by the
            // warning dialog.
            if (sexEditor == null) {
                isGenderNotMatch = isInputIdCard && !TextUtils.isEmpty(mTraveler.sex) && !genderCode.equals(mTraveler.sex);
            } else if (!genderCode.equals(sexEditor.getValue().sex)) {
                if (isInputIdCard) {
                    UiKit.showShortToast("身份证上的性别与您所填性别不一致", TravelerEditorActivity.this);
                    return false;
                } else {
                    isGenderNotMatch = true;
                }
            }
        }
        // The birthday check follows the same pattern, using the editor under key 6 and
        // mTraveler.birthday.
        IDCardValidator idCardValidator = new IDCardValidator();
        birthday = idCardValidator.getBirthday(identification);
        if (!TextUtils.isEmpty(birthday)) {
            ITravelerEditor birthdayEditor = editorHashMap.get(6);
            if (birthdayEditor == null) {
                isBirthdayNotMatch = isInputIdCard && !TextUtils.isEmpty(mTraveler.birthday) && !birthday.equals(mTraveler.birthday);
            } else if (!birthday.equals(birthdayEditor.getValue().birthday)) {
                if (isInputIdCard) {
                    UiKit.showShortToast("身份证上的出生日期与您所填出生日期不一致", TravelerEditorActivity.this);
                    return false;
                } else {
                    isBirthdayNotMatch = true;
                }
            }
        }
        // With no flagged mismatch the check passes. Otherwise the entered-number message takes
        // one argument, the mismatched fields, while the stored-number message takes the ID number
        // and the fields. For example, a stored number with both mismatches fills the second
        // string with the number and 性别、出生日期.
        if (!isGenderNotMatch && !isBirthdayNotMatch) return true;
        String message = isInputIdCard ? getString(R.string.traveler_editor_id_card_warn) : getString(R.string.traveler_editor_gender_birthday_warn);
        if (isGenderNotMatch && isBirthdayNotMatch) {
            message = isInputIdCard ? String.format(message, "性别、出生日期") : String.format(message, identification, "性别、出生日期");
        } else if (isGenderNotMatch) {
            message = isInputIdCard ? String.format(message, "性别") : String.format(message, identification, "性别");
        } else {
            // isBirthdayNotMatch
            message = isInputIdCard ? String.format(message, "出生日期") : String.format(message, identification, "出生日期");
        }
        // Returning false stops submit, but the dialog's 是 button can still submit.
        showIdCardWarnDialog(message);
        return false;
    }

    /**
     * Prefers the Chinese name from the key-1 editor when that editor shows a name; it casts that
     * editor to TravelerNameMobileEditor. Otherwise it builds FAMILY/FIRST from the key-2 and
     * key-3 editors. For example, zhang and san give ZHANG/SAN. The result is never null.
     */
    public String getName(HashMap<Integer, ITravelerEditor> editorHashMap) {
        String name = "";
        ITravelerEditor editor = editorHashMap.get(1);
        if (editor != null && ((TravelerNameMobileEditor) editor).isShowName()) {
            name = editor.getValue().chineseName;
        }
        if (TextUtils.isEmpty(name)) {
            String familyName = "", firstName = "";
            ITravelerEditor familyNameEditor = editorHashMap.get(2);
            if (familyNameEditor != null && familyNameEditor.getValue() != null && familyNameEditor.getValue().familyName != null)
                familyName = familyNameEditor.getValue().familyName;
            ITravelerEditor firstNameEditor = editorHashMap.get(3);
            if (firstNameEditor != null && firstNameEditor.getValue() != null && firstNameEditor.getValue().firstName != null)
                firstName = firstNameEditor.getValue().firstName;
            name = combineEnglishName(familyName, firstName);
        }
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return "";
    }

    /**
     * Both parts are required, so an empty family or first name yields an empty string instead of
     * half a name.
     */
    private String combineEnglishName(String familyName, String firstName) {
        if (TextUtils.isEmpty(familyName) || TextUtils.isEmpty(firstName))
            return "";
        else
            return (familyName + "/" + firstName).toUpperCase();
    }


    /**
     * 检测英文名长度
     */
    public boolean checkEnNameLength(HashMap<Integer, ITravelerEditor> editorHashMap) {
        // Adds the raw lengths of the key-2 and key-3 values, with a missing editor or null value
        // counting as zero. For example, 10 plus 15 gives 25, which is over 24 and blocks submit
        // with a toast, while exactly 24 passes. The slash that getName adds is not counted.
        int resultLength = 0;
        ITravelerEditor familyNameEditor = editorHashMap.get(2);
        if (familyNameEditor != null && familyNameEditor.getValue() != null && familyNameEditor.getValue().familyName != null)
            resultLength += familyNameEditor.getValue().familyName.length();
        ITravelerEditor firstNameEditor = editorHashMap.get(3);
        if (firstNameEditor != null && firstNameEditor.getValue() != null && firstNameEditor.getValue().firstName != null)
            resultLength += firstNameEditor.getValue().firstName.length();
        if (resultLength > 24) {
            UiKit.showShortToast("英文姓和名总长度不能超过24个字，请将英文名缩写", this);
            return false;
        }
        return true;
    }

    /**
     * 提交出行人信息
     */
    public void submitTravelerInfo() {
        // 构造出行人信息
        updateTravelerInfo();
        // Once updateTravelerInfo has run, add mode calls addTraveler and edit mode calls
        // updateTraveler, each with mTraveler.
        if (mIsAddMode) {
            addTraveler(mTraveler);
            // Relationship tracking runs only when mActivity's simple class name equals this
            // class's, so a subclass with a different name skips it.
            if (mActivity.getClass().getSimpleName().equals(TravelerEditorActivity.class.getSimpleName())) {
                TravelerTrackUtils.trackWithShip(TravelerEditorActivity.this, TravelerTrackLabel.AddRelationShipSave, mTraveler.getShowRelationContent());
            }

        } else {
            updateTraveler(mTraveler);
            // In edit mode the tracking also needs the snapshot, and it fires only when the shown
            // relationship text has changed.
            if (mActivity.getClass().getSimpleName().equals(TravelerEditorActivity.class.getSimpleName()) && mOldTraveler != null) {
                if (!mTraveler.getShowRelationContent().equals(mOldTraveler.getShowRelationContent())) {
                    TravelerTrackUtils.trackWithShip(TravelerEditorActivity.this, TravelerTrackLabel.EditRelationShipSave, mTraveler.getShowRelationContent());
                }
            }
        }
        // The save label counts certificates, using 0 when certList is null. For example, two
        // certificates, project tag abc and edit mode give cylk_edit_save_2_abc.
        trackEvent("save_" + (mTraveler.certList == null ? 0 : mTraveler.certList.size()) + "_" + mConfig.projectTag);
    }

    /**
     * 判断传进来的出行人数据是否有变
     */
    public boolean isTravelerChanged() {
        // Returns true as soon as one editor reports a change. Null editors are skipped, and with
        // no editors the traveler counts as unchanged.
        for (ITravelerEditor editor : mEditorBuilder.getEditors().values()) {
            if (editor == null) continue;
            if (editor.isChanged()) return true;
        }
        return false;
    }

    /**
     * 弹出隐私条款说明
     */
    private void showPrivacyDialog() {
        // The disagree button does nothing further. Agree ticks the privacy box, so later submits
        // skip this dialog, and then submits directly without validating again.
        DialogExtensionsKt.showPrompt(this, prompt -> {
            prompt.setNegativeButton("不同意", (DialogWrapper dialog) -> null);
            prompt.setPositiveButton("同意", (DialogWrapper dialog) -> {
                mEditorBuilder.getPrivacyCheckBox().setChecked(true);
                submitTravelerInfo();
                return null;
            });
            prompt.setTitle("温馨提示", (TextView textView) -> null);
            prompt.setMessage(getResources().getString(R.string.traveler_privacy_all), textView -> {
                textView.setTextColor(getResources().getColor(R.color.main_secondary));
                return null;
            });
            return null;
        });
    }

    /**
     * Every label gets the prefix cylk_add_ or cylk_edit_ by mode and is sent with the constant
     * a_1072.
     */
    public void trackEvent(String event) {
        String prefix = "cylk_";
        if (mIsAddMode) prefix += "add_";
        else prefix += "edit_";
        Track.getInstance(this).trackActivity(this, "a_1072", prefix + event);
    }

    /**
     * Shows the tip 50 pixels above its normal drop-down spot, and tapping it dismisses it.
     * Outside touches and focus do not dismiss it, so the scroll and app bar listeners close it
     * when the content moves.
     */
    public void popupTipsView(final Context context, View anchor) {
        if (anchor == null) return;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_idcard, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(anchor, 0, -50);
        // setOnScrollChangeListener replaces any listener already on the scroll view, while each
        // call adds one more app bar listener. Both listeners dismiss only a popup that is
        // showing.
        NestedScrollView scrollView = findViewById(R.id.sv_container);
        if (scrollView != null)
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        AppBarLayout appBarLayout = findViewById(R.id.abl_setting);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 弹出信息已变更提示对话框
     */
    public void showCancelConfirmDialog() {
        // The leave dialog is built once and reused. Leaving calls finish directly instead of
        // going through back handling again, and both buttons record tracking.
        if (mCancelConfirmDialog == null) {
            String content = "尚未保存已编辑信息，确定现在离开吗？";
            String cancel = "取消";
            String confirm = "离开";
            mCancelConfirmDialog = CommonDialogFactory.createDialogWithListeners(this, content, cancel, confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent("back_qx");
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    trackEvent("back_qd");
                }
            });
        }
        // 窗口未弹出，且当前页面不是finish的状态，才去弹出对话框
        if (!mCancelConfirmDialog.isShowing() && !isFinishing()) {
            mCancelConfirmDialog.show();
        }
    }

    /**
     * 弹出身份证信息不一致提示对话框
     */
    public void showIdCardWarnDialog(String idCardWarnContent) {
        // A new dialog is built for each mismatch so its text matches the current fields. 否 only
        // records tracking and leaves the user on the form.
        mIdCardWarnDialog = CommonDialogFactory.createDialogWithListeners(this, idCardWarnContent, "否", "是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("remind_0");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "是" proceeds despite the mismatch, skipping confirmTravelerInfo but still requiring privacy consent.
                if (mEditorBuilder.getPrivacyCheckBox().isChecked()) {
                    submitTravelerInfo();
                } else {
                    showPrivacyDialog();
                }
                trackEvent("remind_1");
            }
        });
        // 窗口未弹出，且当前页面不是finish的状态，才去弹出对话框
        if (!mIdCardWarnDialog.isShowing() && !isFinishing()) {
            mIdCardWarnDialog.show();
        }
    }

    /**
     * Confirming passes the given traveler, which is mTraveler when called from the action bar, to
     * removeTraveler. Both buttons record tracking.
     */
    public void showRemoveTravelerDialog(final Traveler traveler) {
        mRemoveTravelerDialog = CommonDialogFactory.createDialogWithListeners(this,
                "确定要删除该" + mConfig.travelerTypeName + "吗？",
                "取消",
                "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackEvent("delete_0");
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeTraveler(traveler);
                        trackEvent("delete_1");
                    }
                });
        // 窗口未弹出，且当前页面不是finish的状态，才去弹出对话框
        if (!mRemoveTravelerDialog.isShowing() && !isFinishing()) {
            mRemoveTravelerDialog.show();
        }
    }

}
