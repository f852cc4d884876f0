// Stand-in for the ksoap2-android library (no registry serves it): POSTs the envelope over
// HttpURLConnection with the SOAPAction header and reads the reply into the envelope.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

    private static final int TIMEOUT = 20000;

    /**
     * Never read; in ksoap2, setting it keeps the request and reply text in requestDump and
     * responseDump.
     */
    public boolean debug;
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        KXmlSerializer xw = new KXmlSerializer();
        xw.setOutput(bos, "UTF-8");
        envelope.write(xw);
        xw.flush();
        byte[] request = bos.toByteArray();

        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(TIMEOUT);
            con.setReadTimeout(TIMEOUT);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setFixedLengthStreamingMode(request.length);
            con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            OutputStream os = con.getOutputStream();
            os.write(request);
            os.close();

            int status = con.getResponseCode();
            if (status >= 400) {
                // a SOAP fault comes with status 500: throw it; any other error body gives the status
                InputStream es = con.getErrorStream();
                if (es != null) {
                    try {
                        parse(envelope, es);
                    } catch (XmlPullParserException notSoap) {
                    }
                }
                // Error replies without a SOAP fault end as a plain IOException; ksoap2 parses
                // only a 500 reply and throws HttpResponseException, which carries the status, for
                // the rest.
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            parse(envelope, con.getInputStream());
        } finally {
            con.disconnect();
        }
    }

    private static void parse(SoapEnvelope envelope, InputStream in) throws IOException, XmlPullParserException {
        try {
            KXmlParser xp = new KXmlParser();
            xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            xp.setInput(in, null);
            envelope.parse(xp);
        } finally {
            in.close();
        }
    }
}
