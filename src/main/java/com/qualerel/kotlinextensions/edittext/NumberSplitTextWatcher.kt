/*
 * Reformats an EditText so that a separator follows every splitNum characters. beforeTextChanged
 * saves the old text and counts its separators. onTextChanged copies the new text into a buffer
 * and decides whether to reformat. afterTextChanged strips and reinserts the separators, writes
 * the result back and moves the cursor. The pendingReformat flag links these three calls, and it
 * also stops the setText inside afterTextChanged from starting a second reformat.
 */
package com.qualerel.kotlinextensions.edittext

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText

/**
 * 将字符串中每隔 splitNum 个字符后面插入一个 splitHolder。
 *
 * @param editText 目标输入框
 * @param splitNum 每隔几个数字分割一次
 * @param splitHolder 插入的分割符
 */
class NumberSplitTextWatcher(
    private val editText: EditText,
    private val splitNum: Int = DEFAULT_SPLIT_NUM,
    private val splitHolder: Char = DEFAULT_SPLIT_HOLDER,
) : TextWatcher {

    private var previousText: String? = null  // 之前的输入框中的字符串
    private var currentText: String? = null  // 当前的输入框中的字符串
    private var pendingReformat = false
    private var mCursorPosition = 0
    private var formattedChars: CharArray? = null
    private val mWorkingText = StringBuffer()  // 在分割过程中进行 append 操作。
    /**
     * This is the separator count of the text before the edit, used to shift the cursor.
     */
    private var spaceNum = 0

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        previousText = s.toString()
        // 清空旧的值
        if (mWorkingText.isNotEmpty()) {
            mWorkingText.delete(0, mWorkingText.length)
        }
        // 空格重新初始化为0
        spaceNum = 0
        for (element in s) {
            if (element == splitHolder) {
                spaceNum++
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        currentText = s.toString()
        mWorkingText.append(s.toString())
        // 字符串有改变，且输入的长度满足需要分割的长度
        if ((currentText != previousText) && (s.length > splitNum - 1) && !pendingReformat) {
            pendingReformat = true
        } else {
            pendingReformat = false
            return
        }
    }

    override fun afterTextChanged(s: Editable) {
        if (pendingReformat) {
            mCursorPosition = editText.selectionEnd  // 记录需要插入数字的位置
            // 重新添加数据前，先将所有 splitHolder 删除
            var count = 0
            while (count < mWorkingText.length) {
                if (mWorkingText[count] == splitHolder) {
                    mWorkingText.deleteCharAt(count)
                    continue  // 删除后下一个字符移到当前位置，无需增加 count
                }
                count++
            }

            // 按 splitNum 重新插入 splitHolder，插入后长度随之增加
            var shiftCount = 0  // 记录需要插入的 splitHolder 的个数
            var i = 0
            while (i < mWorkingText.length) {
                // With splitNum 3, inserts happen at indices 3, 7 and 11, so "1234567" becomes
                // "123-4567" and then "123-456-7", while "123456" stops at "123-456" with no
                // trailing separator.
                if ((i + 1) % (splitNum + 1) == 0) {
                    mWorkingText.insert(i, splitHolder)
                    shiftCount++
                }
                i++
            }
            // Typing "4" after "123" gives one new separator against zero before, so the cursor
            // moves from 4 to 5 and stays behind the typed digit.
            if (shiftCount > spaceNum) {
                mCursorPosition += shiftCount - spaceNum
            }

            formattedChars = CharArray(mWorkingText.length)
            mWorkingText.getChars(0, mWorkingText.length, formattedChars!!, 0)
            val formattedText = mWorkingText.toString()
            // 加边界保护
            if (mCursorPosition > formattedText.length) {
                mCursorPosition = formattedText.length
            }
            if (mCursorPosition < 0) {
                mCursorPosition = 0
            }
            editText.setText(formattedText)
            Selection.setSelection(editText.text, mCursorPosition)
            // 结束等待重新排版的标志
            pendingReformat = false
        }
    }

    private companion object {
        const val DEFAULT_SPLIT_NUM = 3
        const val DEFAULT_SPLIT_HOLDER = '-'
    }

}
