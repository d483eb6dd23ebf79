/*
 * Streams a ZIP archive into servlet output: each addZipFile call writes one UTF-8 entry, and
 * close() finishes the archive; errors are silently ignored.
 */
package com.daldevel.zip;

import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletOutputStream;

public class xpertZip {
	protected ZipOutputStream zos;
	public xpertZip(ServletOutputStream os) {
		zos = new ZipOutputStream(os);
	}
	public void addZipFile(String fileName, String content) {
		try {
			ZipEntry ze = new ZipEntry(fileName);
			// putNextEntry closes the previous entry itself.
			zos.putNextEntry(ze);
			zos.write(content.getBytes("utf-8"));
		}
		catch(Exception e) {
			
		}
	}
	public void close() {
		try {
			zos.finish();
			zos.close();
		}
		catch(Exception e){}
	}
}
