/*
 * Shows an empty-result or network-failure placeholder made of an image, a title, a content line
 * and a button. The constructors inflate the layout and fix a scene and a size mode. The view
 * stays hidden until setStatus is called. setStatus picks an image for the status, runs the
 * built-in UI block for that status, then runs any block registered through config, so caller
 * settings win. Button clicks go through a per-status listener map, keyed on the status that is
 * current at click time.
 */
package com.qualerel.android.result

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.qualerel.netframe.entity.ErrorInfo

class ResultStatusView : RelativeLayout {
    companion object {

        /**
         * The XML scene attribute value is used as an index here, so this order must match that
         * attribute's integer values.
         */
        private val sSceneArray = arrayOf(Scene.NORMAL,
                Scene.ORDER,
                Scene.TRIP,
                Scene.SCHEDULE)
        private val sModeArray = arrayOf(Mode.BIG, Mode.SMALL)

        /**
         * The returned block reads a string array resource each time it runs and fills the title,
         * content and button from items 0, 1 and 2, so each array needs at least three entries.
         */
        private fun defaultUIConfig(resourceId: Int): ResultStatusView.() -> Unit {
            return {
                val array = context.resources.getStringArray(resourceId)
                with(titleView) {
                    visibility = View.VISIBLE
                    text = array[0]
                    textSize = 18f
                    setTextColor(Color.parseColor("#888888"))
                    setSingleLine()
                    ellipsize = TextUtils.TruncateAt.END
                }
                with(contentView) {
                    visibility = View.VISIBLE
                    text = array[1]
                    textSize = 16f
                    setTextColor(Color.parseColor("#B2B2B2"))
                    setSingleLine()
                    ellipsize = TextUtils.TruncateAt.END
                }
                with(buttonView) {
                    visibility = View.VISIBLE
                    text = array[2]
                    textSize = 14f
                    setTextColor(Color.parseColor("#ffffff"))
                    setBackgroundResource(R.drawable.rs_confirm_button)
                    setSingleLine()
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
        }
    }

    /**
     * In code, scene and mode default to NORMAL and BIG.
     */
    constructor(context: Context, scene: Scene = Scene.NORMAL, mode: Mode = Mode.BIG) : super(context) {
        init(scene, mode)
    }

    /**
     * 如果在布局文件中使用的话，可以配置场景与尺寸
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        var mode = Mode.BIG
        var scene = Scene.NORMAL

        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ResultStatusView, 0, 0)
            // A missing attribute falls back to index 0, which means BIG and NORMAL. A value
            // outside 0..1 throws an index-out-of-bounds error.
            val modeIndex = a.getInt(R.styleable.ResultStatusView_mode, 0)
            mode = sModeArray[modeIndex]

            val sceneIndex = a.getInt(R.styleable.ResultStatusView_scene, 0)
            scene = sSceneArray[sceneIndex]
            a.recycle()
        }

        init(scene, mode)
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 220 dp gives 440.5, which truncates to 440.
     */
    private fun dp(dp: Int): Int = (context.resources.displayMetrics.density * dp + 0.5f).toInt()


    /**
     * These are lazy so the lookup runs only after init has inflated the layout, and its result is
     * then cached.
     */
    private val mContentView: ImageView by lazy { findViewById<ImageView>(R.id.img_content) }
    val titleView: TextView by lazy { findViewById<TextView>(R.id.tv_title) }
    val contentView: TextView by lazy { findViewById<TextView>(R.id.tv_content) }
    val buttonView: TextView by lazy { findViewById<TextView>(R.id.tv_button) }

    /**
     * Holds the built-in blocks. The RESULT_NON entry is added in init because it depends on the
     * scene, and it is captured only once there.
     */
    private val mDefaultStatusUIConfigMap: HashMap<Status, ResultStatusView.() -> Unit> = hashMapOf(
            Status.NETWORK_NON to defaultUIConfig(R.array.rs_array_network_non),
            Status.NETWORK_ERROR to defaultUIConfig(R.array.rs_array_network_error)
    )
    /**
     * Holds blocks registered through config, which run after the defaults. There is one block per
     * status, and a later config call replaces the earlier one.
     */
    private val mSettingStatusUIConfigMap = HashMap<Status, ResultStatusView.() -> Unit>()
    private val mStatusClickMap = HashMap<Status, (View) -> Unit>()

    private var mStatus: Status = Status.RESULT_NON
    private var mMode: Mode = Mode.BIG
    private var mScene: Scene = Scene.NORMAL

    private fun init(scene: Scene, mode: Mode) {
        // Inflation must come first because every lazy view lookup depends on it. The scene must
        // be set before its block is stored as the RESULT_NON default.
        LayoutInflater.from(context).inflate(R.layout.rs_main_layout, this)

        // scene
        setScene(scene)
        // mode
        setMode(mode)

        // default status ui config
        mDefaultStatusUIConfigMap[Status.RESULT_NON] = mScene.block

        // content
        with(mContentView) {
            // The image size comes from the mode; for example, SMALL gives a 180 dp square.
            val lp = this.layoutParams
            lp.width = dp(mMode.width)
            lp.height = dp(mMode.height)
            this.layoutParams = lp
        }

        // button click
        buttonView.setOnClickListener {
            // The listener is looked up by the status at click time, so one button serves every
            // status. A click does nothing when no listener is registered for that status.
            mStatusClickMap[mStatus]?.invoke(it)
        }

        // The view stays hidden until the first setStatus call.
        visibility = View.GONE
    }

    /**
     * RESULT_NON uses the current scene's drawable, while the network statuses use fixed
     * drawables.
     */
    private fun loadPag(status: Status) {
        val pagRes = when (status) {
            Status.RESULT_NON -> mScene.resource
            Status.NETWORK_NON -> R.drawable.rs_pag_network_non
            Status.NETWORK_ERROR -> R.drawable.rs_pag_network_non
        }
        mContentView.setImageResource(pagRes)
    }

    fun config(status: Status, block: ResultStatusView.() -> Unit) {
        mSettingStatusUIConfigMap[status] = block
    }

    /**
     * Registers the same listener for every status given. With no statuses given, nothing changes.
     */
    fun setButtonClickListener(vararg status: Status, onClick: View.() -> Unit) {
        for (index in status) {
            mStatusClickMap[index] = onClick
        }
    }

    internal fun setMode(mode: Mode) {
        mMode = mode
    }

    internal fun setScene(scene: Scene) {
        mScene = scene
    }

    /**
     * The image is set first, then the default block, then the custom block, so custom settings
     * override the default texts and styles.
     */
    fun setStatus(status: Status) {
        visibility = View.VISIBLE
        mStatus = status

        // load pag
        loadPag(status)

        // default ui config
        mDefaultStatusUIConfigMap[status]?.invoke(this)
        // custom ui config
        mSettingStatusUIConfigMap[status]?.invoke(this)
    }

    fun setStatus(errorInfo: ErrorInfo) {
        // Code -50 selects NETWORK_NON; any other code selects NETWORK_ERROR.
        setStatus(if (errorInfo.code == -50) Status.NETWORK_NON else Status.NETWORK_ERROR)
    }

    /**
     * Each scene pairs the image for its empty result with the block that fills the texts.
     */
    enum class Scene constructor(internal val resource: Int, internal val block: ResultStatusView.() -> Unit) {
        NORMAL(R.drawable.rs_pag_result_non_default, defaultUIConfig(R.array.rs_array_result_non_normal)),
        ORDER(R.drawable.rs_pag_result_non_order, defaultUIConfig(R.array.rs_array_result_non_order)),
        TRIP(R.drawable.rs_pag_result_non_trip, defaultUIConfig(R.array.rs_array_result_non_trip)),
        SCHEDULE(R.drawable.rs_pag_result_non_schedule, defaultUIConfig(R.array.rs_array_result_non_schedule))
    }

    /**
     * Image width and height in dp, converted to pixels by dp() in init.
     */
    enum class Mode constructor(internal val width: Int, internal val height: Int) {
        BIG(220, 220),
        SMALL(180, 180)
    }
}
