/*
 * Shows a centred splash image on a coloured layer for three seconds, then switches to the main
 * menu scene. scene() wraps a new splash layer in a scene, and the constructor schedules
 * makeTransition, which runs once.
 */
package com.solvelor.candyclues;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class SplashScreen extends CCColorLayer {

	private CGSize winSize;
	private CGSize screenSize;

	protected SplashScreen(ccColor4B color) {
		super(color);

		winSize = CCDirector.sharedDirector().displaySize();

		CCSprite background = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath()
				+ "splash_funfoods.png");

		// position the splash image on the center of the screen
		background.setPosition(CGPoint.ccp(winSize.width / 2.0f,
				winSize.height / 2.0f));

		background.setScale(GameInfo.sharedGameInfo().getScreenScale());
		
		this.addChild(background);

		this.schedule("makeTransition", 3.0f);
	}

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCColorLayer layer = new SplashScreen(ccColor4B.ccc4(255, 0, 0, 0));
		scene.addChild(layer);

		return scene;
	}

	public void makeTransition(float dt) {
		// A scheduled selector repeats at its interval, so without this it would keep firing every
		// three seconds after the scene change.
		this.unscheduleAllSelectors();
		GameManager.sharedGameManager().runScene(MainMenuScene.scene());
	}
}
