/*
 * Compound form row that edits a traveler's Chinese name and mobile number, with an optional
 * contact-book import and a name info dialog. A caller passes in a Traveler with setTraveler and
 * calls updateView to load it into the two SimpleEditor fields. It then reads the edits back
 * through getValue, isChanged, isValid or updateValue; updateValue writes them into that same
 * Traveler. A valid stored mobile is shown masked, and until the field gains focus getMobile
 * returns the plain number kept in mTravelerEncrypt. The host activity must forward
 * onActivityResult so that contact-picker, name and passport-scan results reach the fields.
 */
package com.qualerel.android.module.traveler.view.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.account.format.CharFilterFormatter;
import com.qualerel.android.module.account.widget.MobileDivideEditText;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.obj.TravelerEncrypt;
import com.qualerel.android.module.traveler.entity.obj.TravelerNameMobileEvent;
import com.qualerel.android.module.traveler.entity.resbody.PassportScanResBody;
import com.qualerel.android.module.traveler.utils.TravelerEncryptUtils;
import com.qualerel.android.module.traveler.view.TravelerInfoWindow;
import com.qualerel.android.serv.R;
import com.qualerel.permission.PermissionConfig;
import com.qualerel.permission.PermissionListener;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.utils.contacts.ContactInfo;
import com.qualerel.utils.contacts.ContactsUtils;
import com.qualerel.utils.input.AllCapTransformationMethod;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.validate.DataCheckTools;
import com.qualerel.widget.dialog.FullScreenCloseDialogFactory;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 乘机人-中文名和手机号编辑控件
 * </p>
 */
public class TravelerNameMobileEditor extends RelativeLayout implements ITravelerNameMobileEditor {

    /**
     * Separator character the mobile field may contain; getMobile removes every occurrence through
     * CharFilterFormatter before returning the number.
     */
    private static final char MOBILE_DIVIDE = ' ';

    /**
     * Maximum characters the mobile field accepts as typed, so any MOBILE_DIVIDE characters count
     * against this limit.
     */
    private static final int MOBILE_LENGTH = 13;

    /**
     * Redirect handed to PatchProxy at the top of most methods; while it is null or does not
     * support a method, that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Scratch Traveler used by getValue and created on its first call; each later call overwrites
     * and returns this same instance.
     */
    private Traveler mTempTraveler;

    /**
     * Context given to the constructor; the contact flow requests permission only when it is a
     * BaseActivity.
     */
    private Context mContext;
    /**
     * Traveler being edited. It starts as an empty Traveler so isChanged and updateValue work
     * before setTraveler; updateValue writes into this object, so the caller's instance is changed
     * in place.
     */
    private Traveler mTraveler;
    private ImageView mIvContact;
    private SimpleEditor mNameEditor;
    private SimpleEditor mMobileEditor;

    /**
     * Both flags start false, so an empty name or mobile passes isValid until setNeedCheckName or
     * setNeedCheckMobile turns them on; hiding a field forces its flag back to false.
     */
    private boolean mNeedCheckName;
    private boolean mNeedCheckMobile;

    /**
     * Info dialog built on first need by showInfoWindow or setInfoWindowContent, whichever runs
     * first, and reused afterwards.
     */
    private FullScreenCloseDialogFactory.FullScreenCloseDialog mWindow;

    private static final int NAME_MAX_LENGTH = 25;
    /**
     * Masked and plain forms of the stored mobile, set by updateView for a valid number and
     * cleared when the mobile field first gains focus; getMobile returns its plain text while the
     * field still shows the mask.
     */
    private TravelerEncrypt mTravelerEncrypt;

