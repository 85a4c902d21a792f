/*
 * Abstract activity that places a phone-number entry and a verification-code widget on views that
 * subclasses supply, then routes to a destination URL carried by the launching Intent once a code
 * is verified. onCreate sets the layout, gets the three views through the subclass lambdas, builds
 * the PhoneNumberEntry and the VerificationCodeWidget, and maps each widget event to an
 * overridable hook. The Intent extension overrides only forward to IntentVerifyInterfaceDelegate,
 * so reading and writing the verify extras follow that object's behaviour. Activity results with
 * request code 88 go to the widget, and every other code goes to handleActivityResult.
 */
package com.qualerel.android.module.account.verify

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.util.showToast
import com.qualerel.urlroute.URLBridge
import com.qualerel.widget.edittext.AutoClearEditText

/**
 * 需要检验手机号的Activity基类
 */
abstract class VerifyInterceptorActivity :BaseActivity(), IVerifyInterface<Intent>{
    /**
     * 手机号码输入控件封装体
     */
    lateinit var mPhoneNumberEntry : PhoneNumberEntry

    /**
     * 默认使用的Intent->Intent Delegate
     */
    private val delegate:IntentVerifyInterfaceDelegate = IntentVerifyInterfaceDelegate

    /**
     * 验证码输入控件
     */
    private lateinit var mEditVerifyCodeInput : AutoClearEditText
    /**
     * 发送验证码控件
     */
    private lateinit var mTvVerifyCodeSend: TextView

    /**
     * 验证码提交控件
     */
    private lateinit var mBtnVerifyCommit: Button

    /**
     * {@link #onCreate(Bundle)}将会帮用户创建 {#mVerificationCodeWidget}
     * 并实现注册事件等
     */
    private lateinit var mVerificationCodeWidget: VerificationCodeWidget

    /**
     * @return 用于获取控件
     */
    abstract fun verifyCodeInputView(): () -> AutoClearEditText
    /**
     * @return 用于获取控件
     */
    abstract fun verifyCodeSendView(): () -> TextView
    /**
     * @return 用于获取控件
     */
    abstract fun verifyCodeCommitView(): () -> Button
    /**
     * @return 布局资源ID
     */
    abstract fun contentViewId(): Int

    /**
     * This and each Intent extension below run the matching extension of delegate inside
     * with(delegate); the labelled this@ receiver makes the call act on the caller's Intent and
     * not on the activity.
     */
    override fun Intent.verifyActionType(): String {
        return with(delegate) { this@verifyActionType.verifyActionType() }
    }

    override fun Intent.putVerifyActionType(action: String) {
        with(delegate) { this@putVerifyActionType.putVerifyActionType(action) }
    }

    override fun Intent.verifyFlag(): Boolean {
        return with(delegate) { this@verifyFlag.verifyFlag() }
    }

    override fun Intent.putVerifyFlag(flag: Boolean) {
        with(delegate) { this@putVerifyFlag.putVerifyFlag(flag) }
    }

    override fun Intent.verifyPhoneAreaCode(): String? {
        return with(delegate) { this@verifyPhoneAreaCode.verifyPhoneAreaCode() }
    }

    override fun Intent.putVerifyPhoneAreaCode(code: String) {
        with(delegate) { this@putVerifyPhoneAreaCode.putVerifyPhoneAreaCode(code) }
    }

    override fun Intent.verifyPhoneNumber(): String? {
        return with(delegate) { this@verifyPhoneNumber.verifyPhoneNumber() }
    }

    override fun Intent.putVerifyPhoneNumber(number: String) {
        with(delegate) { this@putVerifyPhoneNumber.putVerifyPhoneNumber(number) }
    }

    override fun Intent.verifyCode(): String? {
        return with(delegate) { this@verifyCode.verifyCode() }
    }

    override fun Intent.putVerifyCode(code: String) {
        with(delegate) { this@putVerifyCode.putVerifyCode(code) }
    }

    override fun Intent.verifySign(): String? {
        return with(delegate) { this@verifySign.verifySign() }
    }

    override fun Intent.putVerifySign(sign: String) {
        with(delegate) { this@putVerifySign.putVerifySign(sign) }
    }

    override fun Intent.verifyDestUrl(): String {
        return with(delegate) { this@verifyDestUrl.verifyDestUrl() }
    }

