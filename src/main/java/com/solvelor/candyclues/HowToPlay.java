/*
 * Shows a modal how-to-play panel: a screen-sized mask, a scaled instruction box and one close
 * button, with touches converted to GL coordinates and routed through a ButtonHandler to that
 * button. Closing re-enables touch on the parent layer, detaches this layer and, when the global
 * game-play scene exists, re-enables its touch as well.
 */
package com.solvelor.candyclues;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class HowToPlay extends CCLayer
{
	protected ButtonHandler				buttonHandler = new ButtonHandler();
	
	protected CGSize 					winSize;
	protected CCSprite 					background = null;
	
	/**
	 * Needed because inside the close listener this refers to the listener, not the layer.
	 */
	protected HowToPlay  				thisObj						= this;
		
	public HowToPlay()
	{	
		setIsTouchEnabled(true);
		winSize = CCDirector.sharedDirector().displaySize();
	
		setup();
	}
	
	protected void setup()
	{
		// The background has to exist first, since the close button's position is computed from
		// its size.
		addBackground();
		addCloseButton();
	}
	
	protected void addBackground()
	{
		CCSprite maskSprite = CCSprite.sprite("UI_IMAGES/mask.png");
		CGSize maskSize = maskSprite.getBoundingBox().size;
		maskSprite.setScaleX(GameInfo.sharedGameInfo().getScreenSize().width / maskSize.width);
		maskSprite.setScaleY(GameInfo.sharedGameInfo().getScreenSize().height / maskSize.height);
		addChild(maskSprite);

		String bgFile = GameInfo.sharedGameInfo().getImagePath() + "howtoplay_box.png";
		background = CCSprite.sprite(bgFile);
		background.setScale(GameInfo.sharedGameInfo().getScreenScale());
		addChild(background);
	}
	
	protected void addCloseButton()
	{
		String imgFile = GameInfo.sharedGameInfo().getImagePath() + "btn_close.png";
		CCSprite sprite = CCSprite.sprite(imgFile);
        
		sprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
        
        // Near the top-right corner of the box: for a 500x800 box the button goes to (200, 328).
        CGPoint btnPosition = CGPoint.ccp(background.getBoundingBox().size.width * 0.400f, background.getBoundingBox().size.height * 0.410f);

        addChild(sprite);
        
        CCSprite pressedSprite = CCSprite.sprite(sprite.getTexture(), sprite.getTextureRect());
        pressedSprite.setScale(sprite.getScale());
        addChild(pressedSprite);
        
        DButton button = new DButton(sprite, pressedSprite, btnPosition, new DButton.OnPressedListener(){
        	public void onPressed() {
        		AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
        		
        		((CCLayer)parent_).setIsTouchEnabled(true);
        		parent_.removeChild(thisObj, true);

        		// Only the scene's existence is checked, not whether it is the parent, so the
        		// game-play scene regains touch whichever layer opened the panel.
        		if(GamePlayScene.g_gamePlayScene != null)
        		{
        			GamePlayScene.g_gamePlayScene.setTouchEnabled(true);
        		}
        	}
        }, new DButton.OnReleasedListener(){
        	public void onReleased() {
        	}
        });
        
        buttonHandler.addButton(button);    
	}
	
	@Override
    public boolean ccTouchesBegan(MotionEvent event)
    {
        // Flips Android's top-left origin into cocos2d GL coordinates before the handler gets the
        // location.
        CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        
        buttonHandler.touchBeganAtLocation(location);
        
        return super.ccTouchesBegan(event);
    }
	
	@Override
    public boolean ccTouchesMoved(MotionEvent event)
    {
        CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        
        buttonHandler.touchMovedAtLocation(location);
        return super.ccTouchesMoved(event);
    }
    
  	@Override
    public boolean ccTouchesEnded(MotionEvent event)
    {
        buttonHandler.touchEnded();
        return super.ccTouchesEnded(event);
    }	
	
  	@Override
    public boolean ccTouchesCancelled(MotionEvent event)
    {
        buttonHandler.touchCanceled();
        return super.ccTouchesCancelled(event);
    }
}
