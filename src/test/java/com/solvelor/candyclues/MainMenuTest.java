/*
 * Checks the main menu buttons on the small art. Play opens level select. The sound button toggles
 * the setting, swaps its two sprites and starts a player only when sound is turned back on. The
 * two lower right buttons send view intents carrying their page addresses.
 */
package com.solvelor.candyclues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MainMenuTest extends GameTest {
	@Test
	public void playOpensLevelSelect() {
		openMenu();
		tap(design(0.5f, 0.562f));
		assertTrue(screen() instanceof LevelScene);
		assertTrue(GameManager.sharedGameManager().currentLayer instanceof LevelScene);
	}

	@Test
	public void soundButtonFlipsSettingArtAndSound() {
		final int[] players = {0};
		// Counts each media player created, so the test can tell whether a sound started.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
		try {
			openMenu();
			CGPoint button = design(0.149f, 0.153f);
			// The on sprite, the off sprite and a pressed copy of each sit at the button.
			List<CCNode> sprites = new ArrayList<CCNode>();
			// Collects nodes within a point of the button's centre, in child order; the test takes
			// the first as the on sprite and the second as the off sprite.
			for (CCNode node : screen().getChildren())
				if (Math.abs(node.getPosition().x - button.x) < 1 && Math.abs(node.getPosition().y - button.y) < 1)
					sprites.add(node);
			tap(button);
			assertFalse(GameInfo.sharedGameInfo().isSoundOn());
			assertFalse(sprites.get(0).getVisible());
			assertTrue(sprites.get(1).getVisible());
			// Turning sound off creates no player.
			assertEquals(0, players[0]);
			tap(button);
			assertTrue(GameInfo.sharedGameInfo().isSoundOn());
			assertTrue(sprites.get(0).getVisible());
			assertFalse(sprites.get(1).getVisible());
			// Turning it back on creates exactly one player.
			assertEquals(1, players[0]);
		} finally {
			// The listener is static, so it is cleared even when an assertion fails, keeping it
			// out of later tests.
			ShadowMediaPlayer.setCreateListener(null);
		}
	}

	@Test
	public void solveLorAndMovieCatOpenTheirPages() {
		openMenu();
		tap(design(0.613f, 0.153f));
		assertView("http://sweets-store.example");
		tap(design(0.845f, 0.153f));
		assertView("https://play.google.com/store/apps/details?id=com.otherwise.MovieCat");
	}

	private void assertView(String url) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}
}
