/*
 * Checks that each static GridUtil helper returns exactly the XML text expected for a grid
 * document: the XML declaration, the rows, row, cell, column, userdata and head tags, and the
 * composed column and cell elements. Each test calls one method and compares its result with a
 * literal string. Any change in spacing, quoting or attribute order inside GridUtil therefore
 * fails the matching test. The tests share no state and can run in any order.
 */
package edu.dalremex.cider.util;

import junit.framework.Assert;
import junit.framework.TestCase;

public class TestGridUtil extends TestCase
{

	public void testGetXMLStringDocType0() throws Exception {
		
		String result = "";
				
		result = GridUtil.getXMLStringDocType();
		
		Assert.assertEquals("", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>", result);
	}

	public void testGetRowsStartTag2() throws Exception {
		
		String result = "";
		
		result = GridUtil.getRowsStartTag();
		
		Assert.assertEquals("", "<rows>", result);
	}

	public void testGetRowsEndTag3() throws Exception {
		
		String result = "";
		
		result = GridUtil.getRowsEndTag();
		
		Assert.assertEquals("", "</rows>", result);
	}

	public void testGetEachRowStartTag4() throws Exception {
		
		String result = "";
		
		// The int argument becomes the quoted id attribute, so 0 yields id="0".
		result = GridUtil.getEachRowStartTag(0);
		
		Assert.assertEquals("", "<row id=\"0\">", result);
	}

	public void testGetEachRowEndTag5() throws Exception {
		
		String result = "";
		
		result = GridUtil.getEachRowEndTag();
		
		Assert.assertEquals("", "</row>", result);
	}

	public void testGetCellStartTag6() throws Exception {
		
		String result = "";
		
		result = GridUtil.getCellStartTag();
		
		Assert.assertEquals("", "<cell>", result);
	}

	public void testGetCellEndTag7() throws Exception {
		
		String result = "";
		
		result = GridUtil.getCellEndTag();
		
		Assert.assertEquals("", "</cell>", result);
	}

	public void testGetColumnStartTag8() throws Exception {
		
		String result = "";
		
		String type = "ro";
		String size = "10";
		String align = "left";
		String sort = "str";
		// The arguments go in as type, size, align, sort. Size is written as the width attribute,
		// and the attributes must appear in the order type, width, align, sort.
		result = GridUtil.getColumnStartTag(type,size,align,sort);
		
		Assert.assertEquals("", "<column type=\""+type+"\" width=\""+size+"\" align=\""+align+"\" sort=\""+sort+"\">" , result);
	}

	public void testGetColumnEndTag9() throws Exception {
		
		String result = "";
		
		result = GridUtil.getColumnEndTag();
		
		Assert.assertEquals("", "</column>", result);
	}

	public void testGetUserDataStartTag10() throws Exception {
		
		String result = "";
		
		String name = "Test";
		result = GridUtil.getUserDataStartTag(name);
		
		Assert.assertEquals("", "<userdata name=\""+name+"\">", result);
	}

	public void testGetUserDataEndTag11() throws Exception {
		
		String result = "";
		
		result = GridUtil.getUserDataEndTag();
		
		Assert.assertEquals("", "</userdata>", result);
	}

	public void testGetHeadStartTag12() throws Exception {
		
		String result = "";
		
		result = GridUtil.getHeadStartTag();
		
		Assert.assertEquals("", "<head>", result);
	}

	public void testGetHeadEndTag13() throws Exception {
		
		String result = "";
		
		result = GridUtil.getHeadEndTag();
		
		Assert.assertEquals("", "</head>", result);
	}

	public void testGetColumnXML14() throws Exception {
		
		String result = "";
		
		String type = "ro";
		String size = "10";
		String align = "left";
		String sort = "str";
		String caption = "Test";
		// getColumnXML takes size first and type second, the reverse of getColumnStartTag. It also
		// takes the caption. The expected result is the column start tag, then the caption, then
		// the column end tag.
		result = GridUtil.getColumnXML(size, type, caption, align, sort);
		
		Assert.assertEquals("", "<column type=\""+type+"\" width=\""+size+"\" align=\""+align+"\" sort=\""+sort+"\">"+caption+"</column>", result);
	}

	public void testGetCellXML15() throws Exception {
		
		String result = "";
		
		String colValue = "test";
		result = GridUtil.getCellXML(colValue);
		
		Assert.assertEquals("", "<cell>"+colValue+"</cell>", result);
	}

	public void testGetUserDataForRow16() throws Exception {
		
		String result = "";
		
		String valueForUserData = "test";
		
		result = GridUtil.getUserDataForRow(valueForUserData);
		
		// The expected text is only the value followed by the closing userdata tag. The userdata
		// start tag is not part of this result.
		Assert.assertEquals("", valueForUserData+"</userdata>", result);
	}

}
