/*
 * A layer that shows one clue word as a card that can be covered or revealed. setup builds the
 * clue sprite, a copy of it with the same texture to act as the pressed sprite, and a DButton held
 * by a ButtonHandler. The touch callbacks convert screen points to GL coordinates and pass them to
 * that handler. A press plays a click, uncovers the clue and records the reveal in GameInfo for
 * the current pack. It picks which of four slots to record by comparing this layer with the
 * gameplay scene's clue1 to clue4.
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

public class ClueObject extends CCLayer {

	protected ButtonHandler buttonHandler = new ButtonHandler();
	
	protected CCSprite background = null;	
	protected CCSprite clueBackground = null;
	protected CCLabel clueLabel = null;
	protected String clueWord;
	/**
	 * Inner listeners use this field because inside them `this` is the listener and not the layer.
	 */
	protected ClueObject thisClue = this;
	public boolean clueHidden;

	//Constructor
	public ClueObject()
	{
		// Turns touch delivery on so the ccTouches callbacks below receive events.
		isTouchEnabled_ = true;
		
		clueHidden = false;
		setup();
	}

	
	protected void setup()
	{
		clueBackground = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "candybox_clue.png");
		clueBackground.setScale(GameInfo.sharedGameInfo().getScreenScale());
		addChild(clueBackground);
		
		buttonHandler.removeAllButtons();
		
		//Create a new candy button 
		CCSprite pressedCCSprite = CCSprite.sprite(clueBackground.getTexture(), clueBackground.getTextureRect());
		pressedCCSprite.setScale(clueBackground.getScale());
		addChild(pressedCCSprite);
		
		// The touch area is the clue sprite's bounding box as it is now, after scaling. Tests
		// convert touches into this layer's space, so moving the whole layer keeps taps aligned.
		DButton button = new DButton(clueBackground, pressedCCSprite, clueBackground.getPosition(), new DButton.OnPressedListener() {

			@Override
			public void onPressed() 
			{
				AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
				setClueHidden(false);
				
				// The comparison is by identity. A layer that is none of the four still plays the
				// sound and uncovers, but no reveal is recorded.
				if(thisClue == GamePlayScene.g_gamePlayScene.clue1)
				{
						GameInfo.sharedGameInfo().setClue1Revealed(true, GameInfo.sharedGameInfo().currentPack);
				}
				else if(thisClue == GamePlayScene.g_gamePlayScene.clue2)
				{
						GameInfo.sharedGameInfo().setClue2Revealed(true, GameInfo.sharedGameInfo().currentPack);
				}
				else if(thisClue == GamePlayScene.g_gamePlayScene.clue3)
				{
						GameInfo.sharedGameInfo().setClue3Revealed(true, GameInfo.sharedGameInfo().currentPack);
				}
				else if(thisClue == GamePlayScene.g_gamePlayScene.clue4)
				{
						GameInfo.sharedGameInfo().setClue4Revealed(true, GameInfo.sharedGameInfo().currentPack);
				}
			}
			
		}, new DButton.OnReleasedListener() {
			
			// Nothing happens on release; the reveal already happened on press, which
			// ButtonHandler fires at touch-down.
			@Override
			public void onReleased() 
			{
			}
			
		});
		
		buttonHandler.addButton(button);	
	}
	
	/**
	 * Added after the clue sprites, so at the same z-order this cover draws on top of them.
	 */
	protected void setBackground(String backgroundFilename) {		
		background = CCSprite.sprite(backgroundFilename);
		background.setScale(GameInfo.sharedGameInfo().getScreenScale());
		addChild(background);		
	}
	
	public void setClue(String clue)
	{
		clueWord = clue;
		
		// Font size is 20 × ratio × screen scale. For example, small screens at scale 1 give 26,
		// large screens give 40 and all other sizes give 60.
		float ratioWidth;
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			ratioWidth = 1.3f;
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			ratioWidth = 2.0f;
		else
			ratioWidth = 3.0f;
		float fontSize = 20.0f * ratioWidth * GameInfo.sharedGameInfo().getScreenScale();
		// Small screens get a 170×100 text box and all others get 250×150, both multiplied by the
		// screen scale.
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			clueLabel = CCLabel.makeLabel(clueWord, CGSize.make(170.0f * GameInfo.sharedGameInfo().getScreenScale(), 100.0f * GameInfo.sharedGameInfo().getScreenScale()), CCLabel.TextAlignment.CENTER, "Fonts/BlockCFFExtCn.otf", fontSize);
		else 
			clueLabel = CCLabel.makeLabel(clueWord, CGSize.make(250.0f * GameInfo.sharedGameInfo().getScreenScale(), 150.0f * GameInfo.sharedGameInfo().getScreenScale()), CCLabel.TextAlignment.CENTER, "Fonts/BlockCFFExtCn.otf", fontSize);
		clueLabel.setAnchorPoint(0.5f, 0.5f);
		clueLabel.setColor(ccColor3B.ccBLACK);
		addChild(clueLabel);		
	}

	/**
	 * Both setBackground and setClue must have run first, because this method touches the label
	 * and the cover sprite.
	 */
	public void setClueHidden(boolean hidden) {
		clueHidden = hidden;
		
		if (hidden == true) {
			clueLabel.setVisible(false);
			clueBackground.setVisible(false);
			background.setVisible(true);
		}
		else
		{
			clueLabel.setVisible(true);
			clueBackground.setVisible(true);
			background.setVisible(false);
		}
		
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));			
		buttonHandler.touchBeganAtLocation(touchLocation);	

		return super.ccTouchesBegan(event);
	}	
	
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));			
		buttonHandler.touchMovedAtLocation(touchLocation);
		
		return super.ccTouchesMoved(event);
	}

	/**
	 * A cancel resets the button to released without calling its release listener.
	 */
	@Override
	public boolean ccTouchesCancelled(MotionEvent event)
	{
		buttonHandler.touchCanceled();
		return super.ccTouchesCancelled(event);
	}	

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		buttonHandler.touchEnded();	
		return super.ccTouchesEnded(event);
	}
}
