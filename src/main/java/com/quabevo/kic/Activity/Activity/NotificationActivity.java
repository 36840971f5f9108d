/*
 * Lists saved push notifications by reading the string stored under notificationPreference, which
 * Splash's open handler appends to, and splitting it into NotificationModel rows for
 * NotificationAdapter. When nothing is stored, the list is never looked up or given an adapter, so
 * the screen stays empty. setDefaults and getDefaults write and read the default shared
 * preferences by key.
 */
package com.quabevo.kic.Activity.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.quabevo.kic.Activity.Adapter.NotificationAdapter;
import com.quabevo.kic.Activity.Model.NotificationModel;
import com.quabevo.kic.Activity.Utils.PrefUtils;
import com.quabevo.kic.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends AppCompatActivity {

    /**
     * The list and its rows are set up only when a stored notification string exists.
     */
    ListView mylistview;
    List<NotificationModel> rowItems;
    String newMessage;
    String[] url;
    String[]message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33b5e5")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor("#88b5e5"));
            }
        }
        catch(Exception e){e.printStackTrace();}

        actionBar.setTitle("Notification");





        // getDefaults returns null when the key was never written, which skips the list set-up.
        if(getDefaults("notificationPreference", getBaseContext()) != null) {

            newMessage = getDefaults("notificationPreference", getBaseContext());
                rowItems = new ArrayList<>();
                // Entries are separated by "|" and fields by "$", in the order message, title,
                // image. Both separators are escaped because split takes a regex; a "$" or "|"
                // inside a field is stored escaped and restored here.
                String[] notification = newMessage.split("\\|");
                // Each entry becomes one row in stored order, oldest first since Splash appends to
                // the end; Hi$News$pic|Bye$Alert$pic gives two rows of three fields.
                for (int i = 0; i < notification.length; i++) {
                    String[] fields = notification[i].split("\\$");
                    NotificationModel item;
                    // split drops trailing empty strings. "Hello$Update$" therefore yields only
                    // two parts, and "Hello$$" one, so a missing title or image falls back to "".
                    if(fields.length>2){
                        item = new NotificationModel(PrefUtils.unescapeField(fields[0]), PrefUtils.unescapeField(fields[1]),PrefUtils.unescapeField(fields[2]));
                    }
                    else{
                        item = new NotificationModel(PrefUtils.unescapeField(fields[0]), fields.length>1 ? PrefUtils.unescapeField(fields[1]) : "","");
                    }

                    rowItems.add(item);
                }
            mylistview = (ListView) findViewById(R.id.list);
            NotificationAdapter adapter = new NotificationAdapter(this, rowItems);
            mylistview.setAdapter(adapter);

        }

    }

    public  void setDefaults(String key, String value, Context context) {

        // Writes through the default preferences; commit saves synchronously and its success
        // result is ignored.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public  String getDefaults(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Uses null as the default so callers can tell an absent key from a stored empty string.
        return preferences.getString(key, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the superclass still sees the event.
        if (item.getItemId()==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
