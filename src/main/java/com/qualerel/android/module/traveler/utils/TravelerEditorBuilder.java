/*
 * Builds the traveler information form inside a caller-supplied LinearLayout. Setters configure
 * flags, identification type lists, the traveler and the editor factory. buildLayout, or refresh
 * (which derives the level through getInfoLevel), clears the container and refills it in a fixed
 * order. The editor type codes come from getEditorTypes, and place and relationship codes are
 * appended to them. Editor views are made by createEditor, cached per type in editorViewCache and
 * reused across rebuilds, while the editors map is refilled on each build. Identification editors
 * call buildLayout again from their level-change listener, so the form rebuilds itself as the user
 * edits.
 */
package com.qualerel.android.module.traveler.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.traveler.certscan.util.CertScanUtil;
import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.module.traveler.entity.obj.Identification;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.obj.TravelerEditorLink;
import com.qualerel.android.module.traveler.view.TravelerInfoWindow;
import com.qualerel.android.module.traveler.view.editor.ITravelerActiveTimeIdentificationEditor;
import com.qualerel.android.module.traveler.view.editor.ITravelerBirthdayEditor;
import com.qualerel.android.module.traveler.view.editor.ITravelerEditor;
import com.qualerel.android.module.traveler.view.editor.ITravelerGenderEditor;
import com.qualerel.android.module.traveler.view.editor.ITravelerIdentificationEditor;
import com.qualerel.android.module.traveler.view.editor.ITravelerNameMobileEditor;
import com.qualerel.android.module.traveler.view.editor.ITravelerPersonalSwitchEditor;
import com.qualerel.android.module.traveler.view.editor.ITravelerRelationShipEditor;
import com.qualerel.android.module.traveler.view.editor.TitleEditor;
import com.qualerel.android.module.traveler.view.editor.TravelerNameMobileEditor;
import com.qualerel.android.serv.R;
import com.qualerel.utils.validate.IDCardValidator;
import com.qualerel.widget.dialog.FullScreenCloseDialogFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 旅客信息填写View构造器。可通过{@link TravelerEditorBuilder}和各编辑框的供应器{@link TravelerEditorFactory}定制化各个编辑框
 *
 */

public class TravelerEditorBuilder {
    /**
     * Passed to the PatchProxy.proxy calls; when a call's result reports isSupported, the method
     * returns that result (or just returns) instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;

    public boolean isShowName = true; //需求信息是否显示名字
    public boolean isShowMobile; //需求信息是否显示手机号
    public boolean needCheckName; //需求信息是否需要校验名字
    public boolean needCheckMobile; //需求信息是否需要校验手机号
    public boolean isShowContactBook; //需求信息是否显示通讯录
    public boolean isShowRelationShip = false; //需求信息是否显示关联人
    public boolean isShowPlace = false; //是否显示国籍/地区
    public boolean supportCertScan = true; //是否支持拍摄证件
    public boolean isNeedActiveTime = false; //是否需要身份证有效期
    public boolean isChinese = true; // 是否是保存中文姓名

    /**
     * Handed to the name/mobile editor in createEditor; starts as an empty string rather than
     * null.
     */
    public String mobileHint = "";

    /**
     * Given to the cert scan view and to every identification editor, and used by getInfoLevel
     * when both primaryTypes and secondaryTypes are null or empty.
     */
    public ArrayList<IdentificationType> supportedTypes;
    /**
     * When either this list or secondaryTypes is non-empty, getInfoLevel delegates to
     * getInfoLevelFromTypes and ignores supportedTypes.
     */
    public ArrayList<IdentificationType> primaryTypes;
    public ArrayList<IdentificationType> secondaryTypes;
    /**
     * Maps identification types to levels and is handed to identification editors; setInfoChecker
     * ignores null, so after construction this is never null through the setter.
     */
    public TravelerInfoChecker infoChecker;

    public TravelerEditorFactory editorFactory; //默认类型是TravelerEditorFactory, 可以设置为使用有效期类型的ActiveTimeEditorFactory
    public Traveler traveler; //旅客信息
    public TravelerEditorLevel editorLevel; //用户信息完整度
    public Calendar travelDate; //预订日期
    public String tips;

