package com.qualerel.apng

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.qualerel.apng.entity.ApngModel
import com.qualerel.apng.utils.ApngAnimatorOptions
import com.qualerel.apng.utils.FrameEndCallback
import java.io.File
import java.io.InputStream

/**
 * Decodes an animated PNG from a file or a resource into an ApngDrawable, shows it in the view
 * given to loadInto (starting it there) and tells ApngLoadManager's listener how the load went.
 */
class ApngAnimator(private val context: Context) {

    private var imageView: ImageView? = null

    fun loadInto(imageView: ImageView): ApngAnimator {
        this.imageView = imageView
        return this
    }

    /** Loads the APNG file at [path]; null when it can't be read or is no animated PNG. */
    fun load(path: String): Drawable? = load(path, { File(path).inputStream() }, null, null)

    /** Loads the APNG in the resource [res]; null when it can't be read or is no animated PNG. */
    @JvmOverloads
    fun load(res: Int, frameEndCallback: FrameEndCallback? = null, options: ApngAnimatorOptions? = null): Drawable? =
        load("res:$res", { context.resources.openRawResource(res) }, frameEndCallback, options)

    private fun load(
        source: String,
        open: () -> InputStream,
        frameEndCallback: FrameEndCallback?,
        options: ApngAnimatorOptions?
    ): Drawable? {
        val drawable = try {
            val decoder = open().use { ApngDecoder.decode(it) }
            ApngDrawable(decoder.frames)
                .setLoopCount(options?.loopCount ?: decoder.playCount)
                .setInfinite(options?.infinite ?: (decoder.playCount == 0))
        } catch (e: Exception) {
            ApngLoadManager.getInstance().loadHelper?.loadError(model(source, e.toString()))
            return null
        }
        drawable.setFrameEndCallback(frameEndCallback)
        imageView?.let {
            it.setImageDrawable(drawable)
            drawable.start()
        }
        ApngLoadManager.getInstance().loadHelper?.loadSuccess(model(source, null))
        return drawable
    }

    private fun model(source: String, exception: String?) =
        ApngModel(context.javaClass.simpleName, source, imageView?.width ?: 0, imageView?.height ?: 0, exception)
}
