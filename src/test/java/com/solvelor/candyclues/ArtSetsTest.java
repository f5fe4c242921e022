package com.solvelor.candyclues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The main path on the large and huge art sets (the other tests run on the small one). */
public class ArtSetsTest extends GameTest {
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void largeArtPlaysFirstPuzzle() {
		solveFirstPuzzle("UI_IMAGES/IMAGES_1280x720/", 0.530f);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void hugeArtPlaysFirstPuzzle() {
		solveFirstPuzzle("UI_IMAGES/IMAGES_1920x1080/", 0.5425f);
	}

	private void solveFirstPuzzle(String art, float playY) {
		assertEquals(art, GameInfo.sharedGameInfo().getImagePath());
		GameInfo.sharedGameInfo().setFirstLaunch(false);
		openMenu();
		tap(design(0.5f, playY));
		assertTrue(screen() instanceof LevelScene);
		// Packs sit a little higher on these sets than on the small one.
		tap(design(0.260f, 0.823f));
		assertTrue(screen() instanceof GamePlayScene);

		type(GameInfo.sharedGameInfo().getAnswer(1));
		RightBox correct = GamePlayScene.g_gamePlayScene.rightBox;
		assertNotNull(correct);
		tapBox(correct.background, 0, -0.25f); // Continue
		assertTrue(hasLabel(screen(), "Puzzle #2"));
	}
}
