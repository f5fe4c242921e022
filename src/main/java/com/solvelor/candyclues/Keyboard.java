/*
 * Builds and drives an on-screen QWERTY keyboard of 26 letter keys plus a delete key on a cocos2d
 * layer. The constructor adds two delete-key sprites and two sprite sheets, each holding 27 hidden
 * tiles tagged 0 to 26. createKeys pairs those tiles by tag into SingleLetter objects, lays them
 * out in three staggered rows and attaches labels, and showTilesAndRun then pops them in one after
 * another with an elastic scale. A touch maps to the first normal-state key under the point and
 * goes to the game's word bar, or to the game manager when isForCodeBox is set.
 */
package com.solvelor.candyclues;

import java.util.ArrayList;

import org.cocos2d.actions.ease.CCEaseElasticOut;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class Keyboard {
	
	/**
	 * Length in seconds of each key's elastic scale-in in showTilesAndRun.
	 */
	static float duration=1.0f;
	
	protected CCLayer parentLayer=null;
	protected CGSize screenSize=null;
	/**
	 * When true, key positions are offset from the window centre and key presses go to GameManager
	 * instead of the word bar.
	 */
	public boolean isForCodeBox=false;
	
	protected CCSpriteSheet _normalTilesBatch;
	protected CCSpriteSheet _activeTilesBatch;
	
	/**
	 * Filled once by createKeys: indexes 0-25 are the letters in QWERTY order and index 26 is the
	 * delete key.
	 */
	protected ArrayList<SingleLetter> _currentSingleLetters=new ArrayList<SingleLetter>();
	
	protected CGSize winSize;
	protected CGPoint screenOrigin;
	protected CCSprite normalDeleteKeySprite;
	protected CCSprite activeDeleteKeySprite;
	
	public Keyboard(CCLayer parent)
	{
		// The display size is used only for the code-box start offsets in createKeys.
		winSize = CCDirector.sharedDirector().displaySize();
		
		parentLayer = parent;
		screenSize = GameInfo.sharedGameInfo().getScreenSize();
		screenOrigin = GameInfo.sharedGameInfo().getOriginPoint();
		
		// The delete key uses its own sprites outside the batches; the normal one is visible at
		// once, the active one starts hidden.
		normalDeleteKeySprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "letter_delete.png");
		normalDeleteKeySprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
		normalDeleteKeySprite.setVisible(true);
		parent.addChild(normalDeleteKeySprite, 20);
		activeDeleteKeySprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "letter_delete.png");
		activeDeleteKeySprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
		activeDeleteKeySprite.setVisible(false);
		parent.addChild(activeDeleteKeySprite, 20);
		
		// Needs parentLayer to be set first, since the batches are added to it.
		setupBatches();
	}
	
	/**
	 * Both sheets come from the same image with room for 27 sprites, and each tile is tagged with
	 * its index so createKeys can fetch the matching normal and active tile with getChildByTag.
	 */
	protected void setupBatches()
	{
	CCSpriteSheet normalTilesBatch = CCSpriteSheet.spriteSheet(GameInfo.sharedGameInfo().getImagePath() + 
			"letter_box.png", 27);
	parentLayer.addChild(normalTilesBatch, 20);
	_normalTilesBatch = normalTilesBatch;
	
	CCSpriteSheet activeTilesBatch = CCSpriteSheet.spriteSheet(GameInfo.sharedGameInfo().getImagePath() + 
			"letter_box.png", 27);
	parentLayer.addChild(activeTilesBatch, 20);
	_activeTilesBatch = activeTilesBatch;
	
	int i;
	
	for(i = 0 ; i < 27 ; i++)
	{
		CCSprite normalTile = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + 
				"letter_box.png");
		normalTile.setScale(GameInfo.sharedGameInfo().getScreenScale());
		normalTile.setVisible(false);
		normalTile.setTag(i);
		_normalTilesBatch.addChild(normalTile);
		
		CCSprite activeTile = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + 
				"letter_box.png");
		activeTile.setScale(GameInfo.sharedGameInfo().getScreenScale());
		activeTile.setVisible(false);
		activeTile.setTag(i);
		_activeTilesBatch.addChild(activeTile);
	}
	}
	
	protected void showTilesAndRun()
	{
	// Each key starts 0.025 s after the one before, so with 27 keys the last starts at 26 × 0.025
	// = 0.65 s and finishes its 1 s scale at 1.65 s.
	float delay=0.0f;
	float deltaDelay=0.025f;
	
	for (int i = 0; i < _currentSingleLetters.size(); i++) 
	{
		SingleLetter letter = _currentSingleLetters.get(i);
		
		if (letter != null) 
		{
			if (letter.letterLabel != null)
			{
				letter.letterLabel.setScale(0.0f);
				letter.letterLabel.runAction(CCSequence.actions(
						CCDelayTime.action(delay),
						CCEaseElasticOut.action(
								CCScaleTo.action(duration, 1.0f))));
			}
			
			letter._normalTileSprite.setVisible(true);
			// The tile grows to the screen scale rather than 1, matching the scale the tiles are
			// given everywhere else.
			letter._normalTileSprite.setScale(0.0f);
			letter._normalTileSprite.runAction(CCSequence.actions(
					CCDelayTime.action(delay),
					CCEaseElasticOut.action(
							CCScaleTo.action(duration, 
									GameInfo.sharedGameInfo().getScreenScale()))));
			
			delay += deltaDelay;
		}
	}
	}
	
	protected void createKeys()
	{
	int i;
	
	// The list is built only on the first call; later calls reuse the same SingleLetter objects
	// and just lay them out again.
	if (_currentSingleLetters.size() == 0)
	{
		for (i = 0; i < 27; i++)
		{
			SingleLetter letter = new SingleLetter();
			
			CCSprite activeTile = (CCSprite)_activeTilesBatch.getChildByTag(i);
			CCSprite normalTile = (CCSprite)_normalTilesBatch.getChildByTag(i);
			activeTile.setScale(GameInfo.sharedGameInfo().getScreenScale());
			normalTile.setScale(GameInfo.sharedGameInfo().getScreenScale());
			
			letter._activeTileSprite = activeTile;
			letter._normalTileSprite = normalTile;
			
			_currentSingleLetters.add(letter);
		}
	}
	
	int fontSize;
	
	// The base font size depends on the screen size class and is multiplied by the screen scale
	// when each label is made.
	if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
	{
		fontSize = 48;
	}
	else if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
	{
		fontSize = 72;
	}
	else
	{
		fontSize = 108;
	}
	
	CGPoint startingPosition=CGPoint.ccp(0, 0);
	
	// different start points for code box or letter box
	if (isForCodeBox)
	{
		// For the code box, half the window size is subtracted, so the start is relative to the
		// window centre. Example: origin x 0, window width 480, small screen width 480 gives 0 −
		// 240 + 24 = −216.
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			startingPosition.x=(GameInfo.sharedGameInfo().getOriginPoint().x- winSize.width/2 + screenSize.width  * .05f);
			startingPosition.y=(GameInfo.sharedGameInfo().getOriginPoint().y- winSize.height/2 + screenSize.height * 0.2f);
		}
		else
		{
			startingPosition.x=(GameInfo.sharedGameInfo().getOriginPoint().x- winSize.width/2 + screenSize.width  * .06f);
			startingPosition.y=(GameInfo.sharedGameInfo().getOriginPoint().y- winSize.height/2 + screenSize.height * 0.2f);
		}
	}
	else
	{
		if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			startingPosition.x=(GameInfo.sharedGameInfo().getOriginPoint().x + screenSize.width  * .05f);
			startingPosition.y=(GameInfo.sharedGameInfo().getOriginPoint().y + screenSize.height * 0.2f);
		}
		else
		{
			startingPosition.x=(GameInfo.sharedGameInfo().getOriginPoint().x + screenSize.width  * .06f);
			startingPosition.y=(GameInfo.sharedGameInfo().getOriginPoint().y + screenSize.height * 0.2f);
		}
	}
	
	// spacing adjustment
	float	intervalScale;
	// This fraction of the screen size is the gap between tiles; vertical gaps use 0.6 of it.
	if (GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
	{
		intervalScale=0.012f;
	}
	else
	{
		intervalScale=0.01f;
	}
	
	String[] characters = {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C", "V", "B", "N", "M"};
	
	for(i = 0 ; i < 26 ; i++)
	{
		CGPoint position;
		
		SingleLetter letter = _currentSingleLetters.get(i);
		// The column factor is i for Q-P, i − 9.5 for A-L, and i − 18.1 for Z-M, and the row
		// factor is 0, 1 or 2 going down. Example: a 40-wide tile on a 480-wide small screen gives
		// a step of 40 + 5.76 = 45.76, so A (i = 10) sits 22.88 right of the start, one row down.
		CCSprite normalTile = letter._normalTileSprite;
		// three staggered rows: 0-9, 10-18, 19-25
		position = CGPoint.ccp((float) (startingPosition.x +
				(normalTile.getBoundingBox().size.width + screenSize.width * intervalScale)
				* (i > 18 ? (i-18.1):(i > 9 ? i - 9.5 : i))),
				(float) (startingPosition.y -
						(normalTile.getBoundingBox().size.height + 
								screenSize.height * intervalScale * 0.6) * ( (i > 18) ? 2 : (i > 9 ? 1 : 0))));
		letter.letter = characters[i];
		// Labels are made only once and reused on later calls.
		if (letter.letterLabel == null)
		{
			CCLabel letterLabel = CCLabel.makeLabel(letter.letter, "Fonts/BlockCFFExtCn.otf", fontSize * GameInfo.sharedGameInfo().getScreenScale());
			letterLabel.setColor(ccColor3B.ccWHITE);
			letter.letterLabel = letterLabel;
			parentLayer.addChild(letterLabel, 20);
		}
		
		// updating the letter state ...
		letter._state = SingleLetter.SingleLetterState.kSingleLetterStateNormal;
		
		// updateTouchAreaAndInitialPosition runs after setPosition so it sees the new position.
		letter.setPosition(position);
		letter.updateTouchAreaAndInitialPosition();
	}
	
	// last tile -- delete tile
	CGPoint position;
	// The delete key goes in column 8 of the bottom row, to the right of M at column 6.9.
	SingleLetter letter = _currentSingleLetters.get(26);
	CCSprite normalTile = letter._normalTileSprite;		
	position = CGPoint.ccp(
			(float) (startingPosition.x + (normalTile.getBoundingBox().size.width + screenSize.width * intervalScale) * 8),
			(float) (startingPosition.y -
					(normalTile.getBoundingBox().size.height + 
							screenSize.height * intervalScale * 0.6) * 2));
	// The delete-key sprites replace batch tile 26, which stays hidden in its batch, and the empty
	// letter string marks this key as delete for the touch and hiding code.
	letter._normalTileSprite = normalDeleteKeySprite;
	letter._activeTileSprite = activeDeleteKeySprite;
	letter.letter = "";
	letter._state = SingleLetter.SingleLetterState.kSingleLetterStateNormal;
	letter.setPosition(position);
	letter.updateTouchAreaAndInitialPosition();
	}
	
	public void hide()
	{
	// Hides every key, the delete key included.
	for(int i=0;i < _currentSingleLetters.size(); i++){
		SingleLetter letter = _currentSingleLetters.get(i);

		letter.setState(SingleLetter.SingleLetterState.kSingleLetterStateHide);
	}
	}
	
	/**
	 * Hides each letter key whose letter is not in answer, matching one character at a time and
	 * case-sensitively. The delete key, whose letter is the "" literal set in createKeys, stays
	 * visible. An empty answer hides every letter key, and nothing is shown again here.
	 */
	public void hideUnusedLetters(String answer)
	{
	for(int i=0;i < _currentSingleLetters.size(); i++) {
		SingleLetter letter = _currentSingleLetters.get(i);
		
		boolean isUsed = false;
		for (int j = 0; j < answer.length(); j++)
		{
			String one = String.valueOf((answer.toCharArray())[j]);
			
			if (one.compareTo(letter.letter) == 0)
			{
				isUsed = true;
			}
		}
		
		if (!isUsed && letter.letter != "")
		{
			letter.setState(SingleLetter.SingleLetterState.kSingleLetterStateHide);
		}
	}
	}
	
	public void touchBeganAtLocation(CGPoint touchLocation)
	{
	SingleLetter letter = findLetterInTouch(touchLocation);
	if (letter != null)
	{
		// The select sound plays before routing, for letters and delete alike.
		AudioManager.sharedAudioManager().PlaySound(AudioManager.LETTER_SELECT_SOUND);
		
		if (isForCodeBox == false)
		{
			// A non-empty letter is typed; the empty letter of the delete key removes the last
			// entry instead.
			if (letter.letter.length() != 0)
			{
				GamePlayScene.g_gamePlayScene.wordBar.addLetter(letter.letter);
			}
			else 
			{
				GamePlayScene.g_gamePlayScene.wordBar.deleteLastLetter();
			}
		}
		else
		{
			if (letter.letter.length() != 0)
			{
				GameManager.sharedGameManager().onKeyEvent(letter.letter);
			}
			else
			{
				GameManager.sharedGameManager().deleteKey();
			}
		}
	}
	}

	/**
	 * Scans keys in list order and returns the first whose area holds the touch and whose state is
	 * normal, so hidden keys ignore touches; returns null if none match.
	 */
	protected SingleLetter findLetterInTouch(CGPoint touch)
	{
		SingleLetter returnLetter = null;
		
		for(int i=0;i < _currentSingleLetters.size(); i++){
			SingleLetter letter = _currentSingleLetters.get(i);
			
			if(letter.pointInsideLetterArea(touch))
			{
				// only return if the letter is in state normal
				if (letter._state == SingleLetter.SingleLetterState.kSingleLetterStateNormal)
				{
					returnLetter = letter;
					break;
				}
			}
		}
		
		return returnLetter;
	}
	
}
