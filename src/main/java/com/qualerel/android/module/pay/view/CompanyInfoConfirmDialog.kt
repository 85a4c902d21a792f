/*
 * Shows a dialog confirming company-pay member or employee details. The constructor sizes the
 * window, inflates the layout and wires the close and next buttons to onClick. bindView then sets
 * the title and fills the row container with rows built by createInfoItem, chosen by memberType.
 * Next dismisses the dialog and then calls confirmListener, while close only dismisses it.
 */
package com.qualerel.android.module.pay.view

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse
import com.qualerel.android.utils.PrivacyStringUtil
import com.qualerel.utils.ui.DimenUtils
import com.qualerel.utils.ui.WindowUtils

/**
 * description: company info confirm dialog
 */
class CompanyInfoConfirmDialog : Dialog, View.OnClickListener {
    private var mTitleView: TextView
    private var mContainer: LinearLayout
    /**
     * Called after the next button dismisses the dialog, and it receives that button as the view.
     */
    var confirmListener: View.OnClickListener? = null

    constructor(context: Context) : super(context) {
        window?.let {
            val params = it.attributes
            // Width is the screen width less 20dp on each side. For example, a 1080px screen at 3x
            // density gives 1080 - 60 * 2 = 960px.
            params?.width = WindowUtils.getScreenWidth(context) - DimenUtils.dpToPx(context, 20f) * 2
            it.attributes = params
            // 使window透明
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }

        val view = LayoutInflater.from(context).inflate(R.layout.paylib_company_info_confirm_dialog, null)
        setContentView(view)

        mTitleView = view.findViewById(R.id.tv_company_info_title)
        view.findViewById<View>(R.id.iv_company_info_close).setOnClickListener(this)
        mContainer = view.findViewById(R.id.ll_company_info_item)

        view.findViewById<Button>(R.id.btn_company_info_next).setOnClickListener(this)
    }

    fun bindView(companyPayBalance: GetPayListResponse.CompanyPayBalance) {
        // The phone is masked with "*" by PrivacyStringUtil, and the same masked value is used in
        // both layouts.
        val phone: String = PrivacyStringUtil.maskString(companyPayBalance.staffPhone, "*", 3, 4)
        // Only memberType "0" (account member) and "1" (employee) fill the dialog. Any other value
        // leaves the title and rows unchanged.
        when (companyPayBalance.memberType) {
            "0" -> {
                // 企业账户成员
                mTitleView.text = context.resources.getString(R.string.paylib_company_info_confirm)
                // Rows are cleared first, so calling bindView again does not stack duplicate rows.
                mContainer.removeAllViews()
                mContainer.addView(createInfoItem(R.string.paylib_company_name, companyPayBalance.corporateName))
                mContainer.addView(createInfoItem(R.string.paylib_name_employer, companyPayBalance.staffName))
                mContainer.addView(createInfoItem(R.string.paylib_mobile_employer, phone))
            }

            "1" -> {
                // 员工
                mTitleView.text = context.resources.getString(R.string.paylib_employee_info_confirm)
                mContainer.removeAllViews()
                mContainer.addView(createInfoItem(R.string.paylib_name_employee, companyPayBalance.staffName))
                // The job-number row appears only when staffNum is non-empty, so an employee gets
                // three or four rows.
                if (!TextUtils.isEmpty(companyPayBalance.staffNum))
                    mContainer.addView(createInfoItem(R.string.paylib_job_number, companyPayBalance.staffNum))
                mContainer.addView(createInfoItem(R.string.paylib_mobile_employee, phone))
                mContainer.addView(createInfoItem(R.string.paylib_company_name_employee, companyPayBalance.corporateName))
            }
        }
    }

    /**
     * 创建列表项
     */
    private fun createInfoItem(
        title: Int,
        content: String,
    ): View {
        // The item is inflated without a parent, so the layout params on the item's root are not
        // applied when it is added to the container.
        val v = LayoutInflater.from(context).inflate(R.layout.paylib_company_info_item, null)
        val titleView = v.findViewById<TextView>(R.id.tv_company_info_title)
        val contentView = v.findViewById<TextView>(R.id.tv_company_info_content)
        titleView.text = context.resources.getString(title)
        contentView.text = content
        return v
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_company_info_close -> dismiss()
            R.id.btn_company_info_next -> {
                // Dismissing before notifying means the listener runs while the dialog is already
                // closing.
                dismiss()
                confirmListener?.onClick(view)
            }
        }
    }
}
