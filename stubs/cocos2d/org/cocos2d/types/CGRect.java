// Stand-in for the cocos2d-android engine (no registry serves it): an axis-aligned rectangle.
package org.cocos2d.types;

public class CGRect {
	public CGPoint origin = new CGPoint();
	public CGSize size = new CGSize();

	public static CGRect make(CGPoint origin, CGSize size) {
		return make(origin.x, origin.y, size.width, size.height);
	}

	public static CGRect make(float x, float y, float w, float h) {
		CGRect r = new CGRect();
		r.origin = CGPoint.ccp(x, y);
		r.size = CGSize.make(w, h);
		return r;
	}

	public static boolean containsPoint(CGRect r, CGPoint p) {
		return p.x >= r.origin.x && p.y >= r.origin.y
				&& p.x < r.origin.x + r.size.width && p.y < r.origin.y + r.size.height;
	}
}
