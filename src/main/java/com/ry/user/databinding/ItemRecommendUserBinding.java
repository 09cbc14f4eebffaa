/*
 * Holds typed references to the views of the item_recommend_user layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind, which looks up
 * fourteen required children in a fixed order. bind returns a binding only when all of them are
 * found; otherwise it throws with the name of the first absent id. The fields are final and set
 * once through the private constructor.
 */
package com.ry.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ry.user.R;

/**
 * Each instance refers only to the views under one root; binding another inflated copy of the
 * layout gives a separate instance.
 */
public final class ItemRecommendUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat cardChat;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivAvatarTag;

  @NonNull
  public final AppCompatImageView ivCardChat;

  @NonNull
  public final AppCompatImageView ivGoodTag;

  @NonNull
  public final AppCompatImageView ivLabel;

  @NonNull
  public final AppCompatImageView ivRealAvatarAuth;

  @NonNull
  public final AppCompatImageView ivVipLevel;

  /**
   * Only the RecyclerView itself is supplied here; its adapter and layout manager are left to the
   * caller.
   */
  @NonNull
  public final RecyclerView layoutDynamic;

  @NonNull
  public final AppCompatImageView layoutLabel;

  @NonNull
  public final AppCompatImageView layoutOnlineLabel;

  @NonNull
  public final AppCompatTextView tvIntro;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvUserInfo;

  /**
   * Private, so bind is the sole path to an instance; the order of its many same-typed image-view
   * parameters must match the call in bind.
   */
  private ItemRecommendUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat cardChat, @NonNull ShapeableImageView ivAvatar,
      @NonNull AppCompatImageView ivAvatarTag, @NonNull AppCompatImageView ivCardChat,
      @NonNull AppCompatImageView ivGoodTag, @NonNull AppCompatImageView ivLabel,
      @NonNull AppCompatImageView ivRealAvatarAuth, @NonNull AppCompatImageView ivVipLevel,
      @NonNull RecyclerView layoutDynamic, @NonNull AppCompatImageView layoutLabel,
      @NonNull AppCompatImageView layoutOnlineLabel, @NonNull AppCompatTextView tvIntro,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvUserInfo) {
    this.rootView = rootView;
    this.cardChat = cardChat;
    this.ivAvatar = ivAvatar;
    this.ivAvatarTag = ivAvatarTag;
    this.ivCardChat = ivCardChat;
    this.ivGoodTag = ivGoodTag;
    this.ivLabel = ivLabel;
    this.ivRealAvatarAuth = ivRealAvatarAuth;
    this.ivVipLevel = ivVipLevel;
    this.layoutDynamic = layoutDynamic;
    this.layoutLabel = layoutLabel;
    this.layoutOnlineLabel = layoutOnlineLabel;
    this.tvIntro = tvIntro;
    this.tvNickname = tvNickname;
    this.tvUserInfo = tvUserInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root's layout parameters are left unresolved
    // until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the inflater returns the item root rather
    // than the parent, while parent still supplies layout parameters; a true attachToParent needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_recommend_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a ConstraintLayout, or NullPointerException for
   * the first required child that is missing.
   */
  @NonNull
  public static ItemRecommendUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Any lookup that returns null breaks out with id still holding that view's id; for instance,
    // a layout that lacks ivGoodTag but contains the four views before it ends with id equal to
    // R.id.ivGoodTag and an exception naming it.
    missingId: {
      id = R.id.cardChat;
      // Each lookup searches beneath the root, and each result is cast to the local's declared
      // type on assignment.
      LinearLayoutCompat cardChat = ViewBindings.findChildViewById(rootView, id);
      if (cardChat == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarTag;
      AppCompatImageView ivAvatarTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarTag == null) {
        break missingId;
      }

      id = R.id.ivCardChat;
      AppCompatImageView ivCardChat = ViewBindings.findChildViewById(rootView, id);
      if (ivCardChat == null) {
        break missingId;
      }

      id = R.id.ivGoodTag;
      AppCompatImageView ivGoodTag = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodTag == null) {
        break missingId;
      }

      id = R.id.ivLabel;
      AppCompatImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.ivRealAvatarAuth;
      AppCompatImageView ivRealAvatarAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivRealAvatarAuth == null) {
        break missingId;
      }

      id = R.id.ivVipLevel;
      AppCompatImageView ivVipLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.layoutDynamic;
      RecyclerView layoutDynamic = ViewBindings.findChildViewById(rootView, id);
      if (layoutDynamic == null) {
        break missingId;
      }

      id = R.id.layoutLabel;
      AppCompatImageView layoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabel == null) {
        break missingId;
      }

      id = R.id.layoutOnlineLabel;
      AppCompatImageView layoutOnlineLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnlineLabel == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      AppCompatTextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvUserInfo;
      AppCompatTextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      // The root is cast only after all fourteen children have been found.
      return new ItemRecommendUserBinding((ConstraintLayout) rootView, cardChat, ivAvatar,
          ivAvatarTag, ivCardChat, ivGoodTag, ivLabel, ivRealAvatarAuth, ivVipLevel, layoutDynamic,
          layoutLabel, layoutOnlineLabel, tvIntro, tvNickname, tvUserInfo);
    }
    // Reached only by a break, so id names a missing view; getResourceName converts it to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
