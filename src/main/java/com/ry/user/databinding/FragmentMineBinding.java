/*
 * Holds typed references to the views of the fragment_mine layout, whose root is a
 * SmartRefreshLayout. Callers get an instance through inflate, which inflates the layout and hands
 * its root to bind, or they call bind directly on a root inflated elsewhere. bind looks up each
 * required child id in a fixed order. It either builds the binding with every view found or
 * throws, naming the first id it could not find. The fields are final and written once by the
 * private constructor, so a returned binding never holds a null view.
 */
package com.ry.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obreren.common.widget.OptionView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ry.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Implements ViewBinding so that getRoot can hand the layout's root to code that only knows the
 * interface; every public field is a view found beneath that root.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * SmartRefreshLayout.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Every view field below is final and non-null: the constructor is only reached from bind after
   * each lookup has returned a view, so callers can use these fields without null checks.
   */
  @NonNull
  public final Banner banner;

  /**
   * The barrier fields hold ConstraintLayout helpers rather than drawn content, but they are bound
   * like any other view, and a missing barrier id makes bind fail just as a missing text view
   * would.
   */
  @NonNull
  public final Barrier barrierAvatar;

  @NonNull
  public final Barrier barrierFriends;

  @NonNull
  public final AppCompatTextView btnEdit;

  @NonNull
  public final AppCompatButton btnSignIn;

  @NonNull
  public final ConstraintLayout centerFunction;

  @NonNull
  public final ConstraintLayout conVip;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivName;

  @NonNull
  public final AppCompatImageView ivNow;

  @NonNull
  public final AppCompatImageView ivRealAvatarAuth;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final LinearLayoutCompat layoutPerfectReward;

  @NonNull
  public final ConstraintLayout layoutSignIn;

  /**
   * Only the RecyclerView itself is supplied here; any adapter or layout manager must be attached
   * by the caller.
   */
  @NonNull
  public final RecyclerView listSignIn;

  /**
   * The eleven OptionView fields use the widget from com.obreren.common.widget; here they are only
   * looked up by id and typed.
   */
  @NonNull
  public final OptionView optionActive;

  @NonNull
  public final OptionView optionAuth;

  @NonNull
  public final OptionView optionBlind;

  @NonNull
  public final OptionView optionDynamic;

  @NonNull
  public final OptionView optionInviter;

  @NonNull
  public final OptionView optionNotDisturb;

  @NonNull
  public final OptionView optionNotice;

  @NonNull
  public final OptionView optionQuickAccost;

  @NonNull
  public final OptionView optionServer;

  @NonNull
  public final OptionView optionSetting;

  @NonNull
  public final OptionView optionTempVip;

  @NonNull
  public final AppCompatImageView topBgView;

  @NonNull
  public final AppCompatTextView tvExpireTime;

  @NonNull
  public final AppCompatTextView tvFans;

  @NonNull
  public final AppCompatTextView tvFollow;

  @NonNull
  public final AppCompatTextView tvIntro;

  @NonNull
  public final AppCompatTextView tvInvite;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvRecharge;

  @NonNull
  public final AppCompatTextView tvSignDays;

  @NonNull
  public final AppCompatTextView tvTask;

  @NonNull
  public final AppCompatTextView tvUserId;

  @NonNull
  public final AppCompatTextView tvVisitor;

  @NonNull
  public final AppCompatTextView tvVisitorUnread;

  @NonNull
  public final AppCompatTextView tvWithdraw;

  /**
   * Typed as a plain View, so the lookup accepts whatever widget the layout declares under this id
   * without a narrower cast.
   */
  @NonNull
  public final View viewTaskRemind;

  /**
   * Private so that bind is the only way to build a binding; the parameter order must match the
   * argument list in bind exactly, because many neighbouring parameters share a type and a swap
   * would still compile.
   */
  private FragmentMineBinding(@NonNull SmartRefreshLayout rootView, @NonNull Banner banner,
      @NonNull Barrier barrierAvatar, @NonNull Barrier barrierFriends,
      @NonNull AppCompatTextView btnEdit, @NonNull AppCompatButton btnSignIn,
      @NonNull ConstraintLayout centerFunction, @NonNull ConstraintLayout conVip,
      @NonNull ShapeableImageView ivAvatar, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView ivName, @NonNull AppCompatImageView ivNow,
      @NonNull AppCompatImageView ivRealAvatarAuth, @NonNull AppCompatImageView ivVip,
      @NonNull LinearLayoutCompat layoutPerfectReward, @NonNull ConstraintLayout layoutSignIn,
      @NonNull RecyclerView listSignIn, @NonNull OptionView optionActive,
      @NonNull OptionView optionAuth, @NonNull OptionView optionBlind,
      @NonNull OptionView optionDynamic, @NonNull OptionView optionInviter,
      @NonNull OptionView optionNotDisturb, @NonNull OptionView optionNotice,
      @NonNull OptionView optionQuickAccost, @NonNull OptionView optionServer,
      @NonNull OptionView optionSetting, @NonNull OptionView optionTempVip,
      @NonNull AppCompatImageView topBgView, @NonNull AppCompatTextView tvExpireTime,
      @NonNull AppCompatTextView tvFans, @NonNull AppCompatTextView tvFollow,
      @NonNull AppCompatTextView tvIntro, @NonNull AppCompatTextView tvInvite,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvRecharge,
      @NonNull AppCompatTextView tvSignDays, @NonNull AppCompatTextView tvTask,
      @NonNull AppCompatTextView tvUserId, @NonNull AppCompatTextView tvVisitor,
      @NonNull AppCompatTextView tvVisitorUnread, @NonNull AppCompatTextView tvWithdraw,
      @NonNull View viewTaskRemind) {
    // Plain assignments, one per field; no view is configured here, so all listeners and content
    // are set by the caller.
    this.rootView = rootView;
    this.banner = banner;
    this.barrierAvatar = barrierAvatar;
    this.barrierFriends = barrierFriends;
    this.btnEdit = btnEdit;
    this.btnSignIn = btnSignIn;
    this.centerFunction = centerFunction;
    this.conVip = conVip;
    this.ivAvatar = ivAvatar;
    this.ivLogo = ivLogo;
    this.ivName = ivName;
    this.ivNow = ivNow;
    this.ivRealAvatarAuth = ivRealAvatarAuth;
    this.ivVip = ivVip;
    this.layoutPerfectReward = layoutPerfectReward;
    this.layoutSignIn = layoutSignIn;
    this.listSignIn = listSignIn;
    this.optionActive = optionActive;
    this.optionAuth = optionAuth;
    this.optionBlind = optionBlind;
    this.optionDynamic = optionDynamic;
    this.optionInviter = optionInviter;
    this.optionNotDisturb = optionNotDisturb;
    this.optionNotice = optionNotice;
    this.optionQuickAccost = optionQuickAccost;
    this.optionServer = optionServer;
    this.optionSetting = optionSetting;
    this.optionTempVip = optionTempVip;
    this.topBgView = topBgView;
    this.tvExpireTime = tvExpireTime;
    this.tvFans = tvFans;
    this.tvFollow = tvFollow;
    this.tvIntro = tvIntro;
    this.tvInvite = tvInvite;
    this.tvNickname = tvNickname;
    this.tvRecharge = tvRecharge;
    this.tvSignDays = tvSignDays;
    this.tvTask = tvTask;
    this.tvUserId = tvUserId;
    this.tvVisitor = tvVisitor;
    this.tvVisitorUnread = tvVisitorUnread;
    this.tvWithdraw = tvWithdraw;
    this.viewTaskRemind = viewTaskRemind;
  }

  /**
   * Returns the same root object that was passed to bind; for an attached binding, this is the
   * view that was added to the parent.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with no container, the inflater has nothing to
   * build layout parameters from, so the root's layout_ attributes take effect only once the
   * caller adds the root somewhere.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, because inflate would otherwise return
    // the parent instead of the layout's root; passing parent still lets layout parameters be
    // generated for that container.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Attaches by hand after inflating, so that bind below always receives the layout's own root
    // and never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a SmartRefreshLayout, and NullPointerException
   * naming the first required id not found beneath it.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Acts as an early exit: the only normal way to leave the block is the return at its end. For
    // example, if banner is found but barrierAvatar is not, id equals R.id.barrierAvatar when the
    // break runs, and the exception names that resource.
    missingId: {
      // Each step stores the id before the lookup, so that on a miss the code after the block
      // knows which id failed.
      id = R.id.banner;
      // ViewBindings.findChildViewById searches beneath the root, and the result is cast to the
      // local's type on assignment, so a view of the wrong class under this id fails with
      // ClassCastException rather than a missing-view error.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.barrierAvatar;
      Barrier barrierAvatar = ViewBindings.findChildViewById(rootView, id);
      if (barrierAvatar == null) {
        break missingId;
      }

      id = R.id.barrierFriends;
      Barrier barrierFriends = ViewBindings.findChildViewById(rootView, id);
      if (barrierFriends == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      AppCompatTextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      AppCompatButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.centerFunction;
      ConstraintLayout centerFunction = ViewBindings.findChildViewById(rootView, id);
      if (centerFunction == null) {
        break missingId;
      }

      // The resource id con_vip differs in form from the field conVip; the lookup uses the
      // resource name, and the field uses the camel-case form.
      id = R.id.con_vip;
      ConstraintLayout conVip = ViewBindings.findChildViewById(rootView, id);
      if (conVip == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_name;
      AppCompatImageView ivName = ViewBindings.findChildViewById(rootView, id);
      if (ivName == null) {
        break missingId;
      }

      id = R.id.iv_now;
      AppCompatImageView ivNow = ViewBindings.findChildViewById(rootView, id);
      if (ivNow == null) {
        break missingId;
      }

      id = R.id.ivRealAvatarAuth;
      AppCompatImageView ivRealAvatarAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivRealAvatarAuth == null) {
        break missingId;
      }

      id = R.id.ivVip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layoutPerfectReward;
      LinearLayoutCompat layoutPerfectReward = ViewBindings.findChildViewById(rootView, id);
      if (layoutPerfectReward == null) {
        break missingId;
      }

      id = R.id.layoutSignIn;
      ConstraintLayout layoutSignIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignIn == null) {
        break missingId;
      }

      id = R.id.listSignIn;
      RecyclerView listSignIn = ViewBindings.findChildViewById(rootView, id);
      if (listSignIn == null) {
        break missingId;
      }

      id = R.id.optionActive;
      OptionView optionActive = ViewBindings.findChildViewById(rootView, id);
      if (optionActive == null) {
        break missingId;
      }

      id = R.id.optionAuth;
      OptionView optionAuth = ViewBindings.findChildViewById(rootView, id);
      if (optionAuth == null) {
        break missingId;
      }

      id = R.id.optionBlind;
      OptionView optionBlind = ViewBindings.findChildViewById(rootView, id);
      if (optionBlind == null) {
        break missingId;
      }

      id = R.id.optionDynamic;
      OptionView optionDynamic = ViewBindings.findChildViewById(rootView, id);
      if (optionDynamic == null) {
        break missingId;
      }

      id = R.id.optionInviter;
      OptionView optionInviter = ViewBindings.findChildViewById(rootView, id);
      if (optionInviter == null) {
        break missingId;
      }

      id = R.id.optionNotDisturb;
      OptionView optionNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (optionNotDisturb == null) {
        break missingId;
      }

      id = R.id.optionNotice;
      OptionView optionNotice = ViewBindings.findChildViewById(rootView, id);
      if (optionNotice == null) {
        break missingId;
      }

      id = R.id.optionQuickAccost;
      OptionView optionQuickAccost = ViewBindings.findChildViewById(rootView, id);
      if (optionQuickAccost == null) {
        break missingId;
      }

      id = R.id.optionServer;
      OptionView optionServer = ViewBindings.findChildViewById(rootView, id);
      if (optionServer == null) {
        break missingId;
      }

      id = R.id.optionSetting;
      OptionView optionSetting = ViewBindings.findChildViewById(rootView, id);
      if (optionSetting == null) {
        break missingId;
      }

      id = R.id.optionTempVip;
      OptionView optionTempVip = ViewBindings.findChildViewById(rootView, id);
      if (optionTempVip == null) {
        break missingId;
      }

      id = R.id.topBgView;
      AppCompatImageView topBgView = ViewBindings.findChildViewById(rootView, id);
      if (topBgView == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      AppCompatTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tvFans;
      AppCompatTextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      AppCompatTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      AppCompatTextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      AppCompatTextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvRecharge;
      AppCompatTextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tvSignDays;
      AppCompatTextView tvSignDays = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDays == null) {
        break missingId;
      }

      id = R.id.tvTask;
      AppCompatTextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      AppCompatTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tvVisitor;
      AppCompatTextView tvVisitor = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitor == null) {
        break missingId;
      }

      id = R.id.tvVisitorUnread;
      AppCompatTextView tvVisitorUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorUnread == null) {
        break missingId;
      }

      id = R.id.tvWithdraw;
      AppCompatTextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, every local is non-null and the constructor can be called.
      id = R.id.viewTaskRemind;
      View viewTaskRemind = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskRemind == null) {
        break missingId;
      }

      // The root is cast to SmartRefreshLayout only after all children are found, so a missing
      // child is reported before a wrong root type would be.
      return new FragmentMineBinding((SmartRefreshLayout) rootView, banner, barrierAvatar,
          barrierFriends, btnEdit, btnSignIn, centerFunction, conVip, ivAvatar, ivLogo, ivName,
          ivNow, ivRealAvatarAuth, ivVip, layoutPerfectReward, layoutSignIn, listSignIn,
          optionActive, optionAuth, optionBlind, optionDynamic, optionInviter, optionNotDisturb,
          optionNotice, optionQuickAccost, optionServer, optionSetting, optionTempVip, topBgView,
          tvExpireTime, tvFans, tvFollow, tvIntro, tvInvite, tvNickname, tvRecharge, tvSignDays,
          tvTask, tvUserId, tvVisitor, tvVisitorUnread, tvWithdraw, viewTaskRemind);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so the message identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with this message is the failure callers see; no partial binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
