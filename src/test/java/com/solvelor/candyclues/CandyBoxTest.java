/*
 * Plays pack 1's first puzzle on the small art. It checks that opened clue boxes stay open when
 * the puzzle is left and reopened, that each opened box takes two coins off the reward, and that
 * all boxes close again on the next puzzle.
 */
package com.solvelor.candyclues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CandyBoxTest extends GameTest {
	@Test
	public void openedBoxesStayOpenOnReopenCostTwoEachAndCloseWhenSolved() {
		GameInfo.sharedGameInfo().setFirstLaunch(false);
		GamePlayScene play = openPack(1);
		tap(play.clue1.getPosition());
		// Clue 3, opened by this press, is checked again as open after the reopen below.
		press(play.clue3.getPosition()); // no move between down and up
		assertFalse(play.clue1.clueHidden);
		assertTrue(play.clue1.clueLabel.getVisible());
		assertEquals(GameInfo.sharedGameInfo().getClues(1).get(0), play.clue1.clueLabel.getString());
		assertEquals(GameInfo.sharedGameInfo().getClues(1).get(2), play.clue3.clueLabel.getString());
		assertTrue(play.clue2.clueHidden);
		assertFalse(play.clue2.clueLabel.getVisible());

		tap(design(0.06f, 0.967f)); // back to level select
		tap(design(0.261f, 0.821f)); // pack 1 again
		play = GamePlayScene.g_gamePlayScene;
		assertFalse(play.clue1.clueHidden);
		assertTrue(play.clue2.clueHidden);
		assertFalse(play.clue3.clueHidden);
		assertTrue(play.clue4.clueHidden);

		type("BANANA");
		assertEquals(58, coins()); // 50 + 12 - 2 * 2
		// The reward label shows the 12-coin reward less the 4 coins spent on two clues.
		assertEquals("+8", play.rightBox.coinLabel.getString());
		tapBox(play.rightBox.background, 0, -0.25f); // Continue
		play = GamePlayScene.g_gamePlayScene;
		assertTrue(play.clue1.clueHidden);
		assertTrue(play.clue3.clueHidden);
	}
}
