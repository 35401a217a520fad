/*
 * Subclass of ControlFcActivity that loads the control layout, looks up each view into the
 * parent's fields, wires the two clickable views and then hands off to afterViews. onCreate makes
 * this instance's notifier current for a short time, so that init_ registers the activity as its
 * listener. The setContentView call that follows fires that notifier and runs onViewChanged. Every
 * setContentView overload notifies, so replacing the content reruns the lookups and afterViews.
 * The nested builder makes intents that name this subclass, which is the class that does the
 * binding.
 */
package com.evsator.dianwan.index.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.evsator.dianwan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ControlFcActivity_
  extends ControlFcActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{
  /**
   * Per-instance notifier. onViewChanged runs only for listeners registered on it while it is the
   * current notifier in onCreate.
   */
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  /**
   * Class-keyed store behind getBean and putBean; a later put for the same class replaces the
   * earlier bean.
   */
  private final Map<Class<?>, Object> beans = new HashMap<>();
  
  public ControlFcActivity_() {}
  
  public static ControlFcActivityIntentBuilder intent(Context context) { return new ControlFcActivityIntentBuilder(context); }
  
  public static ControlFcActivityIntentBuilder intent(Fragment fragment) { return new ControlFcActivityIntentBuilder(fragment); }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public <T> T getBean(Class<T> clazz)
  {
    // The cast is unchecked. A class that was never stored gives null, and a wrong type fails only
    // where the caller uses the result.
    return (T)beans.get(clazz);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return (T)this.findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap must come before init_ so that the registration lands on this notifier. The
    // previous notifier is put back once the parent's onCreate has run.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here triggers notifyViewChanged, which binds the fields and runs
    // afterViews.
    setContentView(R.layout.activity_control_fc);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // A view of another type under one of these ids throws ClassCastException here.
    typeGroup = hasViews.internalFindViewById(R.id.rg_type);
    fcButton = hasViews.internalFindViewById(R.id.rbt_fc);
    jjButton = hasViews.internalFindViewById(R.id.rbt_jj);
    pspButton = hasViews.internalFindViewById(R.id.rbt_psp);
    fcLayout = hasViews.internalFindViewById(R.id.rl_fc);
    jjLayout = hasViews.internalFindViewById(R.id.rl_jj);
    pspLayout = hasViews.internalFindViewById(R.id.rl_psp);
    fcRemote = hasViews.internalFindViewById(R.id.rv_fc);
    fcChooseView = hasViews.internalFindViewById(R.id.iv_fc_choose);
    addSpeedView = hasViews.internalFindViewById(R.id.iv_fc_add_speed);
    pspRemote = hasViews.internalFindViewById(R.id.rv_psp_1);
    View view_iv_close = hasViews.internalFindViewById(R.id.iv_close);
    // Only the two views with click handlers are null-checked. afterViews uses typeGroup, fcRemote
    // and pspRemote directly, so a layout without any of them fails with NullPointerException
    // there.
    if (addSpeedView != null) {
      addSpeedView.setOnClickListener(new View.OnClickListener() {
      
        @Override
        public void onClick(View view) {
          ControlFcActivity_.this.cycleSpeed();
        }
      });
    }
    if (view_iv_close != null) {
      view_iv_close.setOnClickListener(new View.OnClickListener() {
      
        @Override
        public void onClick(View view) {
          ControlFcActivity_.this.onCloseClick();
        }
      });
    }
    // Runs after every binding pass. A second setContentView would check the first button again
    // and reattach the pad listeners, while speedIndex keeps its value.
    afterViews();
  }
  
  @Override
  public <T> void putBean(Class<T> clazz, T bean) {
    beans.put(clazz, bean);
  }
  
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    notifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    notifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    notifier.notifyViewChanged(this);
  }
  
  public static class ControlFcActivityIntentBuilder
    extends ActivityIntentBuilder<ControlFcActivityIntentBuilder>
  {
    private Fragment fragment;
    
    public ControlFcActivityIntentBuilder(Context context)
    {
      super(context, ControlFcActivity_.class);
    }
    
    public ControlFcActivityIntentBuilder(Fragment fragment) {
      // Takes the fragment's current activity as the context, and keeps the fragment so that the
      // result can go back to it.
      super(fragment.getActivity(), ControlFcActivity_.class);
      this.fragment = fragment;
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // A fragment receives the result itself, and an Activity context starts for a result with
      // any stored options. Any other context cannot receive a result, so requestCode is dropped
      // and a plain start is used.
      if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent);
      }
      return new PostActivityStarter(context);
    }
  }
}
