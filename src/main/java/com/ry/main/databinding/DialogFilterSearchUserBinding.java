/*
 * Holds typed references to the views of the search-user filter dialog layout, so callers look
 * each view up only once. Both inflate overloads end in bind. bind looks up every required child
 * in field order and, at the first one missing, throws a NullPointerException that names that id's
 * resource. The root LinearLayout is also stored as linRoot, so those two fields point at one
 * view. All fields are final and set once by the private constructor, which only bind calls.
 */
package com.ry.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaygoo.widget.RangeSeekBar;
import com.obreren.common.widget.OptionView;
import com.ry.main.R;

public final class DialogFilterSearchUserBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind stores the same LinearLayout here and in
   * linRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatButton btnReset;

  @NonNull
  public final AppCompatCheckBox checkboxGood;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final AppCompatImageView imClose;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Not looked up by id: bind passes rootView for this field, so it is the layout's root itself.
   */
  @NonNull
  public final LinearLayout linRoot;

  @NonNull
  public final OptionView optionEducation;

  @NonNull
  public final OptionView optionEmotionalState;

  @NonNull
  public final OptionView optionHometown;

  @NonNull
  public final RangeSeekBar rangeSeekBar;

  @NonNull
  public final RadioButton rbSortDistance;

  @NonNull
  public final RadioButton rbSortOnline;

  @NonNull
  public final RadioGroup rgSort;

  @NonNull
  public final AppCompatTextView tvAgeRange;

  /**
   * Private, so a binding exists only after bind has found every required view non-null.
   */
  private DialogFilterSearchUserBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnConfirm, @NonNull AppCompatButton btnReset, @NonNull AppCompatCheckBox checkboxGood, @NonNull TextInputEditText editText, @NonNull AppCompatImageView imClose, @NonNull TextInputLayout inputLayout, @NonNull LinearLayout linRoot, @NonNull OptionView optionEducation, @NonNull OptionView optionEmotionalState, @NonNull OptionView optionHometown, @NonNull RangeSeekBar rangeSeekBar, @NonNull RadioButton rbSortDistance, @NonNull RadioButton rbSortOnline, @NonNull RadioGroup rgSort, @NonNull AppCompatTextView tvAgeRange) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.checkboxGood = checkboxGood;
    this.editText = editText;
    this.imClose = imClose;
    this.inputLayout = inputLayout;
    this.linRoot = linRoot;
    this.optionEducation = optionEducation;
    this.optionEmotionalState = optionEmotionalState;
    this.optionHometown = optionHometown;
    this.rangeSeekBar = rangeSeekBar;
    this.rbSortDistance = rbSortDistance;
    this.rbSortOnline = rbSortOnline;
    this.rgSort = rgSort;
    this.tvAgeRange = tvAgeRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand afterwards. This way bind gets
    // the inflated root itself, not the parent that attaching inflate would return.
    View root = inflater.inflate(R.layout.dialog_filter_search_user, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterSearchUserBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path below can still read the id whose
    // lookup failed.
    int id;
    // Each null result breaks out of this block to the throw below and skips the constructor. The
    // lookups run in field order, so the first missing view is the one reported.
    missingId: {
      id = R.id.btnConfirm;
      // Searches the views below rootView for this id and yields null when no view has it.
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnReset;
      AppCompatButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.checkboxGood;
      AppCompatCheckBox checkboxGood = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGood == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.im_close;
      AppCompatImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.optionEducation;
      OptionView optionEducation = ViewBindings.findChildViewById(rootView, id);
      if (optionEducation == null) {
        break missingId;
      }

      id = R.id.optionEmotionalState;
      OptionView optionEmotionalState = ViewBindings.findChildViewById(rootView, id);
      if (optionEmotionalState == null) {
        break missingId;
      }

      id = R.id.optionHometown;
      OptionView optionHometown = ViewBindings.findChildViewById(rootView, id);
      if (optionHometown == null) {
        break missingId;
      }

      id = R.id.rangeSeekBar;
      RangeSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBar == null) {
        break missingId;
      }

      id = R.id.rbSortDistance;
      RadioButton rbSortDistance = ViewBindings.findChildViewById(rootView, id);
      if (rbSortDistance == null) {
        break missingId;
      }

      id = R.id.rbSortOnline;
      RadioButton rbSortOnline = ViewBindings.findChildViewById(rootView, id);
      if (rbSortOnline == null) {
        break missingId;
      }

      id = R.id.rgSort;
      RadioGroup rgSort = ViewBindings.findChildViewById(rootView, id);
      if (rgSort == null) {
        break missingId;
      }

      id = R.id.tvAgeRange;
      AppCompatTextView tvAgeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeRange == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. If the layout root is not a LinearLayout,
      // this cast throws ClassCastException.
      return new DialogFilterSearchUserBinding((LinearLayout) rootView, btnConfirm, btnReset, checkboxGood, editText, imClose, inputLayout, (LinearLayout) rootView, optionEducation, optionEmotionalState, optionHometown, rangeSeekBar, rbSortDistance, rbSortOnline, rgSort, tvAgeRange);
    }
    // getResourceName turns the id back into its package:type/name form. Example: if checkboxGood
    // is absent, btnConfirm and btnReset pass, the third lookup breaks with id holding
    // R.id.checkboxGood, and the message ends in id/checkboxGood.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
