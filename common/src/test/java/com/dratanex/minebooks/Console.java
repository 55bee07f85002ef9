package com.dratanex.minebooks;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;

/**
 * Test helper of both parts: console lines for the stand-in server, which enables the plug-in
 * before them and disables it after them. Surefire runs in target/, so plugins/ is made there.
 */
public class Console {

	/**
	 * Deletes what earlier runs saved.
	 */
	static void clean() throws IOException
	{
		if(!new File("plugins").exists())
			return;
		try(Stream<Path> s = Files.walk(new File("plugins").toPath()))
		{
			s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}
	
	/**
	 * Saves alice's shelf at 1 64 1, after an index line that is malformed, and for each book a file name, then its
	 * content; gives its folder.
	 */
	static File savedShelf(String... books) throws IOException
	{
		File dir = new File("plugins/MineBooks/books/world/1/64/1");
		dir.mkdirs();
		Files.writeString(new File("plugins/MineBooks/bookshelfs.db").toPath(), "1;64;world;bob\n1;64;1;world;alice\n");
		for(int i = 0; i < books.length; i += 2)
			Files.writeString(new File(dir, books[i]).toPath(), books[i + 1]);
		return dir;
	}
	
	/**
	 * Everything the server printed for these lines.
	 */
	static String run(String... lines) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(new PrintStream(out, true, "UTF-8")).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}
	
	static void assertInOrder(String out, String... parts)
	{
		int at = 0;
		for(String p : parts)
		{
			at = out.indexOf(p, at);
			assertTrue("missing, or out of order: " + p + "\n" + out, at >= 0);
			at += p.length();
		}
	}
	
}
