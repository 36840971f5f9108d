/*
 * Pairs a GRR number with its year as two unchecked strings, set through the constructor and read
 * or changed through getters and setters.
 */
package com.quabevo.kic.Activity.Model;

public class GrrHistoryModel {

    String grrNumber;
    String year;

    public GrrHistoryModel(String grrNumber, String year) {
        this.grrNumber = grrNumber;
        this.year = year;
    }

    public String getGrrNumber() {
        return grrNumber;
    }

    public void setGrrNumber(String grrNumber) {
        this.grrNumber = grrNumber;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
