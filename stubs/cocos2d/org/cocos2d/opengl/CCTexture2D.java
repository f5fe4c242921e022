// Stand-in for the cocos2d-android engine (no registry serves it): an image from the app's
// assets, of which only the pixel size is read (from the PNG header); nothing is uploaded.
package org.cocos2d.opengl;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class CCTexture2D {
	private final CGSize size;

	/** Fails, naming the path, when the asset is missing. */
	public CCTexture2D(String assetPath) {
		try {
			InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(assetPath);
			try {
				DataInputStream data = new DataInputStream(in);
				data.skipBytes(16); // signature, IHDR length and type
				size = CGSize.make(data.readInt(), data.readInt());
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Cannot load image asset " + assetPath, e);
		}
	}

	public CGSize getContentSize() {
		return CGSize.make(size.width, size.height);
	}
}
