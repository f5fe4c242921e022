// Stand-in for the cocos2d-android engine (no registry serves it). A label is a sprite whose
// content size is its measured text, or the dimensions it was given; nothing is drawn.
package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCSprite {
	public enum TextAlignment {
		LEFT, CENTER, RIGHT
	}

	private final Paint paint = new Paint();
	private final CGSize dimensions;
	private String string;

	private CCLabel(String fontAssetPath, float size, CGSize dimensions) {
		// A missing font asset fails here.
		paint.setTypeface(Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), fontAssetPath));
		paint.setTextSize(size);
		this.dimensions = dimensions;
	}

	public static CCLabel makeLabel(String text, String fontAssetPath, float size) {
		return makeLabel(text, null, TextAlignment.CENTER, fontAssetPath, size);
	}

	public static CCLabel makeLabel(String text, CGSize dimensions, TextAlignment alignment, String fontAssetPath, float size) {
		CCLabel label = new CCLabel(fontAssetPath, size, dimensions);
		label.setString(text);
		return label;
	}

	public void setString(String text) {
		string = text;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		contentSize = dimensions != null ? dimensions
				: CGSize.make(paint.measureText(text), metrics.descent - metrics.ascent);
	}

	public String getString() {
		return string;
	}

	/** Nothing is drawn, so the colour changes nothing. */
	public void setColor(ccColor3B color) {
	}
}
