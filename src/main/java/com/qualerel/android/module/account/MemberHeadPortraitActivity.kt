/*
 * Lets the user pick an avatar from an endlessly repeating horizontal gallery, replace the
 * gallery's last entry with a cropped camera or album photo, edit the nickname, and save both.
 * onCreate calls initView, initData and initConfig in that order, so the views are bound and
 * mResourceData is filled before the adapter and gallery manager touch them. The gallery's
 * selection listener keeps mSelectedIndex and mSelectedItemResource current. saveProfile compares
 * them and the trimmed nickname with the values loaded at start and uploads only what changed.
 * Photo flows pass through onActivityResult: pick or capture, then crop, then the cropped file
 * becomes the last gallery entry.
 */
package com.qualerel.android.module.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.qualerel.android.R
import com.qualerel.android.component.activity.BaseActionBarActivity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler
import com.qualerel.android.module.account.entity.Profile
import com.qualerel.android.module.account.entity.resbody.UpdateUserInfoResBody
import com.qualerel.android.module.account.util.AccountUtil
import com.qualerel.android.module.account.util.UserInfoNetUpdate
import com.qualerel.android.module.photo.PhotoPickerActivity
import com.qualerel.android.module.setting.SettingUtil
import com.qualerel.cache.Cache
import com.qualerel.dialog.showSheet
import com.qualerel.imageloader.ImageLoadTarget
import com.qualerel.immersion.ImmersionBar
import com.qualerel.kotlinextensions.setOnThrottledClickListener
import com.qualerel.lib.picasso.Picasso
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.permission.PermissionCallback
import com.qualerel.permission.PermissionUtils
import com.qualerel.photo.utils.PhotoUtils
import com.qualerel.utils.date.DateGetter
import com.qualerel.utils.ui.UiKit
import com.qualerel.widget.roundedimage.RoundedImageView

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager

import java.io.File
import java.io.FileOutputStream

import kotlin.math.abs

@NBSInstrumented
class MemberHeadPortraitActivity : BaseActionBarActivity(), MemberHeadPortraitTrack {

    companion object {
        /**
         * Request codes matched in onActivityResult; the camera permission request uses its own
         * separate code.
         */
        private const val REQUEST_CODE_PHOTO_PICK = 1
        private const val REQUEST_CODE_PHOTO_CROP = 2
        private const val REQUEST_CODE_TAKE_PHOTO = 3
        private const val PERMISSION_CODE_CAMERA = 0x1a0a
        private const val TAG = "AMemberHead"

    }

    /**
     * A URL takes precedence when displayed: a null url shows the drawable id, an empty url shows
     * the default picture, and any other url is loaded over the network.
     */
    data class AvatarResource(var id: Int = -1, var url: String? = null)

    /**
     * Positions handed to this adapter are raw gallery positions, which can be far larger than
     * mResourceData; the view holder reduces them itself.
     */
    inner class AvatarAdapter : RecyclerView.Adapter<AvatarViewHolder>() {
        private var clickListener: ((Int) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
            val view =
                LayoutInflater.from(this@MemberHeadPortraitActivity).inflate(R.layout.account_avatar_item, parent, false)
            return AvatarViewHolder(view)
        }

        override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
            holder.bind(position, clickListener)
        }

        // Effectively endless gallery; positions are mapped onto mResourceData with a modulo
        override fun getItemCount(): Int = Int.MAX_VALUE

