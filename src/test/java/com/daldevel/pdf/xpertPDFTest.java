/*
 * Drives xpertPDF against a BufferStream and reads the bytes back with PdfReader and
 * PdfTextExtractor. One test builds a nested table and checks metadata, page width, cell text,
 * order and styling. The other checks that faults end up as text in the output rather than being
 * thrown.
 */
package com.daldevel.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldevel.BufferStream;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;

public class xpertPDFTest {
	@Test
	public void writesDocumentWithTables() throws Exception {
		BufferStream out = new BufferStream();
		// The width 400 given here is what the page-size check below expects.
		xpertPDF pdf = new xpertPDF(out, 400, 300, 36, 36, 36, 36);
		pdf.open("Tester");
		pdf.beginTable(2);
		pdf.addCell("Name", 1, 1, "left", true, true);
		pdf.addCell("Qty", 1, 1, "right", true, false);
		pdf.addCell("Spanned", 1, 2, "center", false, false);
		pdf.beginTable(1);
		pdf.addCell("Inner", 1, 1, "left", false, false);
		pdf.endTable();
		pdf.endTable();
		pdf.close();
		PdfReader reader = new PdfReader(out.bytes.toByteArray());
		// The name given to open is expected as the Author entry of the info dictionary.
		assertEquals("Tester", reader.getInfo().get("Author"));
		assertEquals(400, reader.getPageSize(1).getWidth(), 0);
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		for (String cell : new String[] {"Name", "Qty", "Spanned", "Inner"})
			assertTrue(cell, text.contains(cell));
		// the nested table is popped, and so reaches the document, first
		assertTrue(text, text.indexOf("Inner") < text.indexOf("Name"));
		// header cells shaded grey, bold cells in Helvetica-Bold
		assertTrue(new String(reader.getPageContent(1), "ISO-8859-1").contains("0 0 0 0.12549 k"));
		// The font is looked for in the whole file, since a page content stream names fonts only
		// by their resource keys.
		assertTrue(out.bytes.toString("ISO-8859-1").contains("/Helvetica-Bold"));
	}
	@Test
	public void reportsErrors() throws Exception {
		BufferStream out = new BufferStream();
		xpertPDF pdf = new xpertPDF(out, 400, 300, 36, 36, 36, 36);
		pdf.open("Tester");
		// No table is open yet, and this must produce the first error line.
		pdf.endTable();
		pdf.error("first", "here");
		pdf.beginTable(1);
		// A null in the Boolean slot is expected to yield an error line naming addCell.
		pdf.addCell("x", 1, 1, "left", null, false);
		pdf.endTable();
		pdf.close();
		String text = new PdfTextExtractor(new PdfReader(out.bytes.toByteArray())).getTextFromPage(1);
		// The regex requires both lines first, in call order, each possibly padded with spaces.
		assertTrue(text, text.matches("(?s)\\[ERROR: null in xpertPDF.endTable\\] *\n\\[ERROR: first in here\\] *\n.*"));
		assertTrue(text, text.matches("(?s).*\\[ERROR: .* in xpertPDF.addCell\\].*"));
		BufferStream failed = new BufferStream();
		new xpertPDF(failed, 400, 300, 36, 36, 36, 36).open(null);
		// The whole stream must match, so a failed open leaves only the error tag and no PDF
		// bytes.
		assertTrue(failed.bytes.toString().matches("<ERROR>.* in xpertPDF.open</ERROR>"));
	}
}
