// Stand-in for the cocos2d-android engine (no registry serves it). It draws nothing; it keeps the
// node tree, positions, anchors, scales, visibility, tags and scheduled methods.
package org.cocos2d.nodes;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	protected CCNode parent_;
	private final List<CCNode> children = new ArrayList<CCNode>();
	private int zOrder;
	private int tag = -1;
	private CGPoint position = new CGPoint();
	protected CGPoint anchorPoint = new CGPoint();
	protected CGSize contentSize = new CGSize();
	private float scaleX = 1, scaleY = 1;
	private boolean visible = true;
	private final List<Runnable> scheduled = new ArrayList<Runnable>();
	private Handler handler;

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	/** Children stay sorted by z; a child joins after those of the same z. */
	public void addChild(CCNode child, int z) {
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z)
			i++;
		child.zOrder = z;
		child.parent_ = this;
		children.add(i, child);
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent_ = null;
			if (cleanup)
				child.cleanup();
		}
	}

	private void cleanup() {
		unscheduleAllSelectors();
		for (CCNode child : children)
			child.cleanup();
	}

	public void removeSelf() {
		removeFromParentAndCleanup(true);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent_ != null)
			parent_.removeChild(this, cleanup);
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public CCNode getParent() {
		return parent_;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScale() {
		return scaleX;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setAnchorPoint(CGPoint p) {
		setAnchorPoint(p.x, p.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint = CGPoint.ccp(x, y);
	}

	/** The node's rectangle in its parent's space. */
	public CGRect getBoundingBox() {
		float w = contentSize.width * scaleX, h = contentSize.height * scaleY;
		return CGRect.make(position.x - anchorPoint.x * w, position.y - anchorPoint.y * h, w, h);
	}

	/** A scene point in this node's own space, through every ancestor. */
	public CGPoint convertToNodeSpace(CGPoint scenePoint) {
		CGPoint p = parent_ == null ? scenePoint : parent_.convertToNodeSpace(scenePoint);
		return CGPoint.ccp((p.x - position.x) / scaleX + anchorPoint.x * contentSize.width,
				(p.y - position.y) / scaleY + anchorPoint.y * contentSize.height);
	}

	/** Nothing animates here: the action's end state is applied at once. */
	public void runAction(CCAction action) {
		action.applyTo(this);
	}

	/** Calls the public method(float dt) on the main looper every interval until unscheduled. */
	public void schedule(String methodName, final float interval) {
		final Method method;
		try {
			method = getClass().getMethod(methodName, float.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(methodName, e);
		}
		final long millis = (long) (interval * 1000);
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
		Runnable tick = new Runnable() {
			public void run() {
				try {
					method.invoke(CCNode.this, interval);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				if (scheduled.contains(this))
					handler.postDelayed(this, millis);
			}
		};
		scheduled.add(tick);
		handler.postDelayed(tick, millis);
	}

	public void unscheduleAllSelectors() {
		for (Runnable tick : scheduled)
			handler.removeCallbacks(tick);
		scheduled.clear();
	}
}
