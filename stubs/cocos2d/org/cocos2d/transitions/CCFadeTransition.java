// Stand-in for the cocos2d-android engine (no registry serves it): a transition scene that the
// director replaces with its target at once, since nothing fades.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.ccColor3B;

public class CCFadeTransition extends CCScene {
	public CCScene inScene;

	public static CCFadeTransition transition(float duration, CCScene scene, ccColor3B color) {
		CCFadeTransition transition = new CCFadeTransition();
		transition.inScene = scene;
		return transition;
	}
}
