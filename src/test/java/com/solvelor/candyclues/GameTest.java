package com.solvelor.candyclues;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Starts MainActivity at the small art's phone size and taps its view as a player does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public abstract class GameTest {
	protected MainActivity activity;

	@Before
	public void startGame() {
		// The game's singletons outlive a test; the display may differ from the last one.
		GameInfo.gameInfo = null;
		AudioManager.audioManager = null;
		GameManager.gameManager = null;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	protected void openMenu() {
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
	}

	protected CCScene scene() {
		return CCDirector.sharedDirector().getRunningScene();
	}

	protected CCLayer screen() {
		return (CCLayer) scene().getChildren().get(0);
	}

	protected int coins() {
		return GameInfo.sharedGameInfo().getUserCoins();
	}

	/** The first child of a node that is of the given type, or null. */
	protected <T> T child(CCNode parent, Class<T> type) {
		for (CCNode node : parent.getChildren())
			if (type.isInstance(node))
				return type.cast(node);
		return null;
	}

	/** Whether a node holds a label with this text. */
	protected boolean hasLabel(CCNode parent, String text) {
		for (CCNode node : parent.getChildren())
			if (node instanceof CCLabel && text.equals(((CCLabel) node).getString()))
				return true;
		return false;
	}

	/** Taps a box's button, given as fractions of the box background's size from its centre. */
	protected void tapBox(CCNode background, float fx, float fy) {
		CGPoint centre = centre(background);
		CGSize size = background.getBoundingBox().size;
		tap(CGPoint.ccp(centre.x + fx * size.width, centre.y + fy * size.height));
	}

	/** Main menu, Play, then a tap on pack 1 to 10 (small art's layout). */
	protected GamePlayScene openPack(int pack) {
		openMenu();
		tap(design(0.5f, 0.562f));
		tap(design(pack % 2 == 1 ? 0.261f : 0.738f, 0.821f - 0.141f * ((pack - 1) / 2)));
		return GamePlayScene.g_gamePlayScene;
	}

	/** Presses the keyboard key of each letter. */
	protected void type(String letters) {
		for (char c : letters.toCharArray())
			for (SingleLetter key : GamePlayScene.g_gamePlayScene.keyboard._currentSingleLetters)
				if (key.letter.equals(String.valueOf(c)))
					press(key._normalTileSprite);
	}

	/** A point of the design area, given as fractions of its width and height. */
	protected CGPoint design(float fx, float fy) {
		CGPoint origin = GameInfo.sharedGameInfo().getOriginPoint();
		return CGPoint.ccp(origin.x + GameInfo.sharedGameInfo().getScreenSize().width * fx,
				origin.y + GameInfo.sharedGameInfo().getScreenSize().height * fy);
	}

	/** The centre of a node in scene space (its ancestors are unscaled layers and sheets). */
	protected CGPoint centre(CCNode node) {
		CGRect box = node.getBoundingBox();
		CGPoint p = CGPoint.ccp(box.origin.x + box.size.width / 2, box.origin.y + box.size.height / 2);
		for (CCNode n = node.getParent(); n != null; n = n.getParent()) {
			p.x += n.getPosition().x;
			p.y += n.getPosition().y;
		}
		return p;
	}

	/** A button tap: DOWN, MOVE, UP at one scene point. */
	protected void tap(CGPoint p) {
		touch(MotionEvent.ACTION_DOWN, p);
		touch(MotionEvent.ACTION_MOVE, p);
		touch(MotionEvent.ACTION_UP, p);
	}

	protected void tap(CCNode node) {
		tap(centre(node));
	}

	/** A press with no move: DOWN, UP at one scene point. */
	protected void press(CGPoint p) {
		touch(MotionEvent.ACTION_DOWN, p);
		touch(MotionEvent.ACTION_UP, p);
	}

	protected void press(CCNode node) {
		press(centre(node));
	}

	private void touch(int action, CGPoint p) {
		long now = SystemClock.uptimeMillis();
		float y = CCDirector.sharedDirector().displaySize().height - p.y;
		MotionEvent event = MotionEvent.obtain(now, now, action, p.x, y, 0);
		activity.glSurfaceView.dispatchTouchEvent(event);
		event.recycle();
		ShadowLooper.idleMainLooper();
	}
}
