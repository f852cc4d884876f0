/*
 * Sends a SOAP 1.1 call with one string parameter named Value to a fixed service URL and returns
 * the reply as text. getConvertedWeight builds the request object first and then calls
 * SetEnvelope. SetEnvelope wraps that request with a UserCredentials header holding fixed userName
 * and password texts and creates the transport. The request, action and envelope live in instance
 * fields that every call overwrites.
 */
package com.welvodor.grade11;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class WebserviceCall {

    String namespace = "http://soap-namespace.example/";

    HttpTransportSE androidHttpTransport;
    private String url = "http://soap-host.example/service.asmx";
    String SOAP_ACTION = namespace+"ProcessData4";
    SoapObject request = null;
    SoapObject objMessages = null;
    SoapSerializationEnvelope envelope;
    WebserviceCall(){}

    /**
     * Must run after request is assigned, because setOutputSoapObject captures the current
     * request. An exception here is only printed, leaving envelope or transport unset.
     */
    protected void SetEnvelope(){
        try {

            Element h = new Element().createElement(namespace, "UserCredentials");

            Element h2 = new Element().createElement(namespace, "userName");
            h2.addChild(Node.TEXT, "m0MywiIHejOnuwJ7JQl3AA==");
            h.addChild(Node.ELEMENT,h2);

            Element h3 = new Element().createElement(namespace, "password");
            h3.addChild(Node.TEXT, "ioMjww6F3fzhEuiVhx+jrQ==");
            h.addChild(Node.ELEMENT,h3);

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.headerOut = new Element[]{h};
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url);
            androidHttpTransport.debug = true;
        } catch (Exception ex) {
            System.out.println("Soap Exception---->>>" + ex.toString());
        }
    }

    public String getConvertedWeight(String method, String value) {

        try {
            SOAP_ACTION = namespace + method;
            request = new SoapObject(namespace, method);
            PropertyInfo valueProp = new PropertyInfo();
            valueProp.setName("Value");
            valueProp.setValue(value);
            valueProp.setType(String.class);
            request.addProperty(valueProp);
            SetEnvelope();

            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                Object response = envelope.getResponse();
                // Failures of the call, including a missing transport or a null response, come
                // back as the exception's text. Callers get a String either way and cannot tell
                // errors from results by type.
                return response.toString();
            } catch (Exception i) {
                return i.toString();
            }

        } catch (Exception i) {
            return i.toString();
        }
    }
}
