/*
 * A filter popup that slides up from the bottom and collects an age range, a hometown city, an
 * emotional state, an education level and a checkbox flag, then passes them to onConfirmClick when
 * confirm is tapped. A wheel popup and a two-level province/city picker write their choices into
 * the internal fields emotionalState, education and city. Confirm reads those fields together with
 * the seek bar's two thumbs. Reset puts the fields, labels and seek bar back to their starting
 * values. The views are lazy lookups, so they only work once init has called setContentView.
 */
package com.ry.main.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.obreren.common.dialog.WheelSelectPopup
import com.obreren.common.extend.asColor
import com.obreren.common.extend.asString
import com.obreren.common.extend.show
import com.obreren.common.widget.OptionView
import com.obreren.mvi.tools.RxClickTools.setOnShakeProofClickListener
import com.obreren.mvi.widget.pickerview.builder.OptionsPickerBuilder
import com.obreren.mvi.widget.pickerview.view.OptionsPickerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.ry.main.R
import com.ry.main.data.AreaBean
import com.ry.main.tools.AssetTool
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 筛选搜索用户
 */
class FilterSearchUserPopup(
    context: Context?,
    gender: Int,
    onConfirmClick: (ageMin: Int, ageMax: Int, hometown: String, emotionalState: Int, education: String, isOnLine: Boolean) -> Unit
) : BasePopupWindow(context) {

    //是否显示排序方式
    private var showSort: Boolean = false

    /**
     * Starts at -1, which is also what reset restores and what the first wheel entry maps to,
     * because a wheel position p is stored as p - 1 (position 3 gives 2).
     */
    internal var emotionalState: Int = -1
    /**
     * Picking "不限" stores an empty string here rather than the label text, and city does the same.
     */
    internal var education = ""
    internal var city = ""

    /**
     * Each view is looked up on first access, which has to come after setContentView in init or
     * the lookup would find nothing.
     */
    private val rgSort: RadioGroup by lazy { findViewById(R.id.rgSort) }
    private val rbSortDistance: RadioButton by lazy { findViewById(R.id.rbSortDistance) }
    private val linRoot: LinearLayout by lazy { findViewById(R.id.linRoot) }
    private val rbSortOnline: RadioButton by lazy { findViewById(R.id.rbSortOnline) }
    private val inputLayout: TextInputLayout by lazy { findViewById(R.id.inputLayout) }
    private val imClose: AppCompatImageView by lazy { findViewById(R.id.im_close) }
    private val editText: TextInputEditText by lazy { findViewById(R.id.editText) }

    @delegate:SuppressLint("SetTextI18n")
    private val tvAgeRange: AppCompatTextView by lazy { findViewById(R.id.tvAgeRange) }

    internal val rangeSeekBar: RangeSeekBar by lazy { findViewById(R.id.rangeSeekBar) }

    internal val checkboxGood: AppCompatCheckBox by lazy { findViewById(R.id.checkboxGood) }
    private val btnReset: AppCompatButton by lazy { findViewById(R.id.btnReset) }
    private val btnConfirm: AppCompatButton by lazy { findViewById(R.id.btnConfirm) }
    internal val optionEducation: OptionView by lazy { findViewById(R.id.optionEducation) }
    private val optionCity:OptionView by lazy { findViewById(R.id.optionHometown) }
    internal val optionEmotionalState: OptionView by lazy { findViewById(R.id.optionEmotionalState) }

    /**
     * One wheel popup instance is shared by the education and emotional-state options, and each
     * click re-initialises it with its own list and listener.
     */
    internal val mWheelSelectPopup: WheelSelectPopup<String> by lazy {
        WheelSelectPopup<String>(context)
    }

    /**
     * The asset is read only when the hometown picker is first built, and the non-null assertion
     * throws if the popup was created with a null context.
     */
    private val mAreaAsset: List<AreaBean> by lazy {
        AssetTool.getCityList(context!!)
    }

    private val mHometownPickerView: OptionsPickerView<String> by lazy {
        val areaNames = mutableListOf<String>()
        // Holds one inner list per province, listing that province's city names.
        val cityNames = mutableListOf<MutableList<String>>()
        // Both lists are filled in the same loop, so the cities at cityNames[i] always belong
        // to the province at areaNames[i], which the two-level picker relies on.
        mAreaAsset.forEach {
            areaNames.add(it.name)
            val cityList = arrayListOf<String>()
            it.list.forEach { area ->
                //市区
                cityList.add(area.name)
            }
            cityNames.add(cityList)
        }


        // options1 indexes the province and options2 the city inside it, while options3 is ignored
        // because only two levels are passed to setPicker. For example, choosing (2, 0) shows
        // cityNames[2][0] on the hometown option.
        OptionsPickerBuilder(context) { options1, options2, options3, _ ->
            val item: String = cityNames[options1][options2]
            optionCity.setRightText(item)
            city = if (item == "不限") "" else item
        }
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setContentTextSize(16) //滚轮文字大小
            .setItemVisibleCount(18) //设置默认可见项
            .setCancelColor(asColor(com.obreren.commonres.R.color.text_color_remind, context!!))
            .setCancelText(context.getString(com.obreren.commonres.R.string.cancel))
            .setSubmitText(context.getString(com.obreren.commonres.R.string.confirm))
            .setSubmitColor(asColor(com.obreren.commonres.R.color.text_color_primary, context))
            .build<String>().apply {
            setPicker(areaNames, cityNames)
        }
    }

    init {
        setContentView(R.layout.dialog_filter_search_user)
        // setOverlayNavigationBar(false) keeps the popup from laying out over the navigation bar,
        // and keyboard adaption stays on so the root shifts when the keyboard opens.
        setOverlayNavigationBar(false)//不适配虚拟按键、挖孔屏等
        setKeyboardAdaptive(true)//键盘自适应

        // The keyboard is not opened automatically for editText when the popup shows.
        setAutoShowKeyboard(editText, false)
        setKeyboardAdaptionMode(FLAG_KEYBOARD_ALIGN_TO_ROOT or FLAG_KEYBOARD_ANIMATE_ALIGN)//软键盘弹出方式

        // This label text matches the 18–60 range that the seek bar is given just below.
        tvAgeRange.text = "${asString(R.string.age)}（18-60${asString(R.string.unit_age)}）"

        // showSort is still false when this runs, so the sort group starts hidden until
        // showSort(true) is called.
        rgSort.show(showSort)//排序显示

        mWheelSelectPopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
            }
        })

        //年龄移动监听
        rangeSeekBar.setProgress(18F, 60F)
        // The label shows the thumb values truncated by toInt, so a thumb at 25.7 shows as 25.
        rangeSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                tvAgeRange.text =
                    "${asString(R.string.age)}（${leftValue.toInt()}-${rightValue.toInt()}${asString(R.string.unit_age)}）"
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }
        })

        imClose.setOnShakeProofClickListener {
            dismiss()
        }

        //重置
        btnReset.setOnShakeProofClickListener {
            // The sort choice is only reset while the sort group is shown.
            if (showSort) {
                //重置按钮状态
                rgSort.check(R.id.rbSortDistance)
            }

            // Restores the same defaults init set up: an age range of 18–60, "不限" labels, and the
            // unset field values -1 and empty strings.
            rangeSeekBar.setProgress(18F, 60F)
            checkboxGood.isChecked = false
            optionEducation.setRightText("不限")
            optionEmotionalState.setRightText("不限")
            optionCity.setRightText("不限")
            emotionalState = -1
            education = ""
            city = ""
        }
        btnConfirm.setOnShakeProofClickListener {
            // The ages sent come from the thumbs' progress, truncated the same way as the label,
            // not parsed from the label text.
            val ageMin = rangeSeekBar.leftSeekBar.progress.toInt()
            val ageMax = rangeSeekBar.rightSeekBar.progress.toInt()

            onConfirmClick(
                ageMin, ageMax,
                city, emotionalState, education,
                checkboxGood.isChecked
            )
            dismiss()
        }
        optionEducation.setOnShakeProofClickListener {
            linRoot.setBackgroundColor(Color.TRANSPARENT)
            // The list comes from the education string array, and picks are handled by
            // EducationPickListener.
            mWheelSelectPopup.initPopupWindow(
                context!!.resources.getStringArray(R.array.dialog_education).asList(),
                4,
                EducationPickListener(this@FilterSearchUserPopup)
            )
            mWheelSelectPopup.showPopupWindow()
        }
        optionCity.setOnShakeProofClickListener {
            mHometownPickerView.show()
        }
        optionEmotionalState.setOnShakeProofClickListener {
            linRoot.setBackgroundColor(Color.TRANSPARENT)
            // This replaces whatever list and listener the education click installed on the shared
            // wheel popup.
            mWheelSelectPopup.initPopupWindow(
                context!!.resources.getStringArray(R.array.dialog_emotional_state).asList(),
                0
            ) { name: String, position: Int ->
                optionEmotionalState.setRightText(name)
                // Turns the zero-based wheel position into the stored state, so the first entry
                // becomes -1.
                emotionalState = position - 1
                mWheelSelectPopup.dismiss()
            }
            mWheelSelectPopup.showPopupWindow()
        }
    }

    /**
     * 学历选择监听
     */
    internal class EducationPickListener(val popup: FilterSearchUserPopup) : (String, Int) -> Unit {
        /**
         * Updates the label, maps "不限" to an empty filter value, and closes the shared wheel
         * popup.
         */
        override fun invoke(content: String, position: Int) {
            popup.optionEducation.setRightText(content)
            popup.education = if (content == "不限") "" else content
            popup.mWheelSelectPopup.dismiss()
        }
    }

    /**
     * Records the flag that the reset handler checks and toggles the same RadioGroup that rgSort
     * refers to.
     */
    fun showSort(showSort: Boolean) {
        this.showSort = showSort
        findViewById<RadioGroup>(R.id.rgSort).show(showSort)
    }

    /**
     * Slides the content up from the bottom when the popup is shown, and the dismiss animation
     * below slides it back down.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }
}
