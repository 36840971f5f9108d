/* Stand-in for the OneSignal push SDK's notification payload (see OneSignal.java). */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String body;
    public String title;
    public String bigPicture;
    public JSONObject additionalData;
}
