/*
 * Collects search filters for users (an age range, education, marital state, hometown city and a
 * checkbox flag) and passes them on when the user confirms. The choices are held in three fields
 * and in the range seek bar. The pickers write to those fields and to the option rows' text, Reset
 * clears both, and Confirm reads everything into a FilterSearchUser event before closing. One
 * wheel popup is shared by two rows and set up again on each tap, while the city picker is built
 * lazily from the asset list the first time it is used.
 */
package com.ry.main.ui.activity

import android.graphics.Color
import com.obreren.common.base.MviActivity
import com.obreren.common.data.MMKVDevice
import com.obreren.common.data.MMKVUser
import com.obreren.common.data.event.FlowBusTag
import com.obreren.common.data.event.SharedFlowBus
import com.obreren.common.dialog.WheelSelectPopup
import com.obreren.common.extend.asColor
import com.obreren.common.extend.asString
import com.obreren.mvi.tools.RxClickTools.setOnShakeProofClickListener
import com.obreren.mvi.widget.pickerview.builder.OptionsPickerBuilder
import com.obreren.mvi.widget.pickerview.listener.OnOptionsSelectListener
import com.obreren.mvi.widget.pickerview.view.OptionsPickerView
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.ry.main.R
import com.ry.main.data.AreaBean
import com.ry.main.databinding.DialogFilterSearchUserBinding
import com.ry.main.tools.AssetTool
import com.ry.main.ui.intent.FilterDialogIntent
import com.ry.main.ui.vm.FilterDialogViewModel

/**
 * Full-screen activity whose filter state stays in the fields below and the seek bar until Confirm
 * posts it.
 */
class FilterActivity :
    MviActivity<DialogFilterSearchUserBinding, FilterDialogViewModel, FilterDialogIntent>(
        FilterDialogViewModel::class.java
    ) {
    //婚姻状况，-1 不限
    var emotionalState = -1

    override fun immersionBar() {
        super.immersionBar()
        fullScreen()
    }

    //学历
    var education = ""

    //城市
    private var city = ""

    override fun initView() {
        // The city starts as the IP-derived city and is shown on the hometown row, so confirming
        // without opening the picker still filters by it. Reset instead clears it to an empty
        // string.
        city = MMKVDevice.appConfigV2.cityByIp
        binding.optionHometown.setRightText(city)
        binding.tvAgeRange.text =
            StringBuilder().append(asString(R.string.age)).append("（18-60")
                .append(asString(R.string.unit_age)).append("）")

        binding.rangeSeekBar.run {
            // 18 and 60 match the bounds written into the label above. From here on,
            // onRangeChanged rebuilds the label from the current thumb values.
            setProgress(18f, 60f)
            setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    // Values are truncated by toInt, so 24.7 shows as 24. Confirm applies the same
                    // truncation to the ages it sends.
                    binding.tvAgeRange.text = StringBuilder().append(asString(R.string.age))
                        .append("（").append(leftValue.toInt()).append("-")
                        .append(rightValue.toInt()).append(asString(R.string.unit_age)).append("）")
                }

                override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                }

                override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                }

            })
        }
    }

    override fun initListener() {
        binding.imClose.setOnShakeProofClickListener {
            finish()
        }
        binding.btnReset.setOnShakeProofClickListener {
            binding.run {
                rangeSeekBar.run {
                    setProgress(18f, 60f)
                }
                optionEducation.setRightText("不限")
                optionEmotionalState.setRightText("不限")
                optionHometown.setRightText("不限")
                checkboxGood.isChecked = false
            }
            // The fields are cleared together with the row texts, so Confirm after Reset sends -1
            // and empty strings rather than stale picks.
            this.emotionalState = -1
            this.education = ""
            this.city = ""
        }
        binding.btnConfirm.setOnShakeProofClickListener {
            // The flag is raised alongside the posted event. The event carries both thumb ages,
            // the three fields and the checkbox state.
            MMKVUser.refreshFilter = true
            SharedFlowBus.postSticky(
                FlowBusTag.FilterSearchUser(),
                FlowBusTag
                    .FilterSearchUser(
                        startAge = binding.rangeSeekBar.leftSeekBar.progress.toInt(),
                        endAge = binding.rangeSeekBar.rightSeekBar.progress.toInt(),
                        city,
                        emotionalState,
                        education,
                        binding.checkboxGood.isChecked
                    )
            )
            finish()
        }
        //选择学历
        binding.optionEducation.setOnShakeProofClickListener {
            // The popup is shared with the marital row, so each tap sets it up again with this
            // row's list and callback before showing it.
            mWheelSelectPopup.initPopupWindow(
                listOf(*resources.getStringArray(R.array.dialog_education)),
                4
            ) { value, _ ->
                binding.optionEducation.setRightText(value)
                mWheelSelectPopup.dismiss()
                // The entry text is sent, as in the popup; "不限" sends no education filter.
                this.education = if (value == "不限") "" else value
            }
            mWheelSelectPopup.showPopupWindow()
        }
        //选择故乡
        binding.optionHometown.setOnShakeProofClickListener {
            // The first tap triggers the lazy build of the picker from the asset city list.
            mHometownPickerView.show()
        }
        //选择婚姻状况
        binding.optionEmotionalState.setOnShakeProofClickListener {
            // The same shared popup is set up again with the marital list, starting at index 0.
            mWheelSelectPopup.initPopupWindow(resources.getStringArray(R.array.dialog_emotional_state).toList(), 0) { value, position ->
                binding.optionEmotionalState.setRightText(value)
                // Position 0 maps to -1, the no-limit value. For example, position 3 gives
                // emotionalState 2.
                this.emotionalState = position - 1
                mWheelSelectPopup.dismiss()
            }
            mWheelSelectPopup.showPopupWindow()
        }
    }

    override fun onSubscribe() {
    }

    //滚轮选择弹窗
    internal val mWheelSelectPopup: WheelSelectPopup<String> by lazy {
        WheelSelectPopup(this)
    }

    //城市数据
    private val mAreaAsset: List<AreaBean> by lazy {
        // Read once, on first access, which happens when the hometown picker is first built.
        AssetTool.getCityList(this)
    }

    //城市选择
    private val mHometownPickerView: OptionsPickerView<String> by lazy {

        // These are parallel lists: areaNames[i] is an area and cityNames[i] holds its cities in
        // order, so picker positions index straight into them.
        val areaNames = ArrayList<String>()
        val cityNames = ArrayList<ArrayList<String>>()
        mAreaAsset.forEach {
            areaNames.add(it.name)
            val childCityName = ArrayList<String>()
            it.list.forEach { cityNameList ->
                childCityName.add(cityNameList.name)
            }
            cityNames.add(childCityName)
        }

        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, _ ->
            //返回的分别是三个级别的选中位置
            val city = cityNames[options1][options2]
            binding.optionHometown.setRightText(city)
            // As with education, the 不限 entry is stored as an empty city while the row still shows
            // its text.
            this.city = if (city == "不限") "" else city
        }).setTextColorCenter(Color.BLACK)
            .setContentTextSize(16).setItemVisibleCount(18)
            .setCancelColor(asColor(com.obreren.commonres.R.color.text_color_remind, this@FilterActivity))
            .setCancelText(getString(com.obreren.commonres.R.string.cancel))
            .setSubmitText(getString(com.obreren.commonres.R.string.confirm))
            .setSubmitColor(asColor(com.obreren.commonres.R.color.text_color_primary, this@FilterActivity))
            .build<String>()
        //数据装配
        pvOptions.setPicker(areaNames, cityNames)
        return@lazy pvOptions
    }

}
