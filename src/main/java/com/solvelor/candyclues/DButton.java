package com.solvelor.candyclues;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * A button made of default and pressed sprites, two listeners, a pressed flag, and a touch
 * rectangle in the parent's node space.
 */
public class DButton {

	public CCSprite defaultButton;
	public CCSprite pressedButton;
	public boolean isPressed = false;
	private CGRect buttonTouchArea;
	
	OnPressedListener buttonPressedListener;
	public interface OnPressedListener {
		void onPressed();
	}
	
	OnReleasedListener buttonReleasedListener;
	public interface OnReleasedListener {
		void onReleased();
	}

	public DButton(CCSprite dButton, CCSprite pButton, CGPoint position, 
			OnPressedListener listenerPressed, OnReleasedListener listenerReleased)
	{	 	
		defaultButton = dButton;
		pressedButton = pButton;
		
		defaultButton.setPosition(position);
		pressedButton.setPosition(position);			
		
		pressedButton.setVisible(false);
		defaultButton.setVisible(true);
		
		// Taken after positioning. Later moves or scaling of the sprite do not update the touch
		// area.
		buttonTouchArea = defaultButton.getBoundingBox();	
		
		buttonPressedListener = listenerPressed;
		buttonReleasedListener = listenerReleased;
	}	

	public DButton(CCSprite dButton, CCSprite pButton, CGPoint position, 
			OnPressedListener listenerPressed, OnReleasedListener listenerReleased, CGRect buttonTouchArea)
	{	 	
		defaultButton = dButton;
		pressedButton = pButton;
		
		defaultButton.setPosition(position);
		pressedButton.setPosition(position);			
		
		pressedButton.setVisible(false);
		defaultButton.setVisible(true);
		
		// The given rectangle must be in the parent's node space, because touches are converted
		// into that space before the test.
		this.buttonTouchArea = buttonTouchArea;	
		
		buttonPressedListener = listenerPressed;
		buttonReleasedListener = listenerReleased;
	}
	
	/**
	 * this method detects where a local touch point is within the button's 
	 * touch area and returns true if it is inside
	 * @param touchLocation a CGPoint that contains touch point
	 * @return true if the touch point is within the touch area, false 
	 * otherwise
	 **/		
	public boolean isTouchInsideButton(CGPoint touchLocation) 
	{
		// The sprite must already have a parent, since the touch point is converted into the space
		// the bounding box uses.
		CGPoint buttonSpaceFromLocation = defaultButton.getParent().convertToNodeSpace(touchLocation);

		return CGRect.containsPoint(buttonTouchArea, buttonSpaceFromLocation);
	}

	
	/**
	 * this method forces the button to switch to pressed mode
	 **/		
	public void setButtonPressed()
	{
		switchButtonToPressed();
		
		// The state switches before the listener runs. The listener must be non-null.
		buttonPressedListener.onPressed();
	}
	
	
	/**
	 * this method forces the button to switch to released mode
	 **/		
	public void setButtonReleased()
	{
		switchButtonToReleased();
				
		buttonReleasedListener.onReleased();
	}
	
	/**
	 * this method enables the pressed button sprite and disables the 
	 * default one
	 **/		
	public void switchButtonToPressed()
	{
		// Switches only the state and the visuals; no listener fires.
		isPressed = true;

		showPressedSprite();
	}	
	
	/**
	 * this method enables the default button sprite and disables the 
	 * released one
	 **/		
	public void switchButtonToReleased()
	{
		isPressed = false;
		
		showReleasedSprite();
	}		

	/**
	 * this method should be overridden so the programmer may change the 
	 * button's pressed state in any way
	 **/		
	public void showPressedSprite()
	{
	}
			
	/**
	 * this method should be overridden so the programmer may change the 
	 * button's released state in any way
	 **/		
	public void showReleasedSprite()
	{
	}	
	
	/**
	 * this method redraws touch area's original size to a multiplied one
	 * @param touchAreaScale float for new size will take
	 **/			
	public void resizeTouchArea(float touchAreaScale)
	{
		// Scales about the center. Origin (10,20) with size 100×40 at scale 1.5 keeps center
		// (60,40) and gives origin (-15,10) with size 150×60. Repeated calls compound.
		CGPoint center = CGPoint.ccp(buttonTouchArea.origin.x + buttonTouchArea.size.width * 0.5f, buttonTouchArea.origin.y + buttonTouchArea.size.height * 0.5f);
		
		float touchW = buttonTouchArea.size.width * touchAreaScale;
		float touchH = buttonTouchArea.size.height * touchAreaScale;
			
		CGPoint touchAreaOrigin = CGPoint.ccp(center.x - touchW * 0.5f, center.y - touchH * 0.5f);
	
		buttonTouchArea = CGRect.make(touchAreaOrigin, CGSize.make(touchW, touchH));
	}
}
