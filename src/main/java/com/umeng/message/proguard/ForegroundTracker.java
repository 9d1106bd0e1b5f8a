/*
 * Tracks whether the app is in the foreground, using activity lifecycle and memory-trim callbacks
 * registered on the Application through one static instance. The first resume while backgrounded
 * marks the app foreground and records a start time; once enable() has run, that transition calls
 * SessionManager.onAppStart(). A UI-hidden trim marks it backgrounded again and stamps the
 * wall-clock time. Until registerCallbacks() succeeds, no callback fires and isForeground() stays
 * false.
 */
package com.umeng.message.proguard;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public final class ForegroundTracker {
   /**
    * Single shared instance; every static method reads or writes its fields.
    */
   private static final ForegroundTracker instance = new ForegroundTracker();
   /**
    * Volatile so the static getters see the latest values written by the callbacks.
    */
   private volatile boolean isForeground = false;
   private volatile boolean created = false;
   private volatile boolean registered = false;
   private volatile boolean enabled = false;
   /**
    * The start time uses the elapsed-realtime clock while backgroundTime uses wall-clock millis,
    * so the two values cannot be compared or subtracted.
    */
   private volatile long foregroundStartTime = 0L;
   private volatile long backgroundTime = 0L;
   /**
    * Held weakly so a finished activity can still be garbage-collected.
    */
   private WeakReference<Activity> currentActivity;
   private final TimeRecorder tracker = new TimeRecorder();
   private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
      @Override
      public final void onActivityCreated(Activity activity, Bundle bundle) {
         // Set only while backgrounded; the next foreground transition in onActivityResumed clears
         // it.
         if (!ForegroundTracker.this.isForeground) {
            ForegroundTracker.this.created = true;
         }

      }

      @Override
      public final void onActivityStarted(Activity activity) {
         if (!ForegroundTracker.this.isForeground) {
            ForegroundTracker.this.created = true;
         }

         if (ForegroundTracker.this.enabled) {
            TimeRecorder recorder = ForegroundTracker.this.tracker;
         }

      }

      @Override
      public final void onActivityResumed(Activity activity) {
         // Replaced on every resume, so this holds the most recently resumed activity.
         ForegroundTracker.this.currentActivity = new WeakReference<>(activity);
         // First resume after being in the background marks the app as foreground again
         if (!ForegroundTracker.this.isForeground) {
            ForegroundTracker.this.isForeground = true;
            ForegroundTracker.this.created = false;
            ForegroundTracker.this.foregroundStartTime = SystemClock.elapsedRealtime();
            if (ForegroundTracker.this.enabled) {
               // Runs only on the background-to-foreground transition, so several resumes while
               // already in the foreground trigger one call.
               SessionManager.getInstance().onAppStart();
            }
         }

         if (ForegroundTracker.this.enabled) {
            TimeRecorder recorder = ForegroundTracker.this.tracker;
            System.currentTimeMillis();

            // Exceptions from the helper are swallowed so lifecycle dispatch continues.
            try {
               ActivityHelper.getInstance().onActivityResumed();
            } catch (Throwable ignored) {
            }
         }

      }

      @Override
      public final void onActivityPaused(Activity activity) {
      }

      @Override
      public final void onActivityStopped(Activity activity) {
      }

      @Override
      public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      }

      @Override
      public final void onActivityDestroyed(Activity activity) {
         if (ForegroundTracker.this.enabled) {
            TimeRecorder recorder = ForegroundTracker.this.tracker;
            System.currentTimeMillis();

            try {
               ActivityHelper.getInstance().onActivityDestroyed(activity);
            } catch (Throwable ignored) {
            }
         }

      }
   };
   private final ComponentCallbacks2 memoryCallbacks = new ComponentCallbacks2() {
      @Override
      public final void onTrimMemory(int level) {
         // 20 == TRIM_MEMORY_UI_HIDDEN: the app's UI is no longer visible
         if (level == 20 && ForegroundTracker.this.isForeground) {
            // Cleared so no stale start time remains after the switch to background.
            ForegroundTracker.this.isForeground = false;
            ForegroundTracker.this.foregroundStartTime = 0L;
            ForegroundTracker.this.backgroundTime = System.currentTimeMillis();
         }

      }

      @Override
      public final void onConfigurationChanged(Configuration configuration) {
      }

      @Override
      public final void onLowMemory() {
      }
   };
   private ForegroundTracker() {
   }


   public static void registerCallbacks() {
      // Prevents double registration; the flag is set only after both registrations succeed, so a
      // null Application or a thrown error leaves a later call free to retry.
      if (!instance.registered) {
         try {
            Application app = AppContextProvider.getApplication();
            if (app != null) {
               app.registerActivityLifecycleCallbacks(instance.lifecycleCallbacks);
               app.registerComponentCallbacks(instance.memoryCallbacks);
               instance.registered = true;
            }
         } catch (Throwable ignored) {
         }

      }
   }

   public static void enable() {
      // Gates only the SessionManager and ActivityHelper calls; foreground tracking runs whether
      // or not this is set.
      instance.enabled = true;
   }

   public static boolean isForeground() {
      return instance.isForeground;
   }

   public static Activity getCurrentActivity() {
      WeakReference<Activity> reference = instance.currentActivity;
      return reference != null ? reference.get() : null;
   }

   public static long getForegroundDuration() {
      // Example: a start at elapsed time 10,000 ms read at 25,000 ms gives 15,000 ms; while
      // backgrounded the result is 0.
      return instance.isForeground ? SystemClock.elapsedRealtime() - instance.foregroundStartTime : 0L;
   }
}
