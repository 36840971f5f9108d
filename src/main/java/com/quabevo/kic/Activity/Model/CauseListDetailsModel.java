/*
 * Holds one row of a cause list as nine plain strings. The constructor fills all of them in one
 * call, and paired getters and setters read or replace them afterwards. Nothing is parsed or
 * checked, so dates, times and numbers stay in whatever text form the caller passes, and null is
 * stored as given. Constants keeps a shared list of these rows and a single current row.
 */
package com.quabevo.kic.Activity.Model;

public class CauseListDetailsModel {

    /**
     * Fields have package access, so classes in this package can read them without going through
     * the getters.
     */
    String slNo;
    String fileNo;
    String applicant_name;
    String respondent_name;
    String date_of_posting;
    String time;
    String status;
    String bench;
    String ipo_no;

    /**
     * Arguments are positional and all strings, so callers must keep this order; swapping status
     * and bench, for example, still compiles but stores each value in the other's field.
     */
    public CauseListDetailsModel(String slNo, String fileNo, String applicant_name, String respondent_name, String date_of_posting, String time, String status, String bench,String ipo_no) {
        this.slNo = slNo;
        this.fileNo = fileNo;
        this.applicant_name = applicant_name;
        this.respondent_name = respondent_name;
        this.date_of_posting = date_of_posting;
        this.time = time;
        this.status = status;
        this.bench = bench;
        this.ipo_no = ipo_no;
    }

    public String getSlNo() {
        return slNo;
    }

    public void setSlNo(String slNo) {
        this.slNo = slNo;
    }

    public String getFileNo() {
        return fileNo;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public String getRespondent_name() {
        return respondent_name;
    }

    public void setRespondent_name(String respondent_name) {
        this.respondent_name = respondent_name;
    }

    public String getDate_of_posting() {
        return date_of_posting;
    }

    public void setDate_of_posting(String date_of_posting) {
        this.date_of_posting = date_of_posting;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBench() {
        return bench;
    }

    public void setBench(String bench) {
        this.bench = bench;
    }

    public String getIpo_no() {
        return ipo_no;
    }

    public void setIpo_no(String ipo_no) {
        this.ipo_no = ipo_no;
    }
}
