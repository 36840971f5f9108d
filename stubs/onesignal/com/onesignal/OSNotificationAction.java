/* Stand-in for the OneSignal push SDK's notification action (see OneSignal.java). */
package com.onesignal;

public class OSNotificationAction {
    public enum ActionType { Opened }

    public ActionType type;
}
