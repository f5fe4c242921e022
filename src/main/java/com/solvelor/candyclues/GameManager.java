/*
 * A shared singleton that swaps scenes and routes on-screen key input. runScene remembers the
 * scene's first child as the current layer before fading to it. Key events reach the
 * promotion-code box only while promoBox is set; otherwise they are dropped.
 */
package com.solvelor.candyclues;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.ccColor3B;

public class GameManager {
	protected static GameManager gameManager = null;
	public 	PromotionCodeBox promoBox = null;
	public 	CCLayer	currentLayer = null;
	
	public static GameManager sharedGameManager() {
		if (gameManager == null) {
			gameManager = new GameManager();
		}
		
		return gameManager;
	}
	
	public void runScene(CCScene scene) {
		// The scene's first child must be a CCLayer, or this cast throws.
		currentLayer = (CCLayer)scene.getChildren().get(0);
		CCScene transition = CCFadeTransition.transition(0.3f, scene, ccColor3B.ccBLACK);
		CCDirector.sharedDirector().replaceScene(transition);
	}
	
	public void onKeyEvent(String keyStr) {
		if (promoBox != null)
			promoBox.addKey(keyStr);
	}
	public void deleteKey() {
		if (promoBox != null)
			promoBox.deleteKey();
	}
}
