// Stands in for org.ksoap2.serialization.SoapSerializationEnvelope of the ksoap2-android library
// (not served by Maven Central): writes bodyOut into a SOAP envelope and parses a response envelope
// into a tree of SoapObject (elements with children) and SoapPrimitive (text elements), or a
// SoapFault.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The first child of the response element; throws the SoapFault when the service answered one.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0) {
            return ((SoapObject) bodyIn).getProperty(0);
        }
        return null;
    }

    /**
     * Writes no Header element and no xsi:type attributes, both of which ksoap2 writes by default;
     * each property goes out as a plain element holding its text.
     */
    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("soap", env);
        writer.startTag(env, "Envelope");
        writer.startTag(env, "Body");
        if (bodyOut instanceof KvmSerializable) {
            KvmSerializable body = (KvmSerializable) bodyOut;
            String namespace = bodyOut instanceof SoapObject ? ((SoapObject) bodyOut).getNamespace() : null;
            String name = bodyOut instanceof SoapObject ? ((SoapObject) bodyOut).getName() : bodyOut.getClass().getSimpleName();
            writeElement(writer, namespace, name, body);
        }
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
        writer.flush();
    }

    private void writeElement(XmlSerializer writer, String namespace, String name, KvmSerializable value) throws IOException {
        writer.startTag(namespace, name);
        Hashtable<Object, Object> unused = new Hashtable<>();
        for (int i = 0; i < value.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            value.getPropertyInfo(i, unused, info);
            Object child = value.getProperty(i);
            if (child == null || child == SoapPrimitive.NullSkip) {
                continue;
            }
            String childNamespace = info.namespace != null ? info.namespace : namespace;
            if (child instanceof KvmSerializable) {
                writeElement(writer, childNamespace, info.name, (KvmSerializable) child);
            } else {
                writer.startTag(childNamespace, info.name);
                writer.text(child.toString());
                writer.endTag(childNamespace, info.name);
            }
        }
        writer.endTag(namespace, name);
    }

    /**
     * Reads the envelope from a namespace-aware parser positioned before its start; the Header is
     * skipped, and the Body's one element becomes bodyIn.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "Envelope");
        bodyIn = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("Body".equals(parser.getName())) {
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    Object element = readElement(parser);
                    // Only the first Body element is kept, and id and href attributes are never
                    // resolved, where ksoap2 joins multi-referenced elements into the tree.
                    if (bodyIn == null) {
                        bodyIn = element instanceof SoapObject && "Fault".equals(((SoapObject) element).getName())
                                ? toFault((SoapObject) element)
                                : element;
                    }
                }
            } else {
                skip(parser);
            }
        }
    }

    /** Reads the element the parser stands on, up to and including its end tag. */
    private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        String[][] attributes = new String[parser.getAttributeCount()][];
        for (int i = 0; i < attributes.length; i++) {
            attributes[i] = new String[] {parser.getAttributeName(i), parser.getAttributeValue(i)};
        }
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                    addAttributes(object, attributes);
                }
                String childNamespace = parser.getNamespace();
                String childName = parser.getName();
                PropertyInfo info = new PropertyInfo();
                info.name = childName;
                info.namespace = childNamespace;
                info.setValue(readElement(parser));
                object.addProperty(info);
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT || event == XmlPullParser.ENTITY_REF) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document in " + name);
            }
        }
        if (object != null) {
            return object;
        }
        // A childless element always becomes a SoapPrimitive, even one marked xsi:nil="true", for
        // which ksoap2 gives null.
        SoapPrimitive primitive = new SoapPrimitive(namespace, name, text.toString());
        addAttributes(primitive, attributes);
        return primitive;
    }

    private static void addAttributes(AttributeContainer to, String[][] attributes) {
        for (String[] attribute : attributes) {
            to.addAttribute(attribute[0], attribute[1]);
        }
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
    }

    private SoapFault toFault(SoapObject fault) {
        if (fault.hasProperty("faultcode") || fault.hasProperty("faultstring")) {
            return new SoapFault(text(fault.getProperty("faultcode")), text(fault.getProperty("faultstring")),
                    fault.getProperty("detail"));
        }
        Object code = fault.getProperty("Code");
        Object reason = fault.getProperty("Reason");
        // A SOAP 1.2 fault also gives a plain SoapFault here, where ksoap2 builds a SoapFault12.
        return new SoapFault(
                code instanceof SoapObject ? text(((SoapObject) code).getProperty("Value")) : text(code),
                reason instanceof SoapObject ? text(((SoapObject) reason).getProperty("Text")) : text(reason),
                fault.getProperty("Detail"));
    }

    private static String text(Object value) {
        return value == null ? null : value.toString().trim();
    }
}
