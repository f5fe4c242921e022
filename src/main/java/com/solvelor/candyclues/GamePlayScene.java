/*
 * Builds the puzzle play screen as a cocos2d color layer, with the background, coin bar, title,
 * word bar, keyboard, reset and hint buttons and four clue boxes, and then restores any hints
 * already bought for the current pack. Every widget is placed at a fraction of the scaled
 * background's bounding box, which is centred in the window, with one set of fractions for each
 * screen size type. Touches are converted to GL coordinates and passed to a shared ButtonHandler,
 * the keyboard and the word bar. A public static field holds the most recently built layer, and
 * the pop-up boxes opened here turn touch off through setTouchEnabled. The constructor's order
 * matters: screenSize must be measured before any layout, and the word bar, keyboard and clues
 * must exist before applyClues or setTouchEnabled runs.
 */
package com.solvelor.candyclues;

import android.util.Log;
import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class GamePlayScene extends CCColorLayer{
	/**
	 * Set in the constructor, so each new layer replaces the previous one here; nothing in this
	 * class clears it.
	 */
	public static GamePlayScene g_gamePlayScene = null;
	private CGSize winSize;
	/**
	 * Collects every DButton added below; the touch callbacks at the end of the class pass events
	 * to it, which is how the buttons receive presses.
	 */
	private ButtonHandler buttonHandler = new ButtonHandler();

	private CCSprite coinSprite = null;
	private CCLabel coinNumber = null;		// Label for the Number of coins
	private CCSprite coinBtnSprite = null;
	private DButton coinButton = null;
	protected CCSprite gethintsBtnSprite;
    public WordBar wordBar = null;
    public Keyboard keyboard = null;
    protected CCSprite resetBtnSprite = null;

	protected ClueObject clue1 = null;		// CandyBox 1
	protected ClueObject clue2 = null;		// CandyBox 2
	protected ClueObject clue3 = null;		// CandyBox 3
	protected ClueObject clue4 = null;		// CandyBox 4

	protected RightBox rightBox = null;
	public GetCoinsBox getCoinsBox = null;
	/**
	 * Size of the background sprite after scaling; every layout fraction below is taken of this
	 * size, so it must be set before any add method runs.
	 */
	private CGSize screenSize;
	/**
	 * Read from GameInfo in the constructor and used only to place the RightBox.
	 */
	protected CGPoint screenOrigin;


	/**
	 * Wraps a fresh layer in a new CCScene; the colour has an alpha of 0, so the layer's own fill
	 * has zero opacity beneath the background sprite.
	 */
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();

		CCColorLayer layer = new GamePlayScene(ccColor4B.ccc4(255,0,0,0));
		scene.addChild(layer);

		return scene;
	}

	protected GamePlayScene(ccColor4B color)
    {
        super(color);
	    setIsTouchEnabled(true);
	    g_gamePlayScene = this;
	    // Window size in points; half of it minus half of screenSize gives the lower-left corner
	    // of the centred background used in all positions.
	    winSize = CCDirector.sharedDirector().displaySize();
	    Log.d("WinSize", winSize.width + " " + winSize.height);
	    screenOrigin = GameInfo.sharedGameInfo().getOriginPoint();

	    CCSprite bkgdSprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "game_bkgd.png");
	    bkgdSprite.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
	    bkgdSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
	    addChild(bkgdSprite);
	    // Measured after setScale, so the size is the on-screen one; the add methods below would
	    // dereference a null screenSize if this came later.
	    screenSize = bkgdSprite.getBoundingBox().size;

	    addBackButton();
	    addCoinButton();
	    addCoinIcon();
	    addCoinNumber();
	    addPuzzleTitle();
	    addWordBar();
	    addKeyboard();
        addResetButton();
        addGethintsButton();
	    // The clue boxes must exist before applyClues and before any setTouchEnabled call, since
	    // both use clue1 to clue4 directly; applyClues also needs the keyboard and the word bar
	    // built above.
	    addClues();
	    applyClues();

	    // On first launch the how-to overlay is drawn at z 50, above the coin and hint boxes (30)
	    // and the result box (20), and touch is switched off; this layer does not switch it back
	    // on by itself.
	    if (GameInfo.sharedGameInfo().isFirstLaunch()) {
		    HowToPlay howToPlay = new HowToPlay();
		    howToPlay.setPosition(winSize.width / 2, winSize.height / 2);
		    addChild(howToPlay, 50);
		    setTouchEnabled(false);
		    // Cleared straight away so later constructions skip the overlay.
		    GameInfo.sharedGameInfo().setFirstLaunch(false);
	    }
	}

	/**
	 * Places the coin bar button near the top right. Worked example with a window of 800x480 and a
	 * scaled background of 720x480 on a small screen: x = 400 - 360 + 720*0.851 = 652.72, y = 240
	 * - 240 + 480*0.967 = 464.16.
	 */
	protected void addCoinButton(){
		coinBtnSprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath()+"btn_coinbar.png");
		coinBtnSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
		addChild(coinBtnSprite);

		CGPoint btnLoc=null;
		if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scSmall_Size){
			btnLoc= CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.851),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.967));
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scLarge_Size){
			btnLoc= CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.85713),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.97));
		}
		else {
			// Same fractions as the large branch, so any other size type uses the large layout.
			btnLoc= CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.85713),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.97));
		}

		// The pressed-state sprite reuses the same texture and rectangle, with the scale copied,
		// so both states look alike; both are added as children and DButton switches between them.
		CCSprite pressedBtnSprite = CCSprite.sprite(coinBtnSprite.getTexture(),coinBtnSprite.getTextureRect());
		pressedBtnSprite.setScale(coinBtnSprite.getScale());
		addChild(pressedBtnSprite);

		// On press it plays the click sound, turns off touch for the layer and the clues, and
		// opens a GetCoinsBox at z 30; the box is kept in getCoinsBox so removeGetCoinBox or
		// removeCoinsBox can detach it later.
		DButton deButton = new DButton(coinBtnSprite,pressedBtnSprite,btnLoc, new DButton.OnPressedListener() {
			@Override
			public void onPressed() {
				AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
				setTouchEnabled(false);
				// Each press builds a new box and overwrites the field, so only the latest box can
				// be removed through it.
				getCoinsBox= new GetCoinsBox();
				getCoinsBox.setPosition(winSize.width/2,winSize.height/2);
				addChild(getCoinsBox,30);
			}
		}, new DButton.OnReleasedListener() {
			@Override
			public void onReleased() {

			}
		});



		buttonHandler.addButton(deButton);
	}

	/**
	 * Back button at the top left; pressing it plays the click sound and switches to the level
	 * scene, without changing touch state first.
	 */
	protected void addBackButton(){
		CCSprite backSprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath()+"btn_back.png");
		backSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
		addChild(backSprite);
		CGPoint btnLoc = null;
		if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scSmall_Size){
			btnLoc= CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.06),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.967));
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scLarge_Size){
			btnLoc= CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.05),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.97));
		}
		else {
			btnLoc= CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.05),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.97));
		}

		CCSprite pressedBtnSprite = CCSprite.sprite(backSprite.getTexture(),backSprite.getTextureRect());
		pressedBtnSprite.setScale(backSprite.getScale());
		addChild(pressedBtnSprite);

		DButton deButton = new DButton(backSprite,pressedBtnSprite,btnLoc, new DButton.OnPressedListener() {
			@Override
			public void onPressed() {
				AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
                GameManager.sharedGameManager().runScene(LevelScene.scene());
			}
		}, new DButton.OnReleasedListener() {
			@Override
			public void onReleased() {

			}
		});



		buttonHandler.addButton(deButton);
	}

	/**
	 * The coin icon sits just right of the right-anchored coin count (0.940 or 0.945 of the width
	 * against 0.890), so a longer number grows away from it.
	 */
	protected void addCoinIcon(){
		coinSprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath()+"coin.png");
		coinSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
		addChild(coinSprite);
		CGPoint coinIconLoc=null;

		if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scSmall_Size){
			coinIconLoc = CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.940),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.967));
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scLarge_Size){
			coinIconLoc = CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.945),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.97));
		}
		else {
			coinIconLoc = CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.945),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.97));
		}
		coinSprite.setPosition(coinIconLoc);
	}

	/**
	 * Font size scales with the screen scale, for example 60 at a scale of 0.5 gives 30 on a large
	 * screen; here, unlike the other methods, the huge type has its own branch, so a type outside
	 * the three leaves the size at 0 and computes no position.
	 */
	protected void addCoinNumber(){
		int coinTitleSize = 0;
		if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scSmall_Size){
			coinTitleSize = (int)(40 * GameInfo.sharedGameInfo().getScreenScale());
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scLarge_Size){
			coinTitleSize = (int)(60 * GameInfo.sharedGameInfo().getScreenScale());
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scHuge_Size){
			coinTitleSize = (int)(90 * GameInfo.sharedGameInfo().getScreenScale());
		}

		// The pattern groups digits in thousands, so 12345 coins show as "12,345" with an English
		// locale's separator; refreshCoins uses the same pattern.
		NumberFormat numberFormat = new DecimalFormat("###,###");
		int userCoins= GameInfo.sharedGameInfo().getUserCoins();
		String coinStr = numberFormat.format(userCoins);
		coinNumber = CCLabel.makeLabel(coinStr,"Fonts/BlockCFFExtCn.otf",coinTitleSize);
		coinNumber.setColor(ccColor3B.ccWHITE);
		// Anchored at its right edge, so the position set below marks where the number ends and
		// extra digits extend to the left.
		coinNumber.setAnchorPoint(CGPoint.ccp(1,0.5f));
		CGPoint coinNumLoc=null;

		if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scSmall_Size){
			coinNumLoc=CGPoint.ccp(winSize.width/2-screenSize.width/2+screenSize.width*0.890f,(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.967));
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scLarge_Size){
			coinNumLoc=CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.890),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.97));
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scHuge_Size){
			coinNumLoc=CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.890),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.97));
		}

		coinNumber.setPosition(coinNumLoc);
		addChild(coinNumber);
	}

	protected void addPuzzleTitle(){
		// Shows the level within the pack, not the combined index used for answers and clues, so
		// level 7 of any pack reads "Puzzle #7".
		String puzzleTitle= String.format("Puzzle #%d",GameInfo.sharedGameInfo().currentLevel);
		int puzzleTitleSize = 0;

		if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scSmall_Size){
			puzzleTitleSize = (int)(48* GameInfo.sharedGameInfo().getScreenScale());
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scLarge_Size){
			puzzleTitleSize = (int)(64* GameInfo.sharedGameInfo().getScreenScale());
		}
		else {
			puzzleTitleSize = (int)(96* GameInfo.sharedGameInfo().getScreenScale());
		}
		CCLabel puzzleTitleLabel = CCLabel.makeLabel(puzzleTitle,"Fonts/BlockCFFExtCn.otf",puzzleTitleSize);
		puzzleTitleLabel.setColor(ccColor3B.ccWHITE);

		// The default point is only a placeholder; every branch below replaces it.
		CGPoint lblTitleLoc = new CGPoint();

		if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scSmall_Size){
			lblTitleLoc= CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.29),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.965));
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scLarge_Size){
			lblTitleLoc= CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.26),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.97));
		}
		else {
			lblTitleLoc= CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.26),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.97));
		}

		puzzleTitleLabel.setPosition(lblTitleLoc);
		addChild(puzzleTitleLabel);
	}

	protected void addKeyboard() {
		keyboard = new Keyboard(this);
		// Keys are created before showTilesAndRun is called on them; the constructor builds the
		// word bar first.
		keyboard.createKeys();
        keyboard.showTilesAndRun();
	}

	protected void addWordBar() {
		GameInfo globalVariable = GameInfo.sharedGameInfo();
		// Combined puzzle index with 20 levels per pack: pack 2, level 5 gives (2-1)*20 + 5 = 25,
		// and pack 1, level 1 gives 1. addClues and applyClues repeat this formula, so all three
		// must change together.
		int index = (globalVariable.currentPack - 1) * 20 + globalVariable.currentLevel;
		String answerWord = globalVariable.getAnswer(index);
		wordBar = new WordBar(this, answerWord);
		wordBar.createBoxes();
	}

	/**
	 * Reset button in the lower middle; pressing it plays the click sound and calls
	 * wordBar.reset(), and the position is the same on every screen size type.
	 */
	protected void addResetButton(){
		resetBtnSprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath()+"btn_reset.png");
		resetBtnSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
		addChild(resetBtnSprite);
		CGPoint btnLoc = null;

		if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size){
			btnLoc= CGPoint.ccp((winSize.width/2-screenSize.width/2+screenSize.width*0.340f),(winSize.height/2-screenSize.height/2+screenSize.height*0.290f));
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scLarge_Size){
			btnLoc= CGPoint.ccp((winSize.width/2-screenSize.width/2+screenSize.width*0.340f),(winSize.height/2-screenSize.height/2+screenSize.height*0.290f));
		}
		else {
			btnLoc= CGPoint.ccp((winSize.width/2-screenSize.width/2+screenSize.width*0.340f),(winSize.height/2-screenSize.height/2+screenSize.height*0.290f));
		}

		CCSprite pressedBtnSprite = CCSprite.sprite(resetBtnSprite.getTexture(),resetBtnSprite.getTextureRect());
		pressedBtnSprite.setScale(resetBtnSprite.getScale());
		addChild(pressedBtnSprite);

		DButton deButton = new DButton(resetBtnSprite,pressedBtnSprite,btnLoc, new DButton.OnPressedListener() {
			@Override
			public void onPressed() {
				AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
				wordBar.reset();
			}
		}, new DButton.OnReleasedListener() {
			@Override
			public void onReleased() {

			}
		});

		buttonHandler.addButton(deButton);
	}

    /**
     * Hints button beside the reset button; pressing it turns off touch and opens a GetClueBox at
     * z 30.
     */
    protected void addGethintsButton(){
        gethintsBtnSprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath()+"btn_gethints.png");
	    gethintsBtnSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
        addChild(gethintsBtnSprite);
        CGPoint btnLoc = null;
	    if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size){
		    btnLoc= CGPoint.ccp((winSize.width/2-screenSize.width/2+screenSize.width*0.550f),(winSize.height/2-screenSize.height/2+screenSize.height*0.290f));
	    }
	    else if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scLarge_Size){
		    btnLoc= CGPoint.ccp((winSize.width/2-screenSize.width/2+screenSize.width*0.570f),(winSize.height/2-screenSize.height/2+screenSize.height*0.290f));
	    }
	    else {
		    btnLoc= CGPoint.ccp((winSize.width/2-screenSize.width/2+screenSize.width*0.570f),(winSize.height/2-screenSize.height/2+screenSize.height*0.290f));
	    }

	    CCSprite pressedBtnSprite = CCSprite.sprite(gethintsBtnSprite.getTexture(),gethintsBtnSprite.getTextureRect());
	    pressedBtnSprite.setScale(gethintsBtnSprite.getScale());
	    addChild(pressedBtnSprite);

	    DButton deButton = new DButton(gethintsBtnSprite,pressedBtnSprite,btnLoc, new DButton.OnPressedListener() {
		    @Override
		    public void onPressed() {
			    AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
			    setTouchEnabled(false);
			    // The box is not kept in a field, so none of this layer's remove methods can
			    // detach it.
			    GetClueBox getClueBox= new GetClueBox();
			    getClueBox.setPosition(winSize.width/2,winSize.height/2);
			    addChild(getClueBox,30);
		    }
	    }, new DButton.OnReleasedListener() {
		    @Override
		    public void onReleased() {

		    }
	    });

	    buttonHandler.addButton(deButton);
	}

	protected void addClues(){
		// Fetches the clues for the same combined index as the answer; the list needs at least
		// four entries or get throws IndexOutOfBoundsException.
		ArrayList<String> clues = GameInfo.sharedGameInfo().getClues((GameInfo.sharedGameInfo().currentPack - 1) * 20 + GameInfo.sharedGameInfo().currentLevel);
		clue1= new ClueObject();
		clue1.setBackground(GameInfo.sharedGameInfo().getImagePath()+"candybox_01.png");
		clue1.setClue(clues.get(0));
		// Every box starts hidden; applyClues then shows those already revealed for this pack.
		clue1.setClueHidden(true);
		addChild(clue1);

		clue2=new ClueObject();
		clue2.setBackground(GameInfo.sharedGameInfo().getImagePath()+"candybox_02.png");
		clue2.setClue(clues.get(1));
		clue2.setClueHidden(true);
		addChild(clue2);

		clue3= new ClueObject();
		clue3.setBackground(GameInfo.sharedGameInfo().getImagePath()+"candybox_03.png");
		clue3.setClue(clues.get(2));
		clue3.setClueHidden(true);
		addChild(clue3);

		clue4= new ClueObject();
		clue4.setBackground(GameInfo.sharedGameInfo().getImagePath()+"candybox_04.png");
		clue4.setClue(clues.get(3));
		clue4.setClueHidden(true);
		addChild(clue4);

		// Lays the four boxes out as a 2x2 grid: left column at 0.294, right at 0.704, top row at
		// 0.800 and bottom row at 0.644 of the background.
		if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scSmall_Size){
			clue1.setPosition(winSize.width/2-screenSize.width/2+screenSize.width*0.294f,winSize.height/2-screenSize.height/2+screenSize.height*0.800f);
			clue2.setPosition(winSize.width/2-screenSize.width/2+screenSize.width*0.704f,winSize.height/2-screenSize.height/2+screenSize.height*0.800f);
			clue3.setPosition(winSize.width/2-screenSize.width/2+screenSize.width*0.294f,winSize.height/2-screenSize.height/2+screenSize.height*0.644f);
			clue4.setPosition(winSize.width/2-screenSize.width/2+screenSize.width*0.704f,winSize.height/2-screenSize.height/2+screenSize.height*0.644f);
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scLarge_Size){
			clue1.setPosition(winSize.width/2-screenSize.width/2+screenSize.width*0.295f,winSize.height/2-screenSize.height/2+screenSize.height*0.812f);
			clue2.setPosition(winSize.width/2-screenSize.width/2+screenSize.width*0.705f,winSize.height/2-screenSize.height/2+screenSize.height*0.812f);
			clue3.setPosition(winSize.width/2-screenSize.width/2+screenSize.width*0.295f,winSize.height/2-screenSize.height/2+screenSize.height*0.666f);
			clue4.setPosition(winSize.width/2-screenSize.width/2+screenSize.width*0.705f,winSize.height/2-screenSize.height/2+screenSize.height*0.666f);
		}
		else {
			clue1.setPosition(winSize.width/2-screenSize.width/2+screenSize.width*0.295f,winSize.height/2-screenSize.height/2+screenSize.height*0.812f);
			clue2.setPosition(winSize.width/2-screenSize.width/2+screenSize.width*0.705f,winSize.height/2-screenSize.height/2+screenSize.height*0.812f);
			clue3.setPosition(winSize.width/2-screenSize.width/2+screenSize.width*0.295f,winSize.height/2-screenSize.height/2+screenSize.height*0.666f);
			clue4.setPosition(winSize.width/2-screenSize.width/2+screenSize.width*0.705f,winSize.height/2-screenSize.height/2+screenSize.height*0.666f);
		}
	}



	/**
	 * Rebuilds the coin label from the stored coin count and places it again at addCoinNumber's
	 * spot; it needs coinNumber, so it only works after the constructor has run.
	 */
	public void refreshCoins(){
		NumberFormat numberFormat = new DecimalFormat("###,###");
		int userCoins= GameInfo.sharedGameInfo().getUserCoins();
		String coinStr = numberFormat.format(userCoins);
		coinNumber.setString(coinStr);

		if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scSmall_Size){
			coinNumber.setPosition(winSize.width/2-screenSize.width/2+screenSize.width*0.890f, winSize.height/2-screenSize.height/2+screenSize.height*0.967f);
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType()== GameInfo.SCREEN_SIZE_TYPE.scLarge_Size){
			coinNumber.setPosition(CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.890),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.970)));
		}
		else {
			coinNumber.setPosition(CGPoint.ccp((float)(winSize.width/2-screenSize.width/2+screenSize.width*0.890),(float)(winSize.height/2-screenSize.height/2+screenSize.height*0.970)));
		}
	}

	public void hideKeyboard() {
		keyboard.hide();
	}

	/**
	 * Runs the solved-puzzle steps: touch goes off, all hint and reveal flags for the current pack
	 * are cleared so the next puzzle in the pack starts without them, and a RightBox showing the
	 * given coins is added at z 20.
	 */
	public void showRightBox(int coins){
		setTouchEnabled(false);
		GameInfo.sharedGameInfo().setLettersRemoved(false,GameInfo.sharedGameInfo().currentPack);
		GameInfo.sharedGameInfo().setHint1Purchased(false,GameInfo.sharedGameInfo().currentPack);
		GameInfo.sharedGameInfo().setHint2Purchased(false,GameInfo.sharedGameInfo().currentPack);
		GameInfo.sharedGameInfo().setHint3Purchased(false,GameInfo.sharedGameInfo().currentPack);

		// An empty list means no letter indices are restored the next time applyClues runs for
		// this pack.
		GameInfo.sharedGameInfo().setLettersRevealed(new ArrayList<String>(),GameInfo.sharedGameInfo().currentPack);
		GameInfo.sharedGameInfo().setClue1Revealed(false,GameInfo.sharedGameInfo().currentPack);
		GameInfo.sharedGameInfo().setClue2Revealed(false,GameInfo.sharedGameInfo().currentPack);
		GameInfo.sharedGameInfo().setClue3Revealed(false,GameInfo.sharedGameInfo().currentPack);
		GameInfo.sharedGameInfo().setClue4Revealed(false,GameInfo.sharedGameInfo().currentPack);

		rightBox = new RightBox(coins);
		// Unlike the other layouts, this position starts from screenOrigin, centred across the
		// width and at 18% of the height.
		rightBox.setPosition(screenOrigin.x + screenSize.width/2,screenOrigin.y + screenSize.height*0.18f);
		addChild(rightBox,20);
		// Only the normal-state sprites are removed; their pressed copies and DButtons were added
		// separately.
		removeChild(resetBtnSprite, true);
		removeChild(gethintsBtnSprite, true);
	}


	/**
	 * Does nothing when no coins box has been opened; removeCoinsBox below makes the same call
	 * without this check.
	 */
	public void removeGetCoinBox(){
		if(getCoinsBox !=null){
			removeChild(getCoinsBox,true);
		}
	}

	/**
	 * Overrides the layer setter so the four clue boxes get the same state; the clues must already
	 * exist, which the constructor ensures before any call is made.
	 */
	public void setTouchEnabled(boolean enabled) {
		setIsTouchEnabled(enabled);
		clue1.setIsTouchEnabled(enabled);
		clue2.setIsTouchEnabled(enabled);
		clue3.setIsTouchEnabled(enabled);
		clue4.setIsTouchEnabled(enabled);
	}

	/**
	 * Restores the saved hint state for the current pack: hides keyboard letters the answer does
	 * not use if that hint was bought, reveals each stored letter index in the word bar, and shows
	 * each clue already uncovered.
	 */
	protected void applyClues() {
		GameInfo globalVariable = GameInfo.sharedGameInfo();

		// Process letter removed hint
		if(globalVariable.isLettersRemoved(globalVariable.currentPack))
									keyboard.hideUnusedLetters(globalVariable.getAnswer(((globalVariable.currentPack - 1) * 20) + GameInfo.sharedGameInfo().currentLevel));

		// Process revealed letter hint.
		ArrayList<String> revealArray = globalVariable.getRevealedLetters(globalVariable.currentPack);
		// Indices are stored as strings, so "3" reveals position 3; null entries are skipped, and
		// a non-numeric entry makes parseInt throw NumberFormatException.
		for (int i = 0; i < revealArray.size(); i++) {
			String numStr = revealArray.get(i);
			if(numStr !=null){
				int num = Integer.parseInt(numStr);
				wordBar.setLetterRevealed(num);
			}


		}

		// Process Clue Reveal hint
		if(globalVariable.isClue1Revealed(globalVariable.currentPack))	 clue1.setClueHidden(false);
		if(globalVariable.isClue2Revealed(globalVariable.currentPack))	 clue2.setClueHidden(false);
		if(globalVariable.isClue3Revealed(globalVariable.currentPack))   clue3.setClueHidden(false);
		if(globalVariable.isClue4Revealed(globalVariable.currentPack))   clue4.setClueHidden(false);
	}

	public void removeCoinsBox() {
		removeChild(getCoinsBox, true);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Android reports touches from the top-left corner, and convertToGL turns them into the
		// bottom-left origin used for the layout above.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));

		// A touch start goes to buttons, keyboard and word bar; moves, ends and cancels reach only
		// the button handler.
		buttonHandler.touchBeganAtLocation(location);
		keyboard.touchBeganAtLocation(location);
		wordBar.touchBeganAtLocation(location);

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
		// The end event carries no location here; the handler completes the press it tracked from
		// the touch start.
		buttonHandler.touchEnded();

		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// A cancelled touch is passed on separately from an ended one, so the handler can drop a
		// press it was tracking.
		buttonHandler.touchCanceled();
		return super.ccTouchesCancelled(event);
	}
}
