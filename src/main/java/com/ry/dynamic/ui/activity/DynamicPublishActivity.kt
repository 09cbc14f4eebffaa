/*
 * Builds a post from text plus images or a video. Picked media arrive as AddMediaList intents: the
 * adapter displays them, and mMediaList gets one upload entry per item in the same order, so the
 * two lists must stay in step. Deleting a cell removes the upload entry at the adapter's position.
 * The publish menu item checks for media and text, then hands the text, the last batch's media
 * type and the upload list to viewModel.compressUpload. A PublishSuccess intent closes the screen,
 * and location events from SharedFlowBus are copied into view model fields.
 */
package com.ry.dynamic.ui.activity

import android.view.Menu
import android.view.MenuItem
import com.obreren.common.base.MviActivity
import com.obreren.common.data.entity.LocalMediaEntity
import com.obreren.common.data.event.FlowBusTag
import com.obreren.common.data.event.SharedFlowBus
import com.obreren.common.dialog.TakePhotoOrAlbumPopup
import com.obreren.common.extend.remove
import com.obreren.common.tools.MediaType
import com.obreren.common.tools.PermissionsTools
import com.obreren.common.tools.resultMedia
import com.obreren.common.tools.toastShort
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.ry.dynamic.R
import com.ry.dynamic.data.DynamicMediaUploadEntity
import com.ry.dynamic.databinding.ActivityDynamicPublishBinding
import com.ry.dynamic.ui.adapter.DynamicMediaAddAdapter
import com.ry.dynamic.ui.intent.DynamicPublishIntent
import com.ry.dynamic.ui.vm.DynamicPublishViewModel

/**
 * desc：发布动态（文字 + 图片或视频）
 */
