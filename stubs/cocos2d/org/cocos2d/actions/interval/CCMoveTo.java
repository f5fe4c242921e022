// Stand-in for the cocos2d-android engine (no registry serves it): moves its target at once.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
	private final CGPoint end;

	private CCMoveTo(CGPoint end) {
		this.end = end;
	}

	public static CCMoveTo action(float duration, CGPoint position) {
		return new CCMoveTo(CGPoint.ccp(position.x, position.y));
	}

	public void applyTo(CCNode target) {
		target.setPosition(end);
	}
}
