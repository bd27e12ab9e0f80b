// Stand-in for the app's .NET SOAP server: SOAP 1.1 over HTTP on Constant.URL (loopback), values
// encrypted with the app's RijndaelCrypt, answers worked out from stubs/server/data.txt and the request.
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import common.Constant;
import common.RijndaelCrypt;

public class StandInServer {

	/** A SOAP method: gets the request, returns the plain reply text (the server encrypts it). */
	public interface Method {
		String call(Request r) throws Exception;
	}

	/** The parameters of one call, by local name. */
	public static class Request {
		private final Map<String, String> params;

		Request(Map<String, String> params) {
			this.params = params;
		}

		/** The decrypted value of a parameter. */
		public String get(String name) {
			return new RijndaelCrypt(Constant.fixKey).decrypt(plain(name).replaceAll("\\s", ""));
		}

		/** The value of a parameter as sent. */
		public String plain(String name) {
			String value = params.get(name);
			if (value == null)
				throw new IllegalArgumentException("No parameter " + name);
			return value;
		}
	}

	public final Map<String, Method> methods = new HashMap<>();
	public final Data data;
	private final HttpServer http;

	public StandInServer() throws IOException {
		data = new Data(Paths.get("stubs", "server", "data.txt"));
		URI url = URI.create(Constant.URL);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
		http.createContext(url.getPath(), this::handle);
		LoginMethods.register(this);
		FeedbackMethods.register(this);
		LocationMethods.register(this);
		FacilityMethods.register(this);
		WorksMethods.register(this);
		ReportMethods.register(this);
		PhysicalProgressMethods.register(this);
	}

	public static StandInServer start() throws IOException {
		StandInServer server = new StandInServer();
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Stand-in SOAP server at " + Constant.URL);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			Element call = firstElement(doc.getElementsByTagNameNS("*", "Body").item(0));
			String name = call.getLocalName();
			Map<String, String> params = new HashMap<>();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element)
					params.put(n.getLocalName(), n.getTextContent());
			Method method = methods.get(name);
			if (method == null)
				throw new IllegalArgumentException("Unknown method " + name);
			String text = new RijndaelCrypt(Constant.fixKey).encrypt(
					method.call(new Request(params)).getBytes(StandardCharsets.UTF_8));
			body = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ "<" + name + "Response xmlns=\"" + Constant.NAMESPACE + "\"><" + name + "Result>" + text
					+ "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
		} catch (Exception e) {
			status = 500;
			body = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
					+ "<faultcode>soap:Server</faultcode><faultstring>"
					+ escape(String.valueOf(e))
					+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** An XML list as the app parses it: root ArrayOf{item}, one {item} element a row, fields in order; "0" when empty. */
	static String list(String item, List<String[]> rows, String... fields) {
		if (rows.isEmpty())
			return "0";
		StringBuilder xml = new StringBuilder("<ArrayOf" + item + ">");
		for (String[] row : rows) {
			xml.append("<").append(item).append(">");
			for (int i = 0; i < fields.length; i++)
				xml.append("<").append(fields[i]).append(">").append(escape(row[i])).append("</").append(fields[i])
						.append(">");
			xml.append("</").append(item).append(">");
		}
		return xml.append("</ArrayOf").append(item).append(">").toString();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		throw new IllegalArgumentException("Empty SOAP body");
	}
}
