package com.quabevo.kic.Activity.Model;

/**
 * A saved cause-list search: the court hall code and the two dates.
 */
public class CauseHistoryModel {

    String caseNumber;
    String startDate;
    String endDate;

    public CauseHistoryModel(String caseNumber, String startDate, String endDate) {
        this.caseNumber = caseNumber;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

}
