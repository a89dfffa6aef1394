/*
 * Binds the points-account layout with a different shape from the other bindings: the private
 * constructor itself looks up each view through find, one field at a time in declaration order.
 * inflate builds the views from the layout resource, and bind only casts the root and calls the
 * constructor. A missing view therefore surfaces as the exception find throws during construction.
 */
package databinding;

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
 * Holds the views of the activity_integral layout, each looked up once in bind. The points account screen: header with the user, the total, links, recharge amounts, pay method, pay way and the QR panel.
 */
public final class ActivityIntegralBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so a layout with another root type throws
   * ClassCastException before any lookup runs.
   */
  private final ScrollView rootView;

  /**
   * The fields carry no nullness annotations, but find never returns null, so each one is non-null
   * once the constructor finishes.
   */
  public final LinearLayout contentLayout;

  public final ImageView ivBack;

  public final ImageView ivAvatar;

  public final TextView idDeviceInfo;

  public final RoundTextView idLoginLogout;

  public final TextView tvIntegralTotal;

  public final TextView tvDetail;

  public final TextView tvIntegralStore;

  public final TextView tvExchangeGift;

  public final TextView tvExchangeVip;

  public final TextView tvVipOpen;

  public final TextView tvWithdraw;

  public final TextView tvCustomerService;

  public final RadioGroup rgAmount;

  /**
   * The four amount buttons are bound to the ids numbered 1 to 4, in the same order as these
   * fields.
   */
  public final RadioButton rbAmount1000;

  public final RadioButton rbAmount5000;

  public final RadioButton rbAmount15000;

  public final RadioButton rbAmount50000;

  public final TextView tvCustomAmount;

  public final RadioGroup rgPayMethod;

  public final RadioButton rbPayTypeOne;

  public final TextView tvPayTip;

  public final RadioGroup rgExchangeType;

  public final RadioButton rbQrCode;

  public final TextView tvPay;

  public final LinearLayout llQrCode;

  public final ImageView ivQrCode;

  public final TextView tvSaveQrCode;

  public final TextView tvRefresh;

  public final CheckBox cbNeedConfirm;

  public final CheckBox cbConfirmed;

  /**
   * Lookups run in the order written, so when several views are missing only the first in this
   * order is reported. Because find's cast is unchecked, a view whose class does not match its
   * field throws ClassCastException at the assignment that stores it.
   */
  private ActivityIntegralBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    this.contentLayout = find(rootView, R.id.integralContentLayout);
    this.ivBack = find(rootView, R.id.integralIvBack);
    this.ivAvatar = find(rootView, R.id.integralIvAvatar);
    this.idDeviceInfo = find(rootView, R.id.integralDeviceInfo);
    this.idLoginLogout = find(rootView, R.id.integralLoginLogout);
    this.tvIntegralTotal = find(rootView, R.id.integralTvTotal);
    this.tvDetail = find(rootView, R.id.integralTvDetail);
    this.tvIntegralStore = find(rootView, R.id.integralTvStore);
    this.tvExchangeGift = find(rootView, R.id.integralTvExchangeGift);
    this.tvExchangeVip = find(rootView, R.id.integralTvExchangeVip);
    this.tvVipOpen = find(rootView, R.id.integralTvVipOpen);
    this.tvWithdraw = find(rootView, R.id.integralTvWithdraw);
    this.tvCustomerService = find(rootView, R.id.integralTvCustomerService);
    this.rgAmount = find(rootView, R.id.integralRgAmount);
    this.rbAmount1000 = find(rootView, R.id.amountOption1);
    this.rbAmount5000 = find(rootView, R.id.amountOption2);
    this.rbAmount15000 = find(rootView, R.id.amountOption3);
    this.rbAmount50000 = find(rootView, R.id.amountOption4);
    this.tvCustomAmount = find(rootView, R.id.integralTvCustomAmount);
    this.rgPayMethod = find(rootView, R.id.integralRgPayMethod);
    this.rbPayTypeOne = find(rootView, R.id.payMethodFirst);
    this.tvPayTip = find(rootView, R.id.integralTvPayTip);
    this.rgExchangeType = find(rootView, R.id.integralRgExchangeType);
    this.rbQrCode = find(rootView, R.id.exchangeTypeSecond);
    this.tvPay = find(rootView, R.id.integralTvPay);
    this.llQrCode = find(rootView, R.id.integralLlQrCode);
    this.ivQrCode = find(rootView, R.id.integralIvQrCode);
    this.tvSaveQrCode = find(rootView, R.id.integralTvSaveQrCode);
    this.tvRefresh = find(rootView, R.id.integralTvRefresh);
    this.cbNeedConfirm = find(rootView, R.id.integralCbNeedConfirm);
    this.cbConfirmed = find(rootView, R.id.integralCbConfirmed);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntegralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null, but attachToParent true needs a non-null parent because addView is called
   * on it; the inflater never attaches, so the returned view is the layout's own root.
   */
  @NonNull
  public static ActivityIntegralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_integral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws, naming the id, when a required view is missing from the layout. */
  @NonNull
  public static ActivityIntegralBinding bind(@NonNull View rootView) {
    // The exception promised above is raised by find inside the constructor; this method only
    // casts the root.
    return new ActivityIntegralBinding((ScrollView) rootView);
  }

  /**
   * Generic over the target type so each field can take the result without a cast; the type
   * parameter is erased, which is why the warning is suppressed and why a wrong type is caught
   * only at the caller's assignment.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // Resource name of the missing id, so the message shows its package-qualified name instead
      // of a number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return (T) view;
  }
}
