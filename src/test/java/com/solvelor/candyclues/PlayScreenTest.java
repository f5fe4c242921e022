/*
 * Checks the play screen's answer tiles on the small art: keyboard typing, the delete key, tapping
 * a tile to clear it, and reset. It also checks that two-word answers get no tile for the space
 * and that revealed letters last across reopening and reset. The static tiles helper reads the
 * tile labels, showing a blank as a space, and HowToPlayTest uses it too.
 */
package com.solvelor.candyclues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayScreenTest extends GameTest {
	@Test
	public void keyboardTypesDeletesClearsAndResetsTheAnswerTiles() {
		GameInfo.sharedGameInfo().setFirstLaunch(false);
		GamePlayScene play = openPack(1); // puzzle 1: BANANA
		assertTrue(hasLabel(play, "Puzzle #1"));
		WordBar bar = play.wordBar;
		assertEquals("      ", tiles(bar));

		type("BAN");
		assertEquals("BAN   ", tiles(bar));
		// The key at index 26 follows the 26 letter keys and is delete.
		SingleLetter delete = play.keyboard._currentSingleLetters.get(26);
		assertEquals("", delete.letter);
		press(delete._normalTileSprite);
		assertEquals("BA    ", tiles(bar));
		// Pressing a filled tile empties just that slot, and the next letter typed fills it first.
		press(bar._currentSingleLetters.get(0)._normalTileSprite);
		assertEquals(" A    ", tiles(bar));
		type("X");
		assertEquals("XA    ", tiles(bar));
		tap(play.resetBtnSprite);
		assertEquals("      ", tiles(bar));
		int nodes = play.getChildren().size();
		play.keyboard.createKeys(); // reuses its keys and their labels
		assertEquals(nodes, play.getChildren().size());

		// Six letters that are not the answer fill every tile, each showing its active sprite.
		type("BANANB");
		assertEquals("BANANB", tiles(bar));
		for (SingleLetter tile : bar._currentSingleLetters) {
			assertEquals(SingleLetter.SingleLetterState.kSingleLetterStatePressed, tile._state);
			assertTrue(tile._activeTileSprite.getVisible());
			assertFalse(tile._normalTileSprite.getVisible());
		}
	}

	@Test
	public void answerOfTwoWordsHasNoTileForTheSpace() {
		GameInfo.sharedGameInfo().setFirstLaunch(false);
		GameInfo.sharedGameInfo().setPack(2, false);
		GameInfo.sharedGameInfo().setCompleteLevel(4, 2); // puzzle 24: FIRE TRUCK
		GamePlayScene play = openPack(2);
		assertTrue(hasLabel(play, "Puzzle #4"));
		assertEquals(9, play.wordBar._currentSingleLetters.size());
		// A WordBar built on a word with a trailing space counts only its six letters.
		assertEquals(6, new WordBar(play, "SOCCER ").letterCount); // a trailing space
		type("FIRETRUCK");
		// Typing the nine letters solves the puzzle.
		assertNotNull(play.rightBox);
	}

	@Test
	public void revealedLettersSurviveAReopenedPuzzleAndReset() {
		GameInfo.sharedGameInfo().setFirstLaunch(false);
		GameInfo.sharedGameInfo().setUserCoins(60);
		GamePlayScene play = openPack(1);
		tap(play.gethintsBtnSprite);
		tap(child(play, GetClueBox.class).revealLettersSprite);
		assertEquals(0, coins());
		String shown = tiles(play.wordBar);
		assertEquals(2, shown.replace(" ", "").length()); // a fifth of 6, rounded up
		for (int i = 0; i < 6; i++)
			assertTrue(shown.charAt(i) == ' ' || shown.charAt(i) == "BANANA".charAt(i));

		tap(design(0.06f, 0.967f)); // back to level select
		tap(design(0.261f, 0.821f)); // pack 1 again
		play = GamePlayScene.g_gamePlayScene;
		assertEquals(shown, tiles(play.wordBar));
		tap(play.resetBtnSprite);
		// Reset keeps the revealed letters.
		assertEquals(shown, tiles(play.wordBar));
	}

	/** The answer tiles' letters, a blank tile as a space. */
	static String tiles(WordBar bar) {
		StringBuilder s = new StringBuilder();
		for (SingleLetter tile : bar._currentSingleLetters)
			s.append(tile.letterLabel.getString());
		return s.toString();
	}
}
