/*
 * Holds the five views of the fragment_my_file layout and offers static ways to get a binding for
 * that layout. The inflate overloads create the layout through ViewDataBinding.inflateInternal.
 * The bind overloads attach a binding to a view that is already inflated. The constructor only
 * stores the view references given by the concrete subclass.
 */
package com.example.deli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.deli.R;

public abstract class FragmentMyFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout con;

  @NonNull
  public final TextView line;

  @NonNull
  public final RecyclerView modelRcv;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount tells the base class how many observable fields this binding tracks.
   */
  protected FragmentMyFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ConstraintLayout con, TextView line, RecyclerView modelRcv,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.con = con;
    this.line = line;
    this.modelRcv = modelRcv;
    this.title = title;
  }

  @NonNull
  public static FragmentMyFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil and passes root and attachToRoot
    // through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentMyFileBinding>inflateInternal(inflater, R.layout.fragment_my_file, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the inflated layout is neither attached nor given parent layout
    // parameters.
    return ViewDataBinding.<FragmentMyFileBinding>inflateInternal(inflater, R.layout.fragment_my_file, null, false, component);
  }

  public static FragmentMyFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.fragment_my_file for the cast to match this type.
    return (FragmentMyFileBinding)bind(component, view, R.layout.fragment_my_file);
  }
}
