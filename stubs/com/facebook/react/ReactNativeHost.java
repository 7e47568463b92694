// Stand-in for React Native's ReactNativeHost: makes the packages' modules and view managers.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ReactNativeHost {
  private final Application mApplication;
  private ReactApplicationContext mReactContext;
  private final Map<String, NativeModule> mNativeModules = new HashMap<>();
  private final Map<String, ViewManager> mViewManagers = new HashMap<>();

  protected ReactNativeHost(Application application) {
    mApplication = application;
  }

  protected abstract List<ReactPackage> getPackages();

  /**
   * Builds the context and both maps only on the first call; React Native's host has no such
   * method and builds modules in its ReactInstanceManager.
   */
  public ReactApplicationContext getReactApplicationContext() {
    if (mReactContext == null) {
      mReactContext = new ReactApplicationContext(mApplication);
      for (ReactPackage reactPackage : getPackages()) {
        for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
          mNativeModules.put(module.getName(), module);
        }
        for (ViewManager manager : reactPackage.createViewManagers(mReactContext)) {
          mViewManagers.put(manager.getName(), manager);
        }
      }
    }
    return mReactContext;
  }

  public NativeModule getNativeModule(String name) {
    return mNativeModules.get(name);
  }

  public ViewManager getViewManager(String name) {
    return mViewManagers.get(name);
  }
}
