// Stand-in for the cocos2d-android engine (no registry serves it): scales its target at once.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCAction {
	private final float scale;

	private CCScaleTo(float scale) {
		this.scale = scale;
	}

	public static CCScaleTo action(float duration, float scale) {
		return new CCScaleTo(scale);
	}

	public void applyTo(CCNode target) {
		target.setScale(scale);
	}
}
