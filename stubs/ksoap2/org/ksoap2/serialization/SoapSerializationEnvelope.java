/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is not served by any registry reachable
 * here): writes the request SoapObject as a SOAP 1.1 envelope and reads the answer back into
 * SoapObjects and text values.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style, the only one written here: the parameters are in the method's namespace. */
    public boolean dotNet;
    private SoapObject request;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject request) {
        this.request = request;
    }

    /** The method's result: a SoapObject when it has child elements, else its text; null before an answer. */
    public Object getResponse() {
        return response;
    }

    /** The request as the transport sends it. */
    public String toXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        xml.append("<").append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        for (int i = 0; i < request.names.size(); i++) {
            String name = request.names.get(i);
            Object value = request.values.get(i);
            xml.append("<").append(name).append(">").append(escape(value == null ? "" : value.toString()))
                    .append("</").append(name).append(">");
        }
        xml.append("</").append(request.name).append(">");
        return xml.append("</soap:Body></soap:Envelope>").toString();
    }

    /** Reads an answer envelope: Body, then the method's response element, then its result. */
    public void parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element body = firstChild(factory.newDocumentBuilder().parse(in).getDocumentElement());
        Element methodResponse = body == null ? null : firstChild(body);
        Element result = methodResponse == null ? null : firstChild(methodResponse);
        response = result == null ? null : read(result);
    }

    private static Object read(Element element) {
        if (firstChild(element) == null) {
            return element.getTextContent();
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                object.addProperty(node.getLocalName(), read((Element) node));
            }
        }
        return object;
    }

    private static Element firstChild(Element element) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
