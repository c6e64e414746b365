/* Stand-in for ksoap2 (org.ksoap2.serialization): writes a SoapObject as a SOAP 1.1 request and reads back the result. */
package org.ksoap2.serialization;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Writes bodyOut as request text by hand and reads the response with a namespace-aware pull parser
 * into SoapObject and SoapPrimitive trees.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Writes the parameters the way an .asmx service reads them: in the method's namespace, untyped. */
	public boolean dotNet;

	private SoapObject bodyOut;
	private Object response;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	/** The first child of the response element: a SoapPrimitive for a text value, a SoapObject for a structure. */
	public Object getResponse() {
		return response;
	}

	@Override
	public void write(OutputStream out) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI)
				.append("\" xmlns:d=\"").append(XSD).append("\"><v:Body>");
		String method = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
		xml.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(bodyOut.namespace)).append("\">");
		for (int i = 0; i < bodyOut.names.size(); i++) {
			String name = bodyOut.names.get(i);
			Object value = bodyOut.values.get(i);
			xml.append('<').append(name);
			if (!dotNet) {
				// Any value but an Integer or Boolean is typed string here, even a Long, which
				// ksoap2 types as long.
				xml.append(" i:type=\"d:").append(value instanceof Integer ? "int" : value instanceof Boolean ? "boolean" : "string").append('"');
			}
			if (value == null) {
				xml.append(" i:nil=\"true\" />");
			} else {
				xml.append('>').append(escape(value.toString())).append("</").append(name).append('>');
			}
		}
		xml.append("</").append(method).append("></v:Body></v:Envelope>");
		out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void parse(InputStream in) throws IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, null);
			while (parser.next() != XmlPullParser.START_TAG || !"Body".equals(parser.getName()) || !ENV.equals(parser.getNamespace())) {
				if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
					throw new IOException("No SOAP body in the response");
				}
			}
			response = null;
			if (parser.nextTag() != XmlPullParser.START_TAG) {
				return;
			}
			// A fault is thrown here from parse as an IOException, unlike ksoap2, which keeps it
			// as the body and throws it from getResponse.
			boolean fault = "Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace());
			Object body = readElement(parser);
			if (fault) {
				StringBuilder message = new StringBuilder("SOAP fault");
				for (int i = 0; body instanceof SoapObject && i < ((SoapObject) body).names.size(); i++) {
					message.append(' ').append(((SoapObject) body).names.get(i)).append('=').append(((SoapObject) body).values.get(i));
				}
				throw new IOException(message.toString());
			}
			if (body instanceof SoapObject) {
				response = ((SoapObject) body).values.get(0);
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
	}

	private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
		StringBuilder text = new StringBuilder();
		SoapObject object = null;
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new SoapObject(namespace, name);
				}
				object.addProperty(parser.getName(), readElement(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new IOException("Response ends inside " + name);
			}
		}
		if (object != null) {
			return object;
		}
		return nil ? null : new SoapPrimitive(namespace, name, text.toString());
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
