/*
 * Groups the sprites of one letter tile, a normal tile, an active tile used while pressed and an
 * optional label, which are moved and shown together. setState switches which of them is visible
 * and keeps the two tiles at the same spot. updateTouchAreaAndInitialPosition must run after the
 * normal tile is placed, because hit-testing and the move-home methods read the rectangle and home
 * position it records.
 */
package com.solvelor.candyclues;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class SingleLetter {
	public CCSprite _activeTileSprite;
	public CCLabel letterLabel;
	public CCSprite _normalTileSprite;
	protected String letter;
	protected CGPoint _initialPosition;

	protected CGRect _touchArea;

	protected boolean notAtHome;
	protected boolean revealed = false;

	enum SingleLetterState {

		kSingleLetterStateHide, /* Tiles and label are hidden */
		kSingleLetterStateNormal, /* The normal tile and the label are shown */
		kSingleLetterStatePressed/*The letter is in pressed tile mode , in this mode the letter has label and the letter is active*/
	}

	public SingleLetterState _state;

	public void setNormalTile(CCSprite normalTile) {
		_normalTileSprite = normalTile;
	}

	public void setActiveTile(CCSprite activeTile) {
		_activeTileSprite = activeTile;
	}

	public void setPosition(CGPoint position) {

		// Each sprite is null-checked, so a letter can be placed before all of its parts are set.
		if(letterLabel != null)letterLabel.setPosition(position.x, position.y);
		if(_normalTileSprite != null)_normalTileSprite.setPosition(position.x, position.y);
		if(_activeTileSprite != null)_activeTileSprite.setPosition(position.x, position.y);
	}

	public CGPoint getPosition() {

		// Reads from the label, so letterLabel must be set.
		return letterLabel.getPosition();
	}

	public void updateTouchAreaAndInitialPosition() {
		_touchArea = _normalTileSprite.getBoundingBox();
		// The rectangle is rebuilt around the box's centre with the same width and height, so it
		// matches the normal tile's bounding box in its parent's space.
		CGPoint centerPoint = CGPoint.ccp(_touchArea.origin.x+ _touchArea.size.width * 0.5f, _touchArea.origin.y+ _touchArea.size.height * 0.5f);
		float newWidth = _touchArea.size.width;
		float newHeight = _touchArea.size.height;
		_touchArea = CGRect.make(centerPoint.x - newWidth * 0.5f, centerPoint.y - newHeight * 0.5f, newWidth, newHeight);

		_initialPosition = _normalTileSprite.getPosition();

	}

	public void setState(SingleLetterState state) {
		_state = state;

		switch (state) {
		case kSingleLetterStateHide:
			_normalTileSprite.setVisible(false);
			// Hiding or returning to normal first moves the normal tile to where the active tile
			// is, while pressing copies the position the other way, so the tile that was moved
			// last decides the spot.
			_normalTileSprite.setPosition(_activeTileSprite.getPosition());
			if (letterLabel != null) {
				letterLabel.setVisible(false);
			}
			_activeTileSprite.setVisible(false);

			break;

		case kSingleLetterStateNormal:
			_normalTileSprite.setVisible(true);
			_normalTileSprite.setPosition(_activeTileSprite.getPosition());
			if (letterLabel != null) {
				letterLabel.setVisible(true);
			}
			_activeTileSprite.setVisible(false);
			break;

		case kSingleLetterStatePressed:
			_normalTileSprite.setVisible(false);
			if (letterLabel != null) {
				letterLabel.setVisible(true);
			}
			_activeTileSprite.setPosition(_normalTileSprite.getPosition());
			_activeTileSprite.setVisible(true);
			break;

		default:
			break;
		}

	}

	protected void growBigger() {
		// Enlarges the pressed tile and its label by 15 percent; growNormal restores scale 1.
		_activeTileSprite.setScale(1.15f);
		letterLabel.setScale(1.15f);
	}

	protected void growNormal() {
		_activeTileSprite.setScale(1.0f);
		letterLabel.setScale(1.0f);
	}

	public boolean pointInsideLetterArea(CGPoint pos) {
		// The touch area is in the parent's coordinates, so the incoming world point is converted
		// into that node space before the test.
		CGPoint pos2 = _normalTileSprite.getParent().convertToNodeSpace(pos);
		return CGRect.containsPoint(_touchArea, pos2);
	}

	protected void moveHome() {

		// Animates each sprite back to the recorded home position over 0.2 seconds and resets the
		// scale at once.
		_activeTileSprite.runAction(CCMoveTo.action(0.2f, _initialPosition));
		letterLabel.runAction(CCMoveTo.action(0.2f, _initialPosition));
		_normalTileSprite.runAction(CCMoveTo.action(0.2f, _initialPosition));
		letterLabel.runAction(CCMoveTo.action(0.2f, _initialPosition));
		_activeTileSprite.setScale(1.0f);
		letterLabel.setScale(1.0f);
	}

	protected void moveHomeInstant() {

		_activeTileSprite.setScale(1.0f);

		letterLabel.setScale(1.0f);
		// Unlike moveHome, this clears notAtHome and moves only the label and the normal tile,
		// with no animation.
		notAtHome = false;

		letterLabel.setPosition(_initialPosition);
		_normalTileSprite.setPosition(_initialPosition);

	}

	protected float getRadius() {

		// Half the sum of the tile's width and height; for example, (60 + 80) × 0.5 gives 70.
		return (_normalTileSprite.getBoundingBox().size.width + _normalTileSprite
				.getBoundingBox().size.height) * 0.5f;
	}

}
