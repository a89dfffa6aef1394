/*
 * Gives the VIP purchase screen typed access to the views of activity_open_vip. Either inflate
 * overload inflates the layout, adds it to parent only when asked, and passes the root to bind.
 * bind casts the root to ScrollView, and the constructor fills each public field through find,
 * which searches the root's descendants by id. The fields are final and set once, so a binding
 * always points at the views of the one layout it was built from.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norbelia.total.view.round.RoundTextView;
import com.norbelia.total.R;

/**
 * Holds the views of the activity_open_vip layout, each looked up once in bind. The VIP purchase screen: header with the user, plans, pay platform, pay way, QR panel and agreement.
 */
public final class ActivityOpenVipBinding implements ViewBinding {
  private final ScrollView rootView;

  public final LinearLayout contentLayout;

  public final ImageView ivBack;

  public final TextView aboutEntry;

  public final ImageView ivAvatar;

  public final TextView idDeviceInfo;

  public final RoundTextView idLoginLogout;

  public final TextView tvVipStatus;

  public final TextView tvLanguage;

  public final TextView tvTheme;

  public final TextView tvPrivileges;

  public final LinearLayout llOpenVip;

  public final TextView tvVipTitle;

  public final RadioGroup rgVipPlan;

  public final RadioButton rbMonth1;

  public final RadioButton rbMonth3;

  public final RadioButton rbMonth12;

  public final RadioButton rbPermanent;

  public final TextView tvPayTips;

  public final RadioGroup rgPayPlatform;

  public final RadioButton rbAlipay;

  public final RadioButton rbWechat;

  public final RadioGroup rgPayWay;

  public final RadioButton rbPayApp;

  public final RadioButton rbPayQr;

  public final LinearLayout llQrPay;

  public final ImageView ivQrCode;

  public final TextView tvQrTips;

  public final TextView tvQrAction;

  public final TextView tvRefresh;

  public final TextView tvBuyVip;

  public final LinearLayout llAgreement;

  public final CheckBox cbAgreement;

  public final TextView tvMembershipTerms;

  public final TextView tvTermsPermanent;

  public final TextView tvExchangeVip;

  /**
   * Looks the views up in field order. The first id that is not found ends construction with an
   * exception, so a caller never gets a half-filled binding.
   */
  private ActivityOpenVipBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    // Field names do not always match layout ids: ivBack reads vipIvBack and rbMonth1 reads
    // planMonth1. Renaming an id in the layout means changing it here too.
    this.contentLayout = find(rootView, R.id.vipContentLayout);
    this.ivBack = find(rootView, R.id.vipIvBack);
    this.aboutEntry = find(rootView, R.id.vipAboutEntry);
    this.ivAvatar = find(rootView, R.id.vipIvAvatar);
    this.idDeviceInfo = find(rootView, R.id.vipDeviceInfo);
    this.idLoginLogout = find(rootView, R.id.vipLoginLogout);
    this.tvVipStatus = find(rootView, R.id.vipTvVipStatus);
    this.tvLanguage = find(rootView, R.id.vipTvLanguage);
    this.tvTheme = find(rootView, R.id.vipTvTheme);
    this.tvPrivileges = find(rootView, R.id.vipTvPrivileges);
    this.llOpenVip = find(rootView, R.id.vipLlOpenVip);
    this.tvVipTitle = find(rootView, R.id.vipTvVipTitle);
    this.rgVipPlan = find(rootView, R.id.vipRgVipPlan);
    this.rbMonth1 = find(rootView, R.id.planMonth1);
    this.rbMonth3 = find(rootView, R.id.planMonth3);
    this.rbMonth12 = find(rootView, R.id.planMonth12);
    this.rbPermanent = find(rootView, R.id.planPermanent);
    this.tvPayTips = find(rootView, R.id.vipTvPayTips);
    this.rgPayPlatform = find(rootView, R.id.vipRgPayPlatform);
    this.rbAlipay = find(rootView, R.id.payPlatformAlipay);
    this.rbWechat = find(rootView, R.id.payPlatformWechat);
    this.rgPayWay = find(rootView, R.id.vipRgPayWay);
    this.rbPayApp = find(rootView, R.id.payWayApp);
    this.rbPayQr = find(rootView, R.id.payWayQr);
    this.llQrPay = find(rootView, R.id.vipLlQrPay);
    this.ivQrCode = find(rootView, R.id.vipIvQrCode);
    this.tvQrTips = find(rootView, R.id.vipTvQrTips);
    this.tvQrAction = find(rootView, R.id.vipTvQrAction);
    this.tvRefresh = find(rootView, R.id.vipTvRefresh);
    this.tvBuyVip = find(rootView, R.id.vipTvBuyVip);
    this.llAgreement = find(rootView, R.id.vipLlAgreement);
    this.cbAgreement = find(rootView, R.id.vipCbAgreement);
    this.tvMembershipTerms = find(rootView, R.id.vipTvMembershipTerms);
    this.tvTermsPermanent = find(rootView, R.id.vipTvTermsPermanent);
    this.tvExchangeVip = find(rootView, R.id.vipTvExchangeVip);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that parent only supplies layout params. The view is
    // added once, below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_open_vip, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws, naming the id, when a required view is missing from the layout. */
  @NonNull
  public static ActivityOpenVipBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the layout's root is a ScrollView.
    return new ActivityOpenVipBinding((ScrollView) rootView);
  }

  /**
   * Returns the descendant of rootView with the given id, typed as the field it is assigned to.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the id's full resource name, so the message names the id the layout
      // lacks rather than a bare number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast is unchecked because of erasure. If the view's class does not fit the field, the
    // ClassCastException is raised at the assignment in the constructor.
    return (T) view;
  }
}
