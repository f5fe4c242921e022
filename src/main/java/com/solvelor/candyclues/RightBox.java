/*
 * Shows a result panel with a "Correct!" heading, the coins earned next to a coin icon, and a
 * continue button. The constructor stores the coin amount before setup, because addLabels formats
 * it into the label. Setup builds the background first, since every other child is placed from its
 * bounding box. The continue button advances the level counter and loads the next scene, and
 * touches are passed by hand to the button handler.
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

public class RightBox extends CCLayer {

	protected ButtonHandler buttonHandler = new ButtonHandler();
	protected CCSprite background = null;

	protected CGSize winSize;
	
	protected CCLabel coinLabel;

	/**
	 * Read only in addLabels, to build the "+N" text.
	 */
	protected int _coin;

	protected CCSprite coinSprite;
	
	public RightBox(int coin) {
		super();

		this.setIsTouchEnabled(true);

		winSize = CCDirector.sharedDirector().displaySize();

		_coin = coin;

		this.setup();
	}

	protected void setup() {
		this.addBackground();

		this.addLabels();

		this.addCoin();

		this.addButton();
	}

	protected void addBackground() {

		background = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath()
				+ "game_rightbox.png");
		background.setPosition(0.0f, 0.0f);
		background.setScale(GameInfo.sharedGameInfo().getScreenScale());

		addChild(background);

	}

	protected void addLabels() {
		int size;
		float gap;
		// Small screens get half the font size and half the gap used by all other screen types,
		// and both are multiplied by the screen scale.
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			size = (int) (40.0f*GameInfo.sharedGameInfo().getScreenScale());
			gap = 8.0f* GameInfo.sharedGameInfo().getScreenScale();
		}
		else
		{
			size = (int) (80.0f*GameInfo.sharedGameInfo().getScreenScale());
			gap = 16.0f* GameInfo.sharedGameInfo().getScreenScale();
		}
		
		CCLabel correctLabel = CCLabel.makeLabel("Correct!",
				"Fonts/BlockCFFExtCn.otf", size);
		// The heading sits one third of the background height above the layer origin.
		correctLabel.setPosition(0.0f, background.getBoundingBox().size.height / 3.0f);
		correctLabel.setColor(ccColor3B.ccWHITE);

		coinLabel = CCLabel.makeLabel(String.format("+%d", _coin), "Fonts/BlockCFFExtCn.otf", size);	

		// The amount is shifted left by its own width plus the gap, so it clears the coin placed
		// right of centre; for example, a 60-wide label with gap 8 goes to x -68.
		coinLabel.setPosition(-coinLabel.getBoundingBox().size.width - gap,
				background.getBoundingBox().size.height / 8.0f);
		coinLabel.setColor(ccColor3B.ccWHITE);

		addChild(correctLabel);
		addChild(coinLabel);
	}

	protected void addCoin() {

		coinSprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath()
				+ "coin.png");
		
		coinSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());

		// The coin's x is half its scaled width, and its y matches the amount label at one eighth
		// of the background height.
		coinSprite.setPosition(
				coinSprite.getBoundingBox().size.width / 2.0f,
				background.getBoundingBox().size.height / 8.0f);

		addChild(coinSprite);
	}

	protected void addButton() {
		DButton.OnPressedListener closePressedListener = new DButton.OnPressedListener()

		{
			@Override
			public void onPressed() {
				AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);

				// Continue moves to the next level; past level 20 it runs LevelScene, otherwise it
				// starts GamePlayScene on the new level.
				GameInfo.sharedGameInfo().currentLevel++;

				if (GameInfo.sharedGameInfo().currentLevel > 20){
					GameManager.sharedGameManager().runScene(LevelScene.scene());
				}
				else{					
					// Load Current Level Scene
					GameManager.sharedGameManager().runScene(GamePlayScene.scene());					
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
				+ "btn_continue.png");

		closeButton.setScale(GameInfo.sharedGameInfo().getScreenScale());

		addChild(closeButton);

		// The position, a quarter of the background height below centre, is given only to the
		// DButton.
		CGPoint closeButtonPos = CGPoint.ccp(0.0f,
				-background.getBoundingBox().size.height / 4.0f);

		CCSprite closeButton_Pressed = CCSprite
				.sprite(closeButton.getTexture(),
						closeButton.getTextureRect());
		
		closeButton_Pressed.setScale(closeButton.getScale());
		
		addChild(closeButton_Pressed);

		DButton closeButton2 = new DButton(closeButton, closeButton_Pressed,
				closeButtonPos, closePressedListener, closeReleasedListener);
		buttonHandler.addButton(closeButton2);
	}
	
	/**
	 * Hides the amount and the coin icon together and leaves the heading visible.
	 */
	public void setCoinRemoved() {
		coinLabel.setVisible(false);
		coinSprite.setVisible(false);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Android touch coordinates are converted to GL space before the button is hit-tested.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		buttonHandler.touchBeganAtLocation(location);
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
