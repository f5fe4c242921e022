/*
 * Shows a modal promotion-code dialog over a full-screen mask, with a label that echoes the typed
 * text, an on-screen keyboard, an enter button and a close button. Typed characters arrive through
 * addKey and deleteKey and build up in promoCode, which is copied into the label after each
 * change. Pressing enter checks the text against a hard-coded code, credits coins on a match, then
 * detaches the dialog and gives touch back to whichever scene is the current layer. The
 * constructor registers the instance with the game manager, and touch events are passed by hand to
 * the button handler and the keyboard.
 */
package com.solvelor.candyclues;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PromotionCodeBox extends CCLayer {

	/**
	 * Holds the enter and close buttons and receives every touch phase forwarded by the ccTouches
	 * overrides below.
	 */
	protected ButtonHandler buttonHandler = new ButtonHandler();
	protected CCSprite background = null;
	/**
	 * A single space stands for an empty code, so the label is never given an empty string; addKey
	 * and deleteKey both test for this placeholder.
	 */
	protected String promoCode = " ";
	CCLabel editBox = null;

	/**
	 * Kept so the anonymous button listeners can reach the dialog and its parent.
	 */
	private PromotionCodeBox thisObj = this;
	private Keyboard keyboard = null;

	protected CGSize winSize;

	public PromotionCodeBox() {
		super();

		this.setIsTouchEnabled(true);

		winSize = CCDirector.sharedDirector().displaySize();

		this.setup();

		// Registered only after setup has built every child.
		GameManager.sharedGameManager().promoBox = this;
	}

	/**
	 * The background must be added first, because the label and both buttons are positioned from
	 * its bounding box.
	 */
	protected void setup() {

		this.addBackground();

		this.addEdit();

		this.addKeyboard();

		this.addEnterButton();

		this.addCloseButton();

	}

	protected void addBackground() {
		CCSprite maskSprite = CCSprite.sprite("UI_IMAGES/mask.png");
		CGSize maskSize = maskSprite.getBoundingBox().size;
		// Stretches the mask to cover the whole screen on each axis; for example, a 640-wide mask
		// on a 1280-wide screen gets scaleX 2.
		maskSprite.setScaleX(GameInfo.sharedGameInfo().getScreenSize().width
				/ maskSize.width);
		maskSprite.setScaleY(GameInfo.sharedGameInfo().getScreenSize().height
				/ maskSize.height);
		this.addChild(maskSprite);
		
		background = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath()
				+ "promo_box.png");		
		background.setScale(GameInfo.sharedGameInfo().getScreenScale());

		this.addChild(background);
	}

	protected void addEdit()

	{
		float size = 0.0f;

		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			size = 40.0f;
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			size = 60.0f;
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			size = 90.0f;
		}


		// The font size is the base size for the screen type (40, 60 or 90) times the screen
		// scale; for example, 60 × 1.5 gives 90.
		editBox = CCLabel.makeLabel(promoCode, "Fonts/BlockCFFExtCn.otf", size*GameInfo.sharedGameInfo().getScreenScale());

		editBox.setAnchorPoint(0.5f, 0.5f);

		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			// Children are placed relative to the layer origin, so x 0 centres the label and y is
			// a fraction of the background height above centre.
			editBox.setPosition(0, background.getBoundingBox().size.height*0.03f);
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			editBox.setPosition(0, background.getBoundingBox().size.height*0.08f);
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			editBox.setPosition(0, background.getBoundingBox().size.height*0.08f);
		}

		editBox.setColor(ccColor3B.ccBLACK);
		addChild(editBox);
	}

	protected void addKeyboard() {
		// The keyboard is given this box, and its touches come from ccTouchesBegan below.
		keyboard =  new Keyboard(this);
		keyboard.isForCodeBox = true;
		keyboard.createKeys();
		keyboard.showTilesAndRun();
	}

	public void addKey(String newKey) {
		// Replaces the empty-code placeholder before appending, so the first key "A" on " " gives
		// "A", not " A".
		if (promoCode.compareToIgnoreCase(" ") == 0)
			promoCode = "";
		// Caps the code at 14 characters; keys pressed at the cap are ignored silently.
		if (promoCode.length() < 14)
		{
			promoCode += newKey;
			editBox.setString(promoCode);
		}
	}

	public void deleteKey() {
		// When only the placeholder is left, there is nothing to delete.
		if (promoCode.compareToIgnoreCase(" ") != 0)
		{
			// Drops the last character, so "AB" becomes "A"; then "A" becomes "", which is turned
			// back into the placeholder.
			promoCode = promoCode.substring(0, promoCode.length() - 1);
			if (promoCode.length() == 0)
				promoCode = " ";
			editBox.setString(promoCode);
		}		
	}

	protected void addEnterButton() {
		DButton.OnPressedListener enterPressedListener = new DButton.OnPressedListener()

		{
			@Override
			public void onPressed() {
				// Case is ignored, so the code is accepted in any capitalisation.
				if (promoCode.compareToIgnoreCase("ILUVCANDY") == 0)
				{
					AudioManager.sharedAudioManager().PlaySound(AudioManager.COIN_SOUND);
					GameInfo.sharedGameInfo().setFreeCoinPurchased(true);
					// A match adds 250 coins to the stored total and marks the free-coin reward as
					// taken.
					GameInfo.sharedGameInfo().setUserCoins( GameInfo.sharedGameInfo().getUserCoins()+250);

					// Remove Promotion Box
					thisObj.parent_.removeChild(thisObj, true);

					// The current layer is compared by identity with each scene's static instance
					// to find the scene that opened the box; the matching scene closes its
					// get-coin box and turns its touch back on, and the level and game scenes also
					// redraw their coin count.
					if (MainMenuScene.g_mainMenuScene == GameManager.sharedGameManager().currentLayer){
						MainMenuScene.g_mainMenuScene.removeGetCoinBox();
						MainMenuScene.g_mainMenuScene.setIsTouchEnabled(true);
					}
					else if (LevelScene.g_levelScene == GameManager.sharedGameManager().currentLayer){
						LevelScene.g_levelScene.setIsTouchEnabled(true);
						LevelScene.g_levelScene.removeGetCoinBox();
						LevelScene.g_levelScene.refreshCoins();
						
					}
					else if (GamePlayScene.g_gamePlayScene == GameManager.sharedGameManager().currentLayer){
						GamePlayScene.g_gamePlayScene.setTouchEnabled(true);
						GamePlayScene.g_gamePlayScene.removeGetCoinBox();
						GamePlayScene.g_gamePlayScene.refreshCoins();
					}

				}
				else
				{
					AudioManager.sharedAudioManager().PlaySound(AudioManager.WRONG_ANSWER_SOUND);
					// Remove Promotion Box
					thisObj.parent_.removeChild(thisObj, true);

					
					
					// On a wrong code, only the current scene's get-coin box gets touch back, so
					// the user returns to that box rather than to the scene.
					if (MainMenuScene.g_mainMenuScene == GameManager.sharedGameManager().currentLayer){						
						MainMenuScene.g_mainMenuScene.getCoinsBox.setIsTouchEnabled(true);
					}
					else if (LevelScene.g_levelScene == GameManager.sharedGameManager().currentLayer){	
						LevelScene.g_levelScene.getCoinsBox.setIsTouchEnabled(true);
						
					}
					else if (GamePlayScene.g_gamePlayScene == GameManager.sharedGameManager().currentLayer){							
						GamePlayScene.g_gamePlayScene.getCoinsBox.setIsTouchEnabled(true);
					}
				}				
			}

		};

		DButton.OnReleasedListener enterReleasedListener = new DButton.OnReleasedListener()

		{
			@Override
			public void onReleased() {

			}

		};

		// The enter button is centred below the edit label.
		CCSprite enterSprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath()
				+ "btn_enter.png");
		
		enterSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
		
		// Sits below centre by 24 percent of the scaled background height; for example, y is -96
		// for a height of 400.
		CGPoint enterButtonPos = CGPoint.ccp(0.0f,
				-background.getBoundingBox().size.height * 0.24f);
		enterSprite.setPosition(enterButtonPos);

		addChild(enterSprite);

		// The pressed-state sprite shares the normal sprite's texture region, scale and position.
		CCSprite enterSprite_Pressed = CCSprite
				.sprite(enterSprite.getTexture(),
						enterSprite.getTextureRect());
		
		enterSprite_Pressed.setScale(enterSprite.getScale());
		
		enterSprite_Pressed.setPosition(enterButtonPos);

		addChild(enterSprite_Pressed);

		DButton enterButton = new DButton(enterSprite, enterSprite_Pressed,
				enterButtonPos, enterPressedListener, enterReleasedListener);
		buttonHandler.addButton(enterButton);
	}

	protected void addCloseButton() {
		DButton.OnPressedListener closePressedListener = new DButton.OnPressedListener()

		{
			@Override
			public void onPressed() {
				AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);

				// Remove Promotion Box
				thisObj.parent_.removeChild(thisObj, true);
				thisObj.removeFromParentAndCleanup(true);
									
				// As with a wrong code, closing gives touch back to the current scene's get-coin
				// box.
				if (MainMenuScene.g_mainMenuScene == GameManager.sharedGameManager().currentLayer){						
					MainMenuScene.g_mainMenuScene.getCoinsBox.setIsTouchEnabled(true);
				}
				else if (LevelScene.g_levelScene == GameManager.sharedGameManager().currentLayer){	
					LevelScene.g_levelScene.getCoinsBox.setIsTouchEnabled(true);
					
				}
				else if (GamePlayScene.g_gamePlayScene == GameManager.sharedGameManager().currentLayer){							
					GamePlayScene.g_gamePlayScene.getCoinsBox.setIsTouchEnabled(true);
				}
			}
		};

		DButton.OnReleasedListener closeReleasedListener = new DButton.OnReleasedListener()

		{
			@Override
			public void onReleased() {

			}
		};

		CCSprite closeButton = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath()
				+ "btn_close.png");
		
		closeButton.setScale(GameInfo.sharedGameInfo().getScreenScale());

		// Puts the close button toward the upper right, at 37 percent of the background width and
		// 35 percent of its height from centre.
		CGPoint closeButtonPos = CGPoint.ccp(
				background.getBoundingBox().size.width * 0.37f,
				background.getBoundingBox().size.height * 0.35f);
		closeButton.setPosition(closeButtonPos);

		addChild(closeButton);

		CCSprite closeButton_Pressed = CCSprite
				.sprite(closeButton.getTexture(),
						closeButton.getTextureRect());
		
		closeButton_Pressed.setScale(closeButton.getScale());
		
		closeButton_Pressed.setPosition(closeButtonPos);

		addChild(closeButton_Pressed);

		DButton closeButton2 = new DButton(closeButton, closeButton_Pressed,
				closeButtonPos, closePressedListener, closeReleasedListener);
		buttonHandler.addButton(closeButton2);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Android reports touches with the origin at the top left, and convertToGL flips them into
		// the bottom-left coordinates the nodes use.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));

		buttonHandler.touchBeganAtLocation(location);

		// Only the began phase reaches the keyboard; moves, ends and cancels go to the button
		// handler alone.
		keyboard.touchBeganAtLocation(location);

		return super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		buttonHandler.touchMovedAtLocation(location);
		return super.ccTouchesMoved(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		buttonHandler.touchEnded();
		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		buttonHandler.touchCanceled();
		return super.ccTouchesCancelled(event);
	}
}