    /**
     * Assigned whenever addEditors meets a name/mobile editor and not reset between builds, so it
     * can still point to the view from an earlier build.
     */
    public ITravelerNameMobileEditor nameMobileEditor;
    public ITravelerIdentificationEditor identificationEditor;
    public LinearLayout container;  //container是整个xml的容器, 在这个容器中除了mainEditorLayout还包括了 ‘隐私声明+登录注册’
    public TextView tipsView;  //底部提示信息内容灰色提示内容
    public TextView linkView;  //底部提示信息中的蓝色提示内容
    public TravelerEditorLink editorLink;  //底部提示信息,包括蓝色提示内容以及蓝色提示内容的弹窗内容
    public Button submitButton;  //提交按钮
    public View certScanView;     //识别证件的View
    public LinearLayout mainEditorLayout; // 姓名手机号、证件等编辑框放在mainEditorLayout中
    public LinearLayout otherInfoLayout; //其他个人信息
    public CheckBox privacyCheckBox; //是否选中隐私声明

    /**
     * Level of the most recent buildLayout; the identification listener reads it to decide whether
     * a new identifier may be passed on for prefilling.
     */
    public int infoLevel; //证件信息完整度

    /**
     * Keyed by editor type code and filled by createEditor, so each type's view is created once
     * and reused by later builds, keeping what the user typed into it.
     */
    public SparseArray<View> editorViewCache;  //所有编辑框的存储
    /**
     * Insertion order follows the order of the types list in addEditors; cleared at the start of
     * each addEditors run.
     */
    public LinkedHashMap<Integer, ITravelerEditor> editors; //重要编辑框的存储

    public ImageView icon;  //姓名手机号标题的图标
    public FullScreenCloseDialogFactory.FullScreenCloseDialog infoDialog; //弹窗

    /**
     * infoChecker receives needCheckMobile while it still holds its default, so a later
     * setNeedCheckMobile reaches only name/mobile editors created afterwards, not the checker.
     */
    public TravelerEditorBuilder(Context context) {
        this.context = context;
        editorFactory = new TravelerEditorFactory(context);
        editorLevel = new TravelerEditorLevel();
        editorViewCache = new SparseArray<>();
        editors = new LinkedHashMap<>();

        infoChecker = new TravelerInfoChecker();
        infoChecker.setNeedCheckMobile(needCheckMobile);
    }

