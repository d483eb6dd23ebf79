/*
 * Parses XML text into a JDOM document and offers lookups on its root element. Navigation methods
 * serialize each matching element and parse it again into a new xpertXML, so every result is a
 * standalone document whose root is that element. When parsing fails, xmlData holds ERROR markup
 * in place of the input and xmldoc stays null. The accessors then fall back to empty strings,
 * zero, defaults or empty lists.
 */
package com.daldevel.xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;
import org.xml.sax.InputSource;

public class xpertXML 
{

	protected SAXBuilder xmlBuilder;
	protected Document xmldoc;
	protected String xmlData;
	
	// Builder that resolves external entities and DTDs to empty content
	private static SAXBuilder newSecureBuilder()
	{
		SAXBuilder builder = new SAXBuilder();
		builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		return builder;
	}
	public xpertXML(String data)
	{
		try {
			xmlBuilder = newSecureBuilder();
			xmlData=data;
			xmldoc = xmlBuilder.build(new StringReader(xmlData));
		} catch (IOException e) {
			xmlData="<ERROR>"+e.getMessage()+"</ERROR>";
		} catch (JDOMException e) {
			xmlData="<ERROR>"+e.getMessage()+"</ERROR>";
		}
	}
	public xpertXML(BufferedReader in)
	{
		try {
			StringBuffer sb=new StringBuffer();
			// Each line gets a \n back, so the text ends with a newline and other line endings
			// become \n.
			for(String line=in.readLine();line!=null;line=in.readLine()) {
				sb.append(line);
				sb.append("\n");
			}
			xmlData=sb.toString();
			xmlBuilder = newSecureBuilder();
			xmldoc = xmlBuilder.build(new StringReader(xmlData));
		} catch (IOException e) {
			xmlData="<ERROR>"+e.getMessage()+"</ERROR>";
		} catch (JDOMException e) {
			xmlData="<ERROR>"+e.getMessage()+"</ERROR>";
		}
	}
	public String getAtt(String att) {
		try {
			// A missing attribute gives null and so an exception, which returns "".
			return xmldoc.getRootElement().getAttribute(att).getValue();
		}
		catch(Exception e) {
			return "";
		}
	}
	public int getAttInt(String att) {
		try {
			// A value such as "12" gives 12, while "abc" or a missing attribute gives 0.
			return xmldoc.getRootElement().getAttribute(att).getIntValue();
		}
		catch(Exception e) {
			return 0;
		}
	}
	public int getAttInt(String att, int def) {
		try {
			return xmldoc.getRootElement().getAttribute(att).getIntValue();
		}
		catch(Exception e) {
			return def;
		}
	}
	@SuppressWarnings("unchecked")
	public ArrayList<xpertXML>getAttributes()
	{
		// A failed parse gives an empty list, as getAll does.
		if(xmldoc==null) return new ArrayList<xpertXML>();
		List<Attribute> l = xmldoc.getRootElement().getAttributes();
		ArrayList<xpertXML> res = new ArrayList<xpertXML>();
		for(int i=0;i<l.size();i++) {
			Attribute attribute = l.get(i);
			// The value is escaped for element text, so id="a&b" becomes <ATT
			// name="id">a&amp;b</ATT>, read back with getAtt("name") and getText().
			res.add(new xpertXML("<ATT name=\""+attribute.getName()+"\">"+new XMLOutputter().escapeElementEntities(attribute.getValue())+"</ATT>"));
		}
		return res;
	}
	public xpertXML getChild(String tag)
	{	
		XMLOutputter out = new XMLOutputter();
		try {
			return new xpertXML(out.outputString(xmldoc.getRootElement().getChild(tag)));	
		}
		catch(Exception e) {
			// A missing child, or a failed parse, gives error markup.
			return new xpertXML("<ERROR>no child "+tag+" in xpertXML.getChild</ERROR>");
		}
	}
	public String getText()
	{
		try {
			return xmldoc.getRootElement().getText();
		}
		catch(Exception e)
		{
			return "";
		}
	}
	@SuppressWarnings("unchecked")
	public ArrayList<xpertXML>getChildren(String tag)
	{
		if(xmldoc==null) return new ArrayList<xpertXML>();
		// Only direct children with this name are taken.
		List l = xmldoc.getRootElement().getChildren(tag);
		ArrayList<xpertXML> res = new ArrayList<xpertXML>();
		for(int i=0;i<l.size();i++)
		{
			XMLOutputter out = new XMLOutputter();
			res.add(new xpertXML(out.outputString((Element)l.get(i))));
		}
		return res;
	}
	@SuppressWarnings("unchecked")
	public ArrayList<xpertXML> getAll(String query)
	{
		ArrayList<xpertXML> res = new ArrayList<xpertXML>();
		try
		{
			// A match that is not an element throws at the cast, which returns the elements
			// collected before it.
			List l = XPath.selectNodes(xmldoc,query);
			for(int i=0;i<l.size();i++)
			{
				XMLOutputter out = new XMLOutputter();
				res.add(new xpertXML(out.outputString((Element)l.get(i))));
			}
			return res;
		}
		catch(Exception e)
		{
		}
		return res;
	}
	public String toString()
	{
		// Gives the text as passed in or read, or the ERROR markup after a failed parse.
		return xmlData;
	}
}
