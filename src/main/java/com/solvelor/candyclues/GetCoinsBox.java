/*
 * Builds a modal coin-shop overlay: a full-screen mask, a box sprite, seven tappable offer buttons
 * and a close button, all laid out as fractions of the box's scaled size. Each button is a
 * normal/pressed sprite pair wrapped in a DButton and registered with one shared ButtonHandler.
 * The four touch overrides convert events to GL coordinates and feed them to that handler, which
 * fires the press listeners. Paid buttons pass an item id to MainActivity.purchaseItem, the free
 * buttons check and set one-time flags kept in GameInfo, and the close button gives touch back to
 * the parent and detaches this layer.
 */
package com.solvelor.candyclues;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class GetCoinsBox extends CCLayer
{
	/**
	 * Collects every DButton built during setup and receives the touch stream from the overrides
	 * at the bottom of the class.
	 */
	protected ButtonHandler 			buttonHandler 				= new ButtonHandler();
	
	protected CGSize 					winSize;
	protected CCSprite 					background 					= null;
	/**
	 * Lets the anonymous listeners reach this layer, because inside them this refers to the
	 * listener object, not the layer.
	 */
	protected GetCoinsBox  				thisObj						= this;
	
	/**
	 * Touch is switched on before setup builds the children, so the whole overlay is in place by
	 * the time the constructor returns.
	 */
	public GetCoinsBox()
	{
		setIsTouchEnabled(true);
		winSize = CCDirector.sharedDirector().displaySize();
		
		setup();
	}
	
	protected void setup()
	{
		// addBackground must run first. Every other add method sizes its offsets from
		// background's bounding box, so calling any of them earlier would dereference a null
		// background.
		addBackground();		
		addFreeCoin();
		addFreeCoinCDB();
		addFreeCoinMB();
		add400Coin();
		add900Coin();
		add2500Coin();
		add6000Coin();
		addCloseButton();
	}
	
	protected void addBackground()
	{
		// The mask is stretched on each axis separately to the screen size, e.g. a 64x64 mask on a
		// 1280x720 screen gets scaleX 20 and scaleY 11.25, so it covers the whole display behind
		// the box.
		CCSprite maskSprite = CCSprite.sprite("UI_IMAGES/mask.png");
		CGSize maskSize = maskSprite.getBoundingBox().size;
		maskSprite.setScaleX(GameInfo.sharedGameInfo().getScreenSize().width / maskSize.width);
		maskSprite.setScaleY(GameInfo.sharedGameInfo().getScreenSize().height / maskSize.height);
		addChild(maskSprite);
		
		String bgFile = GameInfo.sharedGameInfo().getImagePath() + "getcoins_box.png";
		// The box is never moved from its default position at the node origin, so every button
		// offset below is measured from the box's centre.
		background = CCSprite.sprite(bgFile);
		background.setScale(GameInfo.sharedGameInfo().getScreenScale());
		addChild(background);
	}
	
	protected void add400Coin()
	{
		String imgFile = GameInfo.sharedGameInfo().getImagePath() + "getcoins_099.png";
		CCSprite sprite = CCSprite.sprite(imgFile);
        
		sprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
        
        // Offsets are fractions of the box's scaled bounding box: for a 500x800 box this button
        // sits at (-105.5, -147.2), the left column of the upper paid row.
        CGPoint btnPosition = CGPoint.ccp(-background.getBoundingBox().size.width * 0.211f, -background.getBoundingBox().size.height * 0.184f);
 
        sprite.setPosition(btnPosition);
        addChild(sprite);
        
        // The pressed sprite reuses the same texture and rect, so both states draw the same
        // picture; the scale is copied because a new sprite starts at scale 1.
        CCSprite pressedSprite = CCSprite.sprite(sprite.getTexture(), sprite.getTextureRect());
        pressedSprite.setScale(sprite.getScale());
        addChild(pressedSprite);
        
        DButton button = new DButton(sprite, pressedSprite, sprite.getPosition(), new DButton.OnPressedListener(){
        	public void onPressed() {
        		MainActivity activity = (MainActivity) CCDirector.sharedDirector().getActivity();
        		// The purchase is handed to the hosting activity by item id; the cast requires the
        		// director's activity to be a MainActivity.
        		activity.purchaseItem("400_coins");  
        	}
        }, new DButton.OnReleasedListener(){
        	public void onReleased() {
        	}
        });
        
        buttonHandler.addButton(button);
	}
	
	protected void add900Coin()
	{
		String imgFile = GameInfo.sharedGameInfo().getImagePath() + "getcoins_199.png";
		CCSprite sprite = CCSprite.sprite(imgFile);
        
		sprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
        // Mirror of the 400-coin position across the vertical axis: same row, right column.
        CGPoint btnPosition = CGPoint.ccp(background.getBoundingBox().size.width * 0.211f, -background.getBoundingBox().size.height * 0.184f);
 
        sprite.setPosition(btnPosition);
        addChild(sprite);
        
        CCSprite pressedSprite = CCSprite.sprite(sprite.getTexture(), sprite.getTextureRect());
        pressedSprite.setScale(sprite.getScale());
        addChild(pressedSprite);
        
        DButton button = new DButton(sprite, pressedSprite, sprite.getPosition(), new DButton.OnPressedListener(){
        	public void onPressed() {
        		MainActivity activity = (MainActivity) CCDirector.sharedDirector().getActivity();
        		activity.purchaseItem("900_coins"); 
        	}
        }, new DButton.OnReleasedListener(){
        	public void onReleased() {
        	}
        });
        
        buttonHandler.addButton(button);
	}
	
	protected void add2500Coin()
	{
		String imgFile = GameInfo.sharedGameInfo().getImagePath() + "getcoins_499.png";
		CCSprite sprite = CCSprite.sprite(imgFile);
        
		sprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
        
        // Lower paid row, 0.361 of the box height below centre; for an 800-high box that is
        // -288.8.
        CGPoint btnPosition = CGPoint.ccp(-background.getBoundingBox().size.width * 0.211f, -background.getBoundingBox().size.height * 0.361f);
 
        sprite.setPosition(btnPosition);
        addChild(sprite);
        
        CCSprite pressedSprite = CCSprite.sprite(sprite.getTexture(), sprite.getTextureRect());
        pressedSprite.setScale(sprite.getScale());
        addChild(pressedSprite);
        
        DButton button = new DButton(sprite, pressedSprite, sprite.getPosition(), new DButton.OnPressedListener(){
        	public void onPressed() {
        		MainActivity activity = (MainActivity) CCDirector.sharedDirector().getActivity();
        		activity.purchaseItem("2500_coins"); 
        	}
        }, new DButton.OnReleasedListener(){
        	public void onReleased() {
        	}
        });
        
        buttonHandler.addButton(button);    
	}
	
	protected void add6000Coin()
	{
		String imgFile = GameInfo.sharedGameInfo().getImagePath() + "getcoins_999.png";
		CCSprite sprite = CCSprite.sprite(imgFile);
        
		sprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
        // Right column of the lower paid row, mirroring the 2500-coin button.
        CGPoint btnPosition = CGPoint.ccp(background.getBoundingBox().size.width * 0.211f, -background.getBoundingBox().size.height * 0.361f);
 
        sprite.setPosition(btnPosition);
        addChild(sprite);
        
        CCSprite pressedSprite = CCSprite.sprite(sprite.getTexture(), sprite.getTextureRect());
        pressedSprite.setScale(sprite.getScale());
        addChild(pressedSprite);
        
        DButton button = new DButton(sprite, pressedSprite, sprite.getPosition(), new DButton.OnPressedListener(){
        	public void onPressed() {
        		MainActivity activity = (MainActivity) CCDirector.sharedDirector().getActivity();
        		activity.purchaseItem("6000_coins"); 
        	}
        }, new DButton.OnReleasedListener(){
        	public void onReleased() {
        	}
        });
        
        buttonHandler.addButton(button);    
	}
	
	protected void addFreeCoin()
	{
		String imgFile = GameInfo.sharedGameInfo().getImagePath() + "getcoins_free.png";
		CCSprite sprite = CCSprite.sprite(imgFile);
        
		sprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
        
        // x stays 0 so the three free buttons form a middle column above the paid grid; this one
        // sits just below centre.
        CGPoint btnPosition = CGPoint.ccp(0.0f, -background.getBoundingBox().size.height * 0.016f);
 
        sprite.setPosition(btnPosition);
        addChild(sprite);
        
        CCSprite pressedSprite = CCSprite.sprite(sprite.getTexture(), sprite.getTextureRect());
        pressedSprite.setScale(sprite.getScale());
        addChild(pressedSprite);
        
        // Opacity 122 out of 255 roughly halves visibility to mark an offer already claimed; both
        // sprites are dimmed so the button looks the same whether pressed or not.
        if(GameInfo.sharedGameInfo().isFreeCoinPurchased() == true)
        {
        	sprite.setOpacity(122);
        	pressedSprite.setOpacity(122);
        }
        
        DButton button = new DButton(sprite, pressedSprite, sprite.getPosition(), new DButton.OnPressedListener(){
        	public void onPressed() {
        		// The flag is read again at press time because the dimming above is decided only
        		// once, when the layer is built.
        		if(GameInfo.sharedGameInfo().isFreeCoinPurchased() == false)
        		{
            		AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
            		PromotionCodeBox promoBox = new PromotionCodeBox();
            		// Z order 50 draws the code box above this layer's other children, and turning
            		// touch off stops this layer's buttons from reacting while the box is open; it
            		// stays off until re-enabled on this layer.
            		addChild(promoBox, 50);
            		setIsTouchEnabled(false);
        		}
        	}
        }, new DButton.OnReleasedListener(){
        	public void onReleased() {
        	}
        });
        
        buttonHandler.addButton(button);    
	}
	
	protected void addFreeCoinCDB()
	{
		String imgFile = GameInfo.sharedGameInfo().getImagePath() + "getcoins_free_cdb.png";
		CCSprite sprite = CCSprite.sprite(imgFile);
        
		sprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
        
        // Top free button, 0.308 of the box height above centre.
        CGPoint btnPosition = CGPoint.ccp(0.0f, background.getBoundingBox().size.height * 0.308f);
 
        sprite.setPosition(btnPosition);
        addChild(sprite);
        
        CCSprite pressedSprite = CCSprite.sprite(sprite.getTexture(), sprite.getTextureRect());
        pressedSprite.setScale(sprite.getScale());
        addChild(pressedSprite);
        
        if(GameInfo.sharedGameInfo().isFreeCoinCDBPurchased() == true)
        {
        	sprite.setOpacity(122);
        	pressedSprite.setOpacity(122);
        }
        
        DButton button = new DButton(sprite, pressedSprite, sprite.getPosition(), new DButton.OnPressedListener(){
        	public void onPressed() {
        		
        		if(GameInfo.sharedGameInfo().isFreeCoinCDBPurchased() == false)
        		{
        			AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
        			
        			// Visiting the page grants a one-time coin reward
        			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://social.example/brand-page-one"));
        			CCDirector.sharedDirector().getActivity().startActivity(intent);	
        				// Setting the flag right after launching the page turns every later press
        				// into a no-op, and the 150-coin reward is added to the stored total in
        				// the same step, e.g. 1000 becomes 1150.
        				GameInfo.sharedGameInfo().setFreeCoinCDBPurchased(true);
        				GameInfo.sharedGameInfo().setUserCoins(GameInfo.sharedGameInfo().getUserCoins() + 150);
        			
        		}
        	}
        }, new DButton.OnReleasedListener(){
        	public void onReleased() {
        	}
        });
        
        buttonHandler.addButton(button);    
	}
	
	protected void addFreeCoinMB()
	{
		String imgFile = GameInfo.sharedGameInfo().getImagePath() + "getcoins_free_mb.png";
		CCSprite sprite = CCSprite.sprite(imgFile);
        
		sprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
        
        // Middle free button, between the top free button and the plain free button below it.
        CGPoint btnPosition = CGPoint.ccp(0.0f, background.getBoundingBox().size.height * 0.146f);
 
        sprite.setPosition(btnPosition);
        addChild(sprite);
        
        CCSprite pressedSprite = CCSprite.sprite(sprite.getTexture(), sprite.getTextureRect());
        pressedSprite.setScale(sprite.getScale());
        addChild(pressedSprite);
        
        if(GameInfo.sharedGameInfo().isFreeCoinMBPurchased() == true)
        {
        	sprite.setOpacity(122);
        	pressedSprite.setOpacity(122);
        }
        
        DButton button = new DButton(sprite, pressedSprite, sprite.getPosition(), new DButton.OnPressedListener(){
        	public void onPressed() {
        		if(GameInfo.sharedGameInfo().isFreeCoinMBPurchased() == false)
        		{
            		AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
            		
            		// Visiting the page grants a one-time coin reward
            		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://social.example/brand-page-two"));
        			CCDirector.sharedDirector().getActivity().startActivity(intent);	
    					// Same one-time pattern as the button above but with its own flag, so each
    					// page can pay out its 150 coins once.
    					GameInfo.sharedGameInfo().setFreeCoinMBPurchased(true);
    					GameInfo.sharedGameInfo().setUserCoins(GameInfo.sharedGameInfo().getUserCoins() + 150);
            		
        		}
        	}
        }, new DButton.OnReleasedListener(){
        	public void onReleased() {
        	}
        });
        
        buttonHandler.addButton(button);    
	}
		
	protected void addCloseButton()
	{
		String imgFile = GameInfo.sharedGameInfo().getImagePath() + "btn_close.png";
		CCSprite sprite = CCSprite.sprite(imgFile);
        
		sprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
        
        // Top-right corner of the box; this point goes to DButton rather than being set on the
        // sprite first.
        CGPoint btnPosition = CGPoint.ccp(background.getBoundingBox().size.width * 0.392f, background.getBoundingBox().size.height * 0.440f);
 
        addChild(sprite);
        
        CCSprite pressedSprite = CCSprite.sprite(sprite.getTexture(), sprite.getTextureRect());
        pressedSprite.setScale(sprite.getScale());
        addChild(pressedSprite);
        
        DButton button = new DButton(sprite, pressedSprite, btnPosition, new DButton.OnPressedListener(){
        	public void onPressed() {
        		AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);	
        		
        		((CCLayer)parent_).setIsTouchEnabled(true);
        		// When shown over the game-play scene, that scene's own touch flag is restored too
        		// and it detaches this layer through thisObj; in every other case the layer
        		// removes itself.
        		if(GamePlayScene.g_gamePlayScene == parent_)
        		{
        			GamePlayScene.g_gamePlayScene.setTouchEnabled(true);
        	        GamePlayScene.g_gamePlayScene.removeChild(thisObj, true);
        		}
        		else
        		{
        			removeSelf();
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
        // Android reports touches with the origin at the top-left; convertToGL flips them into
        // cocos2d's bottom-left GL coordinates before the handler sees them.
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
        // End and cancel forward no location; only the began and moved handlers pass coordinates.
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
