/*
 * Calls four operations of one SOAP service at the shared base address: case status, GRR status,
 * cause list and login. Each method builds a request object with named string properties, wraps it
 * in a SOAP 1.1 envelope marked for a .NET service, posts it synchronously and returns the
 * response. Each method catches exceptions internally and returns null instead, so callers must
 * null-check the result. The calls block on the network, so they belong on a background thread; on
 * Android's main thread the network error is caught and null comes back.
 */
package com.quabevo.kic.Activity.WebServices;

import com.quabevo.kic.Activity.Utils.Constants;

import java.io.EOFException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FetchDataWebservice {

    public SoapObject fetchCaseStatus(String inAppl_no,String inTokenId) throws Exception{
        String SOAP_ACTION = "http://tempuri.org/GetCaseStatus";
        String methodName = "GetCaseStatus";
        String NAMESPACE = "http://tempuri.org/";
        String URL = Constants.webServiceUrl + "Service.asmx";

         SoapObject Result = null;
        try {
            SoapObject Request = new SoapObject(NAMESPACE, methodName);
            Request.addProperty("appl_no", inAppl_no);
            // The token travels under the property name held in Constants.TOKEN_ID, which all
            // three data calls share; login sends no token.
            Request.addProperty(Constants.TOKEN_ID, inTokenId);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Set for an ASP.NET .asmx endpoint so ksoap2 encodes the request in the form such
            // services read.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            try {
               androidHttpTransport.call(SOAP_ACTION, envelope);
            } catch (EOFException e) {
                e.printStackTrace();
            }

            // If the reply is a plain value rather than a complex object, the cast throws and the
            // outer catch leaves Result null.
            Result = (SoapObject) envelope.getResponse();

        } catch (Exception e) {
        }
        return Result;
    }

    public SoapObject fetchGrrStatus(String inCompNo,String inCompYear,String inTokenId) throws Exception{
        String SOAP_ACTION = "http://tempuri.org/GRRStatus";
        String methodName = "GRRStatus";
        String NAMESPACE = "http://tempuri.org/";
        String URL = Constants.webServiceUrl + "Service.asmx";

         SoapObject Result = null;
        try {
            SoapObject Request = new SoapObject(NAMESPACE, methodName);
            // Number and year go as separate properties and are passed through as given, without
            // checks.
            Request.addProperty("comp_no", inCompNo);
            Request.addProperty("comp_year", inCompYear);
            Request.addProperty(Constants.TOKEN_ID, inTokenId);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            try {
               androidHttpTransport.call(SOAP_ACTION, envelope);
            } catch (EOFException e) {
                e.printStackTrace();
            }

            Result = (SoapObject) envelope.getResponse();

        } catch (Exception e) {
        }
        return Result;
    }

    public SoapObject fetchCauseList(String inFromDate,String inToDate,String inCourtHall,String inTokenId) throws Exception{
        String SOAP_ACTION = "http://tempuri.org/GetCauseList";
        String methodName = "GetCauseList";
        String NAMESPACE = "http://tempuri.org/";
        String URL = Constants.webServiceUrl + "Service.asmx";
        SoapObject Result = null;
        try {
            SoapObject Request = new SoapObject(NAMESPACE, methodName);
            // Dates are sent as whatever text the caller supplies; this class applies no format.
            Request.addProperty("frmDate", inFromDate);
            Request.addProperty("toDate", inToDate);
            Request.addProperty("bench", inCourtHall);
            Request.addProperty(Constants.TOKEN_ID, inTokenId);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            } catch (EOFException e) {
                e.printStackTrace();
            }

            Result = (SoapObject) envelope.getResponse();
        } catch (Exception e) {
           // Unlike the other methods, this one logs the failure before returning null.
           e.printStackTrace();
        }
        return Result;
    }

    public String login(String userName,String password) throws Exception{
        String SOAP_ACTION = "http://tempuri.org/Login";
        String methodName = "Login";
        String NAMESPACE = "http://tempuri.org/";
        String URL = Constants.webServiceUrl + "Service.asmx";
        String Result = null;
        try {
            SoapObject Request = new SoapObject(NAMESPACE, methodName);
            Request.addProperty("strUserName", userName);
            Request.addProperty("strPassword", password);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            } catch (EOFException e) {
                e.printStackTrace();
            }

            // The response is converted to text with toString; if reading or converting it fails,
            // the exception is caught and null is returned, which callers cannot tell apart from
            // any other failure.
            Result = envelope.getResponse().toString();
        } catch (Exception e) {

        }
        return Result;
    }
}
