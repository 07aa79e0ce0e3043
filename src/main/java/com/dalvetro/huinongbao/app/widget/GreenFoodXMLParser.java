/*
 * Pull-parses an XML stream of certificate records into a list of GreenFoodProductDetailsDTO, one
 * per foods element. A product object is created on the opening foods tag. Its child tags fill its
 * fields, and the closing tag appends it to the list. As a side effect, any totalCount element is
 * parsed and written into the static GreenFoodListActivity.totalCount field, which other code
 * reads.
 */
package com.dalvetro.huinongbao.app.widget;

import android.util.Xml;

import com.dalvetro.huinongbao.app.entity.GreenFoodProductDetailsDTO;
import com.dalvetro.huinongbao.app.ui.agricultural_tool.GreenFoodListActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @Title: 农产品证书查询XML解析器
 */
public class GreenFoodXMLParser {

    public ArrayList<GreenFoodProductDetailsDTO> getProducts(InputStream in) throws IOException,
            XmlPullParserException {
        XmlPullParser xmlPullParser = Xml.newPullParser();
        // The stream is always decoded as UTF-8, whatever the document declares.
        xmlPullParser.setInput(in, "UTF-8");
        int evtType = xmlPullParser.getEventType();
        GreenFoodProductDetailsDTO product = null;
        // The list is created on START_DOCUMENT, so input without any foods elements yields an
        // empty list.
        ArrayList<GreenFoodProductDetailsDTO> products = null;
        while (evtType != XmlPullParser.END_DOCUMENT) {
            switch (evtType) {
                case XmlPullParser.START_DOCUMENT:
                    products = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    String tag = xmlPullParser.getName();
                    if ("totalCount".equals(tag)) {
                        // nextText must be a plain integer. Non-numeric text throws
                        // NumberFormatException, which is not caught here and reaches the caller.
                        GreenFoodListActivity.totalCount =
                                Integer.parseInt(xmlPullParser.nextText());
                    }
                    if ("foods".equals(tag)) {
                        product = new GreenFoodProductDetailsDTO();
                    }
                    // Field tags that appear outside a foods element are ignored, because product
                    // is null there.
                    if (product != null) {
                        if ("cpmc".equals(tag)) {
                            // nextText returns the element's text and leaves the parser on its
                            // END_TAG. The next() at the bottom of the loop then moves past it.
                            product.setProductName(xmlPullParser.nextText());
                        }
                        if ("cplb".equals(tag)) {
                            product.setProductType(xmlPullParser.nextText());
                        }
                        if ("qymc".equals(tag)) {
                            product.setProductCompany(xmlPullParser.nextText());
                        }
                        if ("pzcl".equals(tag)) {
                            // A unit suffix is appended, so text "120" is stored as "120吨".
                            product.setProductionQuantity(xmlPullParser.nextText() + "吨");
                        }
                        if ("bzbh".equals(tag)) {
                            product.setProductCode(xmlPullParser.nextText());

                        }
                        if ("yxqq".equals(tag)) {
                            product.setEffectiveStart(xmlPullParser.nextText());
                        }
                        if ("yxqz".equals(tag)) {
                            product.setEffeictiveEnd(xmlPullParser.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Resetting product after adding it keeps field tags that follow this record
                    // from writing into it.
                    if ("foods".equals(xmlPullParser.getName())) {
                        products.add(product);
                        product = null;
                    }
                    break;
            }
            evtType = xmlPullParser.next();
        }
        return products;
    }

}
