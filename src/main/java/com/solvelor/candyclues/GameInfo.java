/*
 * Keeps one shared object for the whole game that fits fixed-size artwork to the display, serves
 * puzzle text from a bundled JSON asset, and stores player progress. The constructor first sorts
 * the display width into one of three artwork sizes. The scale, origin and size methods all derive
 * their numbers from that choice and the display size. Persisted values live in the private
 * preferences file "info": setters go through the saveSetting overloads, which commit at once, and
 * getters read the same keys with their own defaults. The current pack and level are held only in
 * memory.
 */
package com.solvelor.candyclues;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameInfo {
	/**
	 * Three artwork sets, each with a fixed design resolution that the scale, origin and size
	 * methods work from.
	 */
	enum SCREEN_SIZE_TYPE
	{
		scSmall_Size,			//	480 x 800, (default)
		scLarge_Size,			//	720 x 1280
		scHuge_Size,			//	1080 x 1920
	};
	
	/**
	 * Created lazily by sharedGameInfo, giving one instance for the process.
	 */
	protected static GameInfo gameInfo = null;
	protected	SCREEN_SIZE_TYPE screen_size_type;
	/**
	 * Read once, when the instance is built, so the director must already report its display size;
	 * later size changes are not seen here.
	 */
	protected 	CGSize winSize = CCDirector.sharedDirector().displaySize();
	
	public 		int currentPack = 1;
	public 		int currentLevel = 1;
	
	JSONObject puzzles = null;
	
	/**
	 * A display of exactly 540x960 counts as huge, even though its width would otherwise give
	 * large. Otherwise widths up to 480 give small, up to 720 give large, and anything wider gives
	 * huge. The puzzles are then loaded from the asset, so construction also needs the director's
	 * activity.
	 */
	public GameInfo() {
    	// Determine the screen size type
    	if ((winSize.width == 540 && winSize.height == 960))
    		screen_size_type = SCREEN_SIZE_TYPE.scHuge_Size;
    	else if (winSize.width <= 480)
    		screen_size_type = SCREEN_SIZE_TYPE.scSmall_Size;
    	else if (winSize.width <= 720)
    		screen_size_type = SCREEN_SIZE_TYPE.scLarge_Size;
    	else
    		screen_size_type = SCREEN_SIZE_TYPE.scHuge_Size;
    	
    	// Set up json data
    	setupJsonData();
	}
	/**
	 * Not synchronized; the first call builds the instance and every later call returns that same
	 * one.
	 */
	public static GameInfo sharedGameInfo()
	{
		 if (gameInfo == null) {
			 gameInfo = new GameInfo();
		 }
		 
		 return gameInfo;
	}
	public SCREEN_SIZE_TYPE getScreenSizeType() {
		return screen_size_type;
	}
	
	// Get the image path depend on screen size
	public String getImagePath() {
		// Picks the asset folder that matches the artwork size chosen in the constructor.
		return (screen_size_type == SCREEN_SIZE_TYPE.scSmall_Size)?Constants.SMALL_IMAGE_PATH:(screen_size_type == SCREEN_SIZE_TYPE.scLarge_Size)?Constants.LARGE_IMAGE_PATH:(screen_size_type == SCREEN_SIZE_TYPE.scHuge_Size)?Constants.HUGE_IMAGE_PATH:Constants.SMALL_IMAGE_PATH;
	}
	
	// Get image scale by screen size
	public float getScreenScale() {
		// The scale fits the design resolution into the display by width first, then shrinks
		// further if the height would overflow. It stays 1.0 when the display is wider than the
		// design, e.g. huge artwork on a 1440-wide screen.
		float scale = 1.0f;
		
		// Small artwork is scaled by width only; its height is never checked against the display.
		if (screen_size_type == SCREEN_SIZE_TYPE.scSmall_Size) {
			// Small(480x800) image
			if (winSize.width <= 480)
				scale = winSize.width / 480;
		}
		else if (screen_size_type == SCREEN_SIZE_TYPE.scLarge_Size) {
			// Large(720x1280) image
			if (winSize.width <= 720) {
				scale = winSize.width / 720;
				
				// Example 720x1184: 720/720 gives 1.0, but 1.0*1280 exceeds 1184, so the next line
				// gives 1184/1280 = 0.925.
				if (scale * 1280 > winSize.height)
					scale = winSize.height / 1280;				
			}
		}
		else if (screen_size_type == SCREEN_SIZE_TYPE.scHuge_Size) {
			// Huge(1080x1920) image
			if (winSize.width <= 1080) {
				scale = winSize.width / 1080;
				
				// Example 540x960: 540/1080 gives 0.5, and 0.5*1920 = 960 is not greater than 960,
				// so 0.5 stands.
				if (scale * 1920 > winSize.height)
					scale = winSize.height / 1920;
			}
		}		
		
		return scale;
	}
	
	// Get origin point
	public CGPoint getOriginPoint() {
		// Centers the scaled artwork by taking half the display minus half the scaled design size.
		// For 720x1184 at scale 0.925 this gives x = 360 - 333 = 27 and y = 592 - 592 = 0, leaving
		// side margins only.
		CGPoint originPoint = new CGPoint();
		
		if (screen_size_type == SCREEN_SIZE_TYPE.scSmall_Size) {
			// Small(480x800) image
			originPoint.x = winSize.width / 2 - 480 * getScreenScale() / 2;
			originPoint.y = winSize.height / 2 - 800 * getScreenScale() / 2;
		}
		else if (screen_size_type == SCREEN_SIZE_TYPE.scLarge_Size) {
			// Large(720x1280) image
			originPoint.x = winSize.width / 2 - 720 * getScreenScale() / 2;
			originPoint.y = winSize.height / 2 - 1280 * getScreenScale() / 2;
		}
		else {
			// HUGE(1080x1920) image
			originPoint.x = winSize.width / 2 - 1080 * getScreenScale() / 2;
			originPoint.y = winSize.height / 2 - 1920 * getScreenScale() / 2;
		}
		
		return originPoint;
	}
	
	// Get Screen Size
	public CGSize getScreenSize() {
		// Gives the on-screen size of the artwork after scaling, e.g. 666x1184 for a 720x1184
		// display.
		float width, height;
		
		if (screen_size_type == SCREEN_SIZE_TYPE.scSmall_Size) {
			// Small(480x800) image
			width = 480 * getScreenScale();
			height = 800 * getScreenScale();
		}
		else if (screen_size_type == SCREEN_SIZE_TYPE.scLarge_Size) {
			// Large(720x1280) image
			width = 720 * getScreenScale();
			height = 1280 * getScreenScale();
		}
		else {
			// HUGE(1080x1920) image
			width = 1080 * getScreenScale();
			height = 1920 * getScreenScale();			
		}
		
		return CGSize.make(width,  height);
	}
	
	protected void saveSetting(String keyName, String keyValue) {
		// All settings share the private "info" preferences file, and commit writes synchronously
		// before returning.
		SharedPreferences settingsSave = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);		
		SharedPreferences.Editor ed = settingsSave.edit();
		ed.putString(keyName, keyValue);
		ed.commit();		
	}	

	protected void saveSetting(String keyName, int keyValue) {
		SharedPreferences settingsSave = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);		
		SharedPreferences.Editor ed = settingsSave.edit();
		ed.putInt(keyName, keyValue);
		ed.commit();		
	}	
	
	protected void saveSetting(String keyName, boolean keyValue) {
		SharedPreferences settingsSave = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);		
		SharedPreferences.Editor ed = settingsSave.edit();
		ed.putBoolean(keyName, keyValue);
		ed.commit();		
	}
	
	/**
	 * Reads the whole "candyclues.json" asset into one buffer sized from available() and decodes
	 * it as UTF-8. If the asset cannot be opened or read, it prints the trace and returns null.
	 */
	protected String loadJSONFromAsset() {		
	    String json = null;
	    
	    try {

	        InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open("candyclues.json");
	        int size = is.available();
	        byte[] buffer = new byte[size];
	        is.read(buffer);
	        is.close();
	        json = new String(buffer, "UTF-8");

	    } catch (IOException ex) {
	        ex.printStackTrace();
	        return null;
	    }		
		
	    return json;
	}
	
	/**
	 * Keeps only the top-level "puzzles" object. On a parse error the trace is printed and puzzles
	 * stays null.
	 */
	protected void setupJsonData() {
		String jsonString = loadJSONFromAsset();
		try {
			JSONObject obj = new JSONObject(jsonString);
			puzzles = obj.getJSONObject("puzzles");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	protected void setFreeCoinPurchased(boolean set) {
		saveSetting("FREECOIN_PURCHASED", set);
	}
	
	protected void setFreeCoinCDBPurchased(boolean set) {
		saveSetting("FREECOINCDB_PURCHASED", set);
	}
	
	protected void setFreeCoinMBPurchased(boolean set) {
		saveSetting("FREECOINMB_PURCHASED", set);
	}
	
	protected void setFirstLaunch(boolean set) {
		saveSetting("FIRST_LAUNCH", set);
	}
	/**
	 * Stores an absolute balance, not a change to add.
	 */
	protected void setUserCoins(int userCoins) {
		saveSetting("USER_COIN", userCoins);
	}
	
	public void setSoundOn(boolean set) {
		saveSetting("SOUND_ON", set);
	}
	
	public boolean isSoundOn() {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		// Sound counts as on until a choice is saved.
		return set.getBoolean("SOUND_ON", true);
	}
	
	public boolean isFreeCoinPurchased() {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		return set.getBoolean("FREECOIN_PURCHASED", false);
	}
	
	public boolean isFreeCoinCDBPurchased() {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		return set.getBoolean("FREECOINCDB_PURCHASED", false);
	}
	
	public boolean isFreeCoinMBPurchased() {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		return set.getBoolean("FREECOINMB_PURCHASED", false);
	}
	
	public boolean isFirstLaunch() {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		// Reads true until false has been saved for this key.
		return set.getBoolean("FIRST_LAUNCH", true);
	}
	
	protected int getUserCoins() {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		// New players start with 50 coins when no balance is stored.
		return set.getInt("USER_COIN", 50);
	}
	
	// Puzzle api
	protected String getAnswer(int index) {
		String answerStr = null;
		try {
			// Puzzles are keyed by the decimal index as text, so index 7 reads key "7"; Locale.US
			// keeps the digits ASCII. A missing key or field prints the trace and returns null.
			JSONObject object = puzzles.getJSONObject(String.format(Locale.US, "%d", index));
			answerStr = object.getString("answer");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return answerStr;
	}
	
	/**
	 * Returns the clue strings in JSON order. The list is empty if the puzzle or its clues array
	 * is absent, and holds only the clues read so far if an entry fails.
	 */
	protected ArrayList<String> getClues(int index) {
		ArrayList<String> clueArray = new ArrayList<String>();
		try {
			JSONObject object = puzzles.getJSONObject(String.format(Locale.US, "%d", index));
			JSONArray cluesArray = object.getJSONArray("clues");
			for (int i = 0 ; i < cluesArray.length() ; i++) {
				clueArray.add(cluesArray.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return clueArray;
	}
	
	/**
	 * Uses the same lookup as getAnswer, reading hint1_type; the hint2 and hint3 variants differ
	 * only in the field name.
	 */
	protected String getHintType1(int index) {
		String hintTypeStr = null;
		
		try {
			JSONObject object = puzzles.getJSONObject(String.format(Locale.US, "%d", index));
			hintTypeStr = object.getString("hint1_type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return hintTypeStr;
	}

	protected String getHintType2(int index) {
		String hintTypeStr = null;
		
		try {
			JSONObject object = puzzles.getJSONObject(String.format(Locale.US, "%d", index));
			hintTypeStr = object.getString("hint2_type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return hintTypeStr;
	}
	
	protected String getHintType3(int index) {
		String hintTypeStr = null;
		
		try {
			JSONObject object = puzzles.getJSONObject(String.format(Locale.US, "%d", index));
			hintTypeStr = object.getString("hint3_type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return hintTypeStr;
	}
	
	/**
	 * Returns the hint text for this slot, or null when the puzzle or field is absent; hint2 and
	 * hint3 work the same way.
	 */
	protected String getHint1(int index) {
		String hintStr = null;
		
		try {
			JSONObject object = puzzles.getJSONObject(String.format(Locale.US, "%d", index));
			hintStr = object.getString("hint1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return hintStr;
	}
	
	protected String getHint2(int index) {
		String hintStr = null;
		
		try {
			JSONObject object = puzzles.getJSONObject(String.format(Locale.US, "%d", index));
			hintStr = object.getString("hint2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return hintStr;
	}
	
	protected String getHint3(int index) {
		String hintStr = null;
		
		try {
			JSONObject object = puzzles.getJSONObject(String.format(Locale.US, "%d", index));
			hintStr = object.getString("hint3");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return hintStr;
	}
		
	/**
	 * Pack 1 is unlocked unless a locked flag has been saved; every other pack counts as locked
	 * until setPack stores false for it.
	 */
	protected boolean isPackLocked(int pack) {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		boolean locked;
		if (pack == 1) {
			locked = set.getBoolean(String.format("PACK%d_LOCKED", pack), false);
		}
		else {
			locked = set.getBoolean(String.format("PACK%d_LOCKED", pack), true);			
		}
		
		return locked;
	}
	
	protected int getCompleteLevel(int pack) {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		// Reads 1 when no progress is stored for the pack; setCompleteLevel writes the same
		// COMPLETE_<pack> key.
		return set.getInt(String.format("COMPLETE_%d", pack), 1);
	}
	
	protected boolean isHint1Purchased(int levelIndex) {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		// These keys carry the PACK prefix but are filled with the level index passed in, e.g.
		// level 12 reads "PACK12_HINT1_PURCHASED". The other per-level flags below follow the same
		// pattern.
		return set.getBoolean(String.format("PACK%d_HINT1_PURCHASED", levelIndex), false);
	}

	protected boolean isHint2Purchased(int levelIndex) {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		return set.getBoolean(String.format("PACK%d_HINT2_PURCHASED", levelIndex), false);
	}

	protected boolean isHint3Purchased(int levelIndex) {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		return set.getBoolean(String.format("PACK%d_HINT3_PURCHASED", levelIndex), false);
	}

	protected boolean isLettersRemoved(int levelIndex) {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		return set.getBoolean(String.format("PACK%d_LETTER_REMOVED", levelIndex), false);
	}
	
	protected boolean isLettersRevealed(int levelIndex) {
		ArrayList<String> revealedArrays = getRevealedLetters(levelIndex);
		
		// True once at least one letter has been stored by setLettersRevealed.
		return (revealedArrays.size() != 0);
	}
	
	protected boolean isClue1Revealed(int levelIndex) {	
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		return set.getBoolean(String.format("PACK%d_CLUE1_REVEALED", levelIndex), false);
	}

	protected boolean isClue2Revealed(int levelIndex) {	
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		return set.getBoolean(String.format("PACK%d_CLUE2_REVEALED", levelIndex), false);
	}
	
	protected boolean isClue3Revealed(int levelIndex) {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		return set.getBoolean(String.format("PACK%d_CLUE3_REVEALED", levelIndex), false);
	}
	
	protected boolean isClue4Revealed(int levelIndex) {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		return set.getBoolean(String.format("PACK%d_CLUE4_REVEALED", levelIndex), false);
	}
	
	protected ArrayList<String> getRevealedLetters(int levelIndex) {
		SharedPreferences set = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		ArrayList<String> revealedArrays = new ArrayList<String>();
		
		try {
			// The default for an absent key is a serialized empty list, so a level with nothing
			// stored deserializes to an empty list. On an IOException the empty list created above
			// is returned.
			revealedArrays = (ArrayList<String>) ObjectSerializer.deserialize(set.getString(String.format("PACK%d_REVEALED_LETTERS", levelIndex), ObjectSerializer.serialize(new ArrayList<String>())));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return revealedArrays;
	}
	
	protected void setPack(int pack, boolean locked) {
		saveSetting(String.format("PACK%d_LOCKED", pack), locked);		
	}
	
	/**
	 * Only changes the in-memory selection; nothing is persisted.
	 */
	protected void setCurrentPack(int packIndex, int levelIndex) {
		currentPack = packIndex;
		currentLevel = levelIndex;		
	}
	
	protected void setHint1Purchased(boolean bPurchased, int index) {
		saveSetting(String.format("PACK%d_HINT1_PURCHASED", index), bPurchased);
	}

	protected void setHint2Purchased(boolean bPurchased, int index) {
		saveSetting(String.format("PACK%d_HINT2_PURCHASED", index), bPurchased);
	}
	
	protected void setHint3Purchased(boolean bPurchased, int index) {
		saveSetting(String.format("PACK%d_HINT3_PURCHASED", index), bPurchased);
	}
	
	protected void setLettersRemoved(boolean bRemoved, int levelIndex) {
		saveSetting(String.format("PACK%d_LETTER_REMOVED", levelIndex), bRemoved);
	}
	
	protected void setLettersRevealed(ArrayList<String> revealedArrays, int levelIndex) {
		SharedPreferences prefs = CCDirector.sharedDirector().getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
		try {
			// Stores the whole list as one serialized string, replacing any earlier list; if
			// serialization throws, nothing is written.
			prefs.edit().putString(String.format("PACK%d_REVEALED_LETTERS", levelIndex), ObjectSerializer.serialize(revealedArrays)).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setCompleteLevel(int level, int pack) {
		// Overwrites the pack's stored level with whatever is passed, so a lower level replaces a
		// higher one.
		saveSetting(String.format("COMPLETE_%d", pack), level);
	}
	
	protected void setClue1Revealed(boolean revealed, int levelIndex) {
		// Each of the four clue slots has its own flag per level, and the flags are set
		// independently.
		saveSetting(String.format("PACK%d_CLUE1_REVEALED", levelIndex), revealed);
	}

	protected void setClue2Revealed(boolean revealed, int levelIndex) {
		saveSetting(String.format("PACK%d_CLUE2_REVEALED", levelIndex), revealed);
	}
	
	protected void setClue3Revealed(boolean revealed, int levelIndex) {
		saveSetting(String.format("PACK%d_CLUE3_REVEALED", levelIndex), revealed);
	}
	
	protected void setClue4Revealed(boolean revealed, int levelIndex) {
		saveSetting(String.format("PACK%d_CLUE4_REVEALED", levelIndex), revealed);
	}

}