class DynamicPublishActivity :
    MviActivity<ActivityDynamicPublishBinding, DynamicPublishViewModel, DynamicPublishIntent>(
        DynamicPublishViewModel::class.java
    ) {

    /**
     * Upload entries appended in the order media are added. onDeleteClick removes them by the
     * adapter's position, so their indices must match the adapter's media order.
     */
    private val mMediaList = mutableListOf<DynamicMediaUploadEntity>()

    private val mAdapter = DynamicMediaAddAdapter()

    /**
     * Holds the type of the most recently added batch, not of each item. It starts as Photo and is
     * what compressUpload receives.
     */
    private var mMediaType: MediaType = MediaType.Photo


    override fun onSubscribe() {
        intentCallback {
            when (it) {
                is DynamicPublishIntent.AddMediaList -> {
                    // A null or empty list ends handling here, leaving the media type and both
                    // lists unchanged.
                    if (it.localMediaList?.isNotEmpty() != true) {
                        return@intentCallback
                    }
                    mMediaType = it.mediaType
                    // The whole batch is routed by the intent's mediaType, while each upload
                    // entity below is built according to its own item.mediaType.
                    if (it.mediaType == MediaType.Video) {
                        mAdapter.addVideoMedias(it.localMediaList)
                    } else {
                        mAdapter.addImageMedias(it.localMediaList)
                    }

                    //添加上传媒体数据
                    it.localMediaList.forEach { item ->
                        val dynamicMediaUploadEntity =
                            when (item.mediaType) {
                                MediaType.Video -> {
                                    // For a video the path goes in the second constructor argument
                                    // with null first; any other item passes its path as the only
                                    // argument.
                                    DynamicMediaUploadEntity(null, item.path)
                                }
                                else -> {
                                    DynamicMediaUploadEntity(item.path)
                                }
                            }
                        // Duration and pixel size are copied from the picked item onto the upload
                        // entity.
                        dynamicMediaUploadEntity.duration = item.duration
                        dynamicMediaUploadEntity.height = item.height
                        dynamicMediaUploadEntity.width = item.width
                        mMediaList.add(dynamicMediaUploadEntity)
                    }
                }

                is DynamicPublishIntent.PublishSuccess -> {
                    finish()
                }
            }
        }

        //位置事件观察
        SharedFlowBus.observer(FlowBusTag.ChooseLocation(), lifecycle) {
            // The chosen address, longitude and latitude are stored on the view model, and the
            // address is shown as the option row's left text.
            viewModel.mPosition = it.address
            viewModel.mLongitude = it.longitude
            viewModel.mLatitude = it.latitude
            binding.optionLocation.setLeftText(it.address)
        }
    }

    override fun initView() {
        initPhotoRecyclerView()

        //todo 暂未支持
        binding.optionLocation.remove()
    }

    /**
     * 初始化图片/视频预览列表
     */
    private fun initPhotoRecyclerView() {
        // Lays out a three-column grid with scrolling turned off, so the list sizes to its content
        // inside the page.
        binding.recyclerView.grid(3, scrollEnabled = false).divider {
            setDivider(10, true)
        }
            .setAdapter(mAdapter)
    }


    /**
     * 选择图片
     */
    private fun selectImage(isHasVideo: Boolean, maxNum: Int) {
        // The popup offers camera or album, and each route first requests its own permission. The
        // camera allows any media type when isHasVideo is true and only images otherwise. An empty
        // camera result is ignored; otherwise results go to viewModel.mediaDispose.
        TakePhotoOrAlbumPopup(this, cameraResult = {
            PermissionsTools.getPermissions(this, PermissionsTools.cameraPermission.asList(), {
                PictureSelector.create(this)
                    .openCamera(if (isHasVideo) SelectMimeType.ofAll() else SelectMimeType.ofImage())
                    .isCameraAroundState(true)
                    .resultMedia(this, false, onResult = {
                        if (it.isEmpty()) {
                            return@resultMedia
                        }

                        viewModel.mediaDispose(it)
                        //todo 上传检测条件待加入
                    })
            })

        }, albumsResult = {
            PermissionsTools.getPermissions(this, PermissionsTools.storagePermission.asList(), {
                // The gallery allows multiple selection up to maxNum items, with at most one
                // video. Recording and listing are limited to 60-second videos, and GIFs are
                // hidden.
                PictureSelector.create(this)
                    .openGallery(if (isHasVideo) SelectMimeType.ofAll() else SelectMimeType.ofImage()) //全部,照片，视频
                    .isDisplayCamera(true) //是否显示拍照按钮
                    .setRecordVideoMaxSecond(60) //录制视频最大时长（秒）
                    .setFilterVideoMaxSecond(60)
                    .setSelectionMode(SelectModeConfig.MULTIPLE) // 多选
                    .setMaxVideoSelectNum(1) // 视频最大数量
                    .setMaxSelectNum(maxNum) // 最大图片选择数量
                    .isGif(false) // 是否显示gif图片
                    .isCameraAroundState(true)
                    .resultMedia(this, onResult = {
                        //todo 上传检测条件待加入
                        viewModel.mediaDispose(it)
                    })
            })
        }).showPopupWindow()
    }


    override fun initListener() {
        mAdapter.run {
            setOnItemClickListener(object : DynamicMediaAddAdapter.OnRecyclerViewItemClickListener {
                override fun onAddClick(position: Int) {
                    //剩余可选数量
                    val maxNum = 9 - position
                    selectImage(position == 0, maxNum)
                }

                override fun onDeleteClick(position: Int, media: LocalMediaEntity) {
                    // Drops the upload entry at the same index the adapter reports for the deleted
                    // cell.
                    mMediaList.removeAt(position)
                }

                override fun onPreviewClick(mediaList: MutableList<LocalMediaEntity>, position: Int) {
                    //todo 点击图片进行预览
                }

            })

        }
    }


    override fun loadData() {

    }

    /**
     * 发表说说|视频|图片
     */
    private fun publish() {
        // Media and non-empty text are both required. Each missing one shows its own toast and
        // stops the publish.
        if (mMediaList.isEmpty()) {
            toastShort(R.string.error_publish_media)
            return
        }

        if (binding.editText.text.isNullOrEmpty()) {
            toastShort(R.string.error_publish_text)
            return
        }

        // The text is sent as a string together with the type of the last added batch and the full
        // upload list.
        viewModel.compressUpload(
            this, binding.editText.text.toString(),
            mMediaType,
            mMediaList
        )
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_dynamic_publish, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the publish item triggers an action, and false is returned for every item.
        if (item.itemId == R.id.menu_publish) {
            publish()
        }
        return false
    }
}
