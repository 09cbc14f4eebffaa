/*
 * Binds the empty-state layout: a root LinearLayoutCompat holding an icon and a message text.
 * inflate turns the layout into views and hands the root to bind, which looks up both required
 * children by ID and builds the binding. A missing child ends in a NullPointerException naming its
 * ID.
 */
package com.obreren.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obreren.common.R;

public final class CommonStateEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView stateEmptyViewIcon;

  @NonNull
  public final AppCompatTextView stateEmptyViewMsg;

  private CommonStateEmptyViewBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView stateEmptyViewIcon, @NonNull AppCompatTextView stateEmptyViewMsg) {
    this.rootView = rootView;
    this.stateEmptyViewIcon = stateEmptyViewIcon;
    this.stateEmptyViewMsg = stateEmptyViewMsg;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonStateEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonStateEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a parent only supplies layout parameters; attaching is done
    // by hand just below.
    View root = inflater.inflate(R.layout.common_state_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonStateEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that finds nothing breaks out of this block with id still holding the ID it
    // looked for, so the message below names exactly that view.
    missingId: {
      id = R.id.stateEmptyViewIcon;
      AppCompatImageView stateEmptyViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateEmptyViewIcon == null) {
        break missingId;
      }

      id = R.id.stateEmptyViewMsg;
      AppCompatTextView stateEmptyViewMsg = ViewBindings.findChildViewById(rootView, id);
      if (stateEmptyViewMsg == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so a layout whose root is another type throws
      // ClassCastException here.
      return new CommonStateEmptyViewBinding((LinearLayoutCompat) rootView, stateEmptyViewIcon, stateEmptyViewMsg);
    }
    // Gives the full resource name, e.g. "com.obreren.common:id/stateEmptyViewMsg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
