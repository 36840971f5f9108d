/*
 * Holds one notification's message, title and image as strings set once in the constructor; only
 * message and title have getters.
 */
package com.quabevo.kic.Activity.Model;

public class NotificationModel {

    String message;
    String title;
    String image;

    public NotificationModel(String message, String title, String image) {
        this.message = message;
        this.title = title;
        this.image = image;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

}
