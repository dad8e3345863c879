/*
 * Binding of fragment_my: the My tab, with its MyViewModel variable.
 */
package com.example.deli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.deli.R;
import com.example.deli.view.my.MyViewModel;

/**
 * Holds each view of fragment_my as a final field, together with the MyViewModel variable. The
 * concrete subclass supplies setViewModel and the binding logic, and the static inflate and bind
 * methods create instances from the layout.
 */
public abstract class FragmentMyBinding extends ViewDataBinding {
  /**
   * Holds the current view model; getViewModel returns it, and it stays null until a model has
   * been stored here.
   */
  @Bindable
  protected MyViewModel mViewModel;

  @NonNull
  public final CardView cardService1;

  @NonNull
  public final CardView cardService2;

  @NonNull
  public final CardView cardService3;

  @NonNull
  public final NestedScrollView con;

  @NonNull
  public final TextView font;

  @NonNull
  public final ImageView head;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivBusiness;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivLink;

  @NonNull
  public final ImageView ivMyfiles;

  @NonNull
  public final ImageView ivPolicy;

  @NonNull
  public final ImageView ivServiceCenter;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivShare;

  /**
   * This is the only ImageButton among the icons; the others are ImageView.
   */
  @NonNull
  public final ImageButton ivShop;

  @NonNull
  public final ImageView ivTutorial;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View jumpToLink;

  @NonNull
  public final ConstraintLayout logOut;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout printFont;

  @NonNull
  public final ImageView rArrow;

  @NonNull
  public final ImageView rIv1;

  @NonNull
  public final ImageView rIv2;

  @NonNull
  public final ImageView rIv3;

  @NonNull
  public final ImageView rIv4;

  @NonNull
  public final ImageView rIv5;

  @NonNull
  public final ConstraintLayout removeAccount;

  @NonNull
  public final TextView tel;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBusiness;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvMyfiles;

  @NonNull
  public final TextView tvMyservice;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvServiceCenter;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvTutorial;

  @NonNull
  public final ConstraintLayout updataVersion;

  @NonNull
  public final TextView versionNumber;

  @NonNull
  public final ConstraintLayout wxService;

  /**
   * Takes the views in case-sensitive alphabetical order of field name, the same order as the
   * field list, and stores each one unchanged. _localFieldCount goes to the base class, which
   * sizes its observable-registration slots from it. Each field is annotated non-null, so the
   * subclass is expected to pass a view for every parameter.
   */
  protected FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardService1, CardView cardService2, CardView cardService3, NestedScrollView con, TextView font, ImageView head, ImageView iv1, ImageView iv2, ImageView iv3, ImageView iv4, ImageView iv5, ImageView ivAgreement, ImageView ivBusiness, ImageView ivFeedback, ImageView ivLink, ImageView ivMyfiles, ImageView ivPolicy, ImageView ivServiceCenter, ImageView ivSetting, ImageView ivShare, ImageButton ivShop, ImageView ivTutorial, View jumpToLink, ConstraintLayout logOut, TextView name, ConstraintLayout printFont, ImageView rArrow, ImageView rIv1, ImageView rIv2, ImageView rIv3, ImageView rIv4, ImageView rIv5, ConstraintLayout removeAccount, TextView tel, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tvAgreement, TextView tvBusiness, TextView tvFeedback, TextView tvLink, TextView tvMyfiles, TextView tvMyservice, TextView tvPolicy, TextView tvServiceCenter, TextView tvSetting, TextView tvShare, TextView tvShop, TextView tvTutorial, ConstraintLayout updataVersion, TextView versionNumber, ConstraintLayout wxService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardService1 = cardService1;
    this.cardService2 = cardService2;
    this.cardService3 = cardService3;
    this.con = con;
    this.font = font;
    this.head = head;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.ivAgreement = ivAgreement;
    this.ivBusiness = ivBusiness;
    this.ivFeedback = ivFeedback;
    this.ivLink = ivLink;
    this.ivMyfiles = ivMyfiles;
    this.ivPolicy = ivPolicy;
    this.ivServiceCenter = ivServiceCenter;
    this.ivSetting = ivSetting;
    this.ivShare = ivShare;
    this.ivShop = ivShop;
    this.ivTutorial = ivTutorial;
    this.jumpToLink = jumpToLink;
    this.logOut = logOut;
    this.name = name;
    this.printFont = printFont;
    this.rArrow = rArrow;
    this.rIv1 = rIv1;
    this.rIv2 = rIv2;
    this.rIv3 = rIv3;
    this.rIv4 = rIv4;
    this.rIv5 = rIv5;
    this.removeAccount = removeAccount;
    this.tel = tel;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvAgreement = tvAgreement;
    this.tvBusiness = tvBusiness;
    this.tvFeedback = tvFeedback;
    this.tvLink = tvLink;
    this.tvMyfiles = tvMyfiles;
    this.tvMyservice = tvMyservice;
    this.tvPolicy = tvPolicy;
    this.tvServiceCenter = tvServiceCenter;
    this.tvSetting = tvSetting;
    this.tvShare = tvShare;
    this.tvShop = tvShop;
    this.tvTutorial = tvTutorial;
    this.updataVersion = updataVersion;
    this.versionNumber = versionNumber;
    this.wxService = wxService;
  }

  /**
   * Abstract, so what happens to the views when a new model arrives is decided in the concrete
   * subclass. getViewModel only reads mViewModel.
   */
  public abstract void setViewModel(@Nullable MyViewModel viewModel);

  @Nullable
  public MyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent. The layout is attached to root only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here: inflateInternal inflates R.layout.fragment_my and returns
    // the binding created for that layout, cast to this type.
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and the layout params from the XML have
    // no parent to apply to.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload above, with an explicit component and with no parent and no attaching.
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, null, false, component);
  }

  public static FragmentMyBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_my, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_my; the base bind looks up or creates the
    // binding for that layout id.
    return (FragmentMyBinding)bind(component, view, R.layout.fragment_my);
  }
}
