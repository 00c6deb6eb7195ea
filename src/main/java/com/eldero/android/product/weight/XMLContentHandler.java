/*
 * Builds a list of Area records from SAX events: an area element starts a record seeded from its
 * cName and nationNumber attributes, text of nested cName or nationNumber elements overwrites
 * those fields, and the record is appended when area ends. The list is created anew at
 * startDocument, so getPersons returns null before any parse.
 */
package com.eldero.android.product.weight;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler
{
	private List<Area> persons = null;
	private Area currentPerson;
	private String tagName = null;
	private StringBuilder text = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{

		if (tagName != null)
		{
			// SAX may split text across calls, so each call resets the field to all text gathered
			// since the last start tag.
			text.append(ch, start, length);
			String data = text.toString();
			if (tagName.equals("cName"))
			{
				currentPerson.setcName(data);
			} else if (tagName.equals("nationNumber"))
			{
				currentPerson.setNationNumber(data);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if (localName.equals("area"))
		{
			persons.add(currentPerson);
			currentPerson = null;
		}

		tagName = null;
	}

	public List<Area> getPersons()
	{
		return persons;
	}

	@Override
	public void startDocument() throws SAXException
	{
		persons = new ArrayList<Area>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		if (localName.equals("area"))
		{
			currentPerson = new Area();
			currentPerson.setcName(attributes.getValue("cName"));
			currentPerson.setNationNumber(attributes.getValue("nationNumber"));
		}
		text.setLength(0);
		tagName = localName;
	}

	/**
	 * 不加载外部实体
	 */
	@Override
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException
	{
		// An empty source, unlike null, keeps the parser from opening the entity's system id.
		return new InputSource(new StringReader(""));
	}

}
