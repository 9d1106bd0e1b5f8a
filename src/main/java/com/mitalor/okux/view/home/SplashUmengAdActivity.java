/*
 * Decides where the app goes after the push SDK's splash screen, based on flags kept in Hawk
 * storage. When the privacy flag is true, it launches the guide screen on first run or the home
 * screen afterwards, then returns true. Otherwise it only sets the SDK's target activity and
 * leaves the rest to the superclass.
 */
package com.mitalor.okux.view.home;

import android.util.Log;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.view.guide.GuideActivity;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.inapp.UmengSplashMessageActivity;

import io.reactivex.disposables.Disposable;

/**
 启动页广告页
 */
public class SplashUmengAdActivity extends UmengSplashMessageActivity {

   private Disposable mDisposable;
   ViewModelStore mViewModelStore;
   ViewModelStoreOwner oner =new ViewModelStoreOwner() {
      @Override
      public ViewModelStore getViewModelStore() {
         return null;
      }
   };

   @Override
   protected void onResume() {
      super.onResume();
      Log.e("SplashUmengAdActivity","onResume");
   }

   @Override
   public boolean onCustomPretreatment() {
      InAppMessageManager messageManager = InAppMessageManager.getInstance(this);
      Log.e("PushHelper","---->123 开屏自定义消息");

      //打印调试log
      messageManager.setInAppMsgDebugMode(true);
      //设置进入应用内指定activity
      messageManager.setMainActivityPath(HomeActivityKotlin.class.getName());

      //已同意隐私协议时在此完成跳转并返回 true
      boolean b = Hawk.get("AgreePrivateShowkey", true);
      // The privacy flag defaults to true, so a key that was never stored counts as agreed.
      if (b) {
         //首次启动跳转到引导页，否则跳转到主页
         if (Hawk.get("new_feature", true)) {
            // Clearing "new_feature" before launching means the guide screen shows once and every
            // later start goes home.
            Hawk.put("new_feature", false);
            ActivityUtils.startActivity(this, GuideActivity.class);
         } else {
            ActivityUtils.startActivity(this, HomeActivityKotlin.class);
         }
         return true;
      } else {
         //隐私协议未同意，设置默认跳转页面
         //如果是首次进入app展示新功能界面
         if (Hawk.get("new_feature", true)) {
            Hawk.put("new_feature", false);
            messageManager.setMainActivityPath(GuideActivity.class.getName());

         } else {
            messageManager.setMainActivityPath(HomeActivityKotlin.class.getName());

         }
      }
      // Reached only when the privacy flag is false, after the target path has been overridden
      // above.
      return super.onCustomPretreatment();
   }
}
