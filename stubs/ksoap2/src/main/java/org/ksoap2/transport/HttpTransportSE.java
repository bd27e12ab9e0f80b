// Stand-in for ksoap2-android (not served by any registry here): posts a SOAP 1.1 request over
// HttpURLConnection and reads the reply's result into envelope.bodyIn.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HttpTransportSE {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final String url;
	protected int timeout = 20000;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** Throws on no answer, a non-200 status, a SOAP Fault or a reply that is not SOAP. */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] request = write((SoapObject) envelope.bodyOut).getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			InputStream in = connection.getInputStream();
			try {
				envelope.bodyIn = read(in);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	private static String write(SoapObject body) {
		StringBuilder xml = new StringBuilder();
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		xml.append('<').append(body.getName()).append(" xmlns=\"").append(escape(body.getNamespace())).append("\">");
		for (int i = 0; i < body.getPropertyCount(); i++) {
			PropertyInfo property = body.getPropertyInfo(i);
			Object value = property.getValue();
			xml.append('<').append(property.getName()).append('>');
			xml.append(escape(value == null ? "" : value.toString()));
			xml.append("</").append(property.getName()).append('>');
		}
		xml.append("</").append(body.getName()).append("></soap:Body></soap:Envelope>");
		return xml.toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Object read(InputStream in) throws IOException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IOException("Reply is not XML: " + e, e);
		}
		Node soapBody = document.getElementsByTagNameNS(ENV, "Body").item(0);
		Element result = soapBody == null ? null : firstElement(soapBody.getChildNodes());
		if (result == null) {
			throw new IOException("Reply has no SOAP Body element");
		}
		// A Fault throws an IOException here; in ksoap2, bodyIn becomes a SoapFault, which
		// getResponse throws.
		if (ENV.equals(result.getNamespaceURI()) && "Fault".equals(result.getLocalName())) {
			NodeList faultString = result.getElementsByTagName("faultstring");
			throw new IOException("SOAP Fault: " + (faultString.getLength() > 0
					? faultString.item(0).getTextContent() : result.getTextContent()));
		}
		SoapObject response = new SoapObject(result.getNamespaceURI(), result.getLocalName());
		NodeList children = result.getChildNodes();
		Element only = null;
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i) instanceof Element) {
				only = (Element) children.item(i);
				// Nested elements are flattened to their text; ksoap2 parses them into nested
				// SoapObjects.
				response.addProperty(only.getLocalName(), only.getTextContent());
			}
		}
		// A lone non-empty child comes back as bodyIn itself. In ksoap2, bodyIn stays the whole
		// reply element, and getResponse picks its first property.
		if (response.getPropertyCount() == 1 && only.getTextContent().length() > 0) {
			return new SoapPrimitive(only.getNamespaceURI(), only.getLocalName(), only.getTextContent());
		}
		return response;
	}

	private static Element firstElement(NodeList nodes) {
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element) {
				return (Element) nodes.item(i);
			}
		}
		return null;
	}
}
