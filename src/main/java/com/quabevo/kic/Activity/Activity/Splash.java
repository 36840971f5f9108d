/*
 * Launch screen: it asks for runtime permissions, slides the logo in, sets up OneSignal push
 * handling and after three seconds replaces itself with Dashboard. Opening a push appends its
 * body, title and image to the notificationPreference string in the $ and | separated form that
 * NotificationActivity splits, then brings Dashboard forward. Back does nothing here, so the timer
 * or an opened notification moves the user on.
 */
package com.quabevo.kic.Activity.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quabevo.kic.Activity.Utils.PrefUtils;
import com.quabevo.kic.R;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class Splash extends AppCompatActivity {

    ImageView logo;
    /**
     * Stays null until loadAnimation runs, which onCreate does before handing the animation to the
     * logo.
     */
    private Animation upAnimation = null;



    @Override
    public void onBackPressed()
    {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Request code 1. On API 23 and later only dangerous permissions in the list, such as
        // READ_PHONE_STATE, prompt the user; normal ones like INTERNET are granted at install.
        ActivityCompat.requestPermissions(Splash.this, new String[]{
                android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.SYSTEM_ALERT_WINDOW,
                android.Manifest.permission.READ_PHONE_STATE,

        }, 1);

        setContentView(R.layout.activity_splash);

        logo=(ImageView)findViewById(R.id.logo);
        loadAnimation();
        logo.setAnimation(upAnimation);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor("#88b5e5"));
            }
        }
        catch(Exception e){e.printStackTrace();}

        // Logs at debug level to logcat and shows no on-screen alerts for OneSignal messages.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.DEBUG, OneSignal.LOG_LEVEL.NONE);

// OneSignal Initialization
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .autoPromptLocation(true)
                .init();







        // The handler is bound to the main thread's looper, so after 3000 ms Dashboard starts
        // there and finish drops the splash from the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    Intent i = new Intent(getBaseContext(), Dashboard.class);
                    startActivity(i);

                    finish();
            }
        }, 3000);


    }


    public void loadAnimation(){
        upAnimation = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.up_from_bottom);
        // Keeps the logo where the animation ends instead of snapping back to its layout position.
        upAnimation.setFillAfter(true);

    }


    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Appends the opened notification to the stored notification list and opens the dashboard.
         *
         * @param result The message and any additional data encoded with the push.
         */
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;

            String message = result.notification.payload.body;
            String image = result.notification.payload.bigPicture;
            String title = result.notification.payload.title;
            // A push without a big picture stores an empty image field, which NotificationActivity
            // reads as no image.
            if(image==null || image.equals("")){
                image = "";
            }
            // "$" and "|" separate the stored fields and entries, so each field escapes them.
            message = PrefUtils.escapeField(message);
            title = PrefUtils.escapeField(title);
            image = PrefUtils.escapeField(image);

            if(PrefUtils.getDefaults("notificationPreference",getBaseContext()) != null){
                String newMessage = PrefUtils.getDefaults("notificationPreference",getBaseContext());

                // Appends a new entry after a | separator; for example a stored A$T$ plus a push
                // with message B, title U and no image becomes A$T$|B$U$.
                newMessage = newMessage + "|" + message + "$" + title + "$" + image;

                PrefUtils.setDefaults("notificationPreference",newMessage,getBaseContext());
            }
            else{
                PrefUtils.setDefaults("notificationPreference",message+"$"+title+"$"+image,getBaseContext());
            }


           Intent intent =new Intent(getApplicationContext(),Dashboard.class);
            // Starting from the application context requires NEW_TASK; CLEAR_TOP with SINGLE_TOP
            // reuses an existing Dashboard in the task and removes activities above it rather than
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
}
