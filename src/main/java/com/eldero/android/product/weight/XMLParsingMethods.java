package com.eldero.android.product.weight;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class XMLParsingMethods
{

	/**
	 * 通过sax方法读取
	 */
	public static List<Area> readXmlBySAX(InputStream in)
	{
		SAXParser saxParser;
		List<Area> persons = null;
		// Any parse or IO failure is printed and returns null, not an empty list. The stream is
		// closed whether or not the parse succeeds.
		try
		{
			// The handler matches element names by localName, which only a namespace-aware parser fills.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			saxParser = factory.newSAXParser();
			XMLContentHandler xmlContentHandler = new XMLContentHandler();
			saxParser.parse(in, xmlContentHandler);
			persons = xmlContentHandler.getPersons();

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return persons;
	}

}
