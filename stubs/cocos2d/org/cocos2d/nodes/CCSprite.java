// Stand-in for the cocos2d-android engine (no registry serves it). A sprite is anchored at its
// centre and takes its content size from its image; nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private CGRect textureRect;

	protected CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public static CCSprite sprite(String assetPath) {
		CCTexture2D texture = new CCTexture2D(assetPath);
		return sprite(texture, CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height));
	}

	public static CCSprite sprite(CCTexture2D texture, CGRect rect) {
		CCSprite sprite = new CCSprite();
		sprite.texture = texture;
		sprite.textureRect = rect;
		sprite.contentSize = rect.size;
		return sprite;
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public CGRect getTextureRect() {
		return textureRect;
	}

	/** Nothing is drawn, so opacity changes nothing. */
	public void setOpacity(int opacity) {
	}
}