        fun setOnItemClickListener(block: (Int) -> Unit) {
            clickListener = block
        }
    }

    inner class AvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarImage: RoundedImageView = itemView.findViewById(R.id.img_avatar)

        private fun invokeClick(click: (Int) -> Unit, i: Int, view: View) {
            click.invoke(i)
        }

        /**
         * Maps the raw position onto mResourceData by modulo, e.g. position 13 with six entries
         * gives index 1. An empty mResourceData would make this a division by zero, so initData
         * must run before the gallery is attached.
         */
        fun bind(position: Int, block: ((Int) -> Unit)?) {
            val c = position % mResourceData.size
            val resource = mResourceData[c]
            val url = resource.url

            // The raw position stored here lets the asynchronous load callback below check whether
            // this view still shows the same entry.
            avatarImage.tag = position

            if (url != null) {
                if (!url.isEmpty()) {
                    // Each bind replaces this field, so it only references the target from the
                    // latest bind.
                    mImageTarget = object : ImageLoadTarget() {
                        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                            super.onBitmapLoaded(bitmap, from)

                            // Skip the bitmap if this holder has been rebound to another item meanwhile
                            if (avatarImage.tag as Int % mResourceData.size == c) {
                                avatarImage.setImageBitmap(bitmap)
                            }
                        }
                    }

                    imageLoader.loadTarget(
                        url, mImageTarget, R.drawable.icon_mydefaultpic
                    )
                } else {
                    // An empty, non-null url falls back to the default picture without starting a
                    // load.
                    avatarImage.setImageResource(R.drawable.icon_mydefaultpic)
                }
            } else {
                avatarImage.setImageResource(resource.id)
            }

            // The click passes the raw position, so the gallery scrolls to this exact copy rather
            // than to another repetition of the same entry.
            if (block != null) {
                avatarImage.setOnClickListener {
                    invokeClick(block, position, it)
                }
            }
        }

    }

    /**
     * Five bundled avatars; initData appends mUpdateAvatar after them, so the gallery cycles
     * through six entries.
     */
    private val mDefaultAvatars = arrayOf(
        AvatarResource(id = R.drawable.account_icon_default_avatar_1),
        AvatarResource(R.drawable.account_icon_default_avatar_2),
        AvatarResource(R.drawable.account_icon_default_avatar_3),
        AvatarResource(R.drawable.account_icon_default_avatar_4),
        AvatarResource(R.drawable.account_icon_default_avatar_5)
    )
    private val mProfileHandler = ProfileCacheHandler()
    /**
     * The single gallery entry whose url changes: it starts as the current avatar thumbnail and is
     * replaced by each cropped photo.
     */
    private val mUpdateAvatar = AvatarResource()
    private val mResourceData = ArrayList<AvatarResource>()
    private val mAvatarAdapter = AvatarAdapter()
    private val mGalleryLayoutManager = GalleryLayoutManager(0)
    private lateinit var mAvatarRecyclerView: RecyclerView
    private lateinit var mAvatarMask: ImageView
    private lateinit var mAvatarChoose: ImageView
    private lateinit var mNickInput: EditText
    private lateinit var mNickAutoSelect: ImageView
    private lateinit var mTipsTextView: TextView
    private lateinit var mSaveTextView: TextView
    /**
     * Stays null until the gallery first reports a selection; saveProfile does nothing while it is
     * null.
     */
    private var mSelectedItemResource: AvatarResource? = null
    private var mImageTarget: ImageLoadTarget? = null
    private lateinit var mUserUpdater: UserInfoNetUpdate
    /**
     * Baselines used by saveProfile to decide whether the avatar or nickname changed.
     */
    private var mInitAvatarUri: String? = null
    private var mInitNickName: String? = null
    /**
     * Raw gallery position of the selected item, not an index into mResourceData.
     */
    private var mSelectedIndex = 0
    /**
     * Local path of the latest cropped image; avatarBitmapFor decodes it when a changed avatar has
     * a URL.
     */
    private var mSelectedAvatarPath: String? = null
    /**
     * Each call builds a new timestamped path, so every capture gets its own file.
     */
    private val mCameraFilePathFactory = {
        Cache.getInstance(this).getDefaultHandler().useAutoLocation().setDirectory("takePhoto")
            .setFileName("${DateGetter.getInstance().currentTime}.png").path
    }
    /**
     * Also evaluated per call: gotoCropPhoto and file each get a fresh path.
     */
    private val mCropFilePathFactory = {
        Cache.getInstance(this).getDefaultHandler().useAutoLocation().setDirectory("avatar")
            .setFileName("${DateGetter.getInstance().currentTime}.avatar").path
    }
    private var mCameraFile: File? = null
    /**
     * Suggested nicknames consumed from the front by the refresh button.
     */
    private var mNickNamePool: ArrayList<String> = ArrayList()
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Writes the bitmap as a full-quality PNG to a new crop-directory path, creating missing
     * parent directories. The non-null assertion throws if the path has no parent.
     */
    private fun file(bitmap: Bitmap): File {
        val file = File(mCropFilePathFactory())
        val parentFile = file.parentFile!!
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * The crop screen gets the source path and a new output path; the output path comes back as
     * the saveUri extra in onActivityResult.
     */
    private fun gotoCropPhoto(file: File) {
        startActivityForResult(
            Intent(this, AvatarCropActivity::class.java).putExtra("fromUri", file.absolutePath)
                .putExtra("saveUri", mCropFilePathFactory()), REQUEST_CODE_PHOTO_CROP
        )
    }

    // Large start position so the gallery can scroll both ways; it maps onto the last entry (the current avatar)
    private fun indexForInitAvatar(): Int {
        // With six entries, 1073741825 % 6 is 5, the index of mUpdateAvatar; a different entry
        // count would start on another avatar.
        return 1073741825
    }

    /**
     * Returns the nearest position at or after mSelectedIndex that maps to the last entry. Example
     * with six entries: a selected position of 1073741827 gives 1073741827 % 6 = 1, so 6 - 1 - 1 +
     * 1073741827 = 1073741831, and 1073741831 % 6 = 5.
     */
    private fun indexForUpdateAvatar(): Int {
        return mResourceData.size - 1 - mSelectedIndex % mResourceData.size + mSelectedIndex
    }

    private fun initConfig() {
        // Attaching with the start position sets the initial selection, which fills
        // mSelectedItemResource through the listener below.
        mGalleryLayoutManager.attach(mAvatarRecyclerView, indexForInitAvatar())
        mGalleryLayoutManager.setItemTransformer(ScaleTransform())
        // Stores the raw position and resolves the entry by modulo, as bind does.
        mGalleryLayoutManager.setOnItemSelectedListener { recyclerView: RecyclerView?, _: View?, position: Int ->
            mSelectedIndex = position
            mSelectedItemResource = mResourceData[position % mResourceData.size]
        }
        mAvatarAdapter.setOnItemClickListener { position ->
            mAvatarRecyclerView.smoothScrollToPosition(position)
        }
        mAvatarRecyclerView.adapter = mAvatarAdapter

        // Opens a sheet with a capture option and an album option. Both lead to the crop screen
        // through onActivityResult.
        mAvatarChoose.setOnClickListener {
            trackClickUpdateAvatar()
            showSheet {
                addOperation("拍照") {
                    this@MemberHeadPortraitActivity.trackClickChooseAvatar("拍照")
                    // The camera file path is only created once permission is granted. A failure
                    // to launch the camera shows a toast, and mCameraFile then keeps the unused
                    // path.
                    requestCameraPermission {
                        mCameraFile = File(mCameraFilePathFactory())
                        try {
                            PhotoUtils.startCameraForResult(
                                this@MemberHeadPortraitActivity, mCameraFile, REQUEST_CODE_TAKE_PHOTO
                            )
                        } catch (e: Exception) {
                            showToast("调用系统相机失败！")
                        }
                    }
                }
                // The picker is asked for one photo with its camera option turned off.
                addOperation("从相册选择") {
                    this@MemberHeadPortraitActivity.trackClickChooseAvatar("从相册选择")
                    startActivityForResult(Intent(this@MemberHeadPortraitActivity, PhotoPickerActivity::class.java)
                        .putExtra("maxNum", "1")
                        .putExtra("closeCameraFunction", "1"),
                        REQUEST_CODE_PHOTO_PICK)
                }
                setCancelButton("取消")
            }
        }

        mNickInput.setText(mInitNickName)
        // The refresh button is shown only when the random-nickname switch in the settings object
        // equals "1".
        mNickAutoSelect.visibility =
            if (TextUtils.equals(
                    SettingUtil.getInstance().switchObject.randomNickName,
                    "1"
                )
            ) View.VISIBLE else View.GONE
        // Takes the first pooled name, if any. It then refetches when the pool had five or fewer
        // names before this click. A toast on failure appears only if the pool was already empty,
        // e.g. a pool of 3 fills the field and refetches silently.
        mNickAutoSelect.setOnThrottledClickListener(100L) {
            trackClickRefreshNick()
            val poolSize = mNickNamePool.size
            if (poolSize > 0) {
                val removeAt = mNickNamePool.removeAt(0)
                mNickInput.setText(removeAt)
            }

            if (poolSize <= 5) {
                requestNickNamePool(poolSize == 0)
            }
        }
        mSaveTextView.setOnClickListener {
            trackClickSave()
            saveProfile()
        }
    }

    private fun initData() {
        mUserUpdater = UserInfoNetUpdate(this)
        mInitAvatarUri = AccountUtil.getThumbnailUrl(AccountUtil.getAvatarUri())
        // The cast assumes the profile cache holds a Profile; anything else throws here.
        mInitNickName = (mProfileHandler.load() as Profile).nickName
        mUpdateAvatar.url = mInitAvatarUri
        // Order matters: mUpdateAvatar must be last for indexForInitAvatar and
        // indexForUpdateAvatar to land on it.
        mResourceData.addAll(mDefaultAvatars)
        mResourceData.add(mUpdateAvatar)
    }

    private fun initView() {
        val tb_personal_face = findViewById<Toolbar>(R.id.tb_personal_face)
        // Lets the toolbar sit under the status bar while keeping its content clear of it.
        ImmersionBar.with(this).setFitStatusBar(true).setCustomView(tb_personal_face).reset()
        findViewById<View>(R.id.iv_personal_face_back).setOnClickListener {
            finish()
        }
        mAvatarRecyclerView = findViewById(R.id.rv_avatar_gallery)
        mAvatarMask = findViewById(R.id.img_mask)
        mAvatarChoose = findViewById(R.id.img_choose)
        mNickInput = findViewById(R.id.edit_modify_nick)
        mNickAutoSelect = findViewById(R.id.img_auto_nick)
        mTipsTextView = findViewById(R.id.tv_tips)
        mSaveTextView = findViewById(R.id.tv_save)
    }

    /**
     * onGranted runs only on grant. A plain denial does nothing more, and a permanent denial
     * offers a dialog leading to the settings.
     */
    private fun requestCameraPermission(onGranted: () -> Unit) {
        val ss = arrayOf(Manifest.permission.CAMERA)
        requestPermissionsByClick(
            this, ss, PERMISSION_CODE_CAMERA,
            object : PermissionCallback() {
                override fun onPermissionGranted(requestCode: Int, permissions: ArrayList<String>?) {
                    super.onPermissionGranted(requestCode, permissions)
                    onGranted()
                }

                override fun onPermissionDenied(requestCode: Int, permissions: ArrayList<String>?) {
                    super.onPermissionDenied(requestCode, permissions)
                }

                override fun onPermissionDeniedForever(requestCode: Int, permissions: ArrayList<String>?) {
                    super.onPermissionDeniedForever(requestCode, permissions)
                    PermissionUtils.showGotoSettingDialogs(this@MemberHeadPortraitActivity, ss)
                }
            }
        )
    }

    /**
     * Results are appended, so repeated refetches can add names already in the pool.
     */
    private fun requestNickNamePool(needTips: Boolean = false) {
        val memberId = MemoryCache.Instance.memberId
        NickNamePoolQuery.queryNickNamePool(memberId) { result: Result<List<NickNamePoolQuery.NickNameObj>> ->
            result.onSuccess { data ->
                mNickNamePool.addAll(data.mapNotNull { it.nickname })
            }

            result.onFailure {
                if (needTips) {
                    showToast("请稍后再试")
                }
            }
        }
    }

    /**
     * Validates the nickname, then skips the network and reports success when neither value
     * differs from its baseline. Otherwise it uploads and, on success, writes the changed fields
     * back to the cached Profile.
     */
    private fun saveProfile() {
        val resource = mSelectedItemResource ?: return
        val inputNickName = mNickInput.text.toString().trim()

        if (TextUtils.isEmpty(inputNickName)) {
            showToast("请填写昵称后保存")
            return
        }

        // TextUtils.equals treats two nulls as equal, so a resource without a URL matches a null
        // initial avatar URI.
        val nickNameNotChanged = TextUtils.equals(mInitNickName, inputNickName)
        val avatarNotChanged = TextUtils.equals(resource.url, mInitAvatarUri)

        if (nickNameNotChanged && avatarNotChanged) {
            saveSuccess()
            return
        }

        // Null values tell the updater which of the two fields to leave out.
        val nickName = nickNameFor(inputNickName, nickNameNotChanged)
        val bitmap = avatarBitmapFor(avatarNotChanged, resource)

        mUserUpdater.updateAvatarAndNickName(bitmap, nickName, R.string.uploading_profile_info, object : IRequestCallback() {
            override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                val responseBody = jsonResponse.getResponseBody(UpdateUserInfoResBody::class.java)
                // A success response without a parsable body ends silently, with no toast and no
                // finish.
                responseBody ?: return
                val profile = mProfileHandler.load() as Profile
                // Only changed fields are overwritten, so the baselines stay meaningful for the
                // rest of the profile.
                if (!nickNameNotChanged) {
                    profile.nickName = nickName
                }
                if (!avatarNotChanged) {
                    profile.avatarNetUri = responseBody.headImg
                    // The uploaded bitmap is written to a new local file, and its file URI becomes
                    // the cached local avatar.
                    profile.avatarFileUri = Uri.fromFile(bitmap?.let { file(it) }).toString()
                }
                mProfileHandler.save(profile)
                saveSuccess()
            }

            override fun onError(err: ErrorInfo?, requestInfo: RequestInfo?) {
                saveFailure("保存失败")
            }

            override fun onBizError(jsonResponse: JsonResponse?, requestInfo: RequestInfo) {
                saveFailure(jsonResponse?.rspDesc ?: "保存失败")
            }
        })
    }

    private fun nickNameFor(
        inputNickName: String,
        nickNameNotChanged: Boolean
    ):
            String? = if (nickNameNotChanged) null else inputNickName

    /**
     * A changed avatar with a URL can only be a crop result, so it is decoded from
     * mSelectedAvatarPath. A changed avatar without a URL is one of the bundled drawables.
     */
    private fun avatarBitmapFor(
        avatarNotChanged: Boolean,
        resource: AvatarResource
    ): Bitmap? = when {
        avatarNotChanged -> null
        !TextUtils.isEmpty(resource.url) -> {
            NBSBitmapFactoryInstrumentation.decodeFile(mSelectedAvatarPath)
        }
        else -> {
            NBSBitmapFactoryInstrumentation.decodeResource(resources, resource.id)
        }
    }

    /**
     * Failures keep the screen open so the user can retry.
     */
    private fun saveFailure(message: String) {
        showToast(message)
        trackResultSave(message)
    }

    /**
     * Finishing returns to the caller, so this is the last step on every success path, including
     * the no-change path.
     */
    private fun saveSuccess() {
        showToast("保存成功")
        trackResultSave("保存成功")
        // RESULT_OK lets the caller refresh the profile it shows.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_PHOTO_PICK -> {
                val processImages = data?.getStringArrayListExtra("selectedPhotos")
                // Only the first selected path is used; an empty or missing list does nothing.
                val uri = processImages?.takeIf { it.isNotEmpty() }?.let { it[0] }
                uri?.let {
                    gotoCropPhoto(File(it))
                }
            }
            REQUEST_CODE_PHOTO_CROP -> {
                // A missing saveUri, e.g. a cancelled crop, leaves the gallery unchanged.
                // Otherwise the last entry shows the new file and all items rebind.
                data?.getStringExtra("saveUri")?.let { fileUri ->
                    mSelectedAvatarPath = fileUri
                    mUpdateAvatar.url = Uri.fromFile(File(fileUri)).toString()
                    mAvatarAdapter.notifyDataSetChanged()
                    // The scroll runs 200 ms later, targeting the nearest copy of the last entry
                    // ahead of the current selection.
                    mAvatarRecyclerView.postDelayed({
                        mAvatarRecyclerView.smoothScrollToPosition(indexForUpdateAvatar())
                    }, 200L)
                }
            }
            REQUEST_CODE_TAKE_PHOTO -> {
                // A cancelled capture leaves mCameraFile unused.
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                // The capture is announced to the media scanner before being cropped.
                val file = mCameraFile ?: return
                PhotoUtils.sendMediaScanBroadcast(this, file)
                gotoCropPhoto(file)
            }
        }
    }

    private fun showToast(message: String?) {
        message?.let {
            UiKit.showShortToast(it, this)
        }
    }

    class ScaleTransform : GalleryLayoutManager.ItemTransformer {
        // Set scale to widget, when view scroll to centre scale is large,otherwise small
        override fun transformItem(layoutManager: GalleryLayoutManager, item: View, fraction: Float) {
            // A centred item (fraction 0) keeps full size, and one a full step away (fraction ±1)
            // shrinks to 0.7, scaling about its centre.
            val scale = 1 - abs(fraction) * 0.3f
            item.pivotX = item.width / 2.0f
            item.pivotY = item.height / 2.0f
            item.scaleX = scale
            item.scaleY = scale
        }
    }

    /**
     * Tracing wraps the lifecycle body: it starts before super and ends after setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(
            MemberHeadPortraitActivity::class.java.name
        );
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_face_activity)

        initView()
        initData()
        initConfig()
        requestNickNamePool()
        trackPageShow()
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * These overrides only bracket the super calls with tracing-agent notifications.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(
            MemberHeadPortraitActivity::class.java.name
        );
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(
            MemberHeadPortraitActivity::class.java.name
        );
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        NBSApplicationStateMonitor
            .getInstance().activityStarted(MemberHeadPortraitActivity::class.java.name);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSApplicationStateMonitor
            .getInstance().activityStopped(MemberHeadPortraitActivity::class.java.name);
        super.onStop();
    }
}
