/*
 * Streams a PDF into a servlet response through a PdfWriter tied to a page-sized Document. Calls
 * go constructor, open, tables, then close. beginTable pushes a table, addCell fills the top one
 * and endTable pops it into the document. Failures before opening print ERROR markup to the
 * stream; later ones become bracketed text in the PDF through error.
 */
package com.daldevel.pdf;

import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.CMYKColor;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;
import java.util.Stack;

import javax.servlet.ServletOutputStream;

public class xpertPDF {
	private Document doc;
	private Stack<Element> stack;
	private ServletOutputStream out;
	/**
	 * The four floats after width and height are the left, right, top and bottom margins.
	 */
	public xpertPDF(ServletOutputStream o, float w, float h, float lm, float rm, float tm, float bm) throws IOException {
		try {
			out=o;
			stack = new Stack<Element>();
			doc = new Document(new Rectangle(w,h),lm,rm,tm,bm);
			PdfWriter.getInstance(doc,o);
		}
		catch(Exception e) {
			out.print("<ERROR>"+e.getMessage()+" in xpertPDF.constructor</ERROR>");
		}
	}
	public void open(String author) throws IOException {
		try {
			doc.addAuthor(author);
			doc.open();
		}
		catch(Exception e) {
			out.print("<ERROR>"+e.getMessage()+" in xpertPDF.open</ERROR>");
		}
	}
	public void close() {
		doc.close();
	}
	/**
	 * Writing into the document only works once open has run.
	 */
	public void error(String msg, String at) throws DocumentException {
		doc.add(new Phrase(new Chunk("[ERROR: "+msg+" in "+at+"]")));
		doc.add(Chunk.NEWLINE);
	}
	// TABLES
	public void beginTable(int colCount) throws DocumentException{
		try {
			Table t = new Table(colCount);
			t.setPadding(2);
			t.setSpacing(0);
			t.setBorderWidth(0F);
			t.setTableFitsPage(true);
			t.setCellsFitPage(true);
			t.setUseVariableBorders(true);
			stack.push(t);			
		}
		catch(Exception e) {error(e.getMessage(),"xpertPDF.beginTable");}
	}
	public void endTable() throws DocumentException {
		try {
			// The table goes into the document itself, not into one below it on the stack; an
			// empty stack throws and is reported.
			doc.add(stack.pop());
		}
		catch(Exception e) {error(e.getMessage(),"xpertPDF.endTable");}
	}
	public void addCell(String value, int rowSpan, int colSpan, String align, Boolean header, Boolean bold) throws DocumentException {
		try {
			// Peeks at the top table without popping it. With none open the index is -1, so the
			// cell is dropped with an error line.
			Table t = (Table) stack.get(stack.size()-1);
			Font fn = new Font(); 
			fn.setFamily("HELVETICA");
			fn.setSize(8);
			fn.setColor(64,64,64);
			Font fb = new Font();
			fb.setFamily("HELVETICA");
			fb.setSize(8);
			fb.setColor(64,64,64);
			fb.setStyle("bold");
			// A null bold or header flag throws on unboxing and takes the error path.
			Chunk data = new Chunk(value,(bold)?fb:fn);
			Cell cell = new Cell(data);
			cell.setRowspan(rowSpan);
			cell.setColspan(colSpan);
			cell.setHeader(header);
			// Header cells get a light grey, black at 32 of 255; other cells use zero ink on all
			// four channels.
			cell.setBackgroundColor((header)?new CMYKColor(0,0,0,32):new CMYKColor(0,0,0,0));
			cell.setHorizontalAlignment(align);
			cell.setVerticalAlignment("middle");
			t.addCell(cell);
		}
		catch(Exception e) {error(e.getMessage(),"xpertPDF.addCell");}
				
	}
}