    override fun Intent.putVerifyDestUrl(url: String) {
        with(delegate) { this@putVerifyDestUrl.putVerifyDestUrl(url) }
    }
    /**
     * 实现时需要自行提供相关的Activity Result
     */
    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A subclass that starts its own request with code 88 would have the result sent to the
        // widget, and handleActivityResult would never see it.
        if (requestCode == 88) {
            mVerificationCodeWidget.onActivityResult(requestCode, resultCode, data)
        } else {
            handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // The back press goes to the default handling only when runIfIdle returns true; otherwise
        // it is consumed here.
        if (mVerificationCodeWidget.runIfIdle()){
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view lambdas are invoked only after the layout is set, so any lookup they make
        // against the content view can find the views.
        setContentView(contentViewId())

        mEditVerifyCodeInput = verifyCodeInputView().invoke()
        mTvVerifyCodeSend = verifyCodeSendView().invoke()
        mBtnVerifyCommit = verifyCodeCommitView().invoke()

        // The entry is created before the widget because it is passed to the widget's constructor
        // and read again in the verified listener.
        mPhoneNumberEntry = phoneNumberEntryFactory()
        // The action type is read once from the launching intent at creation; the trailing lambda
        // calls openSlideVerify with VerifyBridge as its receiver.
        mVerificationCodeWidget = VerificationCodeWidget(this, mEditVerifyCodeInput, mTvVerifyCodeSend,
                mBtnVerifyCommit, intent.verifyActionType(), mPhoneNumberEntry) { with(VerifyBridge) { openSlideVerify() } }.apply{
            setOnCheckClickListener { onClickVerifyCodeCommit() }
            setOnSendClickListener { isReported -> onClickVerifyCodeSend(isReported) }
            setOnSendResultListener { msg ->  onReportedFailed(msg)}
            setOnSendSuccessListener { onReportedSuccess() }
            setOnTickListener {count -> onReportedCountTransfinite(count) }
            setOnCheckFailedListener { msg -> onVerifyFailed(msg) }
            // The area code is read from mPhoneNumberEntry when verification succeeds, because the
            // widget callback supplies only the code, phone and sign.
            setOnVerifiedListener { code, phone, sign -> onVerifySuccess(mPhoneNumberEntry.areaCode(), code, phone, sign) }
        }
    }
    /**
    * 验证码点击提交按钮事件回调
    */
    open fun onClickVerifyCodeCommit() {}
    /**
     * @param isReported 判断是否上报
     * 验证码点击发送按钮事件回调
     */
    open fun onClickVerifyCodeSend(isReported: Boolean) {}
    /**
     * 成功上报之后的事件回调
     */
    open fun onReportedSuccess() {}
    /**
     * @param count 超过重试上限时回调
     */
    open fun onReportedCountTransfinite(count:Int) {}
    /**
     * @param msg 实现该接口可得到请求失败的回调
     * 上报失败的时候显示Toast
     */
    open fun onReportedFailed(msg: String) {
        // Overriding this hook without calling super replaces the toast.
        showToast(msg)
    }

    /**
     * @param msg 实现该接口可得到请求失败的回调
     * 验证失败的时候显示Toast
     */
    open fun onVerifyFailed(msg: String) {
        showToast(msg)
    }

    /**
     * @param areaCode 区号
     * @param verifyCode 验证码
     * @param phoneNumber 手机号
     * @param sign 验证标识符
     * 验证成功后将结果放入Bundle并跳转到目标地址
     */
    open fun onVerifySuccess(areaCode:String, verifyCode: String, phoneNumber: String, sign: String) {
        val bundle = Bundle()
        // The putVerify calls on the Bundle rely on the scope that verifyBundle provides; the
        // filled bundle is then attached to an outer router and routed from this activity.
        verifyBundle {
            bundle.putVerifyPhoneAreaCode(areaCode)
            bundle.putVerifyCode(verifyCode)
            bundle.putVerifyPhoneNumber(phoneNumber)
            bundle.putVerifySign(sign)
        }
        // The destination comes from the launching intent.
        URLBridge.createOuterRouter(intent.verifyDestUrl()).putExtras(bundle).routeFromContext(this)
    }

    /**
     * @return 获取一个可用的手机号码输入控件封装体
     */
    abstract fun phoneNumberEntryFactory(): PhoneNumberEntry

    /**
     * 重置发送按钮的状态
     */
    fun resetSendStatus(){
        // Because the widget is lateinit, calling this before onCreate throws
        // UninitializedPropertyAccessException; the same applies to the helpers below.
        mVerificationCodeWidget.reset()
    }

    /**
     * 提供一个快捷接口用于清除验证码EditText内容
     */
    fun clearVerifyCode(){
        // Only the text of the code field is cleared; the send button state is handled by
        // resetSendStatus.
        mEditVerifyCodeInput.setText("")
    }
    /**
     * 设置验证按钮显示的文本(字符串形式)
     * @param text 需要显示的文本
     */
    fun setVerifyButtonText(text: String) {
        mBtnVerifyCommit.text = text
    }
    /**
     * 设置验证按钮显示的文本(资源ID形式)
     * @param id 需要显示的文本对应的资源ID
     */
    fun setVerifyButtonText(id: Int) {
        // The id is handled by Button.setText(int), so it must be a string resource id and not a
        // raw number to display.
        mBtnVerifyCommit.setText(id)
    }
}
