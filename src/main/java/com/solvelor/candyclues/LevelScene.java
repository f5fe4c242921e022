/*
 * Builds the pack-selection screen: a scaled background, a back button, a coin bar that shows the
 * player's coin total, and ten pack buttons laid out in two columns of five, each drawn as locked
 * or unlocked from GameInfo state. Every element is placed as a fraction of the scaled
 * background's size, measured from the background's bottom-left corner, and each GameInfo
 * screen-size type has its own fractions. All buttons register with one ButtonHandler, and this
 * layer forwards every touch to it after converting the touch to GL coordinates. A pack press goes
 * through onPack, which spends coins to unlock the pack, starts the gameplay scene, or opens a
 * GetCoinsBox overlay. That overlay is kept in a public field so it can be removed later and the
 * coin label refreshed.
 */
package com.solvelor.candyclues;

import android.util.Log;
import android.view.MotionEvent;

import java.text.DecimalFormat;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

/**
 * Constructing an instance builds the whole screen in one pass and replaces the static
 * g_levelScene reference, so the newest instance is the one other code reaches through that field.
 */
public class LevelScene extends CCColorLayer {
	/**
	 * Dispatcher for every DButton on this screen. Each addX method registers its button here and
	 * the four touch overrides forward to it, so a button that is built but never added here would
	 * not react to touches.
	 */
	private ButtonHandler buttonHandler = new ButtonHandler();
	/**
	 * On-screen size of the background after scaling, read from its bounding box. Every position
	 * formula uses it as the reference rectangle, so it must be set before any addX method runs.
	 */
	private CGSize screenSize;
	private CCSprite coinSprite = null;
	/**
	 * Kept as a field so refreshCoins can change the text and position of the same label that
	 * addCoinNumber created.
	 */
	private CCLabel coinNumber = null;
	private CCSprite coinBtnSprite = null;
	private DButton coinButton = null;
	/**
	 * Display size reported by CCDirector. It centers the background and the GetCoinsBox overlay,
	 * and it anchors the background-relative position formulas.
	 */
	private CGSize winSize;
	protected CGPoint screenOrigin;
	
	/**
	 * Overlay currently shown, or null before the first one opens. The coin-bar button and onPack
	 * each assign a fresh box here, and both removal methods read this field.
	 */
	public GetCoinsBox getCoinsBox = null;
	
	/**
	 * Static handle to the most recently constructed LevelScene. It is assigned in the constructor
	 * and overwritten by every later construction.
	 */
	public static LevelScene g_levelScene = null;
	
	/**
	 * Sets up the whole screen during construction: reads display metrics, places the background,
	 * and then adds the top bar and the ten packs. The color argument goes to the CCColorLayer
	 * fill.
	 */
	protected LevelScene(ccColor4B color) {
		super(color);
		
		g_levelScene = this;
		
		screenOrigin = GameInfo.sharedGameInfo().getOriginPoint();
		// The display size is logged and kept. Halving it gives the window center that the
		// background and overlays are placed at.
		winSize = CCDirector.sharedDirector().displaySize();
		Log.d("WinSize", winSize.width + " " + winSize.height);
		
		// Turns on touch delivery for this layer so the ccTouches overrides below receive events.
		// Pressing the coin-bar button or opening the overlay from onPack turns it off again.
		this.setIsTouchEnabled(true);
		
		//Set Background 
		String pathBackground = GameInfo.sharedGameInfo().getImagePath() + "levels_bkgd.png";
		// The background sprite is centered in the window and scaled by the shared screen scale.
		// Its scaled bounds become the coordinate frame for every later widget.
		CCSprite bkgd = CCSprite.sprite(pathBackground);
		bkgd.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
		bkgd.setScale(GameInfo.sharedGameInfo().getScreenScale());
		this.addChild(bkgd);
		
		// The bounding box includes the scale, so this is the drawn size. For example, a 640x960
		// image at scale 0.75 gives 480x720. The expression winSize/2 - screenSize/2 then gives
		// the background's bottom-left corner, and a fraction f of screenSize is added to reach a
		// spot inside the art.
		screenSize = bkgd.getBoundingBox().size;
		
		// Order matters. screenSize must already be set, and addCoinNumber must run before any
		// refreshCoins call because refreshCoins uses coinNumber directly. Children with equal z
		// are drawn in insertion order, so later widgets draw over earlier ones.
		addCoinButton();
		addBackButton();
		
		addCoinIcon();
		addCoinNumber();
		// The ten pack builders are independent of each other. Each one reads its own lock state
		// and completion level from GameInfo at construction time, so the screen shows progress
		// only as of when this layer was built.
		addPack1();
		addPack2();
		addPack3();
		addPack4();
		addPack5();
		addPack6();
		addPack7();
		addPack8();
		addPack9();
		addPack10();
	}
    
	/**
	 * Factory used to show this screen. It creates a CCScene, puts one new LevelScene layer in it,
	 * and returns the scene for the scene runner.
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		// The color is red with alpha 0, so the layer's own fill is fully transparent. Only the
		// background sprite and the widgets on top of it are visible.
		CCColorLayer layer = new LevelScene(ccColor4B.ccc4(255, 0, 0, 0));
		scene.addChild(layer);
		return scene;
	}
	
	/**
	 * Detaches the current overlay and asks cocos2d to clean up its actions and scheduled
	 * callbacks. The null test covers a call before any box has opened. The field keeps its
	 * reference afterward, so a second call passes the same node again.
	 */
	public void removeGetCoinBox()
	{
		if (getCoinsBox != null)
		{
			this.removeChild(getCoinsBox, true);
		}
	}
	
