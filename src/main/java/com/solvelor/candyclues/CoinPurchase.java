/*
 * Connects in-app billing to the game's coin balance. The constructor creates a BillingService
 * bound to the director's activity, with this object as its observer. purchaseItem checks that the
 * item type is supported and then requests the purchase, showing an alert when either step fails.
 * onPurchased adds the coins parsed from the sku, plays the coin sound and refreshes whichever
 * coin-showing scene is current.
 */
package com.solvelor.candyclues;

import android.app.Activity;
import android.app.AlertDialog;

import com.solvelor.ccmovietrivia.R;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;

import store.billing.BillingService;

public class CoinPurchase implements BillingService.PurchaseObserver {

    // Dialog identifiers
    private static final int DIALOG_CANNOT_CONNECT_ID = 1;
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
    private static final int DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID = 3;

    protected BillingService mBillingService;

    public CoinPurchase()
    {
    	initPurchase();
    }	
    
    public void initPurchase()
    {
    	mBillingService = new BillingService(CCDirector.sharedDirector().getActivity(), this);
    }
    
    public void purchaseItem(String sku, String item_type, String payloadContents)
    {
    	// The support check runs first, so a request is only sent for a supported item type.
    	if (!mBillingService.checkBillingSupported(item_type))
    		showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
    	else if (!mBillingService.requestPurchase(sku, item_type, payloadContents))
    		showDialog(DIALOG_CANNOT_CONNECT_ID);
    }
    
    /** A completed purchase: the sku names its coins, as "400_coins" adds 400. */
    public void onPurchased(String sku)
    {
    	// For "400_coins", indexOf('_') is 3, so substring gives "400" and 400 coins are added. A
    	// sku with no underscore makes indexOf return -1, and substring then throws.
    	GameInfo.sharedGameInfo().setUserCoins(GameInfo.sharedGameInfo().getUserCoins() + Integer.parseInt(sku.substring(0, sku.indexOf('_'))));
    	AudioManager.sharedAudioManager().PlaySound(AudioManager.COIN_SOUND);
    	
    	CCLayer layer = GameManager.sharedGameManager().currentLayer;
    	// Matches layers by identity, so only these two scenes have their coin display refreshed.
    	if (layer == LevelScene.g_levelScene)
    		LevelScene.g_levelScene.refreshCoins();
    	else if (layer == GamePlayScene.g_gamePlayScene)
    		GamePlayScene.g_gamePlayScene.refreshCoins();
    }
    
    protected void showDialog(final int id)
    {
    	final Activity activity = CCDirector.sharedDirector().getActivity();
    	// The alert is posted to the activity's UI thread, which Android requires for building
    	// dialogs.
    	activity.runOnUiThread(new Runnable() {
    		public void run() {
    			// Any id other than cannot-connect shows the billing-not-supported texts.
    			boolean cannotConnect = (id == DIALOG_CANNOT_CONNECT_ID);
    			new AlertDialog.Builder(activity)
    				.setTitle(cannotConnect ? R.string.cannot_connect_title : R.string.billing_not_supported_title)
    				.setMessage(cannotConnect ? R.string.cannot_connect_message : R.string.billing_not_supported_message)
    				.setPositiveButton(android.R.string.ok, null)
    				.show();
    		}
    	});
    }
}
