// Stand-in for the cocos2d-android engine (no registry serves it): an ease applies its inner
// action, since nothing is animated.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCEaseElasticOut extends CCAction {
	private final CCAction inner;

	private CCEaseElasticOut(CCAction inner) {
		this.inner = inner;
	}

	public static CCEaseElasticOut action(CCAction inner) {
		return new CCEaseElasticOut(inner);
	}

	public void applyTo(CCNode target) {
		inner.applyTo(target);
	}
}
