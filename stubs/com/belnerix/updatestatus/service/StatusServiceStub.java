/*
 * Stand-in for the release-status SOAP service (MainService.asmx, namespace http://tempuri.org/)
 * that StatusActivity posts to: an HTTP server on a loopback port that answers updateRecord,
 * keeps every record it gets and answers with the number the stored record was given.
 */
package com.belnerix.updatestatus.service;

import android.util.Xml;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StatusServiceStub {

	public static final String NAMESPACE = "http://tempuri.org/";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String PATH = "/MainService.asmx";

	private final HttpServer server;
	private final List<Map<String, String>> records = new ArrayList<Map<String, String>>();

	/** Starts serving on the given loopback port; 0 picks a free one. */
	public StatusServiceStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, this::handle);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	/** The records stored so far, in order, each field name to its value. */
	public synchronized List<Map<String, String>> getRecords() {
		return new ArrayList<Map<String, String>>(records);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String action = exchange.getRequestHeaders().getFirst("SOAPAction");
		action = action == null ? "" : action.replace("\"", "");
		int status = 200;
		String body;
		try (InputStream in = exchange.getRequestBody()) {
			// Anything but POST gets a SOAP fault here, whereas an ASP.NET .asmx service answers a
			// GET with its HTML help page.
			if (!"POST".equals(exchange.getRequestMethod())) {
				throw new IllegalArgumentException("Only POST is served");
			}
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, null);
			while (parser.next() != XmlPullParser.START_TAG || !"Body".equals(parser.getName()) || !ENV.equals(parser.getNamespace())) {
				if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
					throw new IllegalArgumentException("No SOAP body");
				}
			}
			parser.nextTag();
			String method = parser.getName();
			if (!NAMESPACE.equals(parser.getNamespace()) || !"updateRecord".equals(method)
					|| !action.equals(NAMESPACE + method)) {
				throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + action);
			}
			Map<String, String> record = new LinkedHashMap<String, String>();
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				String field = parser.getName();
				record.put(field, parser.nextText());
			}
			body = "<updateRecordResponse xmlns=\"" + NAMESPACE + "\"><updateRecordResult>" + store(record)
					+ "</updateRecordResult></updateRecordResponse>";
		} catch (IllegalArgumentException | XmlPullParserException e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Keeps the record and returns its number, counted from 1. */
	private synchronized int store(Map<String, String> record) {
		records.add(record);
		return records.size();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
