/*
 * Lays out a 3-by-4 numeric keypad of twelve child views and writes key presses into a bound
 * EditText. The init block builds one view per entry of contents, in order, so a child's index is
 * its grid slot. onMeasure sizes every child to one third of the width less two gaps, at a fixed
 * 64dp height, and onLayout places child i in row i / 3 and column i % 3. bindEditText must be
 * called first: each click handler reads editText at click time, and digit and built-in delete
 * presses change nothing while it is null. The delete key edits the text itself only when no
 * listener was given through setOnDeleteListener.
 */
package com.qualerel.android.module.pay.halfscreenpay.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.qualerel.android.module.pay.R
import com.qualerel.utils.ui.DimenUtils
import com.qualerel.widget.textview.DrawableCenterTextView
import java.lang.reflect.InvocationTargetException
import java.util.Locale

class NumberInputView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

  companion object {
    private const val SPACE = "空白"
    private const val DELETE = "删除"
    private const val TEXT_SIZE = 22f
  }

  private var editText: EditText? = null
  private var deleteListener: OnClickListener? = null

  private val paddingWidth = DimenUtils.dpToPx(context, 10f)

  /**
   * The list is in grid order, row by row, so index 9 (the blank key) lands bottom-left, index 10
   * ("0") bottom-middle and index 11 (delete) bottom-right.
   */
  private val contents = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", SPACE, "0", DELETE)

  /**
   * All twelve children share this one instance; onMeasure ignores its wrap-content values and
   * gives each child exact specs.
   */
  private val childLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

  init {
    contents.forEach { s ->
      val view = DrawableCenterTextView(context)
      when (s) {
        SPACE -> {
          // The blank key gets no background and no text, so it is an empty cell whose clicks do
          // nothing.
          view.setBackgroundResource(0)
        }
        DELETE -> {
          view.setBackgroundResource(0)
          val delDrawable = ContextCompat.getDrawable(context, R.drawable.payment_delete_ic)
          // Drawables passed to setCompoundDrawables need explicit bounds, so the icon is sized to
          // its minimum width and height.
          delDrawable?.setBounds(0, 0, delDrawable.minimumWidth, delDrawable.minimumHeight)
          view.setCompoundDrawables(null, null, delDrawable, null)
        }
        else -> {
          view.textSize = TEXT_SIZE
          view.text = s
          view.setTextColor(ContextCompat.getColor(context, R.color.main_primary))
          view.setBackgroundResource(R.drawable.pay_half_screen_number_input_bg)
        }
      }
      view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
      view.layoutParams = childLayoutParams
      view.gravity = Gravity.CENTER
      // The lambda captures s, so each key's behaviour is fixed here, while editText is read on
      // every click so a later bindEditText takes effect at once.
      view.setOnClickListener {
        val editable = editText?.text
        // With no bound EditText the caret falls back to 0, but editable is then null, so nothing
        // is written.
        val selectStart = editText?.selectionStart ?: 0
        when (s) {
          SPACE -> {
            // 点击空白键
          }
          DELETE -> {
            // 点击删除键
            if (deleteListener != null) {
              deleteListener?.onClick(view)
            } else {
              // Removes the single character before the caret: text "123" with the caret at 3
              // becomes "12". An empty field or a caret at 0 is left unchanged.
              if (editable != null && editable.isNotEmpty() && selectStart > 0) {
                editable.delete(selectStart - 1, selectStart)
              }
            }
          }
          else -> {
            // 普通字符输入
            editable?.insert(selectStart, s.uppercase(Locale.ROOT))
          }
        }
      }
      // Children are added in contents order, which onLayout relies on to map an index to a slot.
      addView(view)
    }
  }

  fun setOnDeleteListener(listener: OnClickListener) {
    deleteListener = listener
  }

  /**
   * Focuses the field and turns off its soft keyboard, so input comes from this keypad.
   */
  fun bindEditText(editText: EditText) {
    this.editText = editText
    editText.requestFocus()
    hideSoftInput(editText)
  }

  @Suppress("PrivateApi")
  private fun hideSoftInput(editText: EditText) {
    // 阻止edittext弹出软键盘
    try {
      // Looks up setShowSoftInputOnFocus by reflection and calls it with false; if any of the four
      // caught exceptions occurs, it is printed and the field keeps its default keyboard
      // behaviour.
      val cls = EditText::class.java
      val setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.java)
      setShowSoftInputOnFocus.isAccessible = true
      setShowSoftInputOnFocus.invoke(editText, false)
    } catch (e: NoSuchMethodException) {
      e.printStackTrace()
    } catch (e: IllegalAccessException) {
      e.printStackTrace()
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
    } catch (e: InvocationTargetException) {
      e.printStackTrace()
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val mWidth = MeasureSpec.getSize(widthMeasureSpec)

    // Three columns share the width after two gaps. For example, a width of 1080 with a 30px gap
    // gives (1080 - 60) / 3 = 340 per child, and integer division drops any remainder.
    val childBlockWidth = (mWidth - paddingWidth * 2) / 3
    val childBlockHeight = DimenUtils.dpToPx(context, 64f)
    // The height is four 64dp rows plus three gaps and ignores heightMeasureSpec; the width takes
    // the spec's size whatever its mode.
    val mHeight = childBlockHeight * 4 + paddingWidth * 3

    val childBlockWidthSpec = MeasureSpec.makeMeasureSpec(childBlockWidth, MeasureSpec.EXACTLY)
    val childBlockHeightSpec = MeasureSpec.makeMeasureSpec(childBlockHeight, MeasureSpec.EXACTLY)
    for (i in 0 until childCount) {
      val child = getChildAt(i)
      child.measure(childBlockWidthSpec, childBlockHeightSpec)
    }
    setMeasuredDimension(mWidth, mHeight)
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    for (i in 0 until childCount) {
      val child = getChildAt(i)
      var mPosX: Int
      var mPosY: Int
      when {
        i < 3 -> {
          // 第一行
          mPosY = 0
          mPosX = i
        }
        i < 6 -> {
          // 第二行
          mPosY = 1
          mPosX = i - 3
        }
        i < 9 -> {
          // 第三行
          mPosY = 2
          mPosX = i - 6
        }
        else -> {
          // 第四行
          mPosY = 3
          mPosX = i - 9
        }
      }

      // Slots are spaced by child size plus one gap. In the example above, column 2 starts at 2 *
      // (340 + 30) = 740 and ends at 1080, and no gap is left at the outer edges.
      val childTotalWidth = child.measuredWidth + paddingWidth
      val childTotalHeight = child.measuredHeight + paddingWidth

      val cl = mPosX * childTotalWidth
      val cr = cl + child.measuredWidth

      val ct = mPosY * childTotalHeight
      val cb = ct + child.measuredHeight
      child.layout(cl, ct, cr, cb)
    }
  }
}