    /**
     * Requests READ_CONTACTS through the host BaseActivity and, once it is granted, opens the
     * system phone-contact picker; the pick returns through onActivityResult with request code
     * 100. With any other kind of context, nothing happens.
     */
    private void checkPermissionAndGoContact() {

        // When the redirect reports isSupported, the method returns at once and the redirect's
        // result is used in place of the body below; the same guard opens most methods here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29319, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String[] permissionNames = new String[]{Manifest.permission.READ_CONTACTS};

        if (mContext instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) mContext;

            baseActivity.requestPermissionsByClick(baseActivity, permissionNames,
                    6666, new PermissionListener() {
                        @Override
                        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

                            if (PatchProxy.proxy(new Object[]{requestCode, permissions,
                                    grantResults}, this, changeQuickRedirect, false, 29344, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // Checks for a null or short result array before reading
                            // grantResults[0]; only the first result is read, and it belongs to
                            // the single permission requested. Any outcome other than GRANTED or
                            // DENIED_FOREVER, such as a plain denial, does nothing.
                            if (grantResults != null && grantResults.length >= permissions.length) {
                                if (grantResults[0] == PermissionConfig.GRANTED) {
                                    try {
                                        //设置请求intent
                                        Intent it = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                                        ((Activity) getContext()).startActivityForResult(it, 100);
                                        // The click event is posted only if startActivityForResult
                                        // returns without throwing; when the picker cannot be
                                        // started, the exception is printed and no event is sent.
                                        EventBus.getDefault().post(TravelerNameMobileEvent.contactClickEvent());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (grantResults[0] == PermissionConfig.DENIED_FOREVER) {

                                    // A permanent denial cannot be prompted again, so
                                    // PermissionUtils' settings dialog is shown for the requested
                                    // permission instead.
                                    PermissionUtils.showGotoSettingDialogs(baseActivity, permissions);

                                }
                            }

                        }
                    });

        }
    }


    /**
     * initView only inflates and wires child views and does not touch mTraveler, so creating the
     * Traveler afterwards is safe; the fields stay empty until updateView.
     */
    public TravelerNameMobileEditor(Context context) {
        super(context);
        mContext = context;
        initView();
        mTraveler = new Traveler();
    }

    /**
     * 联系人按钮
     */
    private void initContactBtn() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29318, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mIvContact = (ImageView) findViewById(R.id.iv_contact);

        // Default handler; setContactBtnOnClickListener replaces it entirely, and that also drops
        // the permission flow.
        mIvContact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each return path below pairs this enter call with an exit call.
                NBSActionInstrumentation.onClickEventEnter(v, this);

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        29343, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // Clicks are ignored unless the context is an Activity, because the picker is
                // started by casting getContext() to Activity.
                if (!(getContext() instanceof Activity)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                checkPermissionAndGoContact();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * 手机
     */
    private void initMobileEditor() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29317, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mMobileEditor = (SimpleEditor) findViewById(R.id.traveler_mobile_editor);
        mMobileEditor.setLabel("手机号码");
        mMobileEditor.setInputHint("请填写手机号");
        mMobileEditor.setIconVisibility(View.GONE);
        // updateView switches to the text class to display a masked number.
        mMobileEditor.setInputType(InputType.TYPE_CLASS_PHONE);
        // Setting the limit here caps the number as typed, dividers included; for example 13
        // characters allows 11 digits and two MOBILE_DIVIDE spaces.
        mMobileEditor.setInputMaxLength(MOBILE_LENGTH);

        // Built only for its effect on the edit text; the instance is not kept.
        new MobileDivideEditText(mMobileEditor.getEditText());

        // Hides the mobile editor's own divider line.
        mMobileEditor.findViewById(R.id.tv_line).setVisibility(GONE);
    }

    /**
     * 中文名
     */
    private void initNameEditor() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29315, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mNameEditor = (SimpleEditor) findViewById(R.id.traveler_name_editor);
        mNameEditor.setLabel("中文姓名");
        mNameEditor.setInputHint("与证件保持一致");
        mNameEditor.setInputMaxLength(NAME_MAX_LENGTH);
        mNameEditor.setIconVisibility(View.GONE);
        // The transformation changes only what is displayed; getName uppercases the stored text
        // itself, so the returned value matches what the user sees.
        mNameEditor.getEditText().setTransformationMethod(new AllCapTransformationMethod());

        // The icon is hidden just above, so this handler fires only while the icon is visible; it
        // opens the name info dialog and posts nameInfoEvent.
        mNameEditor.setIconOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        29341, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                showInfoWindow();
                EventBus.getDefault().post(TravelerNameMobileEvent.nameInfoEvent());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 初始化窗口
     */
    private void initTravelerInfoWindow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29321, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        TravelerInfoWindow windowView = new TravelerInfoWindow(getContext());
        windowView.setWindowView(getResources().getString(R.string.traveler_chinese_name_info_title),
                getResources().getString(R.string.traveler_chinese_name_info_content));

        // Default content comes from the Chinese-name info string resources; setInfoWindowContent
        // can replace it.
        mWindow = FullScreenCloseDialogFactory.createFullScreenDialog(getContext()).setContentLayout(windowView);
    }

    private void initView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29314, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Inflation must come first because each init step below looks up its view by id in the
        // inflated layout.
        RelativeLayout.inflate(getContext(), R.layout.traveler_name_mobile_editor, this);

        initNameEditor();
        initMobileEditor();
        initContactBtn();
    }

