package com.quabevo.kic.Activity.Model;

/**
 * One hearing of a case: its date, its bench and the URL of its order PDF.
 */
public class CaseListModel {

    String date;
    String time;
    String order;

    public CaseListModel(String date, String time, String order) {
        this.date = date;
        this.time = time;
        this.order = order;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getOrder() {
        return order;
    }

}
