package com.quabevo.kic.Activity.Model;

/**
 * A saved cause-list search: the court hall code and the two dates.
 */
public class CauseHistoryModel {

    String courtHall;
    String startDate;
    String endDate;

    public CauseHistoryModel(String courtHall, String startDate, String endDate) {
        this.courtHall = courtHall;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getCourtHall() {
        return courtHall;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

}
