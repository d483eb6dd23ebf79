package com.daldevel;

import java.io.ByteArrayOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;

/**
 * The servlet container's part in the tests: a ServletOutputStream over a byte buffer.
 */
public class BufferStream extends ServletOutputStream {
	public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	public void write(int b) {
		bytes.write(b);
	}
	public boolean isReady() {
		return true;
	}
	public void setWriteListener(WriteListener l) {
	}
}
