/*
 * Builds the main menu layer. It shows a background scaled to the screen and five image buttons:
 * play, a sound toggle, get coins and two store links. Each button sits at a fraction of the
 * background's bounds, with the fraction chosen by the screen size type. Each button is a DButton
 * registered with a single ButtonHandler, and the layer's touch callbacks convert Android
 * coordinates to GL space and forward them to that handler. The constructor must set winSize and
 * screenSize before any add method runs, because every position formula reads both. The sound
 * button keeps four sprites in fields so its look can be swapped when the stored sound setting
 * flips.
 */
package com.solvelor.candyclues;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;

import com.solvelor.candyclues.DButton.OnPressedListener;
import com.solvelor.candyclues.DButton.OnReleasedListener;
import com.solvelor.candyclues.GameInfo.SCREEN_SIZE_TYPE;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class MainMenuScene extends CCColorLayer {
	/**
	 * Points at the most recently constructed menu layer; each constructor call overwrites it.
	 */
	public static MainMenuScene g_mainMenuScene = null;
	/**
	 * Receives every button this layer creates, and every touch event the ccTouches overrides
	 * forward.
	 */
	private ButtonHandler buttonHandler = new ButtonHandler();
	
	/**
	 * Display size read once in the constructor; the add methods use its half values as the screen
	 * centre.
	 */
	private CGSize winSize;
	/**
	 * Scaled bounds of the background image, which may differ from winSize in either direction
	 * depending on the screen scale.
	 */
	private CGSize screenSize;
	
	/**
	 * Kept as a field because setSoundButton rewrites which sprites this button uses.
	 */
	private DButton soundButton = null;
	/**
	 * Normal and pressed sprites for both sound states, all placed at one point; only the pair for
	 * the current setting is visible.
	 */
	private CCSprite soundOnSprite = null;
	private CCSprite soundOffSprite = null;
	private CCSprite pressedSoundOnSprite = null;
	private CCSprite pressedSoundOffSprite = null;
	
	/**
	 * Stays null until the get-coins button is first pressed; each press replaces it with a new
	 * box.
	 */
	GetCoinsBox getCoinsBox = null;
	
	protected MainMenuScene(ccColor4B color) {
		super(color);
		
		g_mainMenuScene = this;
		
		winSize = CCDirector.sharedDirector().displaySize();
		Log.d("WinSize", winSize.width + " " + winSize.height);
		
		// Without this the ccTouches overrides at the end of the class are never called, so no
		// button would respond.
		this.setIsTouchEnabled(true);

		CCSprite backgroundImage = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "menu_bkgd.png");
		backgroundImage.setPosition(CGPoint.ccp(winSize.width / 2f, winSize.height / 2f));
		backgroundImage.setScale( GameInfo.sharedGameInfo().getScreenScale() );
		this.addChild(backgroundImage);
		// Button positions are fractions of the centred background's size
		screenSize = backgroundImage.getBoundingBox().size;
		
		
		// Sprites with equal z draw in the order they are added, so the background added above
		// stays beneath every button.
		this.addPlayButton();
		this.addSoundOnOffButton();
		this.addGetCoinButton();
		this.addSolveLorButton();
		this.addMovieCatButton();
	}
	
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		// ccc4 takes red, green, blue and alpha; with alpha 0 the colour fill is invisible and
		// only the sprites show.
		CCColorLayer layer = new MainMenuScene(ccColor4B.ccc4(255, 0, 0, 0));
		
		scene.addChild(layer);
		
		return scene;
	}
	
	private void addPlayButton() {
		CCSprite defaultButton = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "btn_play.png");
		defaultButton.setScale( GameInfo.sharedGameInfo().getScreenScale() );
		addChild(defaultButton);
		
		CGPoint point = null;
		// The first two terms give the background's bottom-left corner, then the fraction moves
		// into it. For example, with winSize 800x480 and a 600x400 background, small size gives x
		// = 400 - 300 + 600*0.5 = 400 and y = 240 - 200 + 400*0.562 = 264.8. If the type matches
		// no branch, point stays null and is passed to DButton as null.
		if ( GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scSmall_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .500), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .562));
		}
		else if ( GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scLarge_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .500), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .530));
		}
		else if ( GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scHuge_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .500), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .5425));
		}
		
		// Built from the same texture and rect, so the pressed sprite shows the same image;
		// copying the scale keeps both the same size.
		CCSprite pressedButton = CCSprite.sprite(defaultButton.getTexture(), defaultButton.getTextureRect());
		pressedButton.setScale( defaultButton.getScale() );
		addChild(pressedButton);
		
		DButton button = new DButton(defaultButton, pressedButton, point,
			new OnPressedListener() {
				@Override
				public void onPressed() {
					AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
					// Replaces the menu with the level selection scene through the shared game
					// manager.
					GameManager.sharedGameManager().runScene(LevelScene.scene());
				}
			}, 
			new OnReleasedListener() {
				@Override
				public void onReleased() {
				}
			}
		);
		
		buttonHandler.addButton(button);
	}
	
	private void addGetCoinButton() {
		CCSprite defaultButton = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "btn_getcoins.png");
		defaultButton.setScale( GameInfo.sharedGameInfo().getScreenScale() );
		addChild(defaultButton);
		
		// The four lower buttons share one row, at .153, .146 or .147 of the background height by
		// size type; x is .381 here.
		CGPoint point = null;
		if ( GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scSmall_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .381), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .153));
		}
		else if (  GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scLarge_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .381), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .146));
		}
		else if (  GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scHuge_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .381), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .147));
		}
		
		CCSprite pressedButton	= CCSprite.sprite(defaultButton.getTexture(), defaultButton.getTextureRect());
		pressedButton.setScale( defaultButton.getScale() );
		addChild(pressedButton);

		DButton button = new DButton(defaultButton, pressedButton, point,
			new OnPressedListener() {
				@Override
				public void onPressed() {
					AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
					
					// Touch is turned off on this layer before the box appears, so the menu
					// buttons stop reacting while the box is open. z 30 draws the box above the
					// menu's children, which were added at the default z.
					setIsTouchEnabled(false);
					getCoinsBox = new GetCoinsBox();
					getCoinsBox.setPosition(winSize.width / 2f, winSize.height / 2f);
					addChild(getCoinsBox, 30);
				}
			}, 
			new OnReleasedListener() {
				@Override
				public void onReleased() {
				}
			}
		);
		
		buttonHandler.addButton(button);
	}
	
	private void addMovieCatButton() { 
		CCSprite defaultButton = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "btn_moviecat.png");
		defaultButton.setScale( GameInfo.sharedGameInfo().getScreenScale() );
		addChild(defaultButton);
		
		// Only the small type uses a different x fraction here (.845 against .851).
		CGPoint point = null;
		if ( GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scSmall_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .845), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .153));
		}
		else if (  GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scLarge_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .851), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .146));
		}
		else if (  GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scHuge_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .851), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .147));
		}
		
		CCSprite pressedButton = CCSprite.sprite(defaultButton.getTexture(), defaultButton.getTextureRect());
		pressedButton.setScale( defaultButton.getScale() );
		addChild(pressedButton);

		DButton button = new DButton(defaultButton, pressedButton, point,
			new OnPressedListener() {
				@Override
				public void onPressed() {
					AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
					
					// Opens a store page through an Android view intent started from the activity
					// that hosts the cocos2d director.
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.otherwise.MovieCat"));
					CCDirector.sharedDirector().getActivity().startActivity(intent);
				}
			}, 
			new OnReleasedListener() {
				@Override
				public void onReleased() {
				}
			}
		);
		
		buttonHandler.addButton(button);
	}
	
	private void addSolveLorButton() { 
		CCSprite defaultButton = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "btn_solvelor.png");
		defaultButton.setScale( GameInfo.sharedGameInfo().getScreenScale() );
		addChild(defaultButton);
				
		// Sits between the get-coins and the other store-link button in the bottom row; its x
		// fraction is .613 for small and .616 otherwise.
		CGPoint point = null;
		if ( GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scSmall_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .613), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .153));
		}
		else if (  GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scLarge_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .616), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .146));
		}
		else if (  GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scHuge_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .616), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .147));
		}
		
		CCSprite pressedButton = CCSprite.sprite(defaultButton.getTexture(), defaultButton.getTextureRect());
		pressedButton.setScale( defaultButton.getScale() );
		addChild(pressedButton);

		DButton button = new DButton(defaultButton, pressedButton, point,
			new OnPressedListener() {
				@Override
				public void onPressed() {
					AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
					
					// Same intent pattern as the other store link, with a different address.
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://sweets-store.example"));
					CCDirector.sharedDirector().getActivity().startActivity(intent);
				}
			}, 
			new OnReleasedListener() {
				@Override
				public void onReleased() {
				}
			}
		);
		
		buttonHandler.addButton(button);
	}
	
	private void addSoundOnOffButton() {
		soundOnSprite 	= CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "btn_sound_on.png");
		soundOffSprite 	= CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "btn_sound_off.png");
		
		soundOnSprite.setScale( GameInfo.sharedGameInfo().getScreenScale() );
		soundOffSprite.setScale( GameInfo.sharedGameInfo().getScreenScale() );
		
		// Both sprites are added to the layer and only shown or hidden later; neither is ever
		// removed.
		this.addChild(soundOnSprite);
		this.addChild(soundOffSprite);
		
		CGPoint point = null;
		if ( GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scSmall_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .149), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .153));
		}
		else if (  GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scLarge_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .149), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .146));
		}
		else if (  GameInfo.sharedGameInfo().getScreenSizeType() == SCREEN_SIZE_TYPE.scHuge_Size )
		{
			point = CGPoint.ccp((float) (winSize.width / 2f - screenSize.width / 2f + screenSize.width * .149), (float) (winSize.height / 2f - screenSize.height / 2f + screenSize.height * .147));
		}
		
		// All four sound sprites share this point, so swapping visibility looks like one button
		// changing its image.
		soundOnSprite.setPosition(point);
		soundOffSprite.setPosition(point);
		

		pressedSoundOnSprite = CCSprite.sprite(soundOnSprite.getTexture(), soundOnSprite.getTextureRect());
		pressedSoundOnSprite.setScale( soundOnSprite.getScale() );
		pressedSoundOnSprite.setPosition(point);
		addChild(pressedSoundOnSprite);
		
		pressedSoundOffSprite = CCSprite.sprite(soundOffSprite.getTexture(), soundOffSprite.getTextureRect());
		pressedSoundOffSprite.setScale( soundOffSprite.getScale() );
		pressedSoundOffSprite.setPosition(point);
		addChild(pressedSoundOffSprite);
		
		// Picks the pair matching the stored setting, so the button starts in the correct state
		// for each new menu.
		CCSprite defaultButton = null;
		CCSprite pressedButton = null;
		
		if ( GameInfo.sharedGameInfo().isSoundOn() )
		{
			defaultButton = soundOnSprite;
			pressedButton = pressedSoundOnSprite;
			soundOnSprite.setVisible(true);
			pressedSoundOnSprite.setVisible(true);
			soundOffSprite.setVisible(false);
			pressedSoundOffSprite.setVisible(false);
		}
		else
		{
			defaultButton = soundOffSprite;
			pressedButton = pressedSoundOffSprite;
			soundOnSprite.setVisible(false);
			pressedSoundOnSprite.setVisible(false);
			soundOffSprite.setVisible(true);
			pressedSoundOffSprite.setVisible(true);
		}
		
		// Stored in a field, unlike the other buttons, so that setSoundButton can later reassign
		// its sprites.
		soundButton = new DButton(defaultButton, pressedButton, point, 
			new OnPressedListener() {		
				@Override
				public void onPressed() {
					// The stored setting is flipped first, then the sprites are updated from the
					// new value, and the click is played last.
					GameInfo.sharedGameInfo().setSoundOn(!GameInfo.sharedGameInfo().isSoundOn());
					setSoundButton(GameInfo.sharedGameInfo().isSoundOn());
					AudioManager.sharedAudioManager().PlaySound( AudioManager.BUTTON_CLICK_SOUND );
				}
			}, 
			new OnReleasedListener() {
				
				@Override
				public void onReleased() {
				
				}
			}
		);
		
		buttonHandler.addButton(soundButton);		
	}
	
	/**
	 * Does nothing if the box was never created; otherwise removeChild with true also runs cocos2d
	 * cleanup on the box.
	 */
	public void removeGetCoinBox()
	{
		if ( getCoinsBox != null ) {
			this.removeChild(getCoinsBox, true);
		}
	}
	
	/**
	 * Writes DButton's sprite fields directly, so the next touch uses the new pair. All four
	 * sprites and soundButton must already exist, so this only works after addSoundOnOffButton has
	 * run.
	 */
	protected void setSoundButton(boolean onOff) {
		if ( onOff == true ) {
			soundButton.defaultButton = soundOnSprite;
			soundButton.pressedButton = pressedSoundOnSprite;
			soundOnSprite.setVisible(true);
			pressedSoundOnSprite.setVisible(true);
			soundOffSprite.setVisible(false);
			pressedSoundOffSprite.setVisible(false);
		} else {
			soundButton.defaultButton = soundOffSprite;
			soundButton.pressedButton = pressedSoundOffSprite;
			soundOnSprite.setVisible(false);
			pressedSoundOnSprite.setVisible(false);
			soundOffSprite.setVisible(true);
			pressedSoundOffSprite.setVisible(true);
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Android reports touches from the top-left corner; convertToGL flips y to the bottom-left
		// origin that the button positions use.
		CGPoint tap = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		buttonHandler.touchBeganAtLocation(tap);

		// The handler's result is ignored; the return value always comes from the superclass.
		return super.ccTouchesBegan(event);
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint tap = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		buttonHandler.touchMovedAtLocation(tap);
		
		return super.ccTouchesMoved(event);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// No location is passed; the handler must rely on what it tracked during began and moved.
		buttonHandler.touchEnded();
		return super.ccTouchesEnded(event);
	}
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// Lets the handler clear any press state when the system cancels the gesture.
		buttonHandler.touchCanceled();
		return super.ccTouchesCancelled(event);
	}
	

}