    /** 显示弹窗 */
    private void showInfoWindow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29323, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Built only when absent, so content installed earlier by setInfoWindowContent is kept
        // rather than replaced by the defaults.
        if (mWindow == null) {
            initTravelerInfoWindow();
        }

        mWindow.show();
    }

    /**
     * 去掉中文、字母、空格、斜杠和点以外的字符，并去掉开头的分隔符
     */
    public static String stringFilter(String str) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 29316, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // First pass deletes every character outside ASCII letters, space, slash, dot, middle dot,
        // bullet and the CJK range 一 to 龥; for example "..张三1" becomes "..张三".
        String regEx = "[^a-zA-Z /.·•一-龥]";
        Pattern pattern1 = Pattern.compile(regEx);

        Matcher matcher = pattern1.matcher(str);

        // Second pass strips the run of separators at the very start, so "..张三" becomes "张三";
        // separators inside or at the end of the name stay.
        String noCharLeft = "^[/.·• ]*";
        Pattern pattern2 = Pattern.compile(noCharLeft);
        Matcher matcher2 = pattern2.matcher(matcher.replaceAll(""));

        str = matcher2.replaceAll("");

        return str;
    }

    /**
     * 获取手机号
     */
    public String getMobile() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29340, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // While the field still holds masked text and the plain form is known, the stored plain
        // number is returned instead of the mask.
        if (TravelerEncryptUtils.isMasked(mMobileEditor.getInputValue())
                && mTravelerEncrypt != null) {
            return mTravelerEncrypt.originaltext;
        }

        // Otherwise every MOBILE_DIVIDE is removed from the typed text; for example "123 4567
        // 8901" gives "12345678901".
        String noDivideMobile = new CharFilterFormatter(
                new char[]{MOBILE_DIVIDE})
                .format(mMobileEditor.getInputValue());

        return noDivideMobile;
    }

    /**
     * 获取中文名
     */
    public String getName() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29339, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Uppercased so Latin letters match the all-caps display; Chinese characters are
        // unaffected.
        return mNameEditor.getInputValue().toUpperCase();
    }

    @Override
    public Traveler getValue() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29335, new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }

        if (mTempTraveler == null) {
            mTempTraveler = new Traveler();
        }

        // The name and mobile are read fresh from the fields on each call, so the returned object
        // reflects the current input but is not mTraveler.
        mTempTraveler.chineseName = getName();
        mTempTraveler.mobile = getMobile();
        return mTempTraveler;
    }

    @Override
    public boolean isChanged() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29336, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // A missing stored name counts as a change only when something has been typed, so null
        // against an empty field is not a change.
        if (mTraveler.chineseName == null
                && !TextUtils.isEmpty(getName())) {
            return true;
        }

        // Names are compared case-insensitively by uppercasing both sides.
        if (mTraveler.chineseName != null
                && !getName().toUpperCase().equals(mTraveler.chineseName.toUpperCase())) {
            return true;
        }

        // The mobile is compared in its divider-free form from getMobile, so only the digits and
        // other characters count.
        String latestMobile = getMobile();

        if (mTraveler.mobile == null
                && !TextUtils.isEmpty(latestMobile)) {
            return true;
        }

        if (mTraveler.mobile != null
                && !latestMobile.equals(mTraveler.mobile)) {
            return true;
        }

        return false;
    }

    public boolean isShowName() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29328, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // In this class, visibility changes only through setIsShowName(false), so this can become
        // false but never turns back to true.
        return mNameEditor.getVisibility() == VISIBLE;
    }

    @Override
    public boolean isValid() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29337, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // 检查中文名
        if (TextUtils.isEmpty(getName())) {
            // An empty name fails only when required; otherwise it passes without the format
            // check.
            if (mNeedCheckName) {
                UiKit.showShortToast("请填写中文名", getContext());
                return false;
            }

        } else {
            // A non-empty name is valid only if stringFilter leaves it unchanged; for example
            // "LI1" filters to "LI" and is rejected. Each failing rule returns at once, so the
            // user sees only the first toast.
            String temp = stringFilter(getName());
            if (!getName().equals(temp)) {
                UiKit.showShortToast("中文姓名格式错误，请核实修改", getContext());
                return false;
            }
        }

        // 检查手机号
        String mobile = getMobile();
        // The format is checked whenever a number is present, even when the mobile is optional;
        // for example, with mNeedCheckMobile false an empty value passes, but "123" fails here.
        if (!TextUtils.isEmpty(mobile)) {
            if (!DataCheckTools.isMobile(mobile)) {
                UiKit.showShortToast("请填写正确的手机号", getContext());
                return false;
            }
        }

        // The required check runs after the format check, so a required but empty mobile shows
        // "请填写手机号".
        if (mNeedCheckMobile) {
            if (TextUtils.isEmpty(mobile)) {
                UiKit.showShortToast("请填写手机号", getContext());
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect,
                false, 29338, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (requestCode == 100) {// 获取手机联系人

            // data may be null, for example when the picker is cancelled; a null Uri is then
            // passed on to ContactsUtils.
            Uri uri = data == null ? null : data.getData();
            ContactInfo info = ContactsUtils.getContactInfo(getContext(), uri);

            // The contact's name fills the name field only when it is empty, so a typed name is
            // kept; the mobile is always overwritten.
            if (info != null && info.isValid()) {
                if (TextUtils.isEmpty(getName())) {
                    mNameEditor.setContent(info.getName());
                }
                mMobileEditor.setContent(info.getMobile());  // 设置联系人

                EventBus.getDefault().post(TravelerNameMobileEvent.contactImportEvent());

            } else if (resultCode == Activity.RESULT_OK) {
                UiKit.showShortToast("获取姓名和手机号码失败，请手动输入", getContext());
            }

        } else if (requestCode == 3456) {

            // Request 3456 returns a name in the "name" extra, which replaces the name field.
            if (resultCode == Activity.RESULT_OK) {
                String cnName = data.getStringExtra("name");
                mNameEditor.setContent(cnName);
            }

        } else if (requestCode == 3457) {

            if (resultCode == Activity.RESULT_OK) {
                // Request 3457 returns a PassportScanResBody in "scan_result"; only its name is
                // used, and a null body leaves the field as it is.
                PassportScanResBody passportScanResBody = (PassportScanResBody) data.getSerializableExtra("scan_result");
                // 使用姓名
                if (passportScanResBody != null)
                    mNameEditor.setContent(passportScanResBody.name);
            }
        }

    }

    public void setBottomLineGone() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29331, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Hides the row's bottom divider; setBottomLineVisible below shows it again.
        findViewById(R.id.tv_bottom_line).setVisibility(GONE);
    }

    public void setBottomLineVisible() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29332, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        findViewById(R.id.tv_bottom_line).setVisibility(VISIBLE);
    }

    /** 设置联系人按钮响应事件 */
    public void setContactBtnOnClickListener(OnClickListener listener) {

        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 29320, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // This replaces the default listener, so the permission check, contact picker and
        // contactClickEvent run only if the new listener triggers them.
        mIvContact.setOnClickListener(listener);
    }

    public void setInfoWindowContent(String title, String content) {

        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 29322, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Creates the dialog if needed, or reuses the existing one and swaps its content; a later
        // showInfoWindow then shows this title and content.
        if (mWindow == null) {
            mWindow = FullScreenCloseDialogFactory.createFullScreenDialog(getContext());
        }

        TravelerInfoWindow windowView = new TravelerInfoWindow(getContext());
        windowView.setWindowView(title, content);

        mWindow.setContentLayout(windowView);
    }

    @Override
    public void setIsShowContactBook(boolean isShow) {

        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29330, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // This method only hides: passing true returns without restoring visibility, so a hidden
        // button stays hidden as far as this class is concerned.
        if (isShow) {
            return;
        }
        mIvContact.setVisibility(GONE);
    }

    @Override
    public void setIsShowMobile(boolean isShow) {

        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29329, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (isShow) {
            return;
        }

        // Hiding the mobile field also clears its requirement, so isValid never demands a field
        // the user cannot see, and it hides the contact button that fills it.
        mNeedCheckMobile = false;
        mIvContact.setVisibility(GONE);
        mMobileEditor.setVisibility(GONE);
        // 隐藏手机框，顺便隐藏中间的分割线
        mNameEditor.findViewById(R.id.tv_line).setVisibility(GONE);
    }

    @Override
    public void setIsShowName(boolean isShow) {

        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29327, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (isShow) {
            return;
        }

        // Hiding the name field clears its requirement, so isValid never asks for a hidden name.
        mNeedCheckName = false;
        mNameEditor.setVisibility(GONE);
        // 隐藏姓名框，顺便隐藏中间的分割线
        mMobileEditor.findViewById(R.id.tv_line).setVisibility(GONE);
    }

    @Override
    public void setMobileHint(String hint) {

        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 29325, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty hint is ignored and the current hint stays.
        if (!TextUtils.isEmpty(hint)) {
            mMobileEditor.setInputHint(hint);
        }
    }

    @Override
    public void setNeedCheckMobile(boolean isNeed) {

        if (PatchProxy.proxy(new Object[]{new Byte(isNeed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29324, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The hint set here reflects required or optional; a later setMobileHint with a non-empty
        // hint overrides it.
        mNeedCheckMobile = isNeed;
        if (isNeed) {
            mMobileEditor.setInputHint("请填写手机号码");
        } else {
            mMobileEditor.setInputHint("请填写手机号码(选填)");
        }
    }

    @Override
    public void setNeedCheckName(boolean isNeed) {

        if (PatchProxy.proxy(new Object[]{new Byte(isNeed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29326, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The required flag and the "（选填）" marker in the hint are kept in step with each other.
        mNeedCheckName = isNeed;
        if (isNeed) {
            mNameEditor.setInputHint("与证件保持一致");
        } else {
            mNameEditor.setInputHint("与证件保持一致（选填）");
        }
    }

    @Override
    public void setTraveler(Traveler traveler) {

        // A null argument is ignored and the previous Traveler stays; the reference is stored as
        // given, so updateValue later writes into the caller's object.
        if (traveler == null) {
            return;
        }
        mTraveler = traveler;
    }

    @Override
    public Traveler updateValue() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29334, new Class[0], Traveler.class);
        if (result.isSupported) {
            return (Traveler) result.result;
        }

        // Unlike getValue, this writes the current field values into mTraveler and returns that
        // same object.
        mTraveler.chineseName = getName();
        mTraveler.mobile = getMobile();

        return mTraveler;
    }

    @Override
    public void updateView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29333, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 设置内容时暂停中文姓名的过滤
        mNameEditor.getEditText().removeTextChangedListener(textWatcher);
        // The watcher is detached while the stored name loads so stringFilter does not rewrite it,
        // then attached again. Removing it first keeps repeated calls from registering it twice;
        // this is the only place in the class that attaches it, so live filtering starts after the
        // first updateView.
        mNameEditor.setContent(mTraveler.chineseName);
        mNameEditor.getEditText().addTextChangedListener(textWatcher);

        // Only a non-empty number that passes isMobile is masked; any other value, null included,
        // is loaded as-is into a plain phone input.
        if (!TextUtils.isEmpty(mTraveler.mobile) && DataCheckTools.isMobile(mTraveler.mobile)) {
            // 加密手机号
            mMobileEditor.setInputType(InputType.TYPE_CLASS_TEXT);
            // The field shows ciphertext while originaltext is kept so getMobile can return the
            // real number until the user edits it.
            mTravelerEncrypt = TravelerEncryptUtils.encryptPhone(mTraveler.mobile);
            mMobileEditor.setContent(mTravelerEncrypt.ciphertext);

            // 获得焦点时清除加密后的手机号，恢复手机号输入
            mMobileEditor.getEditText().setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29345, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }

                    // On first focus the field is cleared if it is still masked, phone input
                    // returns, and mTravelerEncrypt is dropped so getMobile reads what is typed.
                    // The listener then removes itself so it runs only once; if the field never
                    // gets focus, the stored number is kept.
                    if (hasFocus) {
                        if (TravelerEncryptUtils.isMasked(mMobileEditor.getEditText().getText().toString())) {
                            mMobileEditor.getEditText().setText("");
                        }
                        mMobileEditor.setInputType(InputType.TYPE_CLASS_PHONE);
                        mTravelerEncrypt = null;
                        mMobileEditor.getEditText().setOnFocusChangeListener(null);
                    }
                }
            });
        } else {
            // The phone input class is set here because an earlier call may have switched the
            // field to text for masking.
            mMobileEditor.setInputType(InputType.TYPE_CLASS_PHONE);
            mMobileEditor.setContent(mTraveler.mobile);
        }
    }

    /**
     * 名字输入监听
     */
    public TextWatcher textWatcher = new TextWatcher() {

        // Filters the whole name after every edit. When the filter changes it, setText fires this
        // watcher again, and that second pass finds nothing to change and stops. The cursor moves
        // to the end; for example, typing "1" after "张三" leaves "张三" with the cursor after it.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 29342, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            String name = mNameEditor.getEditText().getText().toString();
            String nameTemp = TravelerNameMobileEditor.stringFilter(name);
            if (!name.equals(nameTemp)) {
                mNameEditor.getEditText().setText(nameTemp);
                mNameEditor.getEditText().setSelection(nameTemp.length());
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
