/*
 * Checks that the splash screen hands over to the main menu at three seconds, moving Robolectric's
 * main looper forward in virtual time.
 */
package com.solvelor.candyclues;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class StartTest extends GameTest {
	@Test
	public void splashOpensMainMenuAfterThreeSeconds() {
		assertTrue(screen() instanceof SplashScreen);
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertTrue(screen() instanceof SplashScreen);
		// The extra 100 ms reaches 3000 ms, the point where the switch must happen.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(screen() instanceof MainMenuScene);
		assertSame(MainMenuScene.g_mainMenuScene, GameManager.sharedGameManager().currentLayer);
	}
}
