// Stand-in for the cocos2d-android engine (no registry serves it): an action applies its end
// state to its target at once, since nothing is animated.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	public abstract void applyTo(CCNode target);
}
