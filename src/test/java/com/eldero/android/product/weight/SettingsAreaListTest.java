/*
 * Feeds XMLParsingMethods.readXmlBySAX an in-memory UTF-8 document and checks the Area list it
 * builds.
 */
package com.eldero.android.product.weight;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The area list: each area's name and number, from attributes or from nested elements.
 */
public class SettingsAreaListTest {

    @Test
    public void readsEveryArea() {
        // The first area gives its name and number as attributes and the second as child elements;
        // both forms must fill the same fields, in document order.
        String xml = "<areas><area cName=\"南京市\" nationNumber=\"320100\"/>"
                + "<area><cName>无锡市</cName><nationNumber>320200</nationNumber></area></areas>";
        // The text is encoded as UTF-8 so the Chinese names survive the parse.
        List<Area> areas = XMLParsingMethods.readXmlBySAX(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, areas.size());
        assertEquals("南京市", areas.get(0).getcName());
        assertEquals("320100", areas.get(0).getNationNumber());
        assertEquals("无锡市", areas.get(1).getcName());
        assertEquals("320200", areas.get(1).getNationNumber());
    }
}
