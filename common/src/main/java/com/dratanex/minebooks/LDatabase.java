/*
 * Wraps one text file with a writer and a separate reader on the same file. getLines flushes the
 * writer, reopens the reader at the start of the file and returns every non-empty line. erase
 * closes the reader, so resetReader has to run before the next read, as saveAll does.
 */
package com.dratanex.minebooks;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class LDatabase {

	private BufferedDataFileWriter bw;
	private BufferedReader rdr;
	private File file;

	public LDatabase(String filename) throws IOException {
		file = new File(filename);
		if (!file.exists())
			file.createNewFile();
		bw = new BufferedDataFileWriter(file);
		rdr = new BufferedReader(new FileReader(file));
	}

    public LDatabase(File file) throws IOException {
        this.file = file;
        if (!file.exists())
            file.createNewFile();
        bw = new BufferedDataFileWriter(file);
        rdr = new BufferedReader(new FileReader(file));
    }

	public BufferedDataFileWriter getWriter() {
		return bw;
	}

	public BufferedReader getReader() {
		return rdr;
	}

	public void closeAll() throws IOException {
		bw.close();
		rdr.close();
	}

	public void resetReader() throws IOException {
		rdr.close();
		rdr = new BufferedReader(new FileReader(file));
	}
	
	public void erase() throws IOException
	{
		rdr.close();
		bw.erase();
	}
	
	public void closeReader() throws IOException
	{
		rdr.close();
	}
	
	public void closeWriter()
	{
		bw.close();
	}
	
	public void flush()
	{
		bw.flush();
	}
	
	public void write(String s)
	{
		bw.write(s);
	}
	
	public String[] getLines() throws IOException {
		flush();
		resetReader();
		
		String s = null;
		ArrayList<String> al = new ArrayList<String>();
		while((s = rdr.readLine()) != null)
		{
			// Blank lines are skipped, so callers never receive empty strings.
			if(s.length() > 0)
				al.add(s);
		}
		return Arrays.copyOf(al.toArray(), al.toArray().length, String[].class);
	}

}
