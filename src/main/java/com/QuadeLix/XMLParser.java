/*
 * Callers chain the three steps: fetch the text, parse it into a DOM, then read fields per
 * element. Failure shows up as "" from the fetch and null from the parse, so each result must be
 * checked before the next step.
 */
package com.QuadeLix;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fetches the live-rates feed and reads values out of it.
 */
public class XMLParser {

	/**
	 * Returns the body of the URL, or the literal "" on any failure, which callers test with != "".
	 */
	public String getXmlFromUrl(String url) {
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
			// EntityUtils uses the charset the response declares and falls back to UTF-8 only when
			// none is given.
			return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Parses the XML text into a DOM document; null when it cannot be parsed.
	 */
	public Document getDomElement(String xml) {
		try {
			// A new factory with default settings is made on every call, so parsing is not
			// namespace-aware.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Text of the first element under item with the tag name str, or "" when there is none.
	 */
	public String getValue(Element item, String str) {
		// getElementsByTagName searches all descendants in document order, not just the direct
		// children, so a nested element with the same tag can be the one returned.
		NodeList n = item.getElementsByTagName(str);
		if (n.getLength() == 0) {
			return "";
		}
		// getTextContent joins the text of every descendant node of that element.
		return n.item(0).getTextContent();
	}
}
