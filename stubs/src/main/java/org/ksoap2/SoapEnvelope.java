// Stand-in for the ksoap2-android library (no registry serves it): the SOAP 1.1 envelope,
// written with the header elements (kxml2 kdom) and read back up to the body's first element.
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;
    public Element[] headerOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    protected abstract void writeBody(XmlSerializer xw) throws IOException;

    /** Reads the body's first element (the response element), the parser standing on its start tag. */
    protected abstract void parseBody(XmlPullParser xp) throws IOException, XmlPullParserException;

    public void write(XmlSerializer xw) throws IOException {
        // version is never read: the 1.1 namespace is always written, where ksoap2 picks the
        // envelope namespace by version.
        xw.setPrefix("soap", ENV);
        xw.startTag(ENV, "Envelope");
        xw.startTag(ENV, "Header");
        if (headerOut != null) {
            for (Element e : headerOut) {
                e.write(xw);
            }
        }
        xw.endTag(ENV, "Header");
        xw.startTag(ENV, "Body");
        writeBody(xw);
        xw.endTag(ENV, "Body");
        xw.endTag(ENV, "Envelope");
    }

    /** Reads a reply; a soap:Fault in the body throws a SoapFault. */
    public void parse(XmlPullParser xp) throws IOException, XmlPullParserException {
        int type;
        while ((type = xp.next()) != XmlPullParser.START_TAG || !"Body".equals(xp.getName()) || !ENV.equals(xp.getNamespace())) {
            if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("No SOAP body in the reply");
            }
        }
        if (xp.nextTag() != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("Empty SOAP body in the reply");
        }
        // A fault throws here, with only its code and string read; ksoap2 stores it as bodyIn and
        // getResponse throws it.
        if ("Fault".equals(xp.getName()) && ENV.equals(xp.getNamespace())) {
            String faultcode = null, faultstring = null;
            while (xp.nextTag() == XmlPullParser.START_TAG) {
                String name = xp.getName();
                String text = readText(xp);
                if ("faultcode".equals(name)) faultcode = text;
                else if ("faultstring".equals(name)) faultstring = text;
            }
            throw new SoapFault(faultcode, faultstring);
        }
        parseBody(xp);
    }

    /** The text inside the element whose start tag the parser stands on; leaves it on the end tag. */
    protected static String readText(XmlPullParser xp) throws IOException, XmlPullParserException {
        StringBuilder sb = new StringBuilder();
        int depth = xp.getDepth();
        int type;
        while ((type = xp.next()) != XmlPullParser.END_TAG || xp.getDepth() > depth) {
            if (type == XmlPullParser.TEXT) {
                sb.append(xp.getText());
            }
        }
        return sb.toString();
    }
}
