package com.dratanex.minebooks;

import static com.dratanex.minebooks.Console.assertInOrder;
import static com.dratanex.minebooks.Console.run;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.Test;

/**
 * The free edition's jobs, from the stand-in server's console.
 */
public class MineBooksPluginTest {

	/**
	 * Lines for alice's shelf at 1 64 1 with Dune and Emma, stored by clicking; alice's hand is empty again.
	 */
	static final String SHELF = String.join("\n", "alice /minebooks create", "alice place 1 64 1", "alice hold Dune|Frank|Sand|Worms", "alice click 1 64 1",
			"alice hold Emma|Jane|Hi", "alice click 1 64 1", "alice hold");
	
	@Before
	public void clean() throws Exception
	{
		Console.clean();
	}
	
	@Test
	public void startLoadsSavedShelvesAndBooks() throws Exception
	{
		// The index keeps its malformed first line and Bad.book holds only an author field; Dune
		// and Emma must still load.
		Console.savedShelf("Dune.book", "Frank;Dune;Sand;Worms", "Bad.book", "Frank", "Emma.book", "Jane;Emma;Hi");
		String out = run("bob place 1 64 1", "bob click 1 64 1");
		assertTrue(out, out.contains("Dune by Frank") && out.contains("Emma by Jane"));
	}
	
	@Test
	public void stopSavesShelvesAndBooks() throws Exception
	{
		// The first run saves on disable; the second must show three books, the duplicate Dune
		// included, and hand bob a copy of book 1.
		run(SHELF, "alice hold Dune|Frank|Spice", "alice click 1 64 1");
		String out = run("bob place 1 64 1", "bob /minebooks grab 1", "bob click 1 64 1", "bob inventory");
		assertTrue(out, out.contains("Dune by Frank") && out.contains("Emma by Jane") && out.contains("#3:") && out.contains("carries [WRITTEN_BOOK"));
	}
	
	@Test
	public void helpListsTheCommands() throws Exception
	{
		assertInOrder(run("alice /minebooks"), "[alice] MineBooks commands:", "[alice] /minebooks create: Creates new book store");
	}
	
	@Test
	public void createThenPlaceRegistersTheShelf() throws Exception
	{
		// Bob's shelf was never registered, so his click prints nothing; alice's second create is
		// refused while the first is still pending.
		String out = run("bob place 2 64 2", "bob click 2 64 2", "alice /minebooks create", "alice /minebooks create",
				"alice place 1 64 1", "alice click 1 64 1");
		assertInOrder(out, "[alice] Now place a bookshelf!", "[alice] Please complete your old request first!",
				"[alice] Book Shelf registred!", "[alice] Books stored in this bookshelf:");
		assertFalse(out, out.contains("[bob]"));
	}
	
	@Test
	public void theOwnersClickStoresUpToThreeBooks() throws Exception
	{
		// Three books fit; the V click is refused and, not being cancelled, lets alice read V,
		// while bob's click as a non-owner reads B without storing it. No "reads Dune" line means
		// storing cancels the click.
		String out = run(SHELF, "alice hold X|Y|Z", "alice click 1 64 1", "alice hold V|W", "alice click 1 64 1", "bob hold B|C",
				"bob click 1 64 1", "bob hold", "bob click 1 64 1");
		assertInOrder(out, "[alice] Book \"Dune\" was put in the bookshelf!", "[alice] Book \"Emma\" was put in the bookshelf!",
				"[alice] Book \"X\" was put", "[alice] There are already 3 books stored in this bookshelf", "alice reads WRITTEN_BOOK \"V\"",
				"bob reads WRITTEN_BOOK \"B\"", "[bob] #3: X by Y");
		assertFalse(out, out.contains("reads WRITTEN_BOOK \"Dune\"") || out.contains("#4"));
	}
	
	@Test
	public void clickingWithAnEmptyHandListsTheBooks() throws Exception
	{
		assertInOrder(run(SHELF, "bob click 1 64 1"), "[bob] Books stored in this bookshelf:", "[bob] #1: Dune by Frank",
				"[bob] #2: Emma by Jane", "[bob] You can grab your desired one");
	}
	
	@Test
	public void grabThenClickGivesACopy() throws Exception
	{
		// Grab with no number gets the help; grab 2 then a click gives Emma and still lists. Grab
		// 3 names a book the shelf lacks, so the click only lists, the request stays pending, grab
		// 1 is refused and the inventory keeps one book.
		String out = run(SHELF, "bob /minebooks grab", "bob /minebooks grab 2", "bob click 1 64 1", "bob inventory",
				"bob /minebooks grab 3", "bob click 1 64 1", "bob /minebooks grab 1", "bob inventory");
		assertInOrder(out, "[bob] Check this out:", "[bob] Now select the bookshelf which contains that book!",
				"[bob] You've got a copy of \"Emma\" from Jane!", "[bob] #2: Emma by Jane", "bob carries [WRITTEN_BOOK \"Emma\" by Jane: Hi]",
				"[bob] #2: Emma by Jane", "[bob] Please complete your old request first!", "bob carries [WRITTEN_BOOK \"Emma\" by Jane: Hi]");
	}
	
}
