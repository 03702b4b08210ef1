/*
 * Stand-in for the ksoap2 SOAP client, which no registry serves: writes the request envelope and
 * reads the reply. A reply element with only text becomes a SoapPrimitive; any other one a
 * SoapObject of its child elements.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Writes the parameters in the method's namespace, as .NET services expect. */
	public boolean dotNet;
	private SoapObject bodyOut;
	private Object response;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	/** The first child of the reply's response element. */
	public Object getResponse() {
		return response;
	}

	public String toXml() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
		if (bodyOut != null) {
			String prefix = dotNet ? "" : "n0:";
			sb.append('<').append(prefix).append(bodyOut.getName())
					.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
					.append(escape(bodyOut.getNamespace())).append("\">");
			for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
				String name = bodyOut.getPropertyName(i);
				// No xsi type attributes are written on the parameters, which ksoap2 adds unless
				// implicitTypes is set.
				sb.append('<').append(name).append('>')
						.append(escape(String.valueOf(bodyOut.getProperty(i))))
						.append("</").append(name).append('>');
			}
			sb.append("</").append(prefix).append(bodyOut.getName()).append('>');
		}
		return sb.append("</v:Body></v:Envelope>").toString();
	}

	/** Reads a successful reply; HttpTransportSE has already refused a fault's HTTP 500. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, null);
		while (!(parser.next() == XmlPullParser.START_TAG && "Body".equals(parser.getName())
				&& ENV.equals(parser.getNamespace()))) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("no SOAP Body in the reply");
			}
		}
		parser.nextTag();
		Object body = read(parser);
		if (!(body instanceof SoapObject)) {
			throw new XmlPullParserException("no response element in the reply");
		}
		SoapObject element = (SoapObject) body;
		response = element.getPropertyCount() == 0 ? null : element.getProperty(0);
	}

	private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		// Attributes are not read, so the id and href references that ksoap2 follows between
		// elements are left unresolved here.
		SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				element.addProperty(parser.getName(), read(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of the reply");
			}
		}
		if (element.getPropertyCount() == 0 && text.length() > 0) {
			return new SoapPrimitive(text.toString());
		}
		return element;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
