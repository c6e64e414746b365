/* Stand-in for ksoap2 (org.ksoap2.transport): posts a SOAP 1.1 envelope over HttpURLConnection and reads the answer into it. */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** Throws on an HTTP error status or a SOAP fault; otherwise the envelope holds the response. */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			try (OutputStream out = connection.getOutputStream()) {
				envelope.write(out);
			}
			int status = connection.getResponseCode();
			if (status >= 400) {
				String type = connection.getContentType();
				try (InputStream err = connection.getErrorStream()) {
					// An .asmx service sends its faults with status 500; parse throws them.
					if (err != null && type != null && type.contains("xml")) {
						envelope.parse(err);
					}
				}
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			try (InputStream in = connection.getInputStream()) {
				envelope.parse(in);
			}
		} finally {
			connection.disconnect();
		}
	}
}
