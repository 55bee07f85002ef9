package com.dratanex.minebooks;

import static com.dratanex.minebooks.Console.assertInOrder;
import static com.dratanex.minebooks.Console.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * The priced edition's jobs, from the stand-in server's console.
 */
public class MineBooksPluginTest {

	/**
	 * Lines for alice's shelf at 1 64 1 with Dune for 5$ and Emma for free; alice still holds Emma.
	 */
	static final String SHELF = String.join("\n", "alice perm minebooks.create", "alice perm minebooks.addbook", "alice place 1 64 1", "alice look 1 64 1",
			"alice /minebooks create", "alice hold Dune|Frank|Sand|Worms", "alice /minebooks add-book 5",
			"alice hold Emma|Jane|Hi", "alice /minebooks add-book");
	
	/**
	 * Deletes plugins/ before each test; without this a shelf saved by an earlier test would show
	 * up in the next one's listings.
	 */
	@Before
	public void clean() throws Exception
	{
		Console.clean();
	}
	
	@Test
	public void startLoadsSavedBooksAndUpgradesBookFiles() throws Exception
	{
		// The index holds a malformed line with only two coordinates before alice's good one, and
		// Bad.book2 has "x" where the price goes; the other books must still load, and the
		// unpriced Emma.book must list as 0$ and be rewritten as Emma.book2.
		File dir = Console.savedShelf("Dune.book2", "Frank;Dune;5;Sand;Worms", "Bad.book2", "Frank;Bad;x", "Emma.book", "Jane;Emma;Hi 100%");
		// Blocks live only while a server runs, so every new session places the bookshelf again
		// before clicking it.
		String out = run("bob place 1 64 1", "bob click 1 64 1");
		assertTrue(out, out.contains("Dune by Frank(5$)") && out.contains("Emma by Jane(0$)"));
		assertTrue(new File(dir, "Emma.book2").exists());
		assertFalse(new File(dir, "Emma.book").exists());
	}
	
	@Test
	public void stopSavesShelvesBooksAndPricesAndEndsTheResponder() throws Exception
	{
		// The second Dune has no price, so after reloading the shelf must keep both same-titled
		// books, at 5$ and at 0$.
		run(SHELF, "alice hold Dune|Frank|Spice", "alice /minebooks add-book");
		// Once run returns, any thread whose class name ends in MineBooksReponder must finish
		// within a one-second join.
		for(Thread t : Thread.getAllStackTraces().keySet())
			if(t.getClass().getName().endsWith("MineBooksReponder"))
			{
				t.join(1000);
				assertFalse(t.isAlive());
			}
		String out = run("bob place 1 64 1", "bob click 1 64 1");
		assertTrue(out, out.contains("Dune by Frank(5$)") && out.contains("Emma by Jane(0$)") && out.contains("Dune by Frank(0$)"));
	}
	
	@Test
	public void helpListsTheCommands() throws Exception
	{
		assertInOrder(run("alice /minebooks"), "[alice] MineBooks commands:", "[alice] /minebooks grab <number>: Gets a book from a bookshelf");
	}
	
	@Test
	public void createRegistersTheTargetedBookshelfOnce() throws Exception
	{
		// The first create targets 1 64 1 while it is still air, the second follows the place, the
		// third repeats it, and the console, which holds every permission, is refused only for not
		// being a player.
		String out = run("alice perm minebooks.create", "alice look 1 64 1", "alice /minebooks create", "alice place 1 64 1",
				"alice /minebooks create", "alice /minebooks create", "console /minebooks create");
		assertInOrder(out, "[alice] You have to target a not registred bookshelf!", "[alice] Book Shelf registred!",
				"[alice] This bookshelf is already registred!", "[CONSOLE] You have to perform this command in the game as a player!");
	}
	
