/*
 * Writes two text entries through xpertZip into a buffer and reads them back with ZipInputStream,
 * checking names, order and content.
 */
package com.daldevel.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipInputStream;

import com.daldevel.BufferStream;

import org.junit.Test;

public class xpertZipTest {
	@Test
	public void writesEntries() throws Exception {
		BufferStream out = new BufferStream();
		xpertZip zip = new xpertZip(out);
		zip.addZipFile("a.txt", "plain");
		// Non-ASCII text read back as UTF-8 shows the entries are stored as UTF-8 bytes.
		zip.addZipFile("b.txt", "Grüße €");
		zip.close();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(out.bytes.toByteArray()));
		assertEquals("a.txt", in.getNextEntry().getName());
		assertEquals("plain", new String(in.readAllBytes(), "UTF-8"));
		assertEquals("b.txt", in.getNextEntry().getName());
		assertEquals("Grüße €", new String(in.readAllBytes(), "UTF-8"));
		assertNull(in.getNextEntry());
	}
}
