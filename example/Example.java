/*
 * Reads one XML file into an xpertXML tree and feeds that same tree to three outputs in turn:
 * console lines, a two-column PDF table of the chosen children, and a zip holding the whole
 * document plus the XPath matches. The three arguments must come in this order: file path, child
 * tag, query.
 */
import com.daldevel.pdf.xpertPDF;
import com.daldevel.xml.xpertXML;
import com.daldevel.zip.xpertZip;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;

/**
 * Does the servlet container's part: hands the library a ServletOutputStream over a file, as a
 * servlet hands it its response's stream. Takes an XML file, a child tag and an XPath query;
 * prints what xpertXML reads and writes target/example.pdf and target/example.zip.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// Fewer than three arguments ends the run with ArrayIndexOutOfBoundsException at the first
		// missing index.
		xpertXML xml = new xpertXML(Files.newBufferedReader(Paths.get(args[0])));
		System.out.println("root attributes:");
		for (xpertXML att : xml.getAttributes())
			System.out.println("  " + att.getAtt("name") + " = " + att.getText());
		System.out.println("children <" + args[1] + ">:");
		xpertPDF pdf = new xpertPDF(stream("target/example.pdf"), 595, 842, 36, 36, 36, 36);
		pdf.open("Example");
		// Two columns, and each child adds exactly two cells, so the header pair and every child
		// stay on one row each.
		pdf.beginTable(2);
		pdf.addCell(args[1], 1, 1, "left", true, true);
		pdf.addCell("attributes", 1, 1, "left", true, true);
		for (xpertXML child : xml.getChildren(args[1])) {
			// Pairs are joined with a trailing space and trimmed after, e.g. "price=3 id=a "
			// becomes "price=3 id=a"; no attributes gives an empty cell.
			String atts = "";
			for (xpertXML att : child.getAttributes())
				atts += att.getAtt("name") + "=" + att.getText() + " ";
			atts = atts.trim();
			System.out.println("  " + child.getText() + " [" + atts + "]");
			pdf.addCell(child.getText(), 1, 1, "left", false, false);
			pdf.addCell(atts, 1, 1, "left", false, false);
		}
		pdf.endTable();
		pdf.close();
		String matches = "";
		for (xpertXML match : xml.getAll(args[2]))
			matches += match + "\n";
		System.out.print("matches of " + args[2] + ":\n" + matches);
		xpertZip zip = new xpertZip(stream("target/example.zip"));
		zip.addZipFile("document.xml", xml.toString());
		zip.addZipFile("matches.xml", matches);
		zip.close();
		System.out.println("wrote target/example.pdf and target/example.zip");
	}
	/**
	 * The target directory must already exist, or FileOutputStream throws FileNotFoundException.
	 */
	static ServletOutputStream stream(String file) throws IOException {
		OutputStream f = new BufferedOutputStream(new FileOutputStream(file));
		return new ServletOutputStream() {
			// Only the single-byte write is overridden, so array writes inherited from
			// OutputStream arrive here byte by byte and the BufferedOutputStream absorbs the cost.
			public void write(int b) throws IOException {
				f.write(b);
			}
			// Closing f flushes the buffer, and without that the file's tail would be lost.
			public void close() throws IOException {
				f.close();
			}
			// Always ready and ignoring the listener means only blocking writes are supported.
			public boolean isReady() {
				return true;
			}
			public void setWriteListener(WriteListener l) {
			}
		};
	}
}
