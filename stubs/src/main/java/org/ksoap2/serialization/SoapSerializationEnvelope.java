// Stand-in for the ksoap2-android library (no registry serves it): writes the request object as
// <method xmlns="namespace"><Name>value</Name>...</method>; getResponse() gives the result text.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** An empty or missing result, as the callers expect it. */
    static final String EMPTY = "anyType{}";

    public boolean dotNet;
    private SoapObject bodyOut;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    /** The text of the reply's result element (the first child of the response element). */
    public Object getResponse() {
        // A String here; ksoap2 returns a SoapPrimitive or a SoapObject instead.
        return response;
    }

    @Override
    protected void writeBody(XmlSerializer xw) throws IOException {
        String ns = bodyOut.namespace;
        xw.setPrefix("", ns);
        xw.startTag(ns, bodyOut.name);
        for (PropertyInfo p : bodyOut.properties) {
            xw.startTag(ns, p.name);
            if (p.value != null) {
                xw.text(p.value.toString());
            }
            xw.endTag(ns, p.name);
        }
        xw.endTag(ns, bodyOut.name);
    }

    @Override
    protected void parseBody(XmlPullParser xp) throws IOException, XmlPullParserException {
        // Nested elements flatten to their joined text, where ksoap2 builds a SoapObject tree.
        String text = xp.nextTag() == XmlPullParser.START_TAG ? readText(xp) : "";
        response = text.length() == 0 ? EMPTY : text;
    }
}
