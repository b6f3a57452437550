/*
 * Wraps standard DOM parsing for XML text and pulls single text values out of parsed elements.
 */
package com.cynelix.tuconductorelegidoaguila;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the XML replies and push messages of the server: a DOM document from a string, and the
 * text of a child element.
 */
public class XMLparser {

	/**
	 * Any parse or configuration failure is printed and turned into null, so callers must check
	 * the result before using it.
	 */
	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Text of the first element named str under item, or "" when there is none.
	 */
	public String getValue(Element item, String str) {
		// getElementsByTagName searches all descendants in document order, not only direct
		// children. The first match wins, and its text includes any nested text.
		NodeList n = item.getElementsByTagName(str);
		if (n.getLength() == 0) {
			return "";
		}
		return n.item(0).getTextContent();
	}
}
