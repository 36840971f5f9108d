package com.quabevo.kic.Activity.Model;

public class GrrHistoryModel {

    String grrNumber;
    String date;

    public GrrHistoryModel(String grrNumber, String date) {
        this.grrNumber = grrNumber;
        this.date = date;
    }

    public String getGrrNumber() {
        return grrNumber;
    }

    public void setGrrNumber(String grrNumber) {
        this.grrNumber = grrNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
