package com.dratanex.minebooks;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The line writer of LDatabase. It opens the file for appending, so the lines already saved stay
 * until erase empties the file.
 */
public class BufferedDataFileWriter {

	private File file;
	private BufferedWriter out;
	
	public BufferedDataFileWriter(File file) throws IOException
	{
		this.file = file;
		out = new BufferedWriter(new FileWriter(file, true));
	}
	
	/**
	 * Adds the string as one line.
	 */
	public void write(String s)
	{
		try
		{
			out.write(s);
			out.newLine();
		}
		catch(IOException e) { e.printStackTrace(); }
	}
	
	public void flush()
	{
		try { out.flush(); }
		catch(IOException e) { e.printStackTrace(); }
	}
	
	public void close()
	{
		try { out.close(); }
		catch(IOException e) { e.printStackTrace(); }
	}
	
	/**
	 * Empties the file; the lines written next start at its beginning.
	 */
	public void erase() throws IOException
	{
		out.close();
		out = new BufferedWriter(new FileWriter(file));
	}
	
}
