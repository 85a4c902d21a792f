/*
 * Maps this module's data-bound layouts to their binding classes for the androidx data binding
 * framework. Two static tables hold the mapping. LAYOUT_ID_MAP turns an R.layout resource id into
 * a dense local index from 1 to 31, and that index drives the switch in getDataBinder.
 * InnerLayoutIdLookup turns a root view tag such as "layout/pay_show_detail_view_0" back into the
 * resource id. getDataBinder checks the root view's tag against the expected string and builds the
 * matching binding, throwing on a missing or wrong tag. Every overridden method first offers its
 * call to PatchProxy with the shared changeQuickRedirect field, and runs its own body only when
 * the proxy result is not supported.
 */
package com.qualerel.android.module.pay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.pay.databinding.PayAliInstalmentChooseItemViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayAliInstalmentChooseViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayBankCardAddNewItemBindingImpl;
import com.qualerel.android.module.pay.databinding.PayBankCardBindStepOneActivityBindingImpl;
import com.qualerel.android.module.pay.databinding.PayBankCardBindStepTwoActivityBindingImpl;
import com.qualerel.android.module.pay.databinding.PayBankCardCheckAgreementViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayBankCardCheckInfoViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayBankCardChooseDialogBindingImpl;
import com.qualerel.android.module.pay.databinding.PayBankCardCreditCheckActivityBindingImpl;
import com.qualerel.android.module.pay.databinding.PayBankCardDetailActivityBindingImpl;
import com.qualerel.android.module.pay.databinding.PayBankCardNormalItemBindingImpl;
import com.qualerel.android.module.pay.databinding.PayBaseBankCardActivityBindingImpl;
import com.qualerel.android.module.pay.databinding.PayDigitalRmbChooseItemViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayDigitalRmbChooseViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayHalfScreenActivityBindingImpl;
import com.qualerel.android.module.pay.databinding.PayHalfScreenDeductionViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayHalfScreenGiftCardItemViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayHalfScreenGiftCardPwdViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayHalfScreenMainPageViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayHalfScreenNormalViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayHalfScreenSendSmsViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayHalfScreenVirtualItemViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayItemAliInstalmentExtraInfoItemViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayItemAliInstalmentExtraInfoViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayPasswordDialogViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayPopHeaderViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayShowDetailViewBindingImpl;
import com.qualerel.android.module.pay.databinding.PayWidgetStatefulLayoutBindingImpl;
import com.qualerel.android.module.pay.databinding.PaylibPasswordVerifyDialogBindingImpl;
import com.qualerel.android.module.pay.databinding.PaylibPlatformDialogBindingImpl;
import com.qualerel.android.module.pay.databinding.PaylibSmsVerifyDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this module's 31 layouts; collectDependencies adds the base adapters mapper as its
 * single dependency. The lookup tables are static and are filled in class initialisers, so all
 * instances share them and they are complete before any method runs.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

	/**
	 * Passed to every PatchProxy.proxy call below. Each method uses the proxy's result only when
	 * isSupported is true, and otherwise runs its own body. Because the field is public, static
	 * and non-final, one assignment affects every instance.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Local indexes run densely from 1 to 31, one per layout, in the same order as the imports and
   * the static block. They must stay above zero, because getDataBinder treats 0 (what
   * SparseIntArray.get returns for an absent key) as "not one of this module's layouts". Adding a
   * layout takes a new constant here, a put in both tables and a new switch case.
   */
  private static final int LAYOUT_ID_PAY_ALI_INSTALMENT_CHOOSE_ITEM_VIEW = 1;

  private static final int LAYOUT_ID_PAY_ALI_INSTALMENT_CHOOSE_VIEW = 2;

  private static final int LAYOUT_ID_PAY_BANK_CARD_ADD_NEW_ITEM = 3;

  private static final int LAYOUT_ID_PAY_BANK_CARD_BIND_STEP_ONE_ACTIVITY = 4;

  private static final int LAYOUT_ID_PAY_BANK_CARD_BIND_STEP_TWO_ACTIVITY = 5;

  private static final int LAYOUT_ID_PAY_BANK_CARD_CHECK_AGREEMENT_VIEW = 6;

  private static final int LAYOUT_ID_PAY_BANK_CARD_CHECK_INFO_VIEW = 7;

  private static final int LAYOUT_ID_PAY_BANK_CARD_CHOOSE_DIALOG = 8;

  private static final int LAYOUT_ID_PAY_BANK_CARD_CREDIT_CHECK_ACTIVITY = 9;

  private static final int LAYOUT_ID_PAY_BANK_CARD_DETAIL_ACTIVITY = 10;

  private static final int LAYOUT_ID_PAY_BANK_CARD_NORMAL_ITEM = 11;

  private static final int LAYOUT_ID_PAY_BASE_BANK_CARD_ACTIVITY = 12;

  private static final int LAYOUT_ID_PAY_DIGITAL_RMB_CHOOSE_ITEM_VIEW = 13;

  private static final int LAYOUT_ID_PAY_DIGITAL_RMB_CHOOSE_VIEW = 14;

  private static final int LAYOUT_ID_PAY_HALF_SCREEN_ACTIVITY = 15;

  private static final int LAYOUT_ID_PAY_HALF_SCREEN_DEDUCTION_VIEW = 16;

  private static final int LAYOUT_ID_PAY_HALF_SCREEN_GIFT_CARD_ITEM_VIEW = 17;

  private static final int LAYOUT_ID_PAY_HALF_SCREEN_GIFT_CARD_PWD_VIEW = 18;

  private static final int LAYOUT_ID_PAY_HALF_SCREEN_MAIN_PAGE_VIEW = 19;

  private static final int LAYOUT_ID_PAY_HALF_SCREEN_NORMAL_VIEW = 20;

  private static final int LAYOUT_ID_PAY_HALF_SCREEN_SEND_SMS_VIEW = 21;

  private static final int LAYOUT_ID_PAY_HALF_SCREEN_VIRTUAL_ITEM_VIEW = 22;

  private static final int LAYOUT_ID_PAY_ITEM_ALI_INSTALMENT_EXTRA_INFO_ITEM_VIEW = 23;

  private static final int LAYOUT_ID_PAY_ITEM_ALI_INSTALMENT_EXTRA_INFO_VIEW = 24;

  private static final int LAYOUT_ID_PAY_PASSWORD_DIALOG_VIEW = 25;

  private static final int LAYOUT_ID_PAY_POP_HEADER_VIEW = 26;

  private static final int LAYOUT_ID_PAY_SHOW_DETAIL_VIEW = 27;

  private static final int LAYOUT_ID_PAY_WIDGET_STATEFUL_LAYOUT = 28;

  private static final int LAYOUT_ID_PAYLIB_PASSWORD_VERIFY_DIALOG = 29;

  private static final int LAYOUT_ID_PAYLIB_PLATFORM_DIALOG = 30;

  private static final int LAYOUT_ID_PAYLIB_SMS_VERIFY_DIALOG = 31;

  /**
   * Key is the R.layout resource id and value is the local index above; it is sized for the 31
   * entries put in the static block.
   */
  private static final SparseIntArray LAYOUT_ID_MAP=new SparseIntArray(31);

  static {
    // Each R.layout id appears once. A duplicate id would overwrite the earlier index. A layout
    // missing here makes getDataBinder return null for it, even though a switch case exists.
    LAYOUT_ID_MAP.put(R.layout.pay_ali_instalment_choose_item_view,LAYOUT_ID_PAY_ALI_INSTALMENT_CHOOSE_ITEM_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_ali_instalment_choose_view,LAYOUT_ID_PAY_ALI_INSTALMENT_CHOOSE_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_bank_card_add_new_item,LAYOUT_ID_PAY_BANK_CARD_ADD_NEW_ITEM);
    LAYOUT_ID_MAP.put(R.layout.pay_bank_card_bind_step_one_activity,LAYOUT_ID_PAY_BANK_CARD_BIND_STEP_ONE_ACTIVITY);
    LAYOUT_ID_MAP.put(R.layout.pay_bank_card_bind_step_two_activity,LAYOUT_ID_PAY_BANK_CARD_BIND_STEP_TWO_ACTIVITY);
    LAYOUT_ID_MAP.put(R.layout.pay_bank_card_check_agreement_view,LAYOUT_ID_PAY_BANK_CARD_CHECK_AGREEMENT_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_bank_card_check_info_view,LAYOUT_ID_PAY_BANK_CARD_CHECK_INFO_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_bank_card_choose_dialog,LAYOUT_ID_PAY_BANK_CARD_CHOOSE_DIALOG);
    LAYOUT_ID_MAP.put(R.layout.pay_bank_card_credit_check_activity,LAYOUT_ID_PAY_BANK_CARD_CREDIT_CHECK_ACTIVITY);
    LAYOUT_ID_MAP.put(R.layout.pay_bank_card_detail_activity,LAYOUT_ID_PAY_BANK_CARD_DETAIL_ACTIVITY);
    LAYOUT_ID_MAP.put(R.layout.pay_bank_card_normal_item,LAYOUT_ID_PAY_BANK_CARD_NORMAL_ITEM);
    LAYOUT_ID_MAP.put(R.layout.pay_base_bank_card_activity,LAYOUT_ID_PAY_BASE_BANK_CARD_ACTIVITY);
    LAYOUT_ID_MAP.put(R.layout.pay_digital_rmb_choose_item_view,LAYOUT_ID_PAY_DIGITAL_RMB_CHOOSE_ITEM_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_digital_rmb_choose_view,LAYOUT_ID_PAY_DIGITAL_RMB_CHOOSE_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_half_screen_activity,LAYOUT_ID_PAY_HALF_SCREEN_ACTIVITY);
    LAYOUT_ID_MAP.put(R.layout.pay_half_screen_deduction_view,LAYOUT_ID_PAY_HALF_SCREEN_DEDUCTION_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_half_screen_gift_card_item_view,LAYOUT_ID_PAY_HALF_SCREEN_GIFT_CARD_ITEM_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_half_screen_gift_card_pwd_view,LAYOUT_ID_PAY_HALF_SCREEN_GIFT_CARD_PWD_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_half_screen_main_page_view,LAYOUT_ID_PAY_HALF_SCREEN_MAIN_PAGE_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_half_screen_normal_view,LAYOUT_ID_PAY_HALF_SCREEN_NORMAL_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_half_screen_send_sms_view,LAYOUT_ID_PAY_HALF_SCREEN_SEND_SMS_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_half_screen_virtual_item_view,LAYOUT_ID_PAY_HALF_SCREEN_VIRTUAL_ITEM_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_item_ali_instalment_extra_info_item_view,LAYOUT_ID_PAY_ITEM_ALI_INSTALMENT_EXTRA_INFO_ITEM_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_item_ali_instalment_extra_info_view,LAYOUT_ID_PAY_ITEM_ALI_INSTALMENT_EXTRA_INFO_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_password_dialog_view,LAYOUT_ID_PAY_PASSWORD_DIALOG_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_pop_header_view,LAYOUT_ID_PAY_POP_HEADER_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_show_detail_view,LAYOUT_ID_PAY_SHOW_DETAIL_VIEW);
    LAYOUT_ID_MAP.put(R.layout.pay_widget_stateful_layout,LAYOUT_ID_PAY_WIDGET_STATEFUL_LAYOUT);
    LAYOUT_ID_MAP.put(R.layout.paylib_password_verify_dialog,LAYOUT_ID_PAYLIB_PASSWORD_VERIFY_DIALOG);
    LAYOUT_ID_MAP.put(R.layout.paylib_platform_dialog,LAYOUT_ID_PAYLIB_PLATFORM_DIALOG);
    LAYOUT_ID_MAP.put(R.layout.paylib_sms_verify_dialog,LAYOUT_ID_PAYLIB_SMS_VERIFY_DIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // With no parameters, empty arrays are passed so the proxy sees a zero-argument signature
    // returning List.
    Class[] parameterTypes=new Class[0];
    Object[] args=new Object[0];
    // The false flag and the numeric constant are passed as they stand; each method below uses the
    // same call shape with a different constant.
    PatchProxyResult proxyResult=PatchProxy.proxy(args,this,changeQuickRedirect,false,24665,parameterTypes,List.class);

    // A supported proxy result replaces the whole method body, and its result is cast unchecked to
    // List.
    if(proxyResult.isSupported){
      return(List)proxyResult.result;
    }else{
      // Capacity 1 because exactly one dependency is added.
      ArrayList<DataBinderMapper> dependencies=new ArrayList<>(1);
      // A new list holding a new base adapters mapper is built on each call, so a caller changing
      // the returned list does not affect later calls.
      dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return dependencies;
    }
  }

  /**
   * Builds the binding for a single root view inflated from layoutId. The steps are: the proxy
   * check, mapping layoutId to a local index, requiring a non-null root tag, and then, in the
   * switch, requiring the tag to equal "layout/<layout name>_0" before constructing the matching
   * BindingImpl with component and view. Layouts outside this module get null rather than an
   * exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Class[] parameterTypes={DataBindingComponent.class,View.class,Integer.TYPE};
    // layoutId is boxed because the proxy takes an Object array, while Integer.TYPE in
    // parameterTypes records that the declared parameter is a primitive int.
    Object[] args={component,view,new Integer(layoutId)};
    PatchProxyResult proxyResult=PatchProxy.proxy(args,this,changeQuickRedirect,false,24661,parameterTypes,ViewDataBinding.class);

    // When the result is supported, the proxy's result is returned as the binding and none of the
    // tag checks below run.
    if(proxyResult.isSupported){
      return(ViewDataBinding)proxyResult.result;
    }else{
      // SparseIntArray.get returns 0 for an id not in LAYOUT_ID_MAP, for example a layout that
      // this table does not list.
      int localizedLayoutId=LAYOUT_ID_MAP.get(layoutId);

      // Only known layouts go on to the tag checks; for any other id the method skips to return
      // null without touching the view.
      if(localizedLayoutId>0){
        // The view must be non-null here, because a null view throws NullPointerException on
        // getTag.
        Object tag=view.getTag();

        // A known layout whose root carries no tag is rejected with a RuntimeException instead of
        // being bound.
        if(tag==null){
          throw new RuntimeException("view must have a tag");
        }else{
          // value holds either the new binding or the StringBuilder used for the error message,
          // which is why it is typed Object and cast in every case.
          Object value;
          Object binding;
          // Every case from 1 to 31 either returns a binding or throws, so no case falls through
          // to the next one.
          switch(localizedLayoutId){
          case LAYOUT_ID_PAY_ALI_INSTALMENT_CHOOSE_ITEM_VIEW:
            // The tag is compared with String.equals on the literal, so a non-String tag or any
            // other text fails. Example: a view inflated from pay_ali_instalment_choose_item_view
            // and tagged "layout/pay_ali_instalment_choose_item_view_0" maps to index 1 and gets a
            // PayAliInstalmentChooseItemViewBindingImpl.
            if("layout/pay_ali_instalment_choose_item_view_0".equals(tag)){
              value=new PayAliInstalmentChooseItemViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            // On a mismatch, the message names the expected layout and appends the received tag
            // through its toString. For example, a tag "foo" yields "The tag for
            // pay_ali_instalment_choose_item_view is invalid. Received: foo".
            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_ali_instalment_choose_item_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          // Index 2 has the same check-then-construct shape as index 1; each later case differs
          // only in its tag literal, its error text and its binding class.
          case LAYOUT_ID_PAY_ALI_INSTALMENT_CHOOSE_VIEW:
            if("layout/pay_ali_instalment_choose_view_0".equals(tag)){
              value=new PayAliInstalmentChooseViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_ali_instalment_choose_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_BANK_CARD_ADD_NEW_ITEM:
            if("layout/pay_bank_card_add_new_item_0".equals(tag)){
              value=new PayBankCardAddNewItemBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_bank_card_add_new_item is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_BANK_CARD_BIND_STEP_ONE_ACTIVITY:
            if("layout/pay_bank_card_bind_step_one_activity_0".equals(tag)){
              value=new PayBankCardBindStepOneActivityBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_bank_card_bind_step_one_activity is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_BANK_CARD_BIND_STEP_TWO_ACTIVITY:
            if("layout/pay_bank_card_bind_step_two_activity_0".equals(tag)){
              value=new PayBankCardBindStepTwoActivityBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_bank_card_bind_step_two_activity is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_BANK_CARD_CHECK_AGREEMENT_VIEW:
            if("layout/pay_bank_card_check_agreement_view_0".equals(tag)){
              value=new PayBankCardCheckAgreementViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_bank_card_check_agreement_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_BANK_CARD_CHECK_INFO_VIEW:
            if("layout/pay_bank_card_check_info_view_0".equals(tag)){
              value=new PayBankCardCheckInfoViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_bank_card_check_info_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_BANK_CARD_CHOOSE_DIALOG:
            if("layout/pay_bank_card_choose_dialog_0".equals(tag)){
              value=new PayBankCardChooseDialogBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_bank_card_choose_dialog is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_BANK_CARD_CREDIT_CHECK_ACTIVITY:
            if("layout/pay_bank_card_credit_check_activity_0".equals(tag)){
              value=new PayBankCardCreditCheckActivityBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_bank_card_credit_check_activity is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_BANK_CARD_DETAIL_ACTIVITY:
            if("layout/pay_bank_card_detail_activity_0".equals(tag)){
              value=new PayBankCardDetailActivityBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_bank_card_detail_activity is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          // Index 11 example: a view from pay_bank_card_normal_item tagged
          // "layout/pay_bank_card_normal_item_0" returns a PayBankCardNormalItemBindingImpl. The
          // same layout tagged "layout/pay_bank_card_add_new_item_0" throws, because each case
          // accepts only its own tag.
          case LAYOUT_ID_PAY_BANK_CARD_NORMAL_ITEM:
            if("layout/pay_bank_card_normal_item_0".equals(tag)){
              value=new PayBankCardNormalItemBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_bank_card_normal_item is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_BASE_BANK_CARD_ACTIVITY:
            if("layout/pay_base_bank_card_activity_0".equals(tag)){
              value=new PayBaseBankCardActivityBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_base_bank_card_activity is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_DIGITAL_RMB_CHOOSE_ITEM_VIEW:
            if("layout/pay_digital_rmb_choose_item_view_0".equals(tag)){
              value=new PayDigitalRmbChooseItemViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_digital_rmb_choose_item_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_DIGITAL_RMB_CHOOSE_VIEW:
            if("layout/pay_digital_rmb_choose_view_0".equals(tag)){
              value=new PayDigitalRmbChooseViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_digital_rmb_choose_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_HALF_SCREEN_ACTIVITY:
            if("layout/pay_half_screen_activity_0".equals(tag)){
              value=new PayHalfScreenActivityBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_half_screen_activity is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_HALF_SCREEN_DEDUCTION_VIEW:
            if("layout/pay_half_screen_deduction_view_0".equals(tag)){
              value=new PayHalfScreenDeductionViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_half_screen_deduction_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_HALF_SCREEN_GIFT_CARD_ITEM_VIEW:
            if("layout/pay_half_screen_gift_card_item_view_0".equals(tag)){
              value=new PayHalfScreenGiftCardItemViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_half_screen_gift_card_item_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_HALF_SCREEN_GIFT_CARD_PWD_VIEW:
            if("layout/pay_half_screen_gift_card_pwd_view_0".equals(tag)){
              value=new PayHalfScreenGiftCardPwdViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_half_screen_gift_card_pwd_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_HALF_SCREEN_MAIN_PAGE_VIEW:
            if("layout/pay_half_screen_main_page_view_0".equals(tag)){
              value=new PayHalfScreenMainPageViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_half_screen_main_page_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_HALF_SCREEN_NORMAL_VIEW:
            if("layout/pay_half_screen_normal_view_0".equals(tag)){
              value=new PayHalfScreenNormalViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_half_screen_normal_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_HALF_SCREEN_SEND_SMS_VIEW:
            if("layout/pay_half_screen_send_sms_view_0".equals(tag)){
              value=new PayHalfScreenSendSmsViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_half_screen_send_sms_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_HALF_SCREEN_VIRTUAL_ITEM_VIEW:
            if("layout/pay_half_screen_virtual_item_view_0".equals(tag)){
              value=new PayHalfScreenVirtualItemViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_half_screen_virtual_item_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_ITEM_ALI_INSTALMENT_EXTRA_INFO_ITEM_VIEW:
            if("layout/pay_item_ali_instalment_extra_info_item_view_0".equals(tag)){
              value=new PayItemAliInstalmentExtraInfoItemViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_item_ali_instalment_extra_info_item_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_ITEM_ALI_INSTALMENT_EXTRA_INFO_VIEW:
            if("layout/pay_item_ali_instalment_extra_info_view_0".equals(tag)){
              value=new PayItemAliInstalmentExtraInfoViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_item_ali_instalment_extra_info_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_PASSWORD_DIALOG_VIEW:
            if("layout/pay_password_dialog_view_0".equals(tag)){
              value=new PayPasswordDialogViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_password_dialog_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_POP_HEADER_VIEW:
            if("layout/pay_pop_header_view_0".equals(tag)){
              value=new PayPopHeaderViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_pop_header_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_SHOW_DETAIL_VIEW:
            if("layout/pay_show_detail_view_0".equals(tag)){
              value=new PayShowDetailViewBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_show_detail_view is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAY_WIDGET_STATEFUL_LAYOUT:
            if("layout/pay_widget_stateful_layout_0".equals(tag)){
              value=new PayWidgetStatefulLayoutBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for pay_widget_stateful_layout is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          // Indexes 29 to 31 cover the paylib_ layouts, whose tags keep the paylib prefix rather
          // than pay_.
          case LAYOUT_ID_PAYLIB_PASSWORD_VERIFY_DIALOG:
            if("layout/paylib_password_verify_dialog_0".equals(tag)){
              value=new PaylibPasswordVerifyDialogBindingImpl(component,view);
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for paylib_password_verify_dialog is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAYLIB_PLATFORM_DIALOG:
            if("layout/paylib_platform_dialog_0".equals(tag)){
              // Gives the same result as the other cases; the binding passes through the binding
              // variable before reaching value.
              binding=new PaylibPlatformDialogBindingImpl(component,view);
              value=binding;
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for paylib_platform_dialog is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          case LAYOUT_ID_PAYLIB_SMS_VERIFY_DIALOG:
            if("layout/paylib_sms_verify_dialog_0".equals(tag)){
              binding=new PaylibSmsVerifyDialogBindingImpl(component,view);
              value=binding;
              return(ViewDataBinding)value;
            }

            value=new StringBuilder();
            ((StringBuilder)value).append("The tag for paylib_sms_verify_dialog is invalid. Received: ");
            ((StringBuilder)value).append(tag);
            throw new IllegalArgumentException(((StringBuilder)value).toString());
          }
        }
      }
    }
    // Reached only when layoutId is not in LAYOUT_ID_MAP, or when the proxy is not supported and
    // no earlier branch returned or threw.
    return null;
  }

  /**
   * Multi-root variant. It never builds a binding: after the proxy check it only tests the first
   * view's tag for a known layout, and otherwise returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    Class[] parameterTypes={DataBindingComponent.class,View[].class,Integer.TYPE};
    // views is passed as a single element of args, so the proxy receives the array itself.
    Object[] args={component,views,new Integer(layoutId)};
    PatchProxyResult proxyResult=PatchProxy.proxy(args,this,changeQuickRedirect,false,24662,parameterTypes,ViewDataBinding.class);

    // As in the other methods, a supported proxy result bypasses the checks below.
    if(proxyResult.isSupported){
      return(ViewDataBinding)proxyResult.result;
    }else if(views!=null&&views.length!=0&&LAYOUT_ID_MAP.get(layoutId)>0&&views[0].getTag()==null){
      throw new RuntimeException("view must have a tag");
    }else{
      // Null covers a null or empty array, an unknown layout, and a known layout whose first view
      // has a tag.
      return null;
    }
  }

  /**
   * Inverse of the tag strings checked in getDataBinder: it returns the R.layout id for a root
   * tag, or 0 when the tag is null or not in the table. Example: "layout/pay_pop_header_view_0"
   * gives R.layout.pay_pop_header_view, while "layout/pay_pop_header_view_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    Class[] parameterTypes={String.class};
    Object[] args={tag};
    PatchProxyResult proxyResult=PatchProxy.proxy(args,this,changeQuickRedirect,false,24663,parameterTypes,int.class);

    if(proxyResult.isSupported){
      // The proxy result is unboxed, so a supported result must be a non-null Integer.
      return((Integer)proxyResult.result).intValue();
    }else{
      int layoutId;
      // Null is handled before the HashMap lookup and yields 0.
      if(tag==null){
        layoutId=0;
      }else{
        Integer mappedId=InnerLayoutIdLookup.TAG_TO_LAYOUT_ID.get(tag);

        // A hit returns directly; a miss falls through to the same 0 as a null tag.
        if(mappedId!=null){
          return mappedId.intValue();
        }

        layoutId=0;
      }

      // layoutId is 0 on both fall-through paths. Android resource ids are never 0, so callers can
      // treat 0 as "no match".
      return layoutId;
    }
  }

  /**
   * Turns a numeric binding resource id into its name. Only id 0 is registered, giving "_all"; any
   * other id returns null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    Class[] parameterTypes={Integer.TYPE};
    Object[] args={new Integer(localId)};
    PatchProxyResult proxyResult=PatchProxy.proxy(args,this,changeQuickRedirect,false,24664,parameterTypes,String.class);

    if(proxyResult.isSupported){
      return(String)proxyResult.result;
    }else{
      // Reads the static table in InnerBrLookup directly; no other mapper is consulted on this
      // path.
      return InnerBrLookup.ID_TO_BR_NAME.get(localId);
    }
  }

  /**
   * Holder for the id-to-name table used by convertBrIdToString; the private constructor blocks
   * instantiation.
   */
  public static class InnerBrLookup {
    /**
     * Public and shared by all callers, and sized for its one entry.
     */
    public static final SparseArray<String> ID_TO_BR_NAME=new SparseArray(1);

    static {
      // Id 0 maps to "_all"; no other ids are registered here.
      ID_TO_BR_NAME.put(0,"_all");
    }

    private InnerBrLookup() {}
  }

  /**
   * Holder for the tag-to-layout table used by getLayoutId. Its strings must match the literals in
   * getDataBinder exactly, or a tag accepted by one method would be unknown to the other.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Holds 31 entries, one per layout, covering the same set as LAYOUT_ID_MAP. The raw HashMap
     * creation is unchecked, but every put below uses a String key and an Integer layout id.
     */
    public static final HashMap<String, Integer> TAG_TO_LAYOUT_ID=new HashMap(31);

    static {
      // Each key is "layout/" plus the layout name plus "_0". A duplicate key would replace the
      // earlier id.
      TAG_TO_LAYOUT_ID.put("layout/pay_ali_instalment_choose_item_view_0",R.layout.pay_ali_instalment_choose_item_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_ali_instalment_choose_view_0",R.layout.pay_ali_instalment_choose_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_bank_card_add_new_item_0",R.layout.pay_bank_card_add_new_item);
      TAG_TO_LAYOUT_ID.put("layout/pay_bank_card_bind_step_one_activity_0",R.layout.pay_bank_card_bind_step_one_activity);
      TAG_TO_LAYOUT_ID.put("layout/pay_bank_card_bind_step_two_activity_0",R.layout.pay_bank_card_bind_step_two_activity);
      TAG_TO_LAYOUT_ID.put("layout/pay_bank_card_check_agreement_view_0",R.layout.pay_bank_card_check_agreement_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_bank_card_check_info_view_0",R.layout.pay_bank_card_check_info_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_bank_card_choose_dialog_0",R.layout.pay_bank_card_choose_dialog);
      TAG_TO_LAYOUT_ID.put("layout/pay_bank_card_credit_check_activity_0",R.layout.pay_bank_card_credit_check_activity);
      TAG_TO_LAYOUT_ID.put("layout/pay_bank_card_detail_activity_0",R.layout.pay_bank_card_detail_activity);
      TAG_TO_LAYOUT_ID.put("layout/pay_bank_card_normal_item_0",R.layout.pay_bank_card_normal_item);
      TAG_TO_LAYOUT_ID.put("layout/pay_base_bank_card_activity_0",R.layout.pay_base_bank_card_activity);
      TAG_TO_LAYOUT_ID.put("layout/pay_digital_rmb_choose_item_view_0",R.layout.pay_digital_rmb_choose_item_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_digital_rmb_choose_view_0",R.layout.pay_digital_rmb_choose_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_half_screen_activity_0",R.layout.pay_half_screen_activity);
      TAG_TO_LAYOUT_ID.put("layout/pay_half_screen_deduction_view_0",R.layout.pay_half_screen_deduction_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_half_screen_gift_card_item_view_0",R.layout.pay_half_screen_gift_card_item_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_half_screen_gift_card_pwd_view_0",R.layout.pay_half_screen_gift_card_pwd_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_half_screen_main_page_view_0",R.layout.pay_half_screen_main_page_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_half_screen_normal_view_0",R.layout.pay_half_screen_normal_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_half_screen_send_sms_view_0",R.layout.pay_half_screen_send_sms_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_half_screen_virtual_item_view_0",R.layout.pay_half_screen_virtual_item_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_item_ali_instalment_extra_info_item_view_0",R.layout.pay_item_ali_instalment_extra_info_item_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_item_ali_instalment_extra_info_view_0",R.layout.pay_item_ali_instalment_extra_info_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_password_dialog_view_0",R.layout.pay_password_dialog_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_pop_header_view_0",R.layout.pay_pop_header_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_show_detail_view_0",R.layout.pay_show_detail_view);
      TAG_TO_LAYOUT_ID.put("layout/pay_widget_stateful_layout_0",R.layout.pay_widget_stateful_layout);
      TAG_TO_LAYOUT_ID.put("layout/paylib_password_verify_dialog_0",R.layout.paylib_password_verify_dialog);
      TAG_TO_LAYOUT_ID.put("layout/paylib_platform_dialog_0",R.layout.paylib_platform_dialog);
      TAG_TO_LAYOUT_ID.put("layout/paylib_sms_verify_dialog_0",R.layout.paylib_sms_verify_dialog);
    }

    /**
     * Private, so the class serves only as a namespace for its static table.
     */
    private InnerLayoutIdLookup() {}
  }
}
