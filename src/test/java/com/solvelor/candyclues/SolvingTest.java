/*
 * Plays pack 1 through GameTest's helpers: each test clears the first-launch flag, opens the pack,
 * types an answer, then checks stored progress, coins, labels and the screen shown.
 */
package com.solvelor.candyclues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class SolvingTest extends GameTest {
	@Test
	public void rightAnswerPaysTwelveAndContinues() {
		GameInfo.sharedGameInfo().setFirstLaunch(false);
		GamePlayScene play = openPack(1);
		type("BANANA");
		assertEquals(62, coins());
		assertEquals("+12", play.rightBox.coinLabel.getString());
		for (SingleLetter key : play.keyboard._currentSingleLetters)
			assertFalse(key._normalTileSprite.getVisible());
		// Stored progress for pack 1 reads 2 once BANANA is accepted, naming the puzzle Continue
		// opens next.
		assertEquals(2, GameInfo.sharedGameInfo().getCompleteLevel(1));

		tapBox(play.rightBox.background, 0, -0.25f); // Continue
		GamePlayScene next = GamePlayScene.g_gamePlayScene;
		assertNotSame(play, next);
		assertTrue(hasLabel(next, "Puzzle #2"));
	}

	@Test
	@Config(qualifiers = "ar-rEG-w480dp-h800dp")
	public void puzzlesOpenUnderALocaleWithOtherDigits() {
		GameInfo.sharedGameInfo().setFirstLaunch(false);
		openPack(1);
		type("BANANA");
		assertEquals(2, GameInfo.sharedGameInfo().getCompleteLevel(1));
	}

	@Test
	public void continueAfterPuzzleTwentyOpensLevelSelect() {
		GameInfo.sharedGameInfo().setFirstLaunch(false);
		// The value comes first and the pack second, unlike getCompleteLevel(pack), so pack 1
		// opens at puzzle 20.
		GameInfo.sharedGameInfo().setCompleteLevel(20, 1);
		GamePlayScene play = openPack(1);
		assertTrue(hasLabel(play, "Puzzle #20"));
		type("SOCCER");
		assertEquals(21, GameInfo.sharedGameInfo().getCompleteLevel(1));
		tapBox(play.rightBox.background, 0, -0.25f); // Continue
		assertTrue(screen() instanceof LevelScene);
		assertTrue(hasLabel(screen(), "100%"));
	}
}
