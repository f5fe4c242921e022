/*
 * On a first launch, pack 1's first puzzle opens with the how-to-play box. The box blocks typing
 * and clue taps until it is closed, and it does not come back when the pack is reopened.
 */
package com.solvelor.candyclues;

import static com.solvelor.candyclues.PlayScreenTest.tiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HowToPlayTest extends GameTest {
	@Test
	public void firstPuzzleShowsHowToPlayUntilClosedAndOnlyOnce() {
		GamePlayScene play = openPack(1);
		HowToPlay how = child(play, HowToPlay.class);
		assertNotNull(how);
		type("B");
		tap(play.clue1.getPosition());
		// The typing and the clue tap under the box changed nothing.
		assertEquals("      ", tiles(play.wordBar));
		assertTrue(play.clue1.clueHidden);

		tapBox(how.background, 0.400f, 0.410f); // close
		assertNull(child(play, HowToPlay.class));
		type("B");
		assertEquals("B     ", tiles(play.wordBar));
		tap(play.clue1.getPosition());
		// Once the box is closed, the same clue tap opens the clue.
		assertFalse(play.clue1.clueHidden);

		tap(design(0.06f, 0.967f)); // back to level select
		tap(design(0.261f, 0.821f)); // pack 1 again
		assertNull(child(GamePlayScene.g_gamePlayScene, HowToPlay.class));
	}
}
