package com.solvelor.candyclues;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void splashOpensMainMenuAfterThreeSeconds() {
		assertTrue(screen() instanceof SplashScreen);
		openMenu();
		assertTrue(screen() instanceof MainMenuScene);
		tap(design(0.5f, 0.562f));
		assertTrue(screen() instanceof LevelScene);
	}
}
