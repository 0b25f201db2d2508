/*
 * Forwards SDK core calls to an implementation class that is loaded by name at runtime, so the
 * core can run whether or not that class is packaged. The constructor resolves the class and gets
 * its singleton through a static getInstance call. Each forwarding method then looks up a target
 * method by name and exact parameter types and invokes it on that object. When the class is
 * missing, these methods return without acting. Reflection failures are printed or swallowed
 * rather than thrown, so callers get no error signal. One shared bridge is handed out by
 * getInstance.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.cyvalio.sdk.basecommon.sub.entity.SubOrderInfo;
import com.cyvalio.sdk.basecommon.sub.entity.SubRoleInfo;
import com.cyvalio.sdk.core.callback.EventCallback;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.callback.PayCallback;

public class TapBridge {
  /**
   * Stays null when the class cannot be loaded; every forwarding method tests it before
   * reflecting.
   */
  private Class tapClass;
  private String className;
  /**
   * Receiver for each reflective invoke; obtained from the implementation's static getInstance.
   */
  private Object tapInstance;
  private static TapBridge instance;

  public TapBridge() {
    this.tapClass = null;
    this.className = "com.cyvalio.sdk.sub.tap.impl.TapImpl";
    this.tapInstance = null;
    try {
      this.tapClass = Class.forName(this.className);
      // invoke(null) is valid because getInstance is called as a static method. If this step
      // throws after the class loaded, tapClass is set while tapInstance remains null.
      this.tapInstance = this.tapClass.getMethod("getInstance").invoke(null);
    } catch (ClassNotFoundException e) {
      // A missing class is the expected outcome when the implementation module is absent, so it is
      // logged under the SDK tag instead of printing a stack trace.
      Log.e("mqaw_sdk", "class does.not.exist TapImpl ");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Synchronized so that concurrent first calls build only one bridge. The constructor already
   * catches its own failures, so the bridge is created even when the implementation is
   * unavailable.
   */
  public static synchronized TapBridge getInstance() {
    try {
      if (instance == null) {
        instance = new TapBridge();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return instance;
  }

  public void exit(Activity activity) {
    try {
      if (this.tapClass == null) {
        return;
      }
      // getMethod matches only public methods whose parameter types equal this array exactly. Any
      // mismatch throws NoSuchMethodException, which is caught and printed below.
      Class[] paramTypes = {Activity.class};
      this.tapClass.getMethod("exit", paramTypes).invoke(this.tapInstance, activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns false if the class is missing or the call throws for any reason, and such failures are
   * not printed. The cast unboxes the Boolean that invoke returns, so a null result also ends in
   * the catch and yields false.
   */
  public boolean isSupport(Activity activity) {
    boolean isSupport=false;
    try {
     if(this.tapClass != null){
       isSupport =(boolean) this.tapClass.getMethod("isSupport", Activity.class).invoke(this.tapInstance,activity);
     }
    } catch (Exception e) {

    }
    return isSupport;
  }

  public void openUserCenter(Activity activity) {
    try {
      if (this.tapClass == null) {
        return;
      }
      Class[] paramTypes = {Activity.class};
      this.tapClass.getMethod("openUserCenter", paramTypes).invoke(this.tapInstance, activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public void hideFloatWindow(Activity activity) {
    try {
      if (this.tapClass == null) {
        return;
      }
      Class[] paramTypes = {Activity.class};
      this.tapClass.getMethod("hideFloatWindow", paramTypes).invoke(this.tapInstance, activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Forwards the activity's destroy event to the implementation's method of the same name. The
   * onPause, onRestart, onResume and onStop methods below follow the same pattern.
   */
  public void onDestroy(Activity activity) {
    try {
      if (this.tapClass == null) {
        return;
      }
      Class[] paramTypes = {Activity.class};
      this.tapClass.getMethod("onDestroy", paramTypes).invoke(this.tapInstance, activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public void onPause(Activity activity) {
    try {
      if (this.tapClass == null) {
        return;
      }
      Class[] paramTypes = {Activity.class};
      this.tapClass.getMethod("onPause", paramTypes).invoke(this.tapInstance, activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public void onRestart(Activity activity) {
    try {
      if (this.tapClass == null) {
        return;
      }
      Class[] paramTypes = {Activity.class};
      this.tapClass.getMethod("onRestart", paramTypes).invoke(this.tapInstance, activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public void onResume(Activity activity) {
    try {
      if (this.tapClass == null) {
        return;
      }
      Class[] paramTypes = {Activity.class};
      this.tapClass.getMethod("onResume", paramTypes).invoke(this.tapInstance, activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public void onStop(Activity activity) {
    try {
      if (this.tapClass == null) {
        return;
      }
      Class[] paramTypes = {Activity.class};
      this.tapClass.getMethod("onStop", paramTypes).invoke(this.tapInstance, activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void openTapMoment(Activity activity) {
    try {
      if (this.tapClass == null) {
        return;
      }
      this.tapClass.getMethod("openTapMoment", Activity.class).invoke(this.tapInstance, activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Forwards to the target method named "init", taking the Application rather than an Activity.
   */
  public void initApplication(Application application) {
    try {
      if (this.tapClass == null) {
        return;
      }
      Class[] paramTypes = {Application.class};
      this.tapClass.getMethod("init", paramTypes).invoke(this.tapInstance, application);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Despite its name, this invokes the target's "login" method, passing the activity and the init
   * callback.
   */
  public void setActivityCallback(Activity activity, InitCallback initCallback) {
    try {
      if (this.tapClass == null) {
        return;
      }
      Class[] paramTypes = {Activity.class, InitCallback.class};
      this.tapClass
          .getMethod("login", paramTypes)
          .invoke(this.tapInstance, activity, initCallback);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  //设置是否要悬浮窗
  public void setTapConnectVisible(boolean showFloatWindow) {
    try {
      if (this.tapClass == null) {
        return;
      }
      // The primitive boolean.class is required here; Boolean.class would not match a method
      // declared with a primitive parameter.
      this.tapClass.getMethod("setTapConnectVisible", boolean.class).invoke(this.tapInstance,showFloatWindow);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  //设置自动更新
  public void autoUpdate(Activity activity) {
    try {
      if (this.tapClass == null) {
        return;
      }
      this.tapClass.getMethod("autoUpdate", Activity.class).invoke(this.tapInstance, activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Registers the listener through the target's "setAccountListener" method.
   */
  public void setDataCallback(LoginListener2 callback) {
    try {
      if (this.tapClass == null) {
        return;
      }
      Class[] paramTypes = {LoginListener2.class};
      this.tapClass
          .getMethod("setAccountListener", paramTypes)
          .invoke(this.tapInstance, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Registers the event callback through the target's "setPayListener" method.
   */
  public void setEventCallback(EventCallback callback) {
    try {
      if (this.tapClass == null) {
        return;
      }
      Class[] paramTypes = {EventCallback.class};
      this.tapClass
          .getMethod("setPayListener", paramTypes)
          .invoke(this.tapInstance, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void pay(
      Activity activity,
      String orderId,
      String productId,
      SubOrderInfo subOrderInfo,
      SubRoleInfo subRoleInfo,
      String firstExtra,
      String secondExtra,
      String thirdExtra,
      PayCallback callback) {
    try {
      if (this.tapClass == null) {
        return;
      }
      // The order of this array must match both the target's declared parameter order and the
      // argument order passed to invoke below.
      Class[] paramTypes = {
        Activity.class,
        String.class,
        String.class,
        SubOrderInfo.class,
        SubRoleInfo.class,
        String.class,
        String.class,
        String.class,
        PayCallback.class
      };
      this.tapClass
          .getMethod("pay", paramTypes)
          .invoke(
              this.tapInstance,
              activity,
              orderId,
              productId,
              subOrderInfo,
              subRoleInfo,
              firstExtra,
              secondExtra,
              thirdExtra,
              callback);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void submitRoleInfo(Activity activity, SubRoleInfo subRoleInfo, String sid) {
    try {
      if (this.tapClass == null) {
        return;
      }
      Class[] paramTypes = {Activity.class, SubRoleInfo.class, String.class};
      // The target method is named "reportRole", and the sid string is passed as its third
      // argument.
      this.tapClass
          .getMethod("reportRole", paramTypes)
          .invoke(this.tapInstance, activity, subRoleInfo, sid);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void share(Activity activity, String shareContent) {
    try {
      if (this.tapClass == null) {
        return;
      }
      Class[] paramTypes = {Activity.class, String.class};
      this.tapClass
          .getMethod(new String("share"), paramTypes)
          .invoke(this.tapInstance, activity, shareContent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