    /**
     * Inflates a fresh privacy row on every build, so the checkbox starts unchecked again after
     * each rebuild and any earlier tick is lost.
     */
    private void addAgreementItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The container is passed only so the row gets matching layout params; attachToRoot is
        // false because the view is added explicitly below.
        View agreementView = LayoutInflater.from(context).inflate(R.layout.traveler_agreement_item, container, false);
        privacyCheckBox = (CheckBox) agreementView.findViewById(R.id.cb_privacy);
        privacyCheckBox.setChecked(false);
        container.addView(agreementView);
    }

    public TravelerEditorBuilder setSupportCertScan(boolean mIsSupportCertScan) {
        this.supportCertScan = mIsSupportCertScan;
        return this;
    }

    //container中设置底部的tips
    public TravelerEditorBuilder setEditorLink(TravelerEditorLink link) {
        this.editorLink = link;
        return this;
    }

    public TravelerEditorBuilder setNeedActiveTime(boolean needActiveTime) {
        this.isNeedActiveTime = needActiveTime;
        return this;
    }

    public TravelerEditorBuilder setPrimaryTypes(ArrayList<IdentificationType> primaryTypes) {
        this.primaryTypes = primaryTypes;
        return this;
    }

    public TravelerEditorBuilder setSecondaryTypes(ArrayList<IdentificationType> secondaryTypes) {
        this.secondaryTypes = secondaryTypes;
        return this;
    }

    /**
     * getEditorTypes reads its lists for levels 1, 3 and 6 from this object.
     */
    public TravelerEditorBuilder setEditorLevel(TravelerEditorLevel editorLevel) {
        this.editorLevel = editorLevel;
        return this;
    }

    public TravelerEditorBuilder setMobileHint(String mobileHint) {
        this.mobileHint = mobileHint;
        return this;
    }

    public TravelerEditorBuilder setTravelDate(Calendar travelDate) {
        this.travelDate = travelDate;
        return this;
    }

    //设置是否显示有效期
    public TravelerEditorBuilder setShowActiveTime(boolean isShowActiveTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(isShowActiveTime?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 28902, new Class[]{Boolean.TYPE}, TravelerEditorBuilder.class);
        if (result.isSupported) {
            return (TravelerEditorBuilder) result.result;
        }
        if (isShowActiveTime) {
            editorFactory = new ActiveTimeEditorFactory(context);
        } else {
            editorFactory = new TravelerEditorFactory(context);
        }
        return this;
    }

    public TravelerEditorBuilder setShowContactBook(boolean isShowContactBook) {
        this.isShowContactBook = isShowContactBook;
        return this;
    }

    public TravelerEditorBuilder setShowMobile(boolean isShowMobile) {
        this.isShowMobile = isShowMobile;
        return this;
    }

    public TravelerEditorBuilder setShowName(boolean isShowName) {
        this.isShowName = isShowName;
        return this;
    }

    public TravelerEditorBuilder setShowPlace(boolean isShowPlace) {
        this.isShowPlace = isShowPlace;
        return this;
    }

    public TravelerEditorBuilder setShowRelationShip(boolean isShowRelationShip) {
        this.isShowRelationShip = isShowRelationShip;
        return this;
    }

    public TravelerEditorBuilder setTips(String tips) {
        this.tips = tips;
        return this;
    }

    /**
     * Required before building: buildLayout and the add methods return early when the container is
     * null.
     */
    public TravelerEditorBuilder setContainer(LinearLayout container) {
        this.container = container;
        return this;
    }

    /**
     * Null is ignored so the factory is never cleared.
     */
    public TravelerEditorBuilder setEditorFactory(TravelerEditorFactory editorFactory) {
        if (editorFactory != null) {
            this.editorFactory = editorFactory;
        }
        return this;
    }

    //在container中添加view
    public void addEditorView(int type, View view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{type, view, width, height}, this, changeQuickRedirect, false, 28908, new Class[]{int.class, View.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (type) {
            case 1:
            case 2:
            case 3:
                mainEditorLayout.addView(view, width, height);
                break;
            case 7:
            case 8:
            case 11:
                container.addView(view, width, height);
                break;
            default:
                otherInfoLayout.addView(view, width, height);
        }
    }

    //重新创建编辑框

    public void refresh() {
        // Rebuilds with no identifier, so the gender and birthday prefill in addEditors does not
        // run on this path.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        buildLayout(getInfoLevel(), null); //内部使用TravelerInfoChecker判断根据证件信息完整度生成证件
    }

    /**
     * 展示编辑框
     */
    public void buildLayout(int infoLevel, String passportIdentifier) {
        // A null container makes the whole build a no-op, including storing infoLevel.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(infoLevel), passportIdentifier}, this, changeQuickRedirect, false, 28904, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported || container == null) {
            return;
        }

        //container是整个xml的容器, 在这个容器中除了mainEditorLayout还包括了 ‘隐私声明+登录注册’、预定者姓名、地区/国籍、其他证件 其他个人信息 构成
        container.removeAllViews();
        if (mainEditorLayout != null) {
            mainEditorLayout.removeAllViews();
        }
        if (otherInfoLayout != null) {
            otherInfoLayout.removeAllViews();
        }
        this.infoLevel = infoLevel;

        // The 35dp dimension becomes the container's bottom padding; the sides get 12dp each.
        int submitButtonHeight = context.getResources().getDimensionPixelSize(R.dimen.traveler_35dp);

        container.setPadding(context.getResources().getDimensionPixelSize(R.dimen.traveler_12dp), 0, context.getResources().getDimensionPixelSize(R.dimen.traveler_12dp),
                submitButtonHeight);

        //根据证件信息完整度生成编辑框类型
        List<Integer> types = new ArrayList<>(getEditorTypes(infoLevel));

        if (shouldShowPlace()) { //如果显示地区
            types.add(9);
            types.add(10);
        }

        if (isShowRelationShip) {
            types.add(11);
        }

        // Children are appended in this order, which is also their top-to-bottom order on screen:
        // scan view, editors, tips, submit button, privacy row, link.
        addCertScanView();//拍证件照View
        addEditors(types, passportIdentifier); //预定者姓名、地区/国籍、其他证件 其他个人信息

        addTipsView();  //底部的灰色提示内容
        addSubmitButton();
        addAgreementItem();               //添加了隐私协议
        addLinkView(); //底部的蓝色提示内容
    }

    /**
     * 填写证件 时显示的View
     */
    public void addCertScanView() {
        // A new scan view is created on every build; when CertScanUtil returns null nothing is
        // added.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        certScanView = CertScanUtil.createCertScanView(context, supportedTypes, supportCertScan);
        if (certScanView != null) {
            container.addView(certScanView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 添加编辑框。添加到cachecView，addEditorView
     */
    public void addEditors(List<Integer> types, String passportIdentifier) {
        // With an empty or null types list nothing is added, and the editors map keeps its
        // previous contents because the clear below is skipped.
        if (PatchProxy.proxy(new Object[]{types, passportIdentifier}, this, changeQuickRedirect, false, 28907, new Class[]{List.class, String.class}, Void.TYPE).isSupported || container == null || types == null || types.isEmpty()) {
            return;
        }
        // The two inner layouts are created lazily once and then reused; buildLayout empties them
        // before each build.
        if (mainEditorLayout == null) {
            mainEditorLayout = new LinearLayout(context);
            mainEditorLayout.setOrientation(LinearLayout.VERTICAL);
            mainEditorLayout.setBackgroundResource(R.drawable.traveler_common_bg);
        }
        if (otherInfoLayout == null) {
            otherInfoLayout = new LinearLayout(context);
            otherInfoLayout.setOrientation(LinearLayout.VERTICAL);
        }

        // The main layout is attached before any editor, so it always sits directly below the scan
        // view.
        container.addView(mainEditorLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editors.clear();
        int size = types.size();
        for (int i = 0; i < size; i++) {
            int type = types.get(i);

            // Only a cache miss calls createEditor, which stores the new view in the cache itself.
            View editorView = editorViewCache.get(type);
            if (editorView == null) { //如果没有缓存也能创建成功, 则缓存创建成功的View
                editorView = createEditor(type);
            }
            // A type the factory cannot build is skipped entirely, including its title row and
            // divider handling.
            if (editorView == null) {
                continue;
            }

            // Most editors show their divider; the type 3 and last-item rules below may hide it
            // again.
            if (!(editorView instanceof ITravelerIdentificationEditor)
                    && !(editorView instanceof ITravelerNameMobileEditor)&& editorView.findViewById(R.id.tv_line)!=null) {
               editorView.findViewById(R.id.tv_line).setVisibility(View.VISIBLE);
            }
            // passportIdentifier is only non-empty when the level listener accepted a valid ID
            // card number. A gender already present in the editor is kept.
            if (!TextUtils.isEmpty(passportIdentifier) && (editorView instanceof ITravelerGenderEditor)) {   //如果既是旅客编辑框又设置了passportIdentifier
                ITravelerGenderEditor passportEditor = (ITravelerGenderEditor) editorView;
                if (TextUtils.isEmpty(passportEditor.getGender())) {
                    passportEditor.setGender(TravelerUtils.getGenderCode(passportIdentifier));
                }
            }
            // The bottom line is hidden unless the next type code is 2. Example: types [1, 2, …]
            // at i = 0 make the line visible.
            if (editorView instanceof ITravelerNameMobileEditor) {
                nameMobileEditor = (ITravelerNameMobileEditor) editorView;
                ((TravelerNameMobileEditor) editorView).setBottomLineGone();
                if (i < size - 1 && (types.get(i + 1) == 2)) {
                    ((TravelerNameMobileEditor) editorView).setBottomLineVisible();
                }

                // The title row is added with the same type code, so it lands in the same layout
                // directly above the editor added later in this iteration.
                TitleEditor titleEditor = new TitleEditor(context);
                titleEditor.setLabel("姓名手机号");
                titleEditor.setIconVisibility(View.VISIBLE);
                icon = titleEditor.getIcon();
                addEditorView(type, titleEditor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 最先添加 姓名手机号
            }
            // Code 3 always hides its divider, overriding the visibility set above.
            if (types.get(i) == 3){
                View lineView = editorView.findViewById(R.id.tv_line);
                if (lineView != null) {
                    lineView.setVisibility(View.GONE);
                }
            }

            // Hides the divider on the last editor, or on the second-to-last when code 8 follows
            // it, except for codes 1, 2, 3, 7 and 8. Example: types [1, 4, 9, 8] hide the divider
            // of 9 at i = 2 because i = size − 2 and the next code is 8.
            if ((i == size - 1 || (i == size - 2 && types.get(i + 1) == 8))  //最后一个编辑框隐藏底部分隔线
                    && type != 1 && type != 2
                    && type != 3 && type != 7
                    && type != 8) {
                View lineView = editorView.findViewById(R.id.tv_line);
                if (lineView != null) {
                    lineView.setVisibility(View.GONE);
                }
            }

            // The birthday is derived from the identifier by IDCardValidator and is only filled in
            // when the editor has none yet.
            if (!TextUtils.isEmpty(passportIdentifier) && (editorView instanceof ITravelerBirthdayEditor)) { // 如果既是旅客编辑框又设置了passportIdentifier
                ITravelerBirthdayEditor birthdayEditor = (ITravelerBirthdayEditor) editorView;
                if (TextUtils.isEmpty(birthdayEditor.getBirthDay())) { // 设置生日
                    IDCardValidator idCardValidator = new IDCardValidator();
                    birthdayEditor.setBirthDay(idCardValidator.getBirthday(passportIdentifier));
                }
            }
            // These four editor kinds get the common card background themselves; other editors
            // show the background of the layout they are added to.
            if (editorView instanceof ITravelerIdentificationEditor) {
                identificationEditor = (ITravelerIdentificationEditor) editorView;
                TravelerUtils.setBackgroundKeepPadding(editorView, R.drawable.traveler_common_bg);  //如果编辑框是证件编辑框
            } else if (editorView instanceof ITravelerNameMobileEditor) {
                TravelerUtils.setBackgroundKeepPadding(editorView, R.drawable.traveler_common_bg);
            } else if (editorView instanceof ITravelerPersonalSwitchEditor) {
                TravelerUtils.setBackgroundKeepPadding(editorView, R.drawable.traveler_common_bg);
            } else if (editorView instanceof ITravelerRelationShipEditor) {
                TravelerUtils.setBackgroundKeepPadding(editorView, R.drawable.traveler_common_bg);
            }

            // The 12dp spacer goes onto the end of the container before the editor is routed, so
            // it only sits directly above editors routed into the container itself.
            if (editorView instanceof ITravelerPersonalSwitchEditor || editorView instanceof ITravelerRelationShipEditor) { //占位
                TextView spaceView = new TextView(context);
                int spaceHeight = context.getResources().getDimensionPixelSize(R.dimen.traveler_12dp);
                container.addView(spaceView, -1, spaceHeight);
            }

            // The name check is turned off only when needCheckName is false, the level is 6 and
            // the identification is not a Chinese one; in every other case it is turned on. This
            // relies on nameMobileEditor having been seen earlier in the list or in a previous
            // build.
            if (editorView instanceof ITravelerIdentificationEditor) {  //如果是证件编辑框 那么占位
                TextView spaceView = new TextView(context);
                int spaceHeight = context.getResources().getDimensionPixelSize(R.dimen.traveler_12dp);
                container.addView(spaceView, -1, spaceHeight);

                if (nameMobileEditor != null) {
                    if ((!needCheckName) &&
                            (6 == infoLevel) &&
                            !((ITravelerIdentificationEditor) editorView).isChineseIdentification()) {
                        nameMobileEditor.setNeedCheckName(false);
                    } else {
                        nameMobileEditor.setNeedCheckName(true);
                    }
                }
            }

            // A type code appearing twice keeps the later view, at the position of its first
            // insertion.
            if (editorView instanceof ITravelerEditor) {
                // 暂放编辑对象
                editors.put(type, (ITravelerEditor) editorView);
            }
            addEditorView(type, editorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // When an identification editor is followed by any code other than 8 or 11, the
            // container gets a spacer, then otherInfoLayout with a card background and an "other
            // personal information" title. Later codes routed by default then appear inside this
            // section. If the identification editor is last, the section is not attached.
            if (editorView instanceof ITravelerIdentificationEditor
                    && (i < size - 1 && (types.get(i + 1) != 8 && types.get(i + 1) != 11))) {
                TextView otherInfoSpaceView = new TextView(context);
                int otherInfoSpaceHeight = context.getResources().getDimensionPixelSize(R.dimen.traveler_12dp);
                container.addView(otherInfoSpaceView, -1, otherInfoSpaceHeight);

                otherInfoLayout.setBackgroundResource(R.drawable.traveler_common_bg);
                container.addView(otherInfoLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                TitleEditor titleEditor = new TitleEditor(context);
                titleEditor.setLabel("其他个人信息");
                titleEditor.setIconVisibility(View.GONE);
                otherInfoLayout.addView(titleEditor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public void addLinkView() {
        // Nothing is shown without an editorLink.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28914, new Class[0], Void.TYPE).isSupported || container == null || editorLink == null) {
            return;
        }

        // Created only once, so the text and dialog content come from the editorLink present at
        // the first build; later setEditorLink calls do not change an existing link view.
        if (linkView == null) {
            int tipsSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_info);
            linkView = new TextView(context);
            linkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsSize);
            linkView.setTextColor(context.getResources().getColor(R.color.main_link));
            linkView.setText(editorLink.linkText);

            TravelerInfoWindow infoWindow = new TravelerInfoWindow(context);
            infoWindow.setWindowView(editorLink.infoTitle, editorLink.infoContent);

            infoDialog = FullScreenCloseDialogFactory.createFullScreenDialog(context)
                    .setContentLayout(infoWindow);

            // The instrumentation enter and exit calls are paired, with exit on both the
            // early-return path and the normal path, and the click itself only opens infoDialog.
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28919, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    infoDialog.show();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Layout params are rebuilt on each call: the link is centered horizontally with a 20dp
        // top margin.
        int tipsPaddingTop = context.getResources().getDimensionPixelSize(R.dimen.traveler_20dp);
        LinearLayout.LayoutParams linkParcm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linkParcm.topMargin = tipsPaddingTop;
        linkParcm.gravity = Gravity.CENTER_HORIZONTAL;

        container.addView(linkView, linkParcm);
    }

    /**
     * 添加提交按钮
     */
    public void addSubmitButton() {
        // The button is created once and reused, so a listener attached through getSubmitButton
        // stays on it across rebuilds.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28912, new Class[0], Void.TYPE).isSupported || container == null) {
            return;
        }
        if (submitButton == null) {
            int textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_list);
            submitButton = new Button(context);
            submitButton.setBackgroundResource(R.drawable.selector_btn_main_login);
            submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            submitButton.setTextColor(context.getResources().getColor(R.color.main_white));
            submitButton.setText(context.getString(R.string.traveler_editor_button));
        }
        // The button is 300dp by 44dp, centered, with a 20dp top and a 15dp bottom margin.
        int buttonWidth = context.getResources().getDimensionPixelSize(R.dimen.traveler_300dp);
        int buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.traveler_44dp);
        int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.traveler_20dp);
        int paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        LinearLayout.LayoutParams submitParcm = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        submitParcm.setMargins(0, paddingTop, 0, paddingBottom);
        submitParcm.gravity = Gravity.CENTER;

        container.addView(submitButton, submitParcm);
    }

    public void addHintView() {
        // Creates a new hint TextView on every call with the fixed traveler_editor_tips string, a
        // 9dp left margin and a 12dp top margin.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28911, new Class[0], Void.TYPE).isSupported || container == null) {
            return;
        }
        int tipsSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_hint);
        TextView hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsSize);
        hintView.setTextColor(context.getResources().getColor(R.color.main_hint));
        hintView.setText(context.getString(R.string.traveler_editor_tips));

        int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.traveler_12dp);
        int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.traveler_9dp);
        LinearLayout.LayoutParams linkParcm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linkParcm.setMargins(paddingLeft, paddingTop, 0, 0);

        container.addView(hintView, linkParcm);
    }

    public void addTipsView() {
        // Skipped when tips is empty. The view is created once, so its text is fixed to the tips
        // value at first creation.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28910, new Class[0], Void.TYPE).isSupported || container == null || TextUtils.isEmpty(tips)) {
            return;
        }

        if (tipsView == null) {
            int textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_info);

            tipsView = new TextView(context);
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tipsView.setTextColor(context.getResources().getColor(R.color.main_hint));
            tipsView.setText(tips);
        }

        int padding = context.getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        LinearLayout.LayoutParams linkParcm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linkParcm.setMargins(padding, padding, padding, 0);

        container.addView(tipsView, linkParcm);
    }

    /**
     * With both type lists null or empty, the level is 0 when supportedTypes is empty. Otherwise
     * it is the highest level among supported types for which the traveler holds a matching
     * certificate. When no certificate matches, or there are none, it falls back to the first
     * supported type's level. Example: supported [A level 1, B level 3], where the traveler holds
     * only B: A is skipped, B gives 3, so the result is 3.
     */
    public int getInfoLevel() {
        int level;
        int maxLevel;

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28915, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        // 证件信息完整度计算
        if ((primaryTypes != null && primaryTypes.size() > 0)
                || (secondaryTypes != null && secondaryTypes.size() > 0)) {
            level = getInfoLevelFromTypes();
        } else { // 默认取出所有支持的证件中级别较大的
            if (supportedTypes == null || supportedTypes.isEmpty()) {
                level = 0;
            } else {

                if (traveler != null && traveler.certList != null && !traveler.certList.isEmpty()) {

                    maxLevel = 0;
                    for (IdentificationType type : supportedTypes) {
                        Identification identification = TravelerUtils.findIdentification(type.getType(), traveler.certList);
                        int levelFromType = infoChecker.getIdentificationLevel(type);
                        if (identification == null || levelFromType <= maxLevel) {
                            continue;
                        } else {
                            maxLevel = levelFromType;
                        }
                    }

                    if (maxLevel == 0) {
                        maxLevel = infoChecker.getIdentificationLevel(supportedTypes.get(0));
                    }

                    level = maxLevel;
                } else {
                    level = infoChecker.getIdentificationLevel(supportedTypes.get(0));
                }
            }
        }

        return level;
    }

    /**
     * 获取{@link #primaryTypes}和{@link #secondaryTypes}证件中级别较大的，默认{@link #primaryTypes}中的第一个证件
     */
    public int getInfoLevelFromTypes() {
        int maxLevel = 0;
        int levelFromType = 0;
        Identification identification;

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28916, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        if (primaryTypes != null && primaryTypes.size() > 0) {
            for (IdentificationType type : primaryTypes) {
                identification = TravelerUtils.findIdentification(type.getType(), traveler.certList);
                levelFromType = infoChecker.getIdentificationLevel(type);
                if (identification == null || levelFromType <= 0) {
                    continue;
                } else {
                    maxLevel = levelFromType;
                    break;
                }
            }
        }

        if (primaryTypes != null && !primaryTypes.isEmpty() && maxLevel == 0) {
            maxLevel = infoChecker.getIdentificationLevel(primaryTypes.get(0));
        }

        if (secondaryTypes != null && secondaryTypes.size() > 0) {
            for (IdentificationType type : secondaryTypes) {
                identification = TravelerUtils.findIdentification(type.getType(), traveler.certList);
                levelFromType = infoChecker.getIdentificationLevel(type);
                if (identification == null || levelFromType <= maxLevel) {
                    continue;
                } else {
                    maxLevel = levelFromType;
                    break;
                }
            }
        }

        return maxLevel;
    }

    public TravelerEditorBuilder setNeedCheckMobile(boolean needCheckMobile) {
        this.needCheckMobile = needCheckMobile;
        return this;
    }

    public TravelerEditorBuilder setNeedCheckName(boolean needCheckName) {
        this.needCheckName = needCheckName;
        return this;
    }

    public View createEditor(int type) { //创建旅客信息的相关View
        // The body runs only on a cache miss from addEditors.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 28909, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // A null factory result is returned without caching, so the type is tried again on the
        // next build.
        View editorView = editorFactory.createEditorView(type); //使用工厂创建 不同的 编辑View
        if (editorView == null) {
            return null;
        }

        // Flags are copied at creation only; because the view is cached, changing these setters
        // later does not reach an editor that already exists.
        if (editorView instanceof ITravelerNameMobileEditor) {
            ((ITravelerNameMobileEditor) editorView).setNeedCheckMobile(needCheckMobile);
            ((ITravelerNameMobileEditor) editorView).setNeedCheckName(needCheckName);
            ((ITravelerNameMobileEditor) editorView).setIsShowMobile(isShowMobile);
            ((ITravelerNameMobileEditor) editorView).setIsShowName(isShowName);
            ((ITravelerNameMobileEditor) editorView).setIsShowContactBook(isShowContactBook);
            ((ITravelerNameMobileEditor) editorView).setMobileHint(mobileHint);
        }
        // Identification editors get the supported types and the shared checker once, at creation;
        // a later setSupportedTypes does not reach a cached editor.
        if (editorView instanceof ITravelerIdentificationEditor) {
            ITravelerIdentificationEditor idEditor = (ITravelerIdentificationEditor) editorView;
            idEditor.setSupportIdentificationTypes(supportedTypes);
            idEditor.setInfoChecker(infoChecker);
            idEditor.setOnInfoLevelChangeListener(new ITravelerIdentificationEditor.OnInfoLevelChangeListener() {
                @Override
                public void onInfoLevelChange(int infoLevel, String newPassportIdentifier) { //设置只要编辑框变化 重新设置数据
                    if (PatchProxy.proxy(new Object[]{infoLevel, newPassportIdentifier}, this, changeQuickRedirect, false, 28918, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The identifier is forwarded only when the builder's current level is at most
                    // 1 and IDCardValidator accepts it. Example: current level 1 and a valid ID
                    // number lead to buildLayout(newLevel, id), which then prefills gender and
                    // birthday. The rebuild detaches and re-adds this same cached editor.
                    if (TextUtils.isEmpty(newPassportIdentifier) || TravelerEditorBuilder.this.infoLevel > 1) { //证件号为空或当前证件信息完整度大于1
                        buildLayout(infoLevel, null);
                    } else {
                        IDCardValidator idCardValidator = new IDCardValidator();
                        if (!idCardValidator.validate(newPassportIdentifier)) { //如果不是身份证
                            buildLayout(infoLevel, null);
                        } else {
                            buildLayout(infoLevel, newPassportIdentifier);
                        }
                    }
                }
            });
        }
        if (editorView instanceof ITravelerActiveTimeIdentificationEditor) {
            ((ITravelerActiveTimeIdentificationEditor) editorView).setTravelDate(travelDate);
            ((ITravelerActiveTimeIdentificationEditor) editorView).setNeedActiveTime(isNeedActiveTime);
        }
        // The traveler and flags are set before updateView, so the first render already reflects
        // them.
        if (editorView instanceof ITravelerEditor) {
            ((ITravelerEditor) editorView).setTraveler(traveler);
            ((ITravelerEditor) editorView).updateView();
        }
        editorViewCache.put(type, editorView);

        return editorView;
    }

    public TravelerEditorBuilder setTraveler(Traveler traveler) {
        this.traveler = traveler;
        return this;
    }

    /**
     * Levels 1, 3 and 6 use editorLevel's lists; any other level, including the 0 from
     * getInfoLevel, yields a list holding only code 1.
     */
    public List<Integer> getEditorTypes(int infoLevel) { //根据证件信息完整度 增加旅客信息编辑框
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(infoLevel)}, this, changeQuickRedirect, false, 28917, new Class[]{Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Integer> types;
        switch (infoLevel) {
            case 1:
                types = editorLevel.getBasicEditors();
                break;
            case 3:
                types = editorLevel.getCompactEditors();
                break;
            case 6:
                types = editorLevel.getAllEditors();
                break;
            default:
                types = new ArrayList<>();
                types.add(1);
        }
        return types;
    }

    public CheckBox getPrivacyCheckBox() {
        return privacyCheckBox;
    }

    /**
     * Returns the live map, whose contents are replaced on each rebuild.
     */
    public LinkedHashMap<Integer, ITravelerEditor> getEditors() {
        return editors;
    }

    public ImageView getIcon() {
        return icon;
    }

    public View getCertScanView() {
        return certScanView;
    }

    public Button getSubmitButton() {
        return submitButton;
    }

    public TravelerEditorBuilder setSupportedTypes(ArrayList<IdentificationType> supportedTypes) { //设置支持的证件类型
        this.supportedTypes = supportedTypes;
        return this;
    }

    public TravelerEditorBuilder setInfoChecker(TravelerInfoChecker infoChecker) {
        if (infoChecker != null) {
            this.infoChecker = infoChecker;
        }
        return this;
    }

    public TravelerEditorBuilder setChinese(boolean isSaveChinese) {
        this.isChinese = isSaveChinese;
        return this;
    }

    /**
     * 是否显示国籍/地区
     */
    public boolean shouldShowPlace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28905, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isShowPlace && traveler != null && (!TextUtils.isEmpty(traveler.birthplaceCH) || !TextUtils.isEmpty(traveler.placeCH));
    }


}
