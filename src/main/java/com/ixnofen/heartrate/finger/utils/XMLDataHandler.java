/*
 * Parses knowledge XML with SAX into an XMLKnowledge tree of data groups, each with a title and a
 * list of question-and-answer entries. startElement creates the current data or qa object,
 * characters fills it with text routed by the innermost open tag kept on the tags stack, and
 * endElement attaches the finished object to its parent. getXMLKnowledge gives the full result
 * once parsing ends.
 */
package com.ixnofen.heartrate.finger.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLDataHandler extends DefaultHandler {

    /**
     * Collects answer text across calls, since one element's text can arrive in several characters
     * callbacks.
     */
    private String tmp = "";
    private XMLKnowledge xmlKnowledge = new XMLKnowledge();
    private Stack<String> tags = new Stack<>();
    private XMLData xmlData = null;
    private XMLQA xmlQA = null;

    public XMLDataHandler() {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        tags.push(qName);
        if (qName.equals("data")) {
            xmlData = new XMLData();
            // A missing or non-numeric id makes Integer.valueOf throw NumberFormatException, which
            // is caught so the id stays -1.
            int id = -1;
            String str = attributes.getValue("id");
            try {
                id = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            xmlData.setId(id);
        } else if (qName.equals("qa")) {
            xmlQA = new XMLQA();
            int id = -1;
            String str = attributes.getValue("id");
            try {
                id = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            xmlQA.setId(id);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        tags.pop();
        if (qName.equals("data")) {
            xmlKnowledge.addXMLData(xmlData);
        } else if (qName.equals("qa")) {
            // A qa must be nested inside a data element, since its end adds it to the current data
            // object.
            xmlData.addXMLQA(xmlQA);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text directly under other tags, such as whitespace between elements, matches none of the
        // cases and is dropped.
        String str = tags.peek();
        if (str.equals("title")) {
            xmlData.setTitle(new String(ch, start, length));
        } else if (str.equals("q")) {
            xmlQA.setQ(new String(ch, start, length));
            // Clearing tmp here starts a fresh answer for each entry, so a q is expected before
            // its a.
            tmp = "";
        } else if (str.equals("a")) {
            tmp += new String(ch, start, length);
            xmlQA.setA(tmp);
        }
    }

    /**
     * These are inner, not static, classes, so each instance is tied to the handler that made it.
     */
    public class XMLQA {
        private int id = -1;
        private String q = null;
        private String a = null;

        public XMLQA() {
        }

        public int getId() {
            return this.id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getQ() {
            return this.q;
        }

        public void setQ(String q) {
            this.q = q;
        }

        public String getA() {
            return this.a;
        }

        public void setA(String a) {
            this.a = a;
        }
    }

    public class XMLData {
        private int id = -1;
        private String title = null;
        private List<XMLQA> qaList = new ArrayList<>();

        public XMLData() {
        }

        public int getId() {
            return this.id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the live list, so changes made by callers alter this data group.
         */
        public List<XMLQA> getXMLQAList() {
            return this.qaList;
        }

        public void addXMLQA(XMLQA xmlQA) {
            this.qaList.add(xmlQA);
        }
    }

    public class XMLKnowledge {
        private List<XMLData> dataList = new ArrayList<>();

        public XMLKnowledge() {
        }

        public List<XMLData> getXMLDataList() {
            return this.dataList;
        }

        public void addXMLData(XMLData xmlData) {
            this.dataList.add(xmlData);
        }
    }


    public XMLKnowledge getXMLKnowledge() {
        return this.xmlKnowledge;
    }
}
