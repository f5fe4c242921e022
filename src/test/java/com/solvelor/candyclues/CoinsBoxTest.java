/*
 * Checks the coins box on the main menu, level select and play screens. Opening the box disables
 * the screen's touches and closing it restores them. Each of the two free-page buttons opens a
 * view intent and adds its coins only once.
 */
package com.solvelor.candyclues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

public class CoinsBoxTest extends GameTest {
	/**
	 * Lets callers give button offsets relative to the coins box background.
	 */
	private void tapBox(GetCoinsBox box, float fx, float fy) {
		tapBox(box.background, fx, fy);
	}

	/** Opens the coins box with a tap on the screen's opener, then closes it again. */
	private void openAndClose(CCLayer screen, CGPoint opener) {
		tap(opener);
		GetCoinsBox box = child(screen, GetCoinsBox.class);
		assertNotNull(box);
		// While the box is up, the screen underneath takes no touches.
		assertFalse(screen.isTouchEnabled());
		// The close button sits toward the box's top right corner.
		tapBox(box, 0.392f, 0.440f);
		assertNull(child(screen, GetCoinsBox.class));
		assertTrue(screen.isTouchEnabled());
	}

	@Test
	public void closeReturnsToTheScreenUnderIt() {
		GameInfo.sharedGameInfo().setFirstLaunch(false);
		openMenu();
		openAndClose(screen(), design(0.381f, 0.153f));
		tap(design(0.5f, 0.562f));
		assertTrue(screen() instanceof LevelScene);
		openAndClose(screen(), design(0.851f, 0.967f));
		tap(design(0.261f, 0.821f));
		GamePlayScene game = GamePlayScene.g_gamePlayScene;
		assertSame(game, screen());
		openAndClose(game, design(0.851f, 0.967f));
		// Closing also gives the clue boxes their touches back, and no coins were spent.
		assertTrue(game.clue1.isTouchEnabled());
		assertEquals(50, coins());
	}

	@Test
	public void eachFreePageOpensAndAddsCoinsOnce() {
		openMenu();
		tap(design(0.381f, 0.153f));
		GetCoinsBox box = MainMenuScene.g_mainMenuScene.getCoinsBox;
		ShadowActivity shadow = Shadows.shadowOf(activity);
		tapBox(box, 0, 0.308f);
		Intent page = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// 50 starting coins plus 150 for the first page.
		assertEquals(200, coins());
		tapBox(box, 0, 0.146f);
		Intent other = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, other.getAction());
		assertNotEquals(page.getData(), other.getData());
		// A second, different page adds another 150: 200 + 150.
		assertEquals(350, coins());
		tapBox(box, 0, 0.308f);
		tapBox(box, 0, 0.146f);
		// Repeat taps start no activity and add nothing, so each page's reward is one-time.
		assertNull(shadow.getNextStartedActivity());
		assertEquals(350, coins());
	}
}
