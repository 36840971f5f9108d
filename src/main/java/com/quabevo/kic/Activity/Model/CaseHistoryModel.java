/*
 * Holds one case number, fixed at construction and read through getCaseNumber.
 */
package com.quabevo.kic.Activity.Model;

public class CaseHistoryModel {

    String caseNumber;

    public CaseHistoryModel(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

}