	@Test
	public void addBookTakesTheBookInHandUpToFive() throws Exception
	{
		// SHELF leaves two books; -1 is refused, an empty hand and a target of 9 64 9 each draw
		// the hold message, then X fills places 3, 4 and 5 and the fourth X is refused.
		String out = run(SHELF, "alice /minebooks add-book -1", "alice hold", "alice /minebooks add-book", "alice hold X|Y|Z",
				"alice look 9 64 9", "alice /minebooks add-book", "alice look 1 64 1", "alice /minebooks add-book",
				"alice /minebooks add-book", "alice /minebooks add-book", "alice /minebooks add-book", "bob click 1 64 1");
		assertInOrder(out, "[alice] Book \"Dune\" was put in the bookshelf!", "[alice] Book \"Emma\" was put in the bookshelf!",
				"[alice] The price of a book can't be negative!", "[alice] You have to hold your book", "[alice] You have to hold your book",
				"[alice] There are already 5 books stored in this bookshelf", "[bob] #5: X by Y(0$)");
		assertFalse(out, out.contains("#6"));
	}
	
	@Test
	public void clickingARegisteredShelfListsItsBooksWithPrices() throws Exception
	{
		assertInOrder(run(SHELF, "bob click 1 64 1"), "[bob] Books stored in this bookshelf:", "[bob] #1: Dune by Frank(5$)",
				"[bob] #2: Emma by Jane(0$)", "[bob] You can grab your desired one");
	}
	
	@Test
	public void grabSellsACopyToWhoeverCanPay() throws Exception
	{
		// Bob starts at 3$ against Dune's 5$, so he is told he needs 2$ more; two more dollars
		// make 5.0, the sale leaves him 0.0 and alice 5.0. "money 0" only prints a balance, and a
		// non-number, an out-of-range number and a missing number each get the help text.
		String out = run(SHELF, "bob perm minebooks.grab", "bob look 1 64 1", "bob money 3", "bob /minebooks grab 1", "bob inventory",
				"bob money 2", "bob /minebooks grab 1", "bob inventory", "bob money 0", "alice money 0", "bob /minebooks grab x",
				"bob /minebooks grab 9", "bob /minebooks grab");
		assertInOrder(out, "[bob] You'll need 2$ more to buy this book!", "bob carries []", "bob has 5.0$",
				"[bob] You've got a copy of \"Dune\" from Frank for only 5$!", "bob carries [WRITTEN_BOOK \"Dune\" by Frank: Sand|Worms]",
				"bob has 0.0$", "alice has 5.0$", "[bob] Check this out:", "[bob] Check this out:", "[bob] Check this out:");
	}
	
	@Test
	public void onlyTheOwnerRemovesABook() throws Exception
	{
		String out = run(SHELF, "alice perm minebooks.remove", "bob perm minebooks.remove", "bob look 1 64 1", "bob /minebooks remove 1",
				"alice /minebooks remove 1", "bob click 1 64 1");
		assertInOrder(out, "[bob] You don't own that bookshelf!", "[alice] Book \"Dune\" was removed from the bookshelf!",
				"[bob] #1: Emma by Jane(0$)");
		assertFalse(out, out.contains("#2"));
	}
	
	@Test
	public void onlyTheOwnerBreaksAShelfAndItsBooksDrop() throws Exception
	{
		// Alice empties her hand before clicking the shelf she put back, so the click asks only
		// for a listing.
		String out = run(SHELF, "bob break 1 64 1", "bob click 1 64 1", "alice break 1 64 1", "alice place 1 64 1", "alice hold",
				"alice click 1 64 1");
		assertInOrder(out, "[bob] You don't own that bookshelf!", "[bob] Books stored in this bookshelf:",
				"dropped WRITTEN_BOOK \"Dune\" by Frank: Sand|Worms at world 1 64 1", "dropped WRITTEN_BOOK \"Emma\" by Jane: Hi at world 1 64 1");
		// Nothing is listed after the first drop, so the re-placed bookshelf at the same spot is
		// no longer registered.
		assertFalse(out, out.substring(out.indexOf("dropped")).contains("Books stored"));
	}
	
	@Test
	public void subcommandsNeedTheirPermission() throws Exception
	{
		// Bob holds no permission, so all four subcommands must answer with the help text; the -1
		// limit keeps the trailing piece, so the count of pieces minus one is the count of
		// matches.
		String out = run("bob /minebooks create", "bob /minebooks add-book", "bob /minebooks grab 1", "bob /minebooks remove 1");
		assertEquals(out, 4, out.split("Check this out:", -1).length - 1);
	}
	
}
