/*
 * A Service that, while it exists, registers activity lifecycle callbacks from
 * ActivityCallbackProvider on the application and removes them when destroyed. onBind returns
 * null, and the other overrides only defer to Service.
 */
package com.zenrerix.nlogger.service;

import core.ActivityCallbackProvider;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

public class LifecycleService extends Service {
  private ActivityCallbackProvider lifecycleHelper = new ActivityCallbackProvider(this);
  private Application.ActivityLifecycleCallbacks registeredCallbacks;

  @MainThread
  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @MainThread
  @Override
  public void onCreate() {
    super.onCreate();
    // The instance is kept so onDestroy unregisters exactly the object that was registered.
    registeredCallbacks = lifecycleHelper.callbacks();
    getApplication().registerActivityLifecycleCallbacks(registeredCallbacks);
  }

  @MainThread
  @Override
  public void onDestroy() {
    // The null check and reset stop a second destroy from unregistering again.
    if (registeredCallbacks != null) {
      getApplication().unregisterActivityLifecycleCallbacks(registeredCallbacks);
      registeredCallbacks = null;
    }
    super.onDestroy();
  }

  @MainThread
  @Override
  public void onRebind(Intent intent) {
    super.onRebind(intent);
  }

  @MainThread
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }

  @MainThread
  @Override
  public boolean onUnbind(Intent intent) {
    return super.onUnbind(intent);
  }
}
