/*
 * Checks the level select screen on the small art: the coin and percent-done labels, the back and
 * coins buttons, and unlocking a locked pack with 25 coins or falling back to the coins box with
 * fewer. It also checks which puzzle an open pack starts at. The before method clears the
 * first-launch flag, so no how-to-play box covers the play screen.
 */
package com.solvelor.candyclues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Before;
import org.junit.Test;

public class LevelSelectTest extends GameTest {
	private GameInfo info;

	@Before
	public void skipHowToPlay() {
		info = GameInfo.sharedGameInfo();
		info.setFirstLaunch(false);
	}

	@Test
	public void showsCoinsAndPacksGoesBackAndOpensCoinsBox() {
		info.setUserCoins(75);
		// Unlocks pack 3, while pack 2 stays locked.
		info.setPack(3, false);
		// Next puzzle 11 means puzzles 1 to 10 of pack 3 are done.
		info.setCompleteLevel(11, 3);
		openMenu();
		tap(design(0.5f, 0.562f));
		assertTrue(labels().contains("75"));
		// Only open packs carry a "done" label: pack 1 (nothing solved) and pack 3 (10 of 20).
		List<String> done = new ArrayList<String>();
		for (String label : labels())
			if (label.endsWith("%"))
				done.add(label);
		assertEquals(Arrays.asList("0%", "50%"), done);

		tap(design(0.06f, 0.967f));
		assertTrue(screen() instanceof MainMenuScene);

		tap(design(0.5f, 0.562f));
		tap(design(0.851f, 0.967f));
		assertCoinsBoxOpen();
	}

	@Test
	public void lockedPackCosts25CoinsUnlocksAndStartsPlay() {
		info.setUserCoins(25);
		openPack(2);
		// Exactly 25 coins is enough, and the unlock leaves 0.
		assertEquals(0, coins());
		assertFalse(info.isPackLocked(2));
		assertPlaying(2, 1);
	}

	@Test
	public void lockedPackWith24CoinsOpensCoinsBoxInstead() {
		info.setUserCoins(24);
		openPack(2);
		// With 24 coins the tap opens the coins box instead; nothing is charged and the pack stays
		// locked.
		assertCoinsBoxOpen();
		assertEquals(24, coins());
		assertTrue(info.isPackLocked(2));
	}

	@Test
	public void openPackStartsAtItsNextPuzzleButFinishedPackDoesNothing() {
		// Pack 1 resumes at puzzle 7.
		info.setCompleteLevel(7, 1);
		info.setPack(3, false);
		// Next puzzle 21 in a 20-puzzle pack marks pack 3 finished, so tapping it leaves level
		// select on screen.
		info.setCompleteLevel(21, 3);
		openPack(3);
		assertTrue(screen() instanceof LevelScene);
		assertSame(LevelScene.g_levelScene, screen());
		assertEquals(50, coins());

		tap(design(0.261f, 0.821f));
		assertPlaying(1, 7);
	}

	private void assertCoinsBoxOpen() {
		LevelScene levels = LevelScene.g_levelScene;
		assertSame(levels, screen());
		assertSame(levels, levels.getCoinsBox.getParent());
		assertFalse(levels.isTouchEnabled());
	}

	private void assertPlaying(int pack, int puzzle) {
		assertTrue(screen() instanceof GamePlayScene);
		// Read straight from GameInfo's current pack and puzzle fields.
		assertEquals(pack, info.currentPack);
		assertEquals(puzzle, info.currentLevel);
		assertTrue(labels().contains("Puzzle #" + puzzle));
	}

	private List<String> labels() {
		List<String> labels = new ArrayList<String>();
		for (CCNode node : screen().getChildren())
			if (node instanceof CCLabel)
				labels.add(((CCLabel) node).getString());
		return labels;
	}
}