	/**
	 * Re-reads the coin total from GameInfo and reformats it into the existing label. The position
	 * is reset with the same fractions addCoinNumber uses. Because the label's anchor is its right
	 * edge, a longer number grows leftward and keeps its right end fixed.
	 */
	public void refreshCoins()
	{
		// The grouping pattern inserts a separator every three digits, so 1234567 becomes
		// "1,234,567" when the default locale uses a comma. The separator character comes from the
		// default locale.
		DecimalFormat formatter = new DecimalFormat("###,###");
		String strCoins = formatter.format(GameInfo.sharedGameInfo().getUserCoins());

		coinNumber.setString(strCoins);
		
		// Small screens use 0.967 of the height and the other types use 0.970. Example: window
		// 800x480 with a background of 800x500 gives left edge 0 and bottom edge -10, so x =
		// 800*0.890 = 712 and y = -10 + 500*0.970 = 475.
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			coinNumber.setPosition(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.890f), winSize.height/2 - screenSize.height/2 + screenSize.height * 0.967f);
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			coinNumber.setPosition(CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.890f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.970f)));
		}
		else
		{
			coinNumber.setPosition(CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.890f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.970f)));
		}
	}
	
	/**
	 * Builds the coin-bar button at the top right. Pressing it plays a click, blocks further
	 * touches on this layer, and opens a GetCoinsBox over everything else.
	 */
	protected void addCoinButton()
	{
		String coinBtnPath = GameInfo.sharedGameInfo().getImagePath() + "btn_coinbar.png";
		coinBtnSprite = CCSprite.sprite(coinBtnPath);
		// The button sprite uses the same screen scale as the background, so its size stays in
		// proportion with the art it sits on.
		coinBtnSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
		
		this.addChild(coinBtnSprite);
		
		CGPoint coinButtonPos;
		
		// Unlike the other top-bar builders, this chain ends in an else, so every screen type gets
		// a position. Example for small: window and background both 480x320 gives left 0, bottom
		// 0, x = 480*0.851 = 408.48 and y = 320*0.967 = 309.44.
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			coinButtonPos = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.851f), winSize.height/2 - screenSize.height/2 + screenSize.height * 0.967f);
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			coinButtonPos = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.85713f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.970f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			coinButtonPos = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.85713f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.970f));
		}
		else
		{
			coinButtonPos = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.85713f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.970f));
		}
		
		CCSprite normalButton;
		CCSprite selectedButton;
		normalButton = coinBtnSprite;
		
		// The selected-state sprite is built from the same texture and rectangle with the same
		// scale, so the pressed and normal states look identical. Both sprites are added as
		// children of this layer.
		selectedButton = CCSprite.sprite(coinBtnSprite.getTexture(), coinBtnSprite.getTextureRect());
		selectedButton.setScale(coinBtnSprite.getScale());
		
		this.addChild(selectedButton);
		
		// The position is handed to DButton together with both sprites instead of being set on the
		// sprites here, unlike the coin icon, which is positioned directly.
		DButton coinBtn = new DButton(
			normalButton,
			selectedButton,
			coinButtonPos,
			new DButton.OnPressedListener() {
	
				@Override
				public void onPressed() {
					AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);

					// Turning off touches on this layer stops the forwarding to buttonHandler, so
					// buttons under the overlay ignore input. They stay inactive until something
					// calls setIsTouchEnabled(true) again.
					setIsTouchEnabled(false);
					
					// A fresh box is created on every press and stored in getCoinsBox, replacing
					// any earlier reference. It is centered in the window.
					getCoinsBox = new GetCoinsBox();
					getCoinsBox.setPosition(winSize.width/2, winSize.height/2);
					// z 30 puts the box above the pack labels at z 10 and above every widget added
					// at the default z.
					LevelScene.this.addChild(getCoinsBox, 30);
				}
			},
			
			new DButton.OnReleasedListener() {
			
				// The release listener is empty, so all of this button's behavior happens on
				// press.
				@Override
				public void onReleased() {
					
				}
			}	
		);	
			
		buttonHandler.addButton(coinBtn);	
	}
	
	/**
	 * Builds the back button near the top-left corner. It sits at 0.06 of the width on small
	 * screens and 0.05 on large and huge screens, at the same height as the coin bar.
	 */
	protected void addBackButton() {
		String path = GameInfo.sharedGameInfo().getImagePath() + "btn_back.png";
		CCSprite spriteNormalButton = CCSprite.sprite(path);
		spriteNormalButton.setScale(GameInfo.sharedGameInfo().getScreenScale());
		
		this.addChild(spriteNormalButton);
		
		CGPoint posBack = null;
		
		// This chain covers only the small, large and huge types, and the result is passed
		// straight to DButton.
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			posBack = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.06f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.967f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			posBack = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.05f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.970f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			posBack = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.05f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.970f));
		}
		
		CCSprite normalButton;
		CCSprite selectedButton;
		normalButton = spriteNormalButton;
		
		selectedButton = CCSprite.sprite(spriteNormalButton.getTexture(), spriteNormalButton.getTextureRect());
		selectedButton.setScale(spriteNormalButton.getScale());
		
		this.addChild(selectedButton);
		
		DButton buttonBack = new DButton(
				normalButton,
				selectedButton,
				posBack,
				new DButton.OnPressedListener() {
		
					@Override
					public void onPressed() {
						AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);

						// Replaces this screen with the main menu through GameManager. No GameInfo
						// state changes on the way out.
						GameManager.sharedGameManager().runScene(MainMenuScene.scene());
					}
				},
				
				new DButton.OnReleasedListener() {
				
					@Override
					public void onReleased() {
						
					}
				}
		);
		
		buttonHandler.addButton(buttonBack);
	}
	
	/**
	 * Places the coin icon to the right of the coin number: 0.940 of the width on small screens
	 * and 0.945 on larger ones. It is a plain sprite positioned directly, not a button.
	 */
	protected void addCoinIcon() {
		String path = GameInfo.sharedGameInfo().getImagePath() + "coin.png";
		coinSprite = CCSprite.sprite(path);
		coinSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
		
		this.addChild(coinSprite);
		
		CGPoint posCoin = null;
		
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			posCoin = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.940f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.967f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			posCoin = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.945f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.970f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			posCoin = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.945f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.970f));
		}
		
		coinSprite.setPosition(posCoin);
	}
	
	/**
	 * Creates the label for the coin total. The font size grows with the screen type and is scaled
	 * by the shared screen scale.
	 */
	protected void addCoinNumber()	{
		//Draw Coin Number
		int nFontSize = 0;
		
		// The base sizes are 40, 60 and 90, multiplied by the screen scale and truncated by the
		// int cast. For example, 60 * 1.33 = 79.8 gives 79, and 90 * 0.5 gives 45. A type outside
		// these three keeps size 0.
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			nFontSize = (int)(40 * GameInfo.sharedGameInfo().getScreenScale());		
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			nFontSize = (int)(60 * GameInfo.sharedGameInfo().getScreenScale());		
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			nFontSize = (int)(90 * GameInfo.sharedGameInfo().getScreenScale());		
		}
		
		// This is the same formatting as refreshCoins, so the first render matches later
		// refreshes.
		DecimalFormat formatter = new DecimalFormat("###,###");
		String strCoins = formatter.format(GameInfo.sharedGameInfo().getUserCoins());
		
		// The font is loaded from the bundled Fonts path. The pack percentage labels use the same
		// face.
		coinNumber = CCLabel.makeLabel(strCoins, "Fonts/BlockCFFExtCn.otf", nFontSize);
		coinNumber.setColor(ccColor3B.ccWHITE);
		// Anchor (1, 0.5) makes the position mark the label's right edge at mid-height. The digits
		// therefore end at 0.890 of the width, just left of the coin icon at 0.940 or 0.945,
		// whatever the number of digits.
		coinNumber.setAnchorPoint(CGPoint.ccp(1, 0.5f));
		
		CGPoint coinPos = null;
		
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			coinPos = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.890f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.967f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			coinPos = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.890f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.970f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			coinPos = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.890f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.970f));
		}
		
		coinNumber.setPosition(coinPos);
		
		this.addChild(coinNumber);
	}
	
	/**
	 * Builds the pack in the top-left cell. The odd packs form the left column at 0.261 of the
	 * width (0.260 on larger screens) and the even packs form the right column at 0.738. The five
	 * rows go down from about 0.82 of the height.
	 */
	protected void addPack1() {
		CGPoint posPack1 = null;
		
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			posPack1 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.261f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.821f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			// Example on a large screen with window 800x480 and background 800x500: x = 800*0.260
			// = 208 and y = -10 + 500*0.823 = 401.5.
			posPack1 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.260f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.823f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			posPack1 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.260f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.823f));
		}
		
		CCSprite spritePack1;
		
		// A locked pack shows only its "_off" image, with no percentage label. It stays pressable
		// because onPack handles buying the unlock.
		if (GameInfo.sharedGameInfo().isPackLocked(1)) {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_01_off.png";
			spritePack1 = CCSprite.sprite(path);
			spritePack1.setScale(GameInfo.sharedGameInfo().getScreenScale());
		}
		else {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_01_on.png";
			spritePack1 = CCSprite.sprite(path);
			spritePack1.setScale(GameInfo.sharedGameInfo().getScreenScale());
			
			int nFontSize = 0;
			
			// The label font bases are 20, 30 and 45, half of the coin number's bases, scaled and
			// truncated the same way.
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				nFontSize = (int)(20 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				nFontSize = (int)(30 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				nFontSize = (int)(45 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			
			// The completion level is turned into a percentage as (level - 1) * 5. Level 1 gives
			// "0%", level 8 gives "35%", and level 21 gives "100%", which is the first value that
			// onPack treats as finished.
			String completePercent = String.format("%d", (GameInfo.sharedGameInfo().getCompleteLevel(1) - 1) * 5);
			
			// The percent sign is appended after formatting because a bare % inside the format
			// string would be read as a conversion specifier.
			completePercent += "%";
			
			CCLabel completeLabel = CCLabel.makeLabel(completePercent, "Fonts/BlockCFFExtCn.otf", nFontSize);
			
			// The label is offset right and down from the pack's center by fractions of the scaled
			// sprite. On small screens that is +25% of the width and -34% of the height, and
			// elsewhere +31% and -34.5%. For a 200x160 sprite on a large screen that is +62 and
			// -55.2.
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack1.x + spritePack1.getBoundingBox().size.width * 0.250f, posPack1.y - spritePack1.getBoundingBox().size.height * 0.340f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack1.x + spritePack1.getBoundingBox().size.width * 0.310f, posPack1.y - spritePack1.getBoundingBox().size.height * 0.345f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack1.x + spritePack1.getBoundingBox().size.width * 0.310f, posPack1.y - spritePack1.getBoundingBox().size.height * 0.345f));
			}
			
			completeLabel.setColor(ccColor3B.ccWHITE);
			
			// z 10 keeps the label drawn above the pack sprite, even though the sprite is added
			// afterward at the default z.
			this.addChild(completeLabel, 10);
		}
		
		// The sprite is added after the locked/unlocked branch, so every pack adds exactly one
		// visible sprite whichever image was chosen.
		this.addChild(spritePack1);
		
		CCSprite normalButton;
		CCSprite selectedButton;
		normalButton = spritePack1;
		
		// This is the same duplicate-sprite pattern as the top-bar buttons: an identical selected
		// image that is also added as a child.
		selectedButton = CCSprite.sprite(normalButton.getTexture(), normalButton.getTextureRect());
		selectedButton.setScale(normalButton.getScale());
		
		this.addChild(selectedButton);
		
		DButton pack1Button = new DButton(
				normalButton,
				selectedButton,
				posPack1,
				new DButton.OnPressedListener() {
					@Override
					public void onPressed() {
						// The press always goes to onPack with a fixed pack number. Whether the
						// pack is locked is decided there at press time, not from the state used
						// to draw the sprite.
						onPack(1);
					}
				},
				
				new DButton.OnReleasedListener() {
					@Override
					public void onReleased() {
					}
				}	
		);
		
		buttonHandler.addButton(pack1Button);
	}
	
	/**
	 * Builds the pack in the top-right cell. It shares pack 1's row height, 0.821 on small screens
	 * and 0.823 otherwise, at 0.738 of the width in every screen type.
	 */
	protected void addPack2() {
		CGPoint posPack2 = null;
		
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			posPack2 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.821f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			posPack2 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.823f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			posPack2 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.823f));
		}
		
		CCSprite spritePack2;
		
		// Pack 2's image and label come from the lock state and completion level stored under
		// number 2. The number passed here, in getCompleteLevel and in onPack must stay the same.
		if (GameInfo.sharedGameInfo().isPackLocked(2)) {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_02_off.png";
			spritePack2 = CCSprite.sprite(path);
			spritePack2.setScale(GameInfo.sharedGameInfo().getScreenScale());
		}
		else {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_02_on.png";
			spritePack2 = CCSprite.sprite(path);
			spritePack2.setScale(GameInfo.sharedGameInfo().getScreenScale());
			
			int nFontSize = 0;
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				nFontSize = (int)(20 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				nFontSize = (int)(30 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				nFontSize = (int)(45 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			
			// Example: a stored level of 5 gives (5 - 1) * 5 = 20, so the label reads "20%".
			String completePercent = String.format("%d", (GameInfo.sharedGameInfo().getCompleteLevel(2) - 1) * 5);
			
			completePercent += "%";
			
			CCLabel completeLabel = CCLabel.makeLabel(completePercent, "Fonts/BlockCFFExtCn.otf", nFontSize);
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack2.x + spritePack2.getBoundingBox().size.width * 0.250f, posPack2.y - spritePack2.getBoundingBox().size.height * 0.340f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack2.x + spritePack2.getBoundingBox().size.width * 0.310f, posPack2.y - spritePack2.getBoundingBox().size.height * 0.345f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack2.x + spritePack2.getBoundingBox().size.width * 0.310f, posPack2.y - spritePack2.getBoundingBox().size.height * 0.345f));
			}
			
			completeLabel.setColor(ccColor3B.ccWHITE);
			
			this.addChild(completeLabel, 10);
		}
		
		this.addChild(spritePack2);
		
		CCSprite normalButton;
		CCSprite selectedButton;
		normalButton = spritePack2;
		
		selectedButton = CCSprite.sprite(normalButton.getTexture(), normalButton.getTextureRect());
		selectedButton.setScale(normalButton.getScale());
		
		this.addChild(selectedButton);
		
		DButton pack2Button = new DButton(
				normalButton,
				selectedButton,
				posPack2,
				new DButton.OnPressedListener() {
					@Override
					public void onPressed() {
						onPack(2);
					}
				},
				
				new DButton.OnReleasedListener() {
					@Override
					public void onReleased() {
					}	
				}
		);
		
		buttonHandler.addButton(pack2Button);
	}
	
	/**
	 * Builds the pack in the second row, left column. Small screens use 0.680 of the height, 0.141
	 * below row one. Other types use 0.693, 0.130 below their first row.
	 */
	protected void addPack3() {
		CGPoint posPack3 = null;
		
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			posPack3 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.261f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.680f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			posPack3 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.260f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.693f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			posPack3 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.260f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.693f));
		}
		
		CCSprite spritePack3;
		
		// This branch chooses between "pack_03_off" and "pack_03_on". Only the unlocked path
		// builds a label.
		if (GameInfo.sharedGameInfo().isPackLocked(3)) {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_03_off.png";
			spritePack3 = CCSprite.sprite(path);
			spritePack3.setScale(GameInfo.sharedGameInfo().getScreenScale());
		}
		else {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_03_on.png";
			spritePack3 = CCSprite.sprite(path);
			spritePack3.setScale(GameInfo.sharedGameInfo().getScreenScale());
			
			int nFontSize = 0;
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				nFontSize = (int)(20 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				nFontSize = (int)(30 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				nFontSize = (int)(45 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			
			String completePercent = String.format("%d", (GameInfo.sharedGameInfo().getCompleteLevel(3) - 1) * 5);
			
			completePercent += "%";
			
			CCLabel completeLabel = CCLabel.makeLabel(completePercent, "Fonts/BlockCFFExtCn.otf", nFontSize);
			
			// The label position is derived from posPack3, so the pack position must be computed
			// first. A screen type outside the three branches leaves the label at its default
			// position.
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack3.x + spritePack3.getBoundingBox().size.width * 0.250f, posPack3.y - spritePack3.getBoundingBox().size.height * 0.340f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack3.x + spritePack3.getBoundingBox().size.width * 0.310f, posPack3.y - spritePack3.getBoundingBox().size.height * 0.345f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack3.x + spritePack3.getBoundingBox().size.width * 0.310f, posPack3.y - spritePack3.getBoundingBox().size.height * 0.345f));
			}
			
			completeLabel.setColor(ccColor3B.ccWHITE);
			
			this.addChild(completeLabel, 10);
			
		}
		
		this.addChild(spritePack3);
		
		CCSprite normalButton;
		CCSprite selectedButton;
		normalButton = spritePack3;
		
		selectedButton = CCSprite.sprite(normalButton.getTexture(), normalButton.getTextureRect());
		selectedButton.setScale(normalButton.getScale());
		
		this.addChild(selectedButton);
		
		DButton pack3Button = new DButton(
				normalButton,
				selectedButton,
				posPack3,
				new DButton.OnPressedListener() {
					@Override
					public void onPressed() {
						onPack(3);
					}
				},
				
				new DButton.OnReleasedListener() {
					@Override
					public void onReleased() {
					}	
				}
		);
		
		buttonHandler.addButton(pack3Button);
	}
	
	/**
	 * Builds the pack in the second row, right column, mirroring pack 3's height at the 0.738
	 * column.
	 */
	protected void addPack4() {
		CGPoint posPack4 = null;
		
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			posPack4 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.680f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			posPack4 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.693f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			posPack4 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.693f));
		}
		
		CCSprite spritePack4;
		
		if (GameInfo.sharedGameInfo().isPackLocked(4)) {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_04_off.png";
			spritePack4 = CCSprite.sprite(path);
			spritePack4.setScale(GameInfo.sharedGameInfo().getScreenScale());
		}
		else {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_04_on.png";
			spritePack4 = CCSprite.sprite(path);
			spritePack4.setScale(GameInfo.sharedGameInfo().getScreenScale());
			
			int nFontSize = 0;
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				nFontSize = (int)(20 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				nFontSize = (int)(30 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				nFontSize = (int)(45 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			
			// The completion level read here only affects the label. onPack reads the level again
			// when pack 4 is pressed, so a change made while this screen is open is used at press
			// time but not shown.
			String completePercent = String.format("%d", (GameInfo.sharedGameInfo().getCompleteLevel(4) - 1) * 5);
			
			completePercent += "%";
			
			CCLabel completeLabel = CCLabel.makeLabel(completePercent, "Fonts/BlockCFFExtCn.otf", nFontSize);
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack4.x + spritePack4.getBoundingBox().size.width * 0.250f, posPack4.y - spritePack4.getBoundingBox().size.height * 0.340f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack4.x + spritePack4.getBoundingBox().size.width * 0.310f, posPack4.y - spritePack4.getBoundingBox().size.height * 0.345f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack4.x + spritePack4.getBoundingBox().size.width * 0.310f, posPack4.y - spritePack4.getBoundingBox().size.height * 0.345f));
			}
			
			completeLabel.setColor(ccColor3B.ccWHITE);
			
			this.addChild(completeLabel, 10);
			
		}
		
		this.addChild(spritePack4);
		
		CCSprite normalButton;
		CCSprite selectedButton;
		normalButton = spritePack4;
		
		selectedButton = CCSprite.sprite(normalButton.getTexture(), normalButton.getTextureRect());
		selectedButton.setScale(normalButton.getScale());
		
		this.addChild(selectedButton);
		
		DButton pack4Button = new DButton(
				normalButton,
				selectedButton,
				posPack4,
				new DButton.OnPressedListener() {
					@Override
					public void onPressed() {
						onPack(4);
					}
				},
				
				new DButton.OnReleasedListener() {
					@Override
					public void onReleased() {
					}	
				}
		);
		
		buttonHandler.addButton(pack4Button);
	}
	
	/**
	 * Builds the pack in the third row, left column, at 0.539 of the height on small screens and
	 * 0.563 on the others.
	 */
	protected void addPack5() {
		CGPoint posPack5 = null;
		
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			posPack5 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.261f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.539f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			posPack5 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.260f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.563f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			posPack5 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.260f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.563f));
		}
		
		CCSprite spritePack5;
		
		if (GameInfo.sharedGameInfo().isPackLocked(5)) {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_05_off.png";
			spritePack5 = CCSprite.sprite(path);
			spritePack5.setScale(GameInfo.sharedGameInfo().getScreenScale());
		}
		else {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_05_on.png";
			spritePack5 = CCSprite.sprite(path);
			spritePack5.setScale(GameInfo.sharedGameInfo().getScreenScale());
			
			int nFontSize = 0;
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				nFontSize = (int)(20 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				nFontSize = (int)(30 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				nFontSize = (int)(45 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			
			String completePercent = String.format("%d", (GameInfo.sharedGameInfo().getCompleteLevel(5) - 1) * 5);
			
			completePercent += "%";
			
			CCLabel completeLabel = CCLabel.makeLabel(completePercent, "Fonts/BlockCFFExtCn.otf", nFontSize);
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack5.x + spritePack5.getBoundingBox().size.width * 0.250f, posPack5.y - spritePack5.getBoundingBox().size.height * 0.340f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack5.x + spritePack5.getBoundingBox().size.width * 0.310f, posPack5.y - spritePack5.getBoundingBox().size.height * 0.345f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack5.x + spritePack5.getBoundingBox().size.width * 0.310f, posPack5.y - spritePack5.getBoundingBox().size.height * 0.345f));
			}
			
			// Setting the color white has no effect on position, so it can be done before or after
			// the placement above.
			completeLabel.setColor(ccColor3B.ccWHITE);
			this.addChild(completeLabel, 10);
		}
		
		this.addChild(spritePack5);
		
		CCSprite normalButton;
		CCSprite selectedButton;
		normalButton = spritePack5;
		
		selectedButton = CCSprite.sprite(normalButton.getTexture(), normalButton.getTextureRect());
		selectedButton.setScale(normalButton.getScale());
		
		this.addChild(selectedButton);
		
		DButton pack5Button = new DButton(
				normalButton,
				selectedButton,
				posPack5,
				new DButton.OnPressedListener() {
					@Override
					public void onPressed() {
						onPack(5);
					}
				},
				
				new DButton.OnReleasedListener() {
					@Override
					public void onReleased() {
					}	
				}
		);
		
		buttonHandler.addButton(pack5Button);
	}
	
	/**
	 * Builds the pack in the third row, right column, at the same heights as pack 5.
	 */
	protected void addPack6() {
		CGPoint posPack6 = null;
		
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			posPack6 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.539f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			posPack6 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.563f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			posPack6 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.563f));
		}
		
		CCSprite spritePack6;
		
		// Unlocking happens in onPack by passing false to setPack. The next LevelScene built then
		// takes the "_on" branch here.
		if (GameInfo.sharedGameInfo().isPackLocked(6)) {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_06_off.png";
			spritePack6 = CCSprite.sprite(path);
			spritePack6.setScale(GameInfo.sharedGameInfo().getScreenScale());
		}
		else {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_06_on.png";
			spritePack6 = CCSprite.sprite(path);
			spritePack6.setScale(GameInfo.sharedGameInfo().getScreenScale());
			
			int nFontSize = 0;
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				nFontSize = (int)(20 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				nFontSize = (int)(30 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				nFontSize = (int)(45 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			
			String completePercent = String.format("%d", (GameInfo.sharedGameInfo().getCompleteLevel(6) - 1) * 5);
			
			completePercent += "%";
			
			CCLabel completeLabel = CCLabel.makeLabel(completePercent, "Fonts/BlockCFFExtCn.otf", nFontSize);
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack6.x + spritePack6.getBoundingBox().size.width * 0.250f, posPack6.y - spritePack6.getBoundingBox().size.height * 0.340f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack6.x + spritePack6.getBoundingBox().size.width * 0.310f, posPack6.y - spritePack6.getBoundingBox().size.height * 0.345f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack6.x + spritePack6.getBoundingBox().size.width * 0.310f, posPack6.y - spritePack6.getBoundingBox().size.height * 0.345f));
			}
			
			completeLabel.setColor(ccColor3B.ccWHITE);
			this.addChild(completeLabel, 10);
		}
		
		this.addChild(spritePack6);
		
		CCSprite normalButton;
		CCSprite selectedButton;
		normalButton = spritePack6;
		
		selectedButton = CCSprite.sprite(normalButton.getTexture(), normalButton.getTextureRect());
		selectedButton.setScale(normalButton.getScale());
		
		this.addChild(selectedButton);
		
		DButton pack6Button = new DButton(
				normalButton,
				selectedButton,
				posPack6,
				new DButton.OnPressedListener() {
					@Override
					public void onPressed() {
						onPack(6);
					}
				},
				
				new DButton.OnReleasedListener() {
					@Override
					public void onReleased() {
					}	
				}
		);
		
		buttonHandler.addButton(pack6Button);
	}
	
	/**
	 * Builds the pack in the fourth row, left column: 0.398 of the height on small screens and
	 * 0.431 otherwise.
	 */
	protected void addPack7() {
		CGPoint posPack7 = null;
		
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			posPack7 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.261f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.398f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			posPack7 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.260f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.431f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			posPack7 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.260f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.431f));
		}
		
		CCSprite spritePack7;
		
		if (GameInfo.sharedGameInfo().isPackLocked(7)) {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_07_off.png";
			spritePack7 = CCSprite.sprite(path);
			spritePack7.setScale(GameInfo.sharedGameInfo().getScreenScale());
		}
		else {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_07_on.png";
			spritePack7 = CCSprite.sprite(path);
			spritePack7.setScale(GameInfo.sharedGameInfo().getScreenScale());
			
			int nFontSize = 0;
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				nFontSize = (int)(20 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				nFontSize = (int)(30 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				nFontSize = (int)(45 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			
			// A stored level of 20 shows "95%". That is the highest level at which onPack still
			// starts gameplay.
			String completePercent = String.format("%d", (GameInfo.sharedGameInfo().getCompleteLevel(7) - 1) * 5);
			
			completePercent += "%";
			
			CCLabel completeLabel = CCLabel.makeLabel(completePercent, "Fonts/BlockCFFExtCn.otf", nFontSize);
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack7.x + spritePack7.getBoundingBox().size.width * 0.250f, posPack7.y - spritePack7.getBoundingBox().size.height * 0.340f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack7.x + spritePack7.getBoundingBox().size.width * 0.310f, posPack7.y - spritePack7.getBoundingBox().size.height * 0.345f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack7.x + spritePack7.getBoundingBox().size.width * 0.310f, posPack7.y - spritePack7.getBoundingBox().size.height * 0.345f));
			}
			
			completeLabel.setColor(ccColor3B.ccWHITE);
			this.addChild(completeLabel, 10);
		}
		
		this.addChild(spritePack7);
		
		CCSprite normalButton;
		CCSprite selectedButton;
		normalButton = spritePack7;
		
		selectedButton = CCSprite.sprite(normalButton.getTexture(), normalButton.getTextureRect());
		selectedButton.setScale(normalButton.getScale());
		
		this.addChild(selectedButton);
		
		DButton pack7Button = new DButton(
				normalButton,
				selectedButton,
				posPack7,
				new DButton.OnPressedListener() {
					@Override
					public void onPressed() {
						onPack(7);
					}
				},
				
				new DButton.OnReleasedListener() {
					@Override
					public void onReleased() {
					}	
				}
		);
		
		buttonHandler.addButton(pack7Button);
	}
	
	/**
	 * Builds the pack in the fourth row, right column, at the same heights as pack 7.
	 */
	protected void addPack8() {
		CGPoint posPack8 = null;
		
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			posPack8 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.398f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			posPack8 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.431f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			posPack8 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.431f));
		}
		
		CCSprite spritePack8;
		
		if (GameInfo.sharedGameInfo().isPackLocked(8)) {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_08_off.png";
			spritePack8 = CCSprite.sprite(path);
			spritePack8.setScale(GameInfo.sharedGameInfo().getScreenScale());
		}
		else {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_08_on.png";
			spritePack8 = CCSprite.sprite(path);
			spritePack8.setScale(GameInfo.sharedGameInfo().getScreenScale());
			
			int nFontSize = 0;
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				nFontSize = (int)(20 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				nFontSize = (int)(30 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				nFontSize = (int)(45 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			
			String completePercent = String.format("%d", (GameInfo.sharedGameInfo().getCompleteLevel(8) - 1) * 5);
			
			completePercent += "%";
			
			CCLabel completeLabel = CCLabel.makeLabel(completePercent, "Fonts/BlockCFFExtCn.otf", nFontSize);
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack8.x + spritePack8.getBoundingBox().size.width * 0.250f, posPack8.y - spritePack8.getBoundingBox().size.height * 0.340f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack8.x + spritePack8.getBoundingBox().size.width * 0.310f, posPack8.y - spritePack8.getBoundingBox().size.height * 0.345f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack8.x + spritePack8.getBoundingBox().size.width * 0.310f, posPack8.y - spritePack8.getBoundingBox().size.height * 0.345f));
			}
			
			completeLabel.setColor(ccColor3B.ccWHITE);
			this.addChild(completeLabel, 10);
		}
		
		this.addChild(spritePack8);
		
		CCSprite normalButton;
		CCSprite selectedButton;
		normalButton = spritePack8;
		
		selectedButton = CCSprite.sprite(normalButton.getTexture(), normalButton.getTextureRect());
		selectedButton.setScale(normalButton.getScale());
		
		this.addChild(selectedButton);
		
		DButton pack8Button = new DButton(
				normalButton,
				selectedButton,
				posPack8,
				new DButton.OnPressedListener() {
					@Override
					public void onPressed() {
						onPack(8);
					}
				},
				
				new DButton.OnReleasedListener() {
					@Override
					public void onReleased() {
					}	
				}
		);
		
		buttonHandler.addButton(pack8Button);
	}
	
	/**
	 * Builds the pack in the bottom row, left column: 0.257 of the height on small screens, 0.141
	 * below row four, and 0.300 on the others.
	 */
	protected void addPack9() {
		CGPoint posPack9 = null;
		
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			posPack9 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.261f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.257f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			posPack9 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.260f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.300f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			posPack9 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.260f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.300f));
		}

		CCSprite spritePack9;
		
		if (GameInfo.sharedGameInfo().isPackLocked(9)) {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_09_off.png";
			spritePack9 = CCSprite.sprite(path);
			spritePack9.setScale(GameInfo.sharedGameInfo().getScreenScale());
		}
		else {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_09_on.png";
			spritePack9 = CCSprite.sprite(path);
			spritePack9.setScale(GameInfo.sharedGameInfo().getScreenScale());
			
			int nFontSize = 0;
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				nFontSize = (int)(20 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				nFontSize = (int)(30 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				nFontSize = (int)(45 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			
			// Example: a stored level of 1 gives (1 - 1) * 5 = 0, so a newly unlocked pack reads
			// "0%".
			String completePercent = String.format("%d", (GameInfo.sharedGameInfo().getCompleteLevel(9) - 1) * 5);
			
			completePercent += "%";
			
			CCLabel completeLabel = CCLabel.makeLabel(completePercent, "Fonts/BlockCFFExtCn.otf", nFontSize);
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack9.x + spritePack9.getBoundingBox().size.width * 0.250f, posPack9.y - spritePack9.getBoundingBox().size.height * 0.340f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack9.x + spritePack9.getBoundingBox().size.width * 0.310f, posPack9.y - spritePack9.getBoundingBox().size.height * 0.345f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack9.x + spritePack9.getBoundingBox().size.width * 0.310f, posPack9.y - spritePack9.getBoundingBox().size.height * 0.345f));
			}
			
			completeLabel.setColor(ccColor3B.ccWHITE);
			this.addChild(completeLabel, 10);
			
		}
		
		this.addChild(spritePack9);
		
		CCSprite normalButton;
		CCSprite selectedButton;
		normalButton = spritePack9;
		
		selectedButton = CCSprite.sprite(normalButton.getTexture(), normalButton.getTextureRect());
		selectedButton.setScale(normalButton.getScale());
		
		this.addChild(selectedButton);
		
		DButton pack9Button = new DButton(
				normalButton,
				selectedButton,
				posPack9,
				new DButton.OnPressedListener() {
					@Override
					public void onPressed() {
						onPack(9);
					}
				},
				
				new DButton.OnReleasedListener() {
					@Override
					public void onReleased() {
					}	
				}
		);
		
		buttonHandler.addButton(pack9Button);
	}
	
	/**
	 * Builds the last pack, in the bottom row, right column, at the same heights as pack 9. It is
	 * the last widget added by the constructor.
	 */
	protected void addPack10() {
		CGPoint posPack10 = null;
		
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			posPack10 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.257f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			posPack10 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.300f));
		}
		else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
		{
			posPack10 = CGPoint.ccp(winSize.width/2 - screenSize.width/2 + (screenSize.width * 0.738f), winSize.height/2 - screenSize.height/2 + (screenSize.height * 0.300f));
		}
		
		CCSprite spritePack10;
		
		// The "pack_10" file names use two digits, like "pack_01" through "pack_09", so all ten
		// images follow one naming scheme.
		if (GameInfo.sharedGameInfo().isPackLocked(10)) {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_10_off.png";
			spritePack10 = CCSprite.sprite(path);
			spritePack10.setScale(GameInfo.sharedGameInfo().getScreenScale());
		}
		else {
			String path = GameInfo.sharedGameInfo().getImagePath() + "pack_10_on.png";
			spritePack10 = CCSprite.sprite(path);
			spritePack10.setScale(GameInfo.sharedGameInfo().getScreenScale());
			
			int nFontSize = 0;
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				nFontSize = (int)(20 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				nFontSize = (int)(30 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				nFontSize = (int)(45 * GameInfo.sharedGameInfo().getScreenScale());		
			}
			
			String completePercent = String.format("%d", (GameInfo.sharedGameInfo().getCompleteLevel(10) - 1) * 5);
			
			completePercent += "%";
			
			CCLabel completeLabel = CCLabel.makeLabel(completePercent, "Fonts/BlockCFFExtCn.otf", nFontSize);
			
			if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack10.x + spritePack10.getBoundingBox().size.width * 0.250f, posPack10.y - spritePack10.getBoundingBox().size.height * 0.340f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack10.x + spritePack10.getBoundingBox().size.width * 0.310f, posPack10.y - spritePack10.getBoundingBox().size.height * 0.345f));
			}
			else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				completeLabel.setPosition(CGPoint.ccp(posPack10.x + spritePack10.getBoundingBox().size.width * 0.310f, posPack10.y - spritePack10.getBoundingBox().size.height * 0.345f));
			}
			
			completeLabel.setColor(ccColor3B.ccWHITE);
			this.addChild(completeLabel, 10);
		}
		
		this.addChild(spritePack10);
		
		CCSprite normalButton;
		CCSprite selectedButton;
		normalButton = spritePack10;
		
		selectedButton = CCSprite.sprite(normalButton.getTexture(), normalButton.getTextureRect());
		selectedButton.setScale(normalButton.getScale());
		
		this.addChild(selectedButton);
		
		DButton pack10Button = new DButton(
				normalButton,
				selectedButton,
				posPack10,
				new DButton.OnPressedListener() {
					@Override
					public void onPressed() {
						onPack(10);
					}
				},
				
				new DButton.OnReleasedListener() {
					@Override
					public void onReleased() {
					}	
				}
		);
		
		buttonHandler.addButton(pack10Button);
	}
	
	//+++++ When Pack Button is pressed...
	protected void onPack(int nPackNumber) {
		// Decides what a pack press does. A locked pack is either bought for 25 coins and started
		// at once, or the coin overlay opens. An unlocked pack starts at its stored completion
		// level unless that level is past 20.
		GameInfo gameInfo = GameInfo.sharedGameInfo();
		
		if (gameInfo.isPackLocked(nPackNumber)) {
			//Check if user has enough coins
			int nUserCoins = GameInfo.sharedGameInfo().getUserCoins();
			
			// The price is 25 coins and an exact balance is enough. For example, 30 coins leaves 5
			// after the purchase, while 24 coins opens the overlay instead.
			if (nUserCoins >= 25) {
				// Coins are deducted and the pack is unlocked before the scene switch, so the
				// purchase is already recorded in GameInfo when the gameplay scene is built.
				GameInfo.sharedGameInfo().setUserCoins(nUserCoins - 25);
				GameInfo.sharedGameInfo().setPack(nPackNumber, false); //Unlock
				
				//Run Playing
				GameInfo.sharedGameInfo().setCurrentPack(nPackNumber, gameInfo.getCompleteLevel(nPackNumber));
				
				// The click sound plays only on the paths that start gameplay. The overlay path
				// below is silent, unlike the coin-bar button.
				AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
				// GamePlayScene.scene() is built after setCurrentPack, so the new scene can read
				// the chosen pack and level from GameInfo.
				GameManager.sharedGameManager().runScene(GamePlayScene.scene());
			}
			else {
				// This matches the coin-bar button's behavior: touches on this layer turn off and
				// a new centered box goes in getCoinsBox at z 30.
				setIsTouchEnabled(false);
				
				getCoinsBox = new GetCoinsBox();
				getCoinsBox.setPosition(winSize.width/2, winSize.height/2);
				this.addChild(getCoinsBox, 30);
			}
		}
		else {
			// An unlocked pack whose stored level is above 20 does nothing on press: no sound and
			// no scene change. A level of exactly 20 still starts play.
			if (gameInfo.getCompleteLevel(nPackNumber) > 20)
				return;
			
			// The stored completion level doubles as the level to resume from, so play continues
			// where the pack was left.
			gameInfo.setCurrentPack(nPackNumber, gameInfo.getCompleteLevel(nPackNumber));
			
			AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
			GameManager.sharedGameManager().runScene(GamePlayScene.scene());
		}
	}
	
	/**
	 * Removes whatever getCoinsBox currently refers to, with cleanup, without the null test that
	 * removeGetCoinBox makes. The field keeps its reference afterward.
	 */
	public void removeCoinsBox() {
		this.removeChild(getCoinsBox, true);
	}
    
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
    	// Android reports touches with the origin at the top-left and y growing downward.
    	// convertToGL flips them into the bottom-left GL space that all positions here use. For
    	// example, on a 480-high view a touch at y 20 becomes about y 460.
    	CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())); 
    	
    	// Only the converted point reaches buttonHandler, which receives the down event before the
    	// superclass sees it.
    	buttonHandler.touchBeganAtLocation(touchLocation);
    	
        // The superclass result is returned unchanged. This layer adds forwarding to buttonHandler
        // but does not change how the event is reported as handled.
        return super.ccTouchesBegan(event);
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
    	CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())); 
    	// Move events are converted the same way, so buttonHandler can track the finger across
    	// buttons in GL space.
    	buttonHandler.touchMovedAtLocation(touchLocation);
    	
    	return super.ccTouchesMoved(event);
    }
    
    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
    	// The end event is forwarded without a location, so buttonHandler must rely on the state
    	// it built from the began and moved calls.
    	buttonHandler.touchEnded();
    	
    	return super.ccTouchesEnded(event);
    }
    
    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
    	// Cancellation also carries no location and is reported separately from a normal end, so
    	// buttonHandler can tell the two apart.
    	buttonHandler.touchCanceled();
    	return super.ccTouchesCancelled(event);
    }

}
