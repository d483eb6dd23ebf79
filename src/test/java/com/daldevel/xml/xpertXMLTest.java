/*
 * Checks xpertXML on one fixed document: parsing and reserializing, root attribute access with its
 * defaults, child lookup and XPath selection. Failures are checked as values, not exceptions, so
 * unparseable input and missing children give objects whose text starts with <ERROR>.
 */
package com.daldevel.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.junit.Test;

public class xpertXMLTest {
	/**
	 * bad holds a non-numeric value for getAttInt, and note is the one child that is not an item.
	 */
	static final String XML = "<list count=\"2\" bad=\"x\"><item price=\"3\">apple</item><item price=\"5\">pear</item><note>n</note></list>";

	@Test
	public void parses() {
		assertEquals(XML, new xpertXML(XML).toString());
		xpertXML read = new xpertXML(new BufferedReader(new StringReader("<a>\r\n<b/>\r\n</a>\r\n")));
		// CRLF line endings come back as LF.
		assertEquals("<a>\n<b/>\n</a>\n", read.toString());
		assertEquals(1, read.getChildren("b").size());
		assertTrue(new xpertXML("<a>").toString().startsWith("<ERROR>"));
		// the DTD does not exist: only the resolver lets this parse
		assertEquals("1", new xpertXML("<!DOCTYPE a SYSTEM \"missing.dtd\"><a x=\"1\"/>").getAtt("x"));
	}
	@Test
	public void readsRootAttributes() {
		xpertXML x = new xpertXML(XML);
		assertEquals("2", x.getAtt("count"));
		assertEquals("", x.getAtt("none"));
		assertEquals(2, x.getAttInt("count"));
		// A non-numeric value reads as 0, while a missing one falls back to the given default, 7
		// here.
		assertEquals(0, x.getAttInt("bad"));
		assertEquals(2, x.getAttInt("count", 7));
		assertEquals(7, x.getAttInt("none", 7));
		ArrayList<xpertXML> atts = x.getAttributes();
		assertEquals(2, atts.size());
		// Attributes come back as ATT elements in document order, so bad is at index 1 after
		// count.
		assertEquals("<ATT name=\"bad\">x</ATT>", atts.get(1).toString());
		// Entity references in the value are decoded in the attribute's text.
		assertEquals("a & <b>", new xpertXML("<r v=\"a &amp; &lt;b>\"/>").getAttributes().get(0).getText());
		assertEquals(0, new xpertXML("<a>").getAttributes().size());
	}
	@Test
	public void navigates() {
		xpertXML x = new xpertXML(XML);
		assertEquals("n", x.getChild("note").getText());
		ArrayList<xpertXML> items = x.getChildren("item");
		assertEquals(2, items.size());
		assertEquals("pear", items.get(1).getText());
		assertTrue(x.getChild("none").toString().startsWith("<ERROR>"));
		assertEquals(0, new xpertXML("<a>").getChildren("b").size());
	}
	@Test
	public void selectsByXPath() {
		ArrayList<xpertXML> found = new xpertXML(XML).getAll("//item[@price > 4]");
		assertEquals(1, found.size());
		assertEquals("pear", found.get(0).getText());
	}
}
