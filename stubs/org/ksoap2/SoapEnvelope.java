/* Stand-in for ksoap2 (org.ksoap2): the base of a SOAP message, written to and read from the wire by HttpTransportSE. */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** Writes the whole request document. */
	public abstract void write(OutputStream out) throws IOException;

	/** Reads a response document; a SOAP fault in its body is thrown as an IOException. */
	public abstract void parse(InputStream in) throws IOException;
}
