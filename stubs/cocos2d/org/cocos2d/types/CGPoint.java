// Stand-in for the cocos2d-android engine (no registry serves it): a point in scene space.
package org.cocos2d.types;

public class CGPoint {
	public float x, y;

	public CGPoint() {
	}

	public static CGPoint ccp(float x, float y) {
		CGPoint p = new CGPoint();
		p.x = x;
		p.y = y;
		return p;
	}

	public void set(CGPoint p) {
		x = p.x;
		y = p.y;
	}
}
