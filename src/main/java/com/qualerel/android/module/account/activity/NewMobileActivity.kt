/*
 * Lets a user enter a new phone number and submit it to replace the old one, which comes in
 * through the launching intent. configUI wires the area code dialog to mAreaCode and the input
 * formatter, and handleData must run first so that mMobileEntry holds the old number. onNext
 * rejects a number equal to the old one and otherwise calls requestModifyMobile, whose result goes
 * to handleModifySuccess or handleModifyFailure. Success logs out and starts LoginActivity for a
 * result, and onActivityResult then routes to the home page. Some business codes let the user
 * confirm and retry with financeIgnore set to 1.
 */
package com.qualerel.android.module.account.activity

import android.content.Intent
import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.LoginActivity
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.account.profile.ProfileServiceImpl
import com.qualerel.android.module.account.service.AccountErrorException
import com.qualerel.android.module.account.service.AccountResultException
import com.qualerel.android.module.account.service.ProfileService.MobileEntry
import com.qualerel.android.module.account.verify.PhoneNumberEntry
import com.qualerel.android.module.account.widget.LoginMobileDivideEditText
import com.qualerel.dialog.showAlert
import com.qualerel.dialog.showPrompt
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.utils.LogCat
import com.qualerel.utils.annotation.NotProguard

@NBSInstrumented
@Router(module = "mobile", project = "new", visibility = Visibility.OUTER)
class NewMobileActivity : ModifyMobileActivity() {
  /**
   * Wraps mEditPhoneNumber, and phoneNumber() reads its trimmed text, so the number submitted is
   * whatever this formatter holds.
   */
  private val mMobileInputFormatter: LoginMobileDivideEditText by lazy {
    LoginMobileDivideEditText(mEditPhoneNumber, true)
  }
  /**
   * Takes lambdas rather than values, so each validation reads the area code and number current at
   * that moment.
   */
  private val mPhoneNumberEntry: PhoneNumberEntry by lazy {
    PhoneNumberEntry({ mAreaCode }, { phoneNumber() })
  }
  /**
   * Starts as "86" until the dialog's listener replaces it, and areaCode() returns it.
   */
  private var mAreaCode: String = "86"
  /**
   * Set only in handleData, so reading it before that call throws.
   */
  private lateinit var mMobileEntry: MobileEntry
  private lateinit var mCitySelectedDialog: MultiCityChooseDialog

  override fun getCodeButtonClickTrack() {
  }

  override fun configUI() {
    mTextTitle.text = "填写新手机号码"
    mTextSubTitle.visibility = View.GONE
    mButtonConfirm.text = "立即验证"
    // The dialog gets the starting area code and must exist before the click handler and the
    // selection listener below use it.
    mCitySelectedDialog = createAreaCodeDialog(this, mAreaCode)
    mMobileInputFormatter.applyMobileFormat()
    mTextLabelMobile.setOnClickListener {
      mCitySelectedDialog.show()
    }
    mCitySelectedDialog.setOnSelectedListener { entry: Entry ->
      mAreaCode = entry.value
      mTextLabelMobile.text = "+${entry.value}"
      // After the area code changes, the number is checked again under the new code to pick
      // between reformatting and refresh.
      if (mPhoneNumberEntry.isValidPhone()) {
        mMobileInputFormatter.applyMobileFormat()
      } else {
        mMobileInputFormatter.refresh()
      }
    }
  }

  override fun handleData(): Int {
    // Returns 17 and leaves mMobileEntry unset when the intent carries no entry, and 0 otherwise.
    mMobileEntry = intent.getMobileEntry() ?: return 17
    return 0
  }

