/*
 * Sets up the application process: on start it records the app's version code, keeps itself as a
 * global context and starts OneSignal push messaging with a handler for tapped notifications. That
 * handler appends the tapped message's body, title and image to one shared preference string and
 * then brings the Dashboard to the front. The stored string grows by one entry per tap, in tap
 * order.
 */
package com.quabevo.kic.Activity.Utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.quabevo.kic.Activity.Activity.Dashboard;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class Notification extends Application   {
   // Does some initialization needed for our application
   private static Context appContext;
   public static int version = 0;
   @Override
   public void onCreate() {
      super.onCreate();
      appContext = this;

      try {
         PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
         version = pInfo.versionCode;
      } catch (Exception e) {
         version = 0;
      }

      // Enable verbose OneSignal logging to debug issues if needed.
      OneSignal.setLogLevel(OneSignal.LOG_LEVEL.DEBUG, OneSignal.LOG_LEVEL.NONE);

      // OneSignal Initialization
      OneSignal.startInit(this)
              .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
              .autoPromptLocation(true)
              .init();
   }

   public static Context getAppContext() {
      return appContext;
   }

   /**
    * An inner, non-static class, so it can call getBaseContext and startActivity on the enclosing
    * Application.
    */
   private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
      // This fires when a notification is opened by tapping on it.
      @Override
      public void notificationOpened(OSNotificationOpenResult result) {
         OSNotificationAction.ActionType actionType = result.action.type;
         JSONObject data = result.notification.payload.additionalData;
         String body = result.notification.payload.body;
         String bigImage = result.notification.payload.bigPicture;
         String title = result.notification.payload.title;

         // Replaces a null image with an empty string so the concatenation below does not insert
         // the text null. With body Hi, title News and no image, the entry becomes Hi$News$,
         // assuming escaping leaves those values as they are.
         if ((bigImage == null) || (bigImage.equals(""))) {
            bigImage = "";
         }
         body = PrefUtils.escapeField(body);
         title = PrefUtils.escapeField(title);
         bigImage = PrefUtils.escapeField(bigImage);

         // Stored notifications are separated by "|", their fields by "$", escaped above
         if(PrefUtils.getDefaults("notificationPreference",getBaseContext())!=null){
            String notifications=PrefUtils.getDefaults("notificationPreference",getBaseContext());

               notifications = notifications +"|"+ body+ "$" +title+ "$" +bigImage;

            PrefUtils.setDefaults("notificationPreference",notifications,getBaseContext());

         }
         else{
               PrefUtils.setDefaults("notificationPreference",body+"$"+title+"$"+bigImage,getBaseContext());
         }

         Intent intent = new Intent(getApplicationContext(), Dashboard.class); //opens dashboard activity
         // NEW_TASK is needed because an Application context, not an Activity, starts this screen;
         // CLEAR_TOP with SINGLE_TOP reuses an existing Dashboard and closes screens above it
         // instead of stacking a new copy.
         intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                 Intent.FLAG_ACTIVITY_CLEAR_TOP |
                 Intent.FLAG_ACTIVITY_NEW_TASK);
         startActivity(intent);
      }
   }
}
