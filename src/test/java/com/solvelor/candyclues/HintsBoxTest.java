/*
 * Exercises the hints box on pack 1. Each of the three text hints is bought at 25, 70 and 70
 * coins, letters are removed for 40 and revealed for 60. Purchases are stored per pack, so repeats
 * cost nothing. It also checks that a reveal the player cannot afford opens the coins box instead,
 * and that reveals fill blanks until the last one solves the puzzle.
 */
package com.solvelor.candyclues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HintsBoxTest extends GameTest {
	/**
	 * Taps the hints button and returns the box it added, or null if none appeared.
	 */
	private GetClueBox openHints(GamePlayScene game) {
		tap(game.gethintsBtnSprite);
		return child(game, GetClueBox.class);
	}

	private void tapBox(GetClueBox box, float fx, float fy) {
		tapBox(box.background, fx, fy);
	}

	/**
	 * Blank answer tiles: the word's letter count less the letters now placed.
	 */
	private int blanks(GamePlayScene game) {
		return game.wordBar.getLetterCount() - game.wordBar.getCurrentAnswer().length();
	}

	@Test
	public void boughtHintShowsItsTextAndStaysBought() {
		GameInfo.sharedGameInfo().setFirstLaunch(false);
		GamePlayScene game = openPack(1);
		GetClueBox box = openHints(game);
		assertFalse(game.isTouchEnabled());
		assertEquals("? ? ? ?", box.clueText1.getString());
		// The node tagged 0 stays visible until hint 1 is bought.
		assertTrue(box.getChildByTag(0).getVisible());
		tapBox(box, 0, 0.016f);
		assertEquals("Fruit", box.clueText1.getString());
		assertFalse(box.getChildByTag(0).getVisible());
		// 50 starting coins less hint 1's price of 25.
		assertEquals(25, coins());
		// The close button; once the box is gone, the play screen takes touches again.
		tapBox(box, 0.390f, 0.443f);
		assertNull(child(game, GetClueBox.class));
		assertTrue(game.isTouchEnabled());

		box = openHints(game);
		assertEquals("Fruit", box.clueText1.getString());
		assertFalse(box.getChildByTag(0).getVisible());
		assertEquals("? ? ? ?", box.clueText2.getString());
	}

	@Test
	public void eachPurchaseCostsItsPriceOnceAndIsStoredForThePack() {
		GameInfo info = GameInfo.sharedGameInfo();
		info.setFirstLaunch(false);
		info.setUserCoins(300);
		GamePlayScene game = openPack(1); // BANANA
		GetClueBox box = openHints(game);
		tapBox(box, 0, 0.016f);
		assertEquals(275, coins());
		tapBox(box, 0, -0.170f);
		assertEquals("6 letters", box.clueText2.getString());
		assertEquals(205, coins());
		tapBox(box, 0, -0.356f);
		assertEquals("Starts with B, ends with A", box.clueText3.getString());
		assertEquals(135, coins());
		tapBox(box, 0, 0.016f);
		tapBox(box, 0, -0.170f);
		tapBox(box, 0, -0.356f);
		assertEquals(135, coins());
		// Purchases are recorded against pack 1 only; pack 2 has none.
		assertTrue(info.isHint1Purchased(1) && info.isHint2Purchased(1) && info.isHint3Purchased(1));
		assertFalse(info.isHint1Purchased(2));

		tapBox(box, 0.211f, 0.301f); // remove letters closes the box
		assertEquals(95, coins());
		assertNull(child(game, GetClueBox.class));
		assertTrue(info.isLettersRemoved(1));
		StringBuilder shown = new StringBuilder();
		for (SingleLetter key : game.keyboard._currentSingleLetters)
			if (key._state == SingleLetter.SingleLetterState.kSingleLetterStateNormal)
				shown.append(key.letter);
		assertEquals("ABN", shown.toString()); // and the delete key, whose letter is ""
		tapBox(openHints(game), 0.211f, 0.301f);
		// Removing letters a second time charges nothing.
		assertEquals(95, coins());

		tapBox(child(game, GetClueBox.class), -0.211f, 0.301f); // reveal: ceil(6 / 5) = 2 letters
		assertEquals(35, coins());
		// Six blanks less the two revealed letters.
		assertEquals(4, blanks(game));
		assertEquals(2, info.getRevealedLetters(1).size());

		tapBox(openHints(game), -0.211f, 0.301f); // 35 < 60: the coins box instead
		assertEquals(35, coins());
		assertEquals(4, blanks(game));
		assertNull(child(game, GetClueBox.class));
		// The coins box is attached to the play screen, which stays touch-disabled.
		assertNotNull(game.getCoinsBox);
		assertSame(game, game.getCoinsBox.getParent());
		assertFalse(game.isTouchEnabled());
	}

	@Test
	public void revealClearsTypingAndStopsAtTheLastBlank() {
		GameInfo info = GameInfo.sharedGameInfo();
		info.setFirstLaunch(false);
		info.setCompleteLevel(3, 1);
		info.setUserCoins(240);
		GamePlayScene game = openPack(1); // PENGUIN: ceil(7 / 5) = 2 a reveal
		type("XY"); // reveal resets what was typed first
		for (int i = 0; i < 3; i++)
			tapBox(openHints(game), -0.211f, 0.301f);
		// Three reveals of two letters at 60 coins each: 240 - 180 = 60, leaving 7 - 6 = 1 blank.
		assertEquals(60, coins());
		assertEquals(1, blanks(game));
		tapBox(openHints(game), -0.211f, 0.301f); // one blank left: one letter, which solves it
		assertEquals("PENGUIN", game.wordBar.getCurrentAnswer());
		// 60 less the 60-coin reveal, plus the 12-coin reward for solving.
		assertEquals(12, coins());
		assertNotNull(game.rightBox);
		// Solving puzzle 3 moves pack 1's progress on to 4.
		assertEquals(4, info.getCompleteLevel(1));
	}
}
