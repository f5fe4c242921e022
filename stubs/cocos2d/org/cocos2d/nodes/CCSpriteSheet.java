// Stand-in for the cocos2d-android engine (no registry serves it): a node that holds sprites of
// one image as its children.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSpriteSheet extends CCNode {
	public static CCSpriteSheet spriteSheet(String assetPath, int capacity) {
		new CCTexture2D(assetPath);
		return new CCSpriteSheet();
	}
}
