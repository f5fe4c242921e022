// Stand-in for the cocos2d-android engine (no registry serves it). The director keeps the
// activity, the display size and the running scene; it renders nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.util.DisplayMetrics;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static CCDirector sharedDirector;
	private Activity activity;
	private CGSize winSize = new CGSize();
	private CCScene runningScene;

	public static CCDirector sharedDirector() {
		if (sharedDirector == null)
			sharedDirector = new CCDirector();
		return sharedDirector;
	}

	public void attachInView(CCGLSurfaceView view) {
		activity = (Activity) view.getContext();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		winSize = CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public Activity getActivity() {
		return activity;
	}

	public CGSize displaySize() {
		return CGSize.make(winSize.width, winSize.height);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
	}

	public void replaceScene(CCScene scene) {
		runningScene = scene instanceof CCFadeTransition ? ((CCFadeTransition) scene).inScene : scene;
	}

	/** A view point (y from the top) as a scene point (y from the bottom). */
	public CGPoint convertToGL(CGPoint viewPoint) {
		return CGPoint.ccp(viewPoint.x, winSize.height - viewPoint.y);
	}
}
