/*
 * Runs a query through the same SOAP service setup. runQuery encrypts the query text with
 * EncryptDecrypt, sends it as Value1 together with the plain table name as Value2, and returns the
 * reply as text. Call order and shared state match the single-parameter client: the request is
 * built first, then SetEnvelope adds the credentials header and transport. All of it is held in
 * fields that each call replaces.
 */
package com.welvodor.grade11;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class WebserviceCall2 {

    String namespace = "http://soap-namespace.example/";

    HttpTransportSE androidHttpTransport;
    private String url = "http://soap-host.example/service.asmx";
    String SOAP_ACTION = namespace+"ProcessData2";
    SoapObject request = null;
    SoapObject objMessages = null;
    SoapSerializationEnvelope envelope;
    WebserviceCall2(){}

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
            // The envelope takes whatever request is in the field now, so runQuery must assign
            // request before calling this.
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(url);
            androidHttpTransport.debug = true;
        } catch (Exception ex) {
            System.out.println("Soap Exception---->>>" + ex.toString());
        }
    }

    public String runQuery(String method, String query, String table) {

        try {
            SOAP_ACTION = namespace + method;
            request = new SoapObject(namespace, method);

            final EncryptDecrypt encry = new EncryptDecrypt();
            // Only the query is encrypted; the table name goes out as given. An exception from
            // Encrypt is caught by the outer handler and its text is returned.
            String encrytext = encry.Encrypt(query, "<QUERY_KEY>");

            PropertyInfo queryProp = new PropertyInfo();
            queryProp.setName("Value1");
            queryProp.setValue(encrytext);
            queryProp.setType(String.class);
            request.addProperty(queryProp);

            PropertyInfo tableProp = new PropertyInfo();
            tableProp.setName("Value2");
            tableProp.setValue(table);
            tableProp.setType(String.class);
            request.addProperty(tableProp);

            SetEnvelope();

            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                Object response = envelope.getResponse();
                return response.toString();
            } catch (Exception i) {
                // Transport or response failures are returned as exception text rather than
                // thrown.
                return i.toString();
            }

        } catch (Exception i) {
            return i.toString();
        }
    }
}
