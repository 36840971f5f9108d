/*
 * Keeps app-wide state in public static fields that any class can read or overwrite: row lists and
 * current rows for cause lists and case hearings, lookup maps, the fields of one case and one GRR
 * record, and the service base addresses. Because they are static, the values are shared by every
 * screen and last only as long as the app process.
 */
package com.quabevo.kic.Activity.Utils;

import com.quabevo.kic.Activity.Model.CaseListModel;
import com.quabevo.kic.Activity.Model.CauseListDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constants {
    // Shared static state used across the app
    public static List<CauseListDetailsModel> causeListRows=new ArrayList<CauseListDetailsModel>();
    public static CauseListDetailsModel item;
    public static List<CaseListModel> caseHearingRows=new ArrayList<CaseListModel>();
    public static CaseListModel item2;

    /**
     * FetchDataWebservice appends the service page name directly to this base, so the base must
     * end with a slash.
     */
    public static String webServiceUrl="https://webservice.example/mobile_ws/";
    public static String webServiceUrlForPdfDownload="http://documents.example:8080/";

    public static HashMap<String, String> chDetails = new HashMap<String, String>();

    public static HashMap<String, String> newChDetails = new HashMap<String, String>();

    public static HashMap<String, String> rejectionReason = new HashMap<String, String>();

    /**
     * Used as the SOAP property name under which each data request passes its token.
     */
    public static String TOKEN_ID = "token_id";

    /**
     * Empty-string defaults mean a read before any assignment yields an empty string rather than
     * null.
     */
    public static String caseNo="";
    public static String regOn="";
    public static String applicantName="";
    public static String respondentNamePio="";
    public static String respondentNameFaa="";

    public static HashMap<String, String> respondent = new HashMap<String, String>();
    public static HashMap<String, String> respondentList = new HashMap<String, String>();
    public static HashMap<String, String> courtHall = new HashMap<String, String>();

    public static HashMap<String, String> grrRespondentPio = new HashMap<String, String>();
    public static HashMap<String, String> grrRespondentFaa = new HashMap<String, String>();

    public static String grrNo="";
    public static String grrYear="";
    public static String grrAplNo="";
    public static String grrPetitioner="";
    public static String grrPio="";
    public static String grrFaa="";

    public static String grrReceivedDate="";
    public static String grrScrutinyDate="";
    public static String grrStatus="";
    public static String grrRejectionReason="";


}