  override fun initBundle() {
    // Falls back to "modifyMobile" when the intent or the extra is missing.
    sendSmsAction = intent?.getStringExtra("send_sms_action") ?: "modifyMobile"
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == REQUEST_CODE_LOGIN) {
      // 重新登录后回到"我的"页
      URLBridge.createOuterRouter("tctclient://homepage/homePage?tab=mine").open(this)
    }
  }

  /**
   * financeIgnore is 0 on first submission, and only the confirm prompt for codes 5204 to 5206
   * resends with 1. A Result is either a success or a failure, so only one handler below runs.
   */
  private fun requestModifyMobile(newMobile: MobileEntry, financeIgnore: Int = 0) {
    with(ProfileServiceImpl) { modifyMobile(memberId = MemoryCache.Instance.memberId, memberIdNew = LoginDataStore.getMemberIdNew(), financeIgnore = financeIgnore,
      oldMobileInfo = mMobileEntry, newMobileInfo = newMobile) { result: Result<Unit> ->
      if (result.isSuccess) {
        handleModifySuccess()
      }
      result.exceptionOrNull()?.let {
        handleModifyFailure(it, newMobile)
      }
    } }
  }

  private fun handleModifyFailure(throwable: Throwable, newMobile: MobileEntry) {
    // Any other exception type gets no feedback to the user.
    when (throwable) {
      is AccountResultException -> {
        handleBizError(activity = this, newMobile = newMobile, response = throwable.jsonResponse)
      }
      is AccountErrorException -> {
        handleError(this, throwable.errorInfo.desc)
      }
    }
  }

  /** 业务失败，按返回码处理 **/
  private fun handleBizError(activity: NewMobileActivity, newMobile: MobileEntry, response: JsonResponse) {
    val rspCode = response.rspCode
    // A null code shows rspDesc as a toast. 5204, 5205 and 5206 ask for confirmation and may
    // retry. 5203 offers customer help, and every other code shows a toast.
    when (rspCode) {
      null -> {
        activity.showToast(response.rspDesc)
      }
      "5204", "5205", "5206" -> {
        activity.trackCodeShow(rspCode)
        activity.showPrompt {
          setTitle("确认继续修改手机号吗")
          setMessage(response.rspDesc)
          setNegativeButton(text = "取消") {
            activity.trackCodeClick(rspCode, "取消")
          }
          setPositiveButton(text = "继续修改") {
            activity.trackCodeClick(rspCode, "继续修改")
            // Resends the same MobileEntry, so the retry reuses the earlier verification code and
            // sign.
            activity.requestModifyMobile(newMobile, financeIgnore = 1)
          }
        }
      }
      "5203" -> {
        activity.trackCodeShow(rspCode)
        activity.showPrompt {
          setTitle("手机号修改失败")
          setMessage(response.rspDesc)
          setNegativeButton(text = "取消") {
            activity.trackCodeClick(rspCode, "取消")
          }
          setPositiveButton(text = "联系客服") {
            activity.trackCodeClick(rspCode, "联系客服")
            // The body can be null, and then a null url is passed on.
            val body = response.getResponseBody(Body5203::class.java)
            activity.gotoCustomHelperPage(body?.url)
            activity.finish()
          }
        }
      }
      else -> {
        activity.showToast(response.rspDesc)
      }
    }
  }

  private fun handleModifySuccess() {
    showToast("修改成功")
    // Logs out before opening LoginActivity for a result, so a finished login returns here and
    // triggers the home page route.
    URLBridge.createInnerRouter("account", "logout").open(this)
    startActivityForResult(Intent(this, LoginActivity::class.java), REQUEST_CODE_LOGIN)
  }

  private fun handleError(activity: NewMobileActivity, msg: String) {
    activity.showToast(msg)
  }

  override fun pageName(): String {
    return "newnumber"
  }

  override fun pageNameForValue(): String {
    return "填写新手机号码页"
  }

  override fun submitCodeButtonClickTrack() {
    trackClickCommitButton()
  }

  override fun trackLocalPageShow() {
    trackPageShow()
  }

  override fun canSendSms(): Boolean {
    return mPhoneNumberEntry.isValidPhone()
  }

  override fun areaCode(): String {
    return mAreaCode
  }

  override fun phoneNumber(): String {
    return mMobileInputFormatter.text.toString().trim()
  }

  override fun onNext(areaCode: String, phoneNumber: String, code: String, sign: String) {
    val newMobile = MobileEntry(areaCode, phoneNumber, code, sign)
    val oldMobile = mMobileEntry
    LogCat.error("ModifyMobile", "oldMobile:$oldMobile")
    LogCat.error("ModifyMobile", "newMobile:${newMobile}")
    // Only an exact match on both area code and number is blocked. For example, "86" with the old
    // number shows the alert and tracks "-1", while the same number under another area code goes
    // on to the request.
    if (areaCode == oldMobile.areaCode && phoneNumber == oldMobile.mobile) {
      trackCodeShow("-1")
      showAlert {
        setTitle("温馨提示")
        setMessage("修改后的新手机号不可与原手机号相同，请重新填写。")
        confirm(text = "好的") {
          trackCodeClick("-1", "好的")
        }
      }
    } else {
      requestModifyMobile(newMobile)
    }
  }

  companion object {

    /**
     * onActivityResult compares against this value to detect the return from LoginActivity.
     */
    private const val REQUEST_CODE_LOGIN = 0X110

  }

  /**
   * getResponseBody fills this class from the 5203 response, and only url is read here.
   */
  @NotProguard
  class Body5203 {
    internal var phone: String? = null
    internal var url: String? = null
    internal var msgText: String? = null
  }

}
