/*
 * Checks the promotion code box opened from the coins box's free-coins button. Its own keyboard
 * types up to 14 letters and deletes them. The right code, in any case, adds 250 coins once and
 * closes both boxes, while close or a wrong code returns to the coins box. It also covers the
 * coins box opened from the hints box, which must return to the play screen.
 */
package com.solvelor.candyclues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PromotionCodeTest extends GameTest {
	/**
	 * Counts media players created during enter, which shows that the wrong sound played.
	 */
	private int sounds;

	/** Free coins in the coins box: the promotion code box it opens, or null. */
	private PromotionCodeBox openPromo(GetCoinsBox coinsBox) {
		// The free-coins button sits just below the coins box's centre.
		tapBox(coinsBox.background, 0, -0.016f);
		return child(coinsBox, PromotionCodeBox.class);
	}

	/** Presses the promotion box's own keys, found by their letter labels. */
	private void typeCode(PromotionCodeBox promo, String letters) {
		for (char c : letters.toCharArray())
			press(key(promo, String.valueOf(c)));
	}

	private CCLabel key(PromotionCodeBox promo, String letter) {
		// The edit box is itself a label, so it is skipped when keys are found by their text.
		for (CCNode node : promo.getChildren())
			if (node instanceof CCLabel && node != promo.editBox && letter.equals(((CCLabel) node).getString()))
				return (CCLabel) node;
		throw new AssertionError("no key " + letter);
	}

	/** The delete key sits in the third row's ninth column; Z starts that row at column 0.9. */
	private void pressDelete(PromotionCodeBox promo) {
		CGPoint z = centre(key(promo, "Z")), x = centre(key(promo, "X"));
		// One key step is the gap from Z to X; the ninth column, index 8, lies 8 - 0.9 = 7.1 steps
		// to the right of Z.
		tap(CGPoint.ccp(z.x + 7.1f * (x.x - z.x), z.y));
	}

	private void enter(PromotionCodeBox promo) {
		// The enter button sits below the box's centre.
		tapBox(promo.background, 0, -0.24f);
	}

	@Test
	public void keyboardTypesDeletesAndTheRightCodeAddsCoins() {
		openMenu();
		tap(design(0.381f, 0.153f));
		MainMenuScene menu = MainMenuScene.g_mainMenuScene;
		PromotionCodeBox promo = openPromo(menu.getCoinsBox);
		// The game manager holds the open promo box, and key events reach it through the manager.
		assertSame(promo, GameManager.sharedGameManager().promoBox);
		// The coins box underneath stops taking touches.
		assertFalse(menu.getCoinsBox.isTouchEnabled());
		// An empty code shows as a single space.
		assertEquals(" ", promo.editBox.getString());

		typeCode(promo, "ABCDEFGHIJKLMNO"); // the 15th letter is dropped
		assertEquals("ABCDEFGHIJKLMN", promo.editBox.getString());
		pressDelete(promo);
		assertEquals("ABCDEFGHIJKLM", promo.editBox.getString());
		// Extra deletes on an empty code leave the single space.
		for (int i = 0; i < 14; i++)
			pressDelete(promo);
		assertEquals(" ", promo.editBox.getString());

		typeCode(promo, "ILUVCAND");
		// A key event sent through the game manager types into the open box like its own keys.
		GameManager.sharedGameManager().onKeyEvent("y"); // the code's case does not matter
		assertEquals("ILUVCANDy", promo.editBox.getString());
		enter(promo);
		// 50 starting coins plus the 250-coin code.
		assertEquals(300, coins());
		assertTrue(GameInfo.sharedGameInfo().isFreeCoinPurchased());
		// The right code removes both the promo box and the coins box, and the menu takes touches
		// again.
		assertNull(promo.getParent());
		assertNull(child(menu, GetCoinsBox.class));
		assertTrue(menu.isTouchEnabled());
	}

	@Test
	public void closeAndWrongCodeReturnToTheCoinsBoxAndTheCodeWorksOnce() {
		openMenu();
		tap(design(0.381f, 0.153f));
		GetCoinsBox coinsBox = MainMenuScene.g_mainMenuScene.getCoinsBox;
		PromotionCodeBox promo = openPromo(coinsBox);
		// The close button, toward the promo box's top right.
		tapBox(promo.background, 0.37f, 0.35f); // close
		assertNull(promo.getParent());
		assertTrue(coinsBox.isTouchEnabled());

		promo = openPromo(coinsBox);
		typeCode(promo, "ILUVCANDIES");
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds++);
		enter(promo);
		ShadowMediaPlayer.setCreateListener(null);
		assertEquals(1, sounds); // the wrong sound
		assertEquals(50, coins());
		assertNull(promo.getParent());
		assertTrue(coinsBox.isTouchEnabled());

		typeCode(openPromo(coinsBox), "ILUVCANDY");
		// The box was opened inline, so the manager's reference is used to reach it.
		enter(GameManager.sharedGameManager().promoBox);
		assertEquals(300, coins());
		tap(design(0.381f, 0.153f));
		coinsBox = MainMenuScene.g_mainMenuScene.getCoinsBox;
		assertNull(openPromo(coinsBox)); // free coins is spent: the button does nothing
		assertTrue(coinsBox.isTouchEnabled());
		assertEquals(300, coins());
	}

	/** Issue 6: the coins box opened from the hints box is the play screen's getCoinsBox. */
	@Test
	public void codeFromTheHintsBoxReturnsToThePlayScreen() {
		GameInfo.sharedGameInfo().setFirstLaunch(false);
		GameInfo.sharedGameInfo().setUserCoins(10);
		GamePlayScene game = openPack(1);
		tap(game.gethintsBtnSprite);
		tapBox(child(game, GetClueBox.class).background, 0, 0.016f); // hint 1: 25 > 10
		// The hints box gives way to the play screen's own coins box.
		GetCoinsBox coinsBox = game.getCoinsBox;
		assertSame(coinsBox, child(game, GetCoinsBox.class));
		assertNull(child(game, GetClueBox.class));

		PromotionCodeBox promo = openPromo(coinsBox);
		typeCode(promo, "WRONG");
		enter(promo);
		// A wrong code leaves the coins box touchable and adds nothing.
		assertTrue(coinsBox.isTouchEnabled());
		assertEquals(10, coins());
		// Closing the coins box gives touches back to the play screen.
		tapBox(coinsBox.background, 0.392f, 0.440f);
		assertNull(child(game, GetCoinsBox.class));
		assertTrue(game.isTouchEnabled());

		tap(game.gethintsBtnSprite);
		tapBox(child(game, GetClueBox.class).background, 0, 0.016f);
		promo = openPromo(game.getCoinsBox);
		typeCode(promo, "ILUVCANDY");
		enter(promo);
		// 10 coins plus 250.
		assertEquals(260, coins());
		assertNull(child(game, GetCoinsBox.class));
		assertTrue(game.isTouchEnabled());
		type("B");
		// Typing works, which shows the play screen takes touches once both boxes are closed.
		assertEquals("B", game.wordBar.getCurrentAnswer());
	}
}
