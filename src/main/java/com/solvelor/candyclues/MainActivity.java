package com.solvelor.candyclues;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * The activity Android starts: it puts the engine's view on screen, sets up coin purchases and
 * runs the splash, which opens the main menu.
 */
public class MainActivity extends Activity {
	protected CCGLSurfaceView glSurfaceView;
	protected CoinPurchase coinPurchase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glSurfaceView = new CCGLSurfaceView(this);
		setContentView(glSurfaceView);
		CCDirector.sharedDirector().attachInView(glSurfaceView);

		coinPurchase = new CoinPurchase();
		CCDirector.sharedDirector().runWithScene(SplashScreen.scene());
	}

	/** Coin packs are one-time in-app products. */
	public void purchaseItem(String sku) {
		coinPurchase.purchaseItem(sku, "inapp", "");
	}
}
