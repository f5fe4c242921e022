// Stand-in for the cocos2d-android engine (no registry serves it): a layer whose fill colour is
// not drawn.
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
	protected CCColorLayer(ccColor4B color) {
	}
}
