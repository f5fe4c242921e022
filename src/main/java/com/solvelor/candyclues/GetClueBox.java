/*
 * Builds a modal layer over the gameplay scene where the player spends coins on three text hints,
 * on asking the keyboard to hide unused letters given the answer, and on revealing random blank
 * letters of the answer. setup() adds the full-screen mask and the panel first, because every
 * later position is a fraction of the panel's bounding box, then adds the hint rows, the two
 * letter actions and the close button. Each priced item gets a number label and coin icon whose
 * tags come from a running counter, and later code finds them again by those tags. Each action is
 * a DButton fed by the touch callbacks through buttonHandler; on press it checks the coin balance
 * held by GameInfo and either swaps this box for a GetCoinsBox or deducts the price, stores the
 * purchase per pack and updates the scene. cancel() removes the box and turns gameplay-scene
 * touches back on.
 */
package com.solvelor.candyclues;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GetClueBox extends CCLayer
{
	/**
	 * Collects every DButton made here; the touch callbacks at the end forward touch positions to
	 * it, so a button reacts only if it was added with addButton.
	 */
	protected ButtonHandler buttonHandler = new ButtonHandler();
	protected CCSprite removeLettersSprite, revealLettersSprite, answerImageSprite;
	protected CCSprite background = null;
	/**
	 * Lets the anonymous button listeners refer to this layer, since inside them this means the
	 * listener object.
	 */
	protected GetClueBox thisObj = this;
	/**
	 * Hint labels are kept as fields so the press handlers can later replace the "? ? ? ?"
	 * placeholder with the bought hint text.
	 */
	protected CCLabel clueText1 = null, clueText2 = null, clueText3 = null;
	/**
	 * Display size read once in the constructor; the hint handlers centre a GetCoinsBox with it,
	 * while the letter handlers use GameInfo's winSize instead.
	 */
	protected CGSize winSize;
	/**
	 * Next tag handed out by addCoinIconAndNumber; each call takes two values, so after setup tags
	 * 0 to 9 are in use.
	 */
	protected int tagNum;
	
	/**
	 * tagNum must be 0 before setup runs, because the tag lookups in the add methods expect the
	 * first price label to carry tag 0.
	 */
	public GetClueBox()
	{
		this.setIsTouchEnabled(true);
		winSize = CCDirector.sharedDirector().displaySize();
		tagNum = 0;
		setup();
	}
	
	/**
	 * Order matters twice: the background must come first because every other position is scaled
	 * from its bounding box, and price tags follow call order, giving hint 1 tags 0/1, hint 2 2/3,
	 * hint 3 4/5, remove letters 6/7 and reveal letters 8/9. Reordering these calls makes the
	 * getChildByTag lookups reach the wrong nodes.
	 */
	protected void setup()
	{
		addBackground();

		addHint1();
		addHint2();
		addHint3();
		
		addRemoveLetters();
		addRevealLetters();

		addCloseButton();
		
	}
	
	/**
	 * The mask is stretched on each axis to the screen size; for example a 100x100 mask on an
	 * 800x480 screen gets scaleX 8 and scaleY 4.8. The panel gets only the uniform screen scale
	 * and no position, so it sits at the layer origin, which the fractional offsets elsewhere
	 * treat as its centre.
	 */
	protected void addBackground()
	{
		final CCSprite maskSprite = CCSprite.sprite("UI_IMAGES/mask.png");
		final CGSize maskSize = maskSprite.getBoundingBox().size;
		maskSprite.setScaleX(GameInfo.sharedGameInfo().getScreenSize().width/maskSize.width);
		maskSprite.setScaleY(GameInfo.sharedGameInfo().getScreenSize().height/maskSize.height);
		this.addChild(maskSprite);

		background = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "clue_box.png");
		background.setScale(GameInfo.sharedGameInfo().getScreenScale());
		this.addChild(background);
	}
	
	/**
	 * Places the remove-letters button 21.1% of the panel width right of centre and 30.1% of its
	 * height above, with a price of 40 beside it.
	 */
	protected void addRemoveLetters()
	{
		removeLettersSprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "clue_remove.png");
		removeLettersSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
		removeLettersSprite.setPosition(0.211f * background.getBoundingBox().size.width,  0.301f * background.getBoundingBox().size.height);
		this.addChild(removeLettersSprite);

		addCoinIconAndNumber("40", CGPoint.ccp(removeLettersSprite.getPosition().x + removeLettersSprite.getBoundingBox().size.width*0.23f, removeLettersSprite.getPosition().y + removeLettersSprite.getBoundingBox().size.height*0.21f));
		
		final GameInfo gameInfo = GameInfo.sharedGameInfo();
		final int currentPack = gameInfo.currentPack;
		// When letters were already removed for this pack, the price label (tag 6) and coin (tag
		// 7) are drawn at opacity 122 of 255, about half, rather than hidden as the hints do. This
		// relies on this method running fourth in setup.
		if(gameInfo.isLettersRemoved(currentPack))
		{
			CCSprite coinLabel = (CCSprite) this.getChildByTag(6);
			coinLabel.setOpacity(122);
			
			CCSprite coinSprite = (CCSprite) this.getChildByTag(7);
			coinSprite.setOpacity(122);
		}
		
		// A second sprite cut from the same texture region at the same scale is passed to DButton
		// together with the first.
		CCSprite buttonSprite2 = CCSprite.sprite(removeLettersSprite.getTexture(), removeLettersSprite.getTextureRect());
		buttonSprite2.setScale(removeLettersSprite.getScale());
		this.addChild(buttonSprite2);
				
		DButton b1 = new DButton(removeLettersSprite, buttonSprite2, removeLettersSprite.getPosition(), new DButton.OnPressedListener()
		{
			public void onPressed()
			{
				final GameInfo gameInfo = GameInfo.sharedGameInfo();
				final int currentPack = gameInfo.currentPack;
				
				// A press after letters were removed for this pack does nothing, not even the
				// click sound, so the 40 coins cannot be spent twice.
				if(!gameInfo.isLettersRemoved(currentPack))
				{
					AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
					// Too few coins: this box is removed and a GetCoinsBox is shown centred at
					// z-order 30; cancel() is not called on this path, so scene touches stay
					// disabled after this box goes away.
					if(gameInfo.getUserCoins() < 40)
					{
						parent_.removeChild(thisObj, true);
						GamePlayScene.g_gamePlayScene.setTouchEnabled(false);
						
						GetCoinsBox coinB = GamePlayScene.g_gamePlayScene.getCoinsBox = new GetCoinsBox();
						coinB.setPosition(gameInfo.winSize.width/2.0f, gameInfo.winSize.height/2.0f);
						GamePlayScene.g_gamePlayScene.addChild(coinB, 30);
					}
					else
					{
						gameInfo.setUserCoins(gameInfo.getUserCoins() - 40);
																	
						// The answer index is (pack - 1) * 20 + level, e.g. pack 2, level 3 gives
						// 23; the same formula picks hints and hint titles elsewhere in this
						// class.
						GamePlayScene.g_gamePlayScene.keyboard.hideUnusedLetters(gameInfo.getAnswer((gameInfo.currentPack - 1) * 20 + gameInfo.currentLevel));
						// The flag is stored per pack after the keyboard update, and the button is
						// dimmed before cancel() closes the box and re-enables scene touches.
						gameInfo.setLettersRemoved(true, currentPack);
						
						GamePlayScene.g_gamePlayScene.refreshCoins();
						
						removeLettersSprite.setOpacity(122);
		
						cancel();
					}
				}
			}
		}, new DButton.OnReleasedListener()
		{
			public void onReleased()
			{
			}
		});
		
		buttonHandler.addButton(b1);
	}
	
	/**
	 * Mirror of the remove-letters button at -21.1% of the panel width, priced at 60. Its handler
	 * has no already-bought check, so it can be pressed again while coins remain.
	 */
	protected void addRevealLetters()
	{
		revealLettersSprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "clue_reveal.png");
		revealLettersSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
		revealLettersSprite.setPosition(-0.211f * background.getBoundingBox().size.width,  0.301f * background.getBoundingBox().size.height);
		this.addChild(revealLettersSprite);

		addCoinIconAndNumber("60", CGPoint.ccp(revealLettersSprite.getPosition().x + revealLettersSprite.getBoundingBox().size.width*0.23f, revealLettersSprite.getPosition().y + revealLettersSprite.getBoundingBox().size.height*0.21f));
		
		CCSprite buttonSprite2 = CCSprite.sprite(revealLettersSprite.getTexture(), revealLettersSprite.getTextureRect());
		buttonSprite2.setScale(revealLettersSprite.getScale());
		this.addChild(buttonSprite2);
				
		DButton b1 = new DButton(revealLettersSprite, buttonSprite2, revealLettersSprite.getPosition(), new DButton.OnPressedListener()
		{
			public void onPressed()
			{
				AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
				
				final GameInfo gameInfo = GameInfo.sharedGameInfo();
				
				if(gameInfo.getUserCoins() < 60)
				{
					parent_.removeChild(thisObj, true);
					GamePlayScene.g_gamePlayScene.setTouchEnabled(false);
					
					GetCoinsBox coinB = GamePlayScene.g_gamePlayScene.getCoinsBox = new GetCoinsBox();
					coinB.setPosition(gameInfo.winSize.width/2.0f, gameInfo.winSize.height/2.0f);
					GamePlayScene.g_gamePlayScene.addChild(coinB, 30);
				}
				else
				{
					gameInfo.setUserCoins(gameInfo.getUserCoins() - 60);
					// The word bar is reset first, so the counts below are read after the reset;
					// letterCountLeft is the letter count minus the length of the current answer
					// string, used as the number of blank slots.
					GamePlayScene.g_gamePlayScene.wordBar.reset();
					
					ArrayList<SingleLetter> currentSingleLetters = GamePlayScene.g_gamePlayScene.wordBar._currentSingleLetters;
					int letterCountLeft = GamePlayScene.g_gamePlayScene.wordBar.getLetterCount() - GamePlayScene.g_gamePlayScene.wordBar.getCurrentAnswer().length();
					// One letter per five, rounded up: a 12-letter answer gives ceil(2.4) = 3, a
					// 5-letter one gives 1. The cap below keeps this no larger than the blanks
					// left, e.g. 3 becomes 2 when only 2 blanks remain, and 0 blanks means the
					// loop does not run.
					int lettersToReveal = (int) Math.ceil(GamePlayScene.g_gamePlayScene.wordBar.getLetterCount()/5.0f);
					
					if(lettersToReveal > letterCountLeft)
					{
						lettersToReveal = letterCountLeft;
					}
					
					for(int i=0; i<lettersToReveal; i++)
					{
						int blankIndex = -1;
						Random r = new Random();
						// rndNum picks one of the remaining blanks. Since letterCountLeft drops by
						// one after each reveal and lettersToReveal never exceeds its starting
						// value, the bound passed to nextInt stays at least 1 on every pass that
						// found a blank.
						int rndNum = r.nextInt(letterCountLeft);
						
						// find the rndNum-th blank slot in the word bar
						for(int j=0; j<currentSingleLetters.size(); j++)
						{
							SingleLetter singleLetter = currentSingleLetters.get(j);
							
							// blankIndex starts at -1, so the first blank seen makes it 0 and it
							// equals rndNum on the (rndNum+1)-th blank; e.g. rndNum 1 selects the
							// second blank.
							if(singleLetter.letter == " "){blankIndex ++;}
							
							if(blankIndex == rndNum)
							{
								// The slot index j is appended as a string to this pack's revealed
								// list and saved before the word bar shows the letter.
								ArrayList<String> revealArray = gameInfo.getRevealedLetters(gameInfo.currentPack);
								revealArray.add(Integer.toString(j));
								gameInfo.setLettersRevealed(revealArray, gameInfo.currentPack);
								
								letterCountLeft --;
								// When setLetterRevealed returns true the box is removed and the
								// handler returns at once, skipping the remaining reveals,
								// refreshCoins() and cancel().
								if(GamePlayScene.g_gamePlayScene.wordBar.setLetterRevealed(j))
								{
									parent_.removeChild(thisObj, true);
									
									return;
								}
							
								break;
							}
						}
					}
					
					// Reached after all reveals; updates the coin display and closes the box.
					GamePlayScene.g_gamePlayScene.refreshCoins();	
					cancel();
				}
			}
		}, new DButton.OnReleasedListener()
		{
			public void onReleased()
			{
			}
		});
		buttonHandler.addButton(b1);
	}
	
	/**
	 * The close button sits 39% of the panel width right of centre near the top edge, 44.3% of the
	 * height up on small screens and 44.7% otherwise. It costs nothing and only plays the click
	 * and calls cancel().
	 */
	protected void addCloseButton()
	{
		CCSprite closeBtn = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "btn_close.png");
		closeBtn.setScale(GameInfo.sharedGameInfo().getScreenScale());
		this.addChild(closeBtn);
		
		CGPoint buttonLocation;
		if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			buttonLocation = CGPoint.ccp(0.390f * background.getBoundingBox().size.width,  0.443f * background.getBoundingBox().size.height);
		}
		else
		{
			buttonLocation = CGPoint.ccp(0.390f * background.getBoundingBox().size.width,  0.447f * background.getBoundingBox().size.height);
		}
		
		CCSprite buttonSprite2 = CCSprite.sprite(closeBtn.getTexture(), closeBtn.getTextureRect());
		buttonSprite2.setScale(closeBtn.getScale());
		this.addChild(buttonSprite2);
				
		DButton b1 = new DButton(closeBtn, buttonSprite2, buttonLocation, new DButton.OnPressedListener()
		{
			public void onPressed()
			{
				AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
				cancel();
			}
		}, new DButton.OnReleasedListener()
		{
			public void onReleased()
			{

			}
		});
		
		buttonHandler.addButton(b1);
	}

	/**
	 * Builds hint row 1 at 1.6% of the panel height above centre, priced at 25: a white title from
	 * getHintType1 left-anchored 45% of the row width left of centre, the price 38% to the right,
	 * and a black hint label 14% of the row height below the row's centre.
	 */
	protected void addHint1()
	{
		CCSprite buttonSprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "clue_clues.png");
		buttonSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
		this.addChild(buttonSprite);
		
		CGPoint buttonLocation = CGPoint.ccp(0, 0.016f * background.getBoundingBox().size.height);
	
		float fontSize;
		// Font size per screen type is 36, 56 or 74 times the screen scale for small, large and
		// other screens; e.g. scale 0.5 on a large screen gives 28.
		if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			fontSize = 36*GameInfo.sharedGameInfo().getScreenScale();
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			fontSize = 56*GameInfo.sharedGameInfo().getScreenScale();
		}
		else
		{
			fontSize = 74*GameInfo.sharedGameInfo().getScreenScale();
		}
		
		CCLabel clueTitleLabel = CCLabel.makeLabel(GameInfo.sharedGameInfo().getHintType1((GameInfo.sharedGameInfo().currentPack - 1) * 20 + GameInfo.sharedGameInfo().currentLevel), "Fonts/BlockCFFExtCn.otf", fontSize);
		
		clueTitleLabel.setColor(ccColor3B.ccWHITE);
		clueTitleLabel.setAnchorPoint(0, 0.5f);
		clueTitleLabel.setPosition(buttonLocation.x + buttonSprite.getBoundingBox().size.width * -0.45f, buttonLocation.y + buttonSprite.getBoundingBox().size.height * 0.28f);
		this.addChild(clueTitleLabel);
	
		addCoinIconAndNumber("25", CGPoint.ccp(buttonLocation.x + buttonSprite.getBoundingBox().size.width * 0.38f, buttonLocation.y + buttonSprite.getBoundingBox().size.height * 0.28f));
		
		// Hint 1's price is the first addCoinIconAndNumber call, so its label and coin carry tags
		// 0 and 1; a bought hint hides both.
		if(GameInfo.sharedGameInfo().isHint1Purchased(GameInfo.sharedGameInfo().currentPack))
		{
			CCNode coinLabel = this.getChildByTag(0);
			coinLabel.setVisible(false);
			
			this.getChildByTag(1).setVisible(false);
		}
		
		// Unbought hints show the placeholder; bought ones show the stored hint text at the full
		// font size.
		if(!GameInfo.sharedGameInfo().isHint1Purchased(GameInfo.sharedGameInfo().currentPack))
		{
			clueText1 = CCLabel.makeLabel("? ? ? ?", "Fonts/BlockCFFExtCn.otf", fontSize);
		}
		else
		{
			clueText1 = CCLabel.makeLabel(GameInfo.sharedGameInfo().getHint1((GameInfo.sharedGameInfo().currentPack - 1) * 20 + GameInfo.sharedGameInfo().currentLevel), "Fonts/BlockCFFExtCn.otf", fontSize);
		}
		
		clueText1.setColor(ccColor3B.ccBLACK);
		clueText1.setPosition(buttonLocation.x, buttonLocation.y + buttonSprite.getBoundingBox().size.height * -0.14f);
		this.addChild(clueText1);
		
		CCSprite buttonSprite2 = CCSprite.sprite(buttonSprite.getTexture(), buttonSprite.getTextureRect());
		buttonSprite2.setScale(buttonSprite.getScale());
		this.addChild(buttonSprite2);
		
		DButton b1 = new DButton(buttonSprite, buttonSprite2, buttonLocation, new DButton.OnPressedListener()
		{
			public void onPressed()
			{
				final GameInfo gameInfo = GameInfo.sharedGameInfo();
				final int currentPack = gameInfo.currentPack;
				
				// Presses on a bought hint are ignored. Otherwise 25 coins are needed; with fewer,
				// the coins box replaces this one as in the letter buttons.
				if(!gameInfo.isHint1Purchased(currentPack))
				{
					AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
					if(gameInfo.getUserCoins() < 25)
					{
						parent_.removeChild(thisObj, true);
						GamePlayScene.g_gamePlayScene.setTouchEnabled(false);
						
						GetCoinsBox coinB = GamePlayScene.g_gamePlayScene.getCoinsBox = new GetCoinsBox();
						coinB.setPosition(winSize.width/2.0f, winSize.height/2.0f);
						GamePlayScene.g_gamePlayScene.addChild(coinB, 30);
					}
					else
					{
						gameInfo.setUserCoins(gameInfo.getUserCoins() - 25);
						
						final String hintString = gameInfo.getHint1((currentPack - 1) * 20 + gameInfo.currentLevel);
						clueText1.setString(hintString);
						// Hints longer than 20 characters are drawn at 0.7 scale; a 25-character
						// hint shrinks, a 20-character one keeps scale 1.
						if(hintString.length() > 20)
						{
							clueText1.setScale(0.7f);
						}
						else
						{
							clueText1.setScale(1.0f);
						}
						
						gameInfo.setHint1Purchased(true, currentPack);
						
						GamePlayScene.g_gamePlayScene.refreshCoins();
						
						CCNode coinLabel = getChildByTag(0);
						coinLabel.setVisible(false);
						
						CCNode coinSprite = getChildByTag(1);
						coinSprite.setVisible(false);
						
						// Unlike the letter buttons, buying a hint leaves the box open so the text
						// can be read; after tags 0 and 1 are hidden, refreshCoinState() is
						// called, whose body here is empty.
						refreshCoinState();
					}
				}
			}
		}, new DButton.OnReleasedListener()
		{
			public void onReleased()
			{
			}
		});
		buttonHandler.addButton(b1);
	}
	
	/**
	 * Same layout as hint 1 but 17% of the panel height below centre, priced at 70, with its title
	 * from getHintType2 and price tags 2 and 3.
	 */
	protected void addHint2()
	{
		CCSprite buttonSprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "clue_clues.png");
		buttonSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
		this.addChild(buttonSprite);
		
		CGPoint buttonLocation = CGPoint.ccp(0, -0.170f * background.getBoundingBox().size.height);
		
		float fontSize;
		if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			fontSize = 36*GameInfo.sharedGameInfo().getScreenScale();
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			fontSize = 56*GameInfo.sharedGameInfo().getScreenScale();
		}
		else
		{
			fontSize = 74*GameInfo.sharedGameInfo().getScreenScale();
		}

		CCLabel clueTitleLabel = CCLabel.makeLabel(GameInfo.sharedGameInfo().getHintType2((GameInfo.sharedGameInfo().currentPack - 1) * 20 + GameInfo.sharedGameInfo().currentLevel), "Fonts/BlockCFFExtCn.otf", fontSize);
		clueTitleLabel.setColor(ccColor3B.ccWHITE);
		clueTitleLabel.setAnchorPoint(0, 0.5f);
		clueTitleLabel.setPosition(buttonLocation.x + buttonSprite.getBoundingBox().size.width * -0.45f, buttonLocation.y + buttonSprite.getBoundingBox().size.height * 0.28f);
		this.addChild(clueTitleLabel);
	
		addCoinIconAndNumber("70", CGPoint.ccp(buttonLocation.x + buttonSprite.getBoundingBox().size.width * 0.38f, buttonLocation.y + buttonSprite.getBoundingBox().size.height * 0.28f));
		
		// Tags 2 and 3 belong to this row only because addHint1 took 0 and 1 first.
		if(GameInfo.sharedGameInfo().isHint2Purchased(GameInfo.sharedGameInfo().currentPack))
		{
			CCNode coinLabel = this.getChildByTag(2);
			coinLabel.setVisible(false);
			
			this.getChildByTag(3).setVisible(false);
		}
		
		if(!GameInfo.sharedGameInfo().isHint2Purchased(GameInfo.sharedGameInfo().currentPack))
		{
			clueText2 = CCLabel.makeLabel("? ? ? ?", "Fonts/BlockCFFExtCn.otf", fontSize);
		}
		else
		{
			clueText2 = CCLabel.makeLabel(GameInfo.sharedGameInfo().getHint2((GameInfo.sharedGameInfo().currentPack - 1) * 20 + GameInfo.sharedGameInfo().currentLevel), "Fonts/BlockCFFExtCn.otf", fontSize);
		}

		clueText2.setColor(ccColor3B.ccBLACK);
		clueText2.setPosition(buttonLocation.x, buttonLocation.y + buttonSprite.getBoundingBox().size.height * -0.14f);
		this.addChild(clueText2);
		
		CCSprite buttonSprite2 = CCSprite.sprite(buttonSprite.getTexture(), buttonSprite.getTextureRect());
		buttonSprite2.setScale(buttonSprite.getScale());
		this.addChild(buttonSprite2);
				
		DButton b1 = new DButton(buttonSprite, buttonSprite2, buttonLocation, new DButton.OnPressedListener()
		{
			public void onPressed()
			{	
				final GameInfo gameInfo = GameInfo.sharedGameInfo();
				final int currentPack = gameInfo.currentPack;
				
				// Same purchase flow as hint 1 at a price of 70, with the flag stored through
				// setHint2Purchased for the current pack.
				if(!gameInfo.isHint2Purchased(currentPack))
				{
					AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
					
					if(gameInfo.getUserCoins() < 70)
					{
						parent_.removeChild(thisObj, true);
						GamePlayScene.g_gamePlayScene.setTouchEnabled(false);
						
						GetCoinsBox coinB = GamePlayScene.g_gamePlayScene.getCoinsBox = new GetCoinsBox();
						coinB.setPosition(winSize.width/2.0f, winSize.height/2.0f);
						GamePlayScene.g_gamePlayScene.addChild(coinB, 30);
					}
					else
					{
						gameInfo.setUserCoins(gameInfo.getUserCoins() - 70);
						
						final String hintString = gameInfo.getHint2((currentPack - 1) * 20 + gameInfo.currentLevel);
						clueText2.setString(hintString);
						
						if(hintString.length() > 20)
						{
							clueText2.setScale(0.7f);
						}
						else
						{
							clueText2.setScale(1.0f);
						}
						
						gameInfo.setHint2Purchased(true, currentPack);
						
						GamePlayScene.g_gamePlayScene.refreshCoins();
						
						CCNode coinLabel = getChildByTag(2);
						coinLabel.setVisible(false);
						
						CCNode coinSprite = getChildByTag(3);
						coinSprite.setVisible(false);
						
						refreshCoinState();
					}
				}
			}
		}, new DButton.OnReleasedListener()
		{
			public void onReleased()
			{
			}
		});
		
		buttonHandler.addButton(b1);
	}
	
	/**
	 * Third hint row, 35.6% of the panel height below centre, also priced at 70, using tags 4 and
	 * 5.
	 */
	protected void addHint3()
	{
		CCSprite buttonSprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "clue_clues.png");
		buttonSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
		this.addChild(buttonSprite);
		
		CGPoint buttonLocation = CGPoint.ccp(0, -0.356f * background.getBoundingBox().size.height);
		
		float fontSize;
		if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			fontSize = 36*GameInfo.sharedGameInfo().getScreenScale();
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			fontSize = 56*GameInfo.sharedGameInfo().getScreenScale();
		}
		else
		{
			fontSize = 74*GameInfo.sharedGameInfo().getScreenScale();
		}

		CCLabel clueTitleLabel = CCLabel.makeLabel(GameInfo.sharedGameInfo().getHintType3((GameInfo.sharedGameInfo().currentPack - 1) * 20 + GameInfo.sharedGameInfo().currentLevel), "Fonts/BlockCFFExtCn.otf", fontSize);
		clueTitleLabel.setColor(ccColor3B.ccWHITE);
		clueTitleLabel.setAnchorPoint(0, 0.5f);
		clueTitleLabel.setPosition(buttonLocation.x + buttonSprite.getBoundingBox().size.width * -0.45f, buttonLocation.y + buttonSprite.getBoundingBox().size.height * 0.28f);
		this.addChild(clueTitleLabel);
	
		addCoinIconAndNumber("70", CGPoint.ccp(buttonLocation.x + buttonSprite.getBoundingBox().size.width * 0.38f, buttonLocation.y + buttonSprite.getBoundingBox().size.height * 0.28f));
		
		if(GameInfo.sharedGameInfo().isHint3Purchased(GameInfo.sharedGameInfo().currentPack))
		{
			this.getChildByTag(4).setVisible(false);
			this.getChildByTag(5).setVisible(false);
		}
		
		if(!GameInfo.sharedGameInfo().isHint3Purchased(GameInfo.sharedGameInfo().currentPack))
		{
			clueText3 = CCLabel.makeLabel("? ? ? ?", "Fonts/BlockCFFExtCn.otf", fontSize);
		}
		else
		{
			// An already-bought third hint uses a fixed-size, centred label. Its box width is
			// labelWidth * fontSize / 28. For example, with scale 1 on a small screen: 390 * 36 /
			// 28 ≈ 501.
			float labelWidth, labelHeight;
			if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				labelWidth = 390*GameInfo.sharedGameInfo().getScreenScale();
				labelHeight = 390*GameInfo.sharedGameInfo().getScreenScale();
			}
			else
			{
				labelWidth = 590*GameInfo.sharedGameInfo().getScreenScale();
				labelHeight = 190*GameInfo.sharedGameInfo().getScreenScale();
			}
			
			String hintString = GameInfo.sharedGameInfo().getHint3((GameInfo.sharedGameInfo().currentPack - 1) * 20 + GameInfo.sharedGameInfo().currentLevel);
			
			if(hintString.length() > 20)
			{
				clueText3 = CCLabel.makeLabel(hintString, CGSize.make(labelWidth*fontSize/28.0f, labelHeight), CCLabel.TextAlignment.CENTER, "Fonts/BlockCFFExtCn.otf", (float)(fontSize*0.7));
			}
			else
			{
				clueText3 = CCLabel.makeLabel(hintString, CGSize.make(labelWidth*fontSize/28.0f, labelHeight), CCLabel.TextAlignment.CENTER, "Fonts/BlockCFFExtCn.otf", fontSize);
			}
		}
		
		// The centre anchor keeps both the placeholder and the fixed-size bought label centred on
		// the row's x position.
		clueText3.setAnchorPoint(0.5f, 0.5f);
		clueText3.setColor(ccColor3B.ccBLACK);
		clueText3.setPosition(buttonLocation.x, buttonLocation.y + buttonSprite.getBoundingBox().size.height * -0.14f);
		this.addChild(clueText3);
		
		CCSprite buttonSprite2 = CCSprite.sprite(buttonSprite.getTexture(), buttonSprite.getTextureRect());
		buttonSprite2.setScale(buttonSprite.getScale());
		this.addChild(buttonSprite2);
				
		DButton b1 = new DButton(buttonSprite, buttonSprite2, buttonLocation, new DButton.OnPressedListener()
		{
			public void onPressed()
			{
				final GameInfo gameInfo = GameInfo.sharedGameInfo();
				final int currentPack = gameInfo.currentPack;
				
				// Purchase flow as in the other hints; setString reuses the placeholder label made
				// above, which then takes the hint text and is scaled by its length.
				if(!gameInfo.isHint3Purchased(currentPack))
				{
					AudioManager.sharedAudioManager().PlaySound(AudioManager.BUTTON_CLICK_SOUND);
				
					if(gameInfo.getUserCoins() < 70)
					{
						parent_.removeChild(thisObj, true);
						GamePlayScene.g_gamePlayScene.setTouchEnabled(false);
						
						GetCoinsBox coinB = GamePlayScene.g_gamePlayScene.getCoinsBox = new GetCoinsBox();
						coinB.setPosition(winSize.width/2.0f, winSize.height/2.0f);
						GamePlayScene.g_gamePlayScene.addChild(coinB, 30);
					}
					else
					{
						gameInfo.setUserCoins(gameInfo.getUserCoins() - 70);
	
						final String hintString = gameInfo.getHint3((currentPack - 1) * 20 + gameInfo.currentLevel);
						clueText3.setString(hintString);
						
						if(hintString.length() > 20)
						{
							clueText3.setScale(0.7f);
						}
						else
						{
							clueText3.setScale(1.0f);
						}
						
						gameInfo.setHint3Purchased(true, currentPack);
						
						GamePlayScene.g_gamePlayScene.refreshCoins();
						
						CCNode coinLabel = getChildByTag(4);
						coinLabel.setVisible(false);
						
						CCNode coinSprite = getChildByTag(5);
						coinSprite.setVisible(false);
						
						refreshCoinState();
					}
				}
			}
		}, new DButton.OnReleasedListener()
		{
			public void onReleased()
			{
			}
		});
		
		buttonHandler.addButton(b1);
	}
	
	/**
	 * Draws a price: the number is right-anchored 10 scaled units left of position and the coin is
	 * centred 22 (small screens) or 32 (others) scaled units right of it, so the two sit either
	 * side of the point. With scale 1 on a small screen and x 100, the number's right edge is at
	 * 90 and the coin centre at 122.
	 */
	protected void addCoinIconAndNumber(String num, CGPoint position)
	{
		CCSprite coin = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "coin.png");
		
		float fontSize;
		if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			fontSize = 36*GameInfo.sharedGameInfo().getScreenScale();
		}
		else if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
		{
			fontSize = 56*GameInfo.sharedGameInfo().getScreenScale();
		}
		else
		{
			fontSize = 74*GameInfo.sharedGameInfo().getScreenScale();
		}
		
		CCLabel number = CCLabel.makeLabel(num, "Fonts/BlockCFFExtCn.otf", fontSize);
		number.setColor(ccColor3B.ccWHITE);
		
		coin.setScale(GameInfo.sharedGameInfo().getScreenScale());
		
		if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
		{
			coin.setPosition(position.x + 22.0f*GameInfo.sharedGameInfo().getScreenScale(), position.y);
			number.setAnchorPoint(1.0f, 0.5f);
			number.setPosition(position.x - 10.0f*GameInfo.sharedGameInfo().getScreenScale(), position.y);
		}
		else
		{
			coin.setPosition(position.x + 32.0f*GameInfo.sharedGameInfo().getScreenScale(), position.y);
			number.setAnchorPoint(1.0f, 0.5f);
			number.setPosition(position.x - 10.0f*GameInfo.sharedGameInfo().getScreenScale(), position.y);
		}

		// the label gets the even tag, the coin icon the following odd tag
		number.setTag(tagNum);
		++ tagNum;
		coin.setTag(tagNum);
		++ tagNum;
		
		this.addChild(coin);
		this.addChild(number);
	}
	
	/**
	 * Called after each hint purchase; the body here is empty, so it has an effect only in a
	 * subclass that overrides it.
	 */
	protected void refreshCoinState()
	{
		
	}
	
	/**
	 * Turns scene touches back on before removing the box; parent_ must be set, so this only works
	 * while the box is attached to a parent.
	 */
	protected void cancel()
	{
		GamePlayScene.g_gamePlayScene.setTouchEnabled(true);
		parent_.removeChild(this, true);
	}
	
	/**
	 * Touch points arrive in view coordinates with y growing downward; convertToGL turns them into
	 * the scene coordinates the buttons use before they reach buttonHandler.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{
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
		// End and cancel carry no position; buttonHandler is only told that the touch finished or
		// was aborted.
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
