/*
 * Shows a puzzle answer as a row of letter tiles, split into words and wrapped across lines, and
 * checks what the player types against it. The constructor splits the answer on spaces, counts its
 * letters and builds two sprite batches with one tile per letter; createBoxes must run after that
 * to pair the tiles with SingleLetter objects and lay them out centred. addLetter,
 * deleteLastLetter, setLetterRevealed and touchBeganAtLocation then edit the tiles, and most of
 * them call checkForRightAnswer. A correct answer pays coins and marks the level complete through
 * the shared GameInfo and GamePlayScene objects.
 */
package com.solvelor.candyclues;

import java.util.ArrayList;
import java.util.Scanner;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

	/**
	 * Tiles in _currentSingleLetters follow the answer's letters in order, word by word, so tile
	 * index i matches character i of the answer with its spaces removed.
	 */
	public class WordBar
	{
		protected CCLayer parentLayer = null;
		public ArrayList<SingleLetter> _currentSingleLetters = new ArrayList<SingleLetter>();
		protected CCSpriteSheet _normalTilesBatch;
		protected CCSpriteSheet _activeTilesBatch;
		/**
		 * Total letters across all words, spaces excluded; it sets how many tile sprites and
		 * SingleLetter entries exist.
		 */
		protected int letterCount = 0;
		protected String answerText;
		protected ArrayList<String> wordsArray;
		/**
		 * winSize is used only to centre the tiles, while screenSize and the origin point drive
		 * the line layout and wrapping.
		 */
		protected CGSize winSize;
		protected CGSize screenSize;

		public WordBar(CCLayer layer, String answer)
		{
			this.parentLayer = layer;
			this.answerText = answer;			
			this.winSize = CCDirector.sharedDirector().displaySize();	
			screenSize = GameInfo.sharedGameInfo().getScreenSize();
			// Words must be split first, because the letter count below depends on them and
			// setupBatches depends on the letter count.
			this.divideTextIntoWords();
			
			for(int i=0; i< this.wordsArray.size(); i++)
			{
				String word = wordsArray.get(i);
				this.letterCount += word.length();
			}
			
			this.setupBatches();
		}
		
	    protected void divideTextIntoWords()
	    {
	    	Scanner lineScanner = new Scanner(answerText);
	    	wordsArray = new ArrayList<String>();
	    	// Splitting uses a single space as the delimiter, so two spaces in a row give an empty
	    	// word with no tiles.
	    	lineScanner.useDelimiter(" ");

	    	while (lineScanner.hasNext()) 
	    	{
			    String word = lineScanner.next();
			    this.wordsArray.add(word);
	    	}
	    	
	    	// When the scanner yields no tokens, the whole answer text becomes the only word, so
	    	// wordsArray is never empty.
	    	if(wordsArray.size() == 0)
	    		wordsArray.add(answerText);	    	
	    }
		
		protected void setupBatches()
		{
			CCSpriteSheet spriteSheet = CCSpriteSheet.spriteSheet( 
					GameInfo.sharedGameInfo().getImagePath() + "letter_answer_white.png", 27);
			parentLayer.addChild(spriteSheet, 20);
			_normalTilesBatch = spriteSheet;
			
			spriteSheet = CCSpriteSheet.spriteSheet( 
					GameInfo.sharedGameInfo().getImagePath() + "letter_answer_wrong.png", 27);
			parentLayer.addChild(spriteSheet, 20);
			_activeTilesBatch = spriteSheet;
			
			// Each letter gets one visible normal sprite and one hidden active sprite, both tagged
			// with the letter index; createBoxes later fetches the pair for a tile by that tag.
			for( int i=0; i < this.letterCount; i++ )
			{
				CCSprite sprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "letter_answer_white.png");				
				sprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
				sprite.setVisible(true);
				sprite.setTag(i);
				this._normalTilesBatch.addChild(sprite);
				
				sprite = CCSprite.sprite(GameInfo.sharedGameInfo().getImagePath() + "letter_answer_wrong.png");				
				sprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
				sprite.setVisible(false);			
				sprite.setTag(i);	
				this._activeTilesBatch.addChild(sprite);
			}			
		}
		
		protected void createBoxes()
		{			
			// creo los editbox
			if ( this._currentSingleLetters.size() == 0 )
			{
				for ( int i = 0; i < this.letterCount; i++ )
				{
					// creo un nuevo single letter
					SingleLetter singleLetter = new SingleLetter();
					
					// asigno de los batches los sprites para añadir al single letter
					CCSprite activeSprite = (CCSprite)(this._activeTilesBatch.getChildByTag( i ));			
					CCSprite normalSprite = (CCSprite)(this._normalTilesBatch.getChildByTag( i ));
					activeSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
					normalSprite.setScale(GameInfo.sharedGameInfo().getScreenScale());
					
					singleLetter._activeTileSprite = activeSprite;
					singleLetter._normalTileSprite = normalSprite;
					
					// añado el nuevo single letter
					this._currentSingleLetters.add( singleLetter );			
				}
			}	
						
			// Font size depends on the screen class (40, 60, or 90 for any other class) and is
			// then multiplied by the screen scale.
			int fontSize = 0;
			if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
				fontSize = 40;
			else if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
				fontSize = 60;
			else
				fontSize = 90;
			
			CGPoint pos = CGPoint.ccp(0.0f, 0.0f);
			if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				pos.x = GameInfo.sharedGameInfo().getOriginPoint().x + screenSize.width*0.07f;
				pos.y = GameInfo.sharedGameInfo().getOriginPoint().y + screenSize.height*0.500f;
			}
			else
			{
				pos.x = GameInfo.sharedGameInfo().getOriginPoint().x + screenSize.width*0.07f;
				pos.y = GameInfo.sharedGameInfo().getOriginPoint().y + screenSize.height*0.503f;
			}
			
			float gapBetweenWordsInColumn = 0.0f;
			float gapBetweenLines = 0.0f;
			float words_box_width = 0.93100f;
			if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				gapBetweenWordsInColumn = 1.0f;
				words_box_width = 0.93100f;
				gapBetweenLines = 2.5f;
			}
			else
			{
				gapBetweenWordsInColumn = 1.5f;
				words_box_width = 0.93100f;
				gapBetweenLines = 5.0f;
			}
			// Only the line gap is scaled here; the gap between letters stays in unscaled points.
			gapBetweenLines *= (GameInfo.sharedGameInfo().getScreenScale());
			
			int t = 0;
			CGPoint lastPos = new CGPoint();
			lastPos.set(pos);
			float active_box_width = 0.0f;
			float active_box_height = 0.0f;
			// active_box_width stays 0 for a screen class other than small, large or huge, which
			// turns off wrapping and sets words only one letter step apart.
			if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scSmall_Size)
			{
				active_box_width  = 38*GameInfo.sharedGameInfo().getScreenScale();
				active_box_height = 38*GameInfo.sharedGameInfo().getScreenScale();
			}
			else if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scLarge_Size)
			{
				active_box_width  = 56*GameInfo.sharedGameInfo().getScreenScale();
				active_box_height = 56*GameInfo.sharedGameInfo().getScreenScale();
			}
			else if(GameInfo.sharedGameInfo().getScreenSizeType() == GameInfo.SCREEN_SIZE_TYPE.scHuge_Size)
			{
				active_box_width  = 84*GameInfo.sharedGameInfo().getScreenScale();
				active_box_height = 84*GameInfo.sharedGameInfo().getScreenScale();
			}
			
			for(int i=0; i<this.wordsArray.size(); i++)
			{
				String aWord = wordsArray.get(i);
				CGPoint charPos = new CGPoint();
				
				// Quiero saber si todas las letras de un palabra entran en una columna
				float wordWidth = aWord.length() * (active_box_width + gapBetweenWordsInColumn);
				// A word moves to a new line when its right edge would pass 93.1% of the screen
				// width. For example, on a small screen at scale 1 a 5-letter word needs 5 × (38 +
				// 1) = 195 points. The last box width is subtracted before the test, because each
				// letter's position is its left edge.
				if( (lastPos.x + wordWidth) - active_box_width > GameInfo.sharedGameInfo().getOriginPoint().x + screenSize.width*words_box_width)
				{
					// Si no entra, voy a la línea siguiente (brinco)
					lastPos.y -= (active_box_height + gapBetweenLines);
					// Wrapping moves down one box height plus the line gap, which is 38 + 2.5 =
					// 40.5 points on a small screen at scale 1.
					lastPos.x = pos.x;
				}
				
				for(int k=0; k<aWord.length(); k++)
				{
					CGPoint tempPoint = new CGPoint();
					
					SingleLetter singleLetter = this._currentSingleLetters.get( t );
					singleLetter.letter = " ";
					
					CCLabel labelLetter = CCLabel.makeLabel(singleLetter.letter, 
							"Fonts/BlockCFFExtCn.otf", fontSize*GameInfo.sharedGameInfo().getScreenScale());
					labelLetter.setColor( ccColor3B.ccBLACK );
					singleLetter.letterLabel = labelLetter;
					this.parentLayer.addChild( labelLetter, 20);
		
					CCSprite normal = singleLetter._normalTileSprite;
					// Letters step by the normal sprite's scaled width plus the letter gap, so the
					// k-th letter sits k steps right of where the word starts.
					tempPoint = CGPoint.ccp( lastPos.x + ((normal.getBoundingBox().size.width + gapBetweenWordsInColumn) * k), lastPos.y);				
					charPos = tempPoint;
									
					singleLetter._state = SingleLetter.SingleLetterState.kSingleLetterStateNormal;
					singleLetter.setPosition( tempPoint );
					singleLetter.updateTouchAreaAndInitialPosition();
					
					t++;
				}	
				
				// The next word starts 1.3 box widths after this word's last letter, which leaves
				// a space of 0.3 box between words.
				lastPos.x = charPos.x + 1.3f*active_box_width;				
			}			
			
	    	//Scoot all the labels in letterlabels so they are centered on the screen
		    float minx = screenSize.width;
		    float maxx = 0;

		    for (int j = 0; j<_currentSingleLetters.size(); j++) 
		    {
		    	SingleLetter l = _currentSingleLetters.get(j);
		    	if (l.letterLabel != null) 
		    	{
		    		if (minx > l.letterLabel.getPosition().x)
		    			minx = l.letterLabel.getPosition().x;
		    		if (maxx < l.letterLabel.getPosition().x)
		    			maxx = l.letterLabel.getPosition().x;
		    	}
		    }

		    float width = maxx - minx;

		    float movex = winSize.width/2 - ((width/2)+minx);
		    for (int j = 0; j<_currentSingleLetters.size(); j++) 
		    {
		    	SingleLetter l = _currentSingleLetters.get(j);
		    	// Only x moves here; each tile keeps its y, so wrapped lines stay stacked.
		    	l.setPosition(CGPoint.ccp( l.letterLabel.getPosition().x+movex,  l.letterLabel.getPosition().y));
		    	l.updateTouchAreaAndInitialPosition();
		    }
		}
		
		public void addLetter(String letter)
		{				
			// Input longer or shorter than one character, or null, is ignored, and no answer check
			// runs.
			if(letter != null && letter.length() == 1)
			{
				for (int i=0; i < this._currentSingleLetters.size(); i++ )
				{            
					SingleLetter singleLetter = this._currentSingleLetters.get( i );

					// Encuentro la primera casilla vacía y lo acomodo ahí
					if(singleLetter.letter  == " ")
					{	
						singleLetter.letter = letter;
						singleLetter.letterLabel.setString(letter);
						break;
					}
				}
				this.checkForRightAnswer();
			}			
		}
		
		public String getCurrentAnswer()
		{
			String currentAnswer = "";			
			
			for (int i=0; i < this._currentSingleLetters.size(); i++ )
			{            
				SingleLetter singleLetter = this._currentSingleLetters.get( i );
				// Blank tiles are skipped, so the string returned has only the filled letters in
				// tile order, with no gaps for empty tiles.
				if(singleLetter.letter != " ")
					currentAnswer += singleLetter.letter;
			}
			
			return currentAnswer;
		}		
		

		public boolean checkForRightAnswer()
		{
			// Mando a verificar la respuesta correcta
			boolean isCorrect = false;
			
			// The expected answer is the words joined with no spaces, which matches the tile order
			// used by getCurrentAnswer.
			String correctAnswer = "";
			for(int i=0; i<this.wordsArray.size(); i++)
			{
				String word = wordsArray.get(i);
				correctAnswer += word;
			}	
			
			// Letters are only compared once the count of filled tiles equals the answer length. A
			// full but wrong answer sets every tile to the pressed state, and any other count puts
			// them back to normal.
			if(correctAnswer.length() == this.getCurrentAnswer().length())
			{		
				if (correctAnswer.compareTo(this.getCurrentAnswer()) == 0) 
				{    				
				    // Es la respuesta correcta
					AudioManager.sharedAudioManager().PlaySound(AudioManager.RIGHT_ANSWER_SOUND);
					
					// Premio por acertar la respuesta, menos las pistas utilizadas
				    int coins = 12;
				    if ( !GamePlayScene.g_gamePlayScene.clue1.clueHidden ) 
				    	coins -= 2;
				    if ( !GamePlayScene.g_gamePlayScene.clue2.clueHidden ) 
				    	coins -= 2;
				    if ( !GamePlayScene.g_gamePlayScene.clue3.clueHidden ) 
				    	coins -= 2;
				    if ( !GamePlayScene.g_gamePlayScene.clue4.clueHidden ) 
				    	coins -= 2;
				    
				    // Agrego las monedas ganadas y refresco el monto de monedas
				    int currentCoins = GameInfo.sharedGameInfo().getUserCoins();
				    GameInfo.sharedGameInfo().setUserCoins( currentCoins + coins );
				    GamePlayScene.g_gamePlayScene.refreshCoins();
				    
				    // Oculto el keyboard cuando se encontro la respuesta correcta
				    GamePlayScene.g_gamePlayScene.hideKeyboard();
				    GamePlayScene.g_gamePlayScene.showRightBox(coins);
				    
				    // Guardo como nivel completado
				    GameInfo.sharedGameInfo().setCompleteLevel( GameInfo.sharedGameInfo().currentLevel + 1, GameInfo.sharedGameInfo().currentPack );
				    
				    isCorrect = true;
				}
				else
				{
					for (int i=0; i < this._currentSingleLetters.size(); i++ )
					{            
						SingleLetter singleLetter = this._currentSingleLetters.get( i );
						singleLetter.setState( SingleLetter.SingleLetterState.kSingleLetterStatePressed );
					}
				}
			}
			else
			{
				for (int i=0; i < this._currentSingleLetters.size(); i++ )
				{            
					SingleLetter singleLetter = this._currentSingleLetters.get( i );
					singleLetter.setState( SingleLetter.SingleLetterState.kSingleLetterStateNormal );
				}
			}
						
			return isCorrect;
		}
		
		public void deleteLastLetter()
		{
			if(this.getCurrentAnswer().length() != 0)
			{
				// The search runs from the last tile backwards and clears the first filled tile
				// that is not revealed. Revealed tiles are never removed, and if only revealed
				// tiles are filled, nothing changes.
				for (int i = this._currentSingleLetters.size()-1; i >= 0; i--)
				{            
					SingleLetter singleLetter = this._currentSingleLetters.get( i );
					if(singleLetter.letter != " " && !singleLetter.revealed)
					{
						singleLetter.letter = " ";
						singleLetter.letterLabel.setString(" ");
						break;
					}
				}			
				this.checkForRightAnswer();
			}
		}

		public boolean setLetterRevealed( int letterIndex )
		{
			// The index is checked against letterCount, and the letter is taken from the joined
			// answer at the same index, since tiles follow that order. The method returns true
			// only if this letter completes the correct answer.
			if(letterIndex >= 0 && letterIndex < this.letterCount)
			{
				SingleLetter singleLetter = this._currentSingleLetters.get( letterIndex );				
				
				String correctAnswer = "";
				for(int i=0; i<this.wordsArray.size(); i++)
				{
					String word = wordsArray.get(i);
					correctAnswer += word;
				}	
				
				singleLetter.letter = correctAnswer.substring(letterIndex,letterIndex+1);
				singleLetter.letterLabel.setString(singleLetter.letter);
				singleLetter.revealed = true;
				return this.checkForRightAnswer();
			}			
			
			return false;
		}

		public void reset()
		{			
			for (int i = 0; i < this._currentSingleLetters.size(); i++)
			{            
				SingleLetter singleLetter = this._currentSingleLetters.get( i );
				// Revealed tiles keep their letters through a reset. No answer check runs here, so
				// the tile states stay as the last check left them.
				if(!singleLetter.revealed)
				{
					singleLetter.letterLabel.setString(" ");
					singleLetter.letter = " ";				
				}
			}			
		}
		
		public int getLetterCount()
		{
			return this.letterCount;
		}
		
		public void touchBeganAtLocation(CGPoint touchLocation)
		{
			SingleLetter letter = this.findLetterInTouch(touchLocation);
			
			if ( letter != null )
			{			
				// Tapping a filled tile that is not revealed clears it and plays the deselect
				// sound; this runs even if the tile was already blank. Taps on revealed tiles do
				// nothing.
				if(!letter.revealed)
				{
					AudioManager.sharedAudioManager().PlaySound(AudioManager.LETTER_DESELECT_SOUND);
					letter.letter = " ";
					letter.letterLabel.setString(" ");
					this.checkForRightAnswer();
				}
			}
		}
		        
		protected SingleLetter findLetterInTouch(CGPoint touch)
		{
			// The first tile in answer order whose touch area holds the point and whose state is
			// normal or pressed is returned. A tile in any other state cannot be tapped, and a
			// miss returns null.
			for(int i=0; i<_currentSingleLetters.size(); i++)
			{
				SingleLetter letter = _currentSingleLetters.get(i);
				if(letter.pointInsideLetterArea(touch) && 
						(letter._state == SingleLetter.SingleLetterState.kSingleLetterStateNormal || 
						letter._state == SingleLetter.SingleLetterState.kSingleLetterStatePressed))
				{
					return letter;
				}
			}
			return null;
		}
	}
