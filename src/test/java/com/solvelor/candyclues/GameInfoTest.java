package com.solvelor.candyclues;

import static org.junit.Assert.assertEquals;

import com.solvelor.candyclues.GameInfo.SCREEN_SIZE_TYPE;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The art set, scale and design area GameInfo picks from the display MainActivity starts on. */
public class GameInfoTest extends GameTest {
	@Test
	public void smallPhonePicksSmallArtUnscaled() {
		check(480, 800, SCREEN_SIZE_TYPE.scSmall_Size, "UI_IMAGES/IMAGES_800x480/", 1f, 0, 480, 800);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void largePhonePicksLargeArtUnscaled() {
		check(720, 1280, SCREEN_SIZE_TYPE.scLarge_Size, "UI_IMAGES/IMAGES_1280x720/", 1f, 0, 720, 1280);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void hugePhonePicksHugeArtUnscaled() {
		check(1080, 1920, SCREEN_SIZE_TYPE.scHuge_Size, "UI_IMAGES/IMAGES_1920x1080/", 1f, 0, 1080, 1920);
	}

	/** 540x960 is the one size GameInfo sends to the huge art, shrunk to half. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-hdpi")
	public void display540x960PicksHugeArtAtHalfScale() {
		check(540, 960, SCREEN_SIZE_TYPE.scHuge_Size, "UI_IMAGES/IMAGES_1920x1080/", 0.5f, 0, 540, 960);
	}

	/** A display that is not 3:5 gets the art fitted to its height and centred across it. */
	@Test
	@Config(qualifiers = "w600dp-h1024dp")
	public void display600x1024FitsLargeArtToItsHeight() {
		check(600, 1024, SCREEN_SIZE_TYPE.scLarge_Size, "UI_IMAGES/IMAGES_1280x720/", 0.8f, 12, 576, 1024);
	}

	private void check(int displayW, int displayH, SCREEN_SIZE_TYPE type, String path, float scale,
			float originX, float w, float h) {
		CGSize display = CCDirector.sharedDirector().displaySize();
		assertEquals(displayW, display.width, 0);
		assertEquals(displayH, display.height, 0);
		GameInfo info = GameInfo.sharedGameInfo();
		assertEquals(type, info.getScreenSizeType());
		assertEquals(path, info.getImagePath());
		assertEquals(scale, info.getScreenScale(), 1e-6);
		CGPoint origin = info.getOriginPoint();
		assertEquals(originX, origin.x, 1e-3);
		assertEquals(0, origin.y, 1e-3);
		assertEquals(w, info.getScreenSize().width, 1e-3);
		assertEquals(h, info.getScreenSize().height, 1e-3);
	}
}
