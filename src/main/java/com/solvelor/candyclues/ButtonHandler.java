package com.solvelor.candyclues;

import java.util.ArrayList;

import org.cocos2d.types.CGPoint;

/**
 * Routes touch began, moved and ended events to a set of DButtons and tracks at most one current
 * button at a time.
 */
public class ButtonHandler {

	//Holds the buttons
	private ArrayList<DButton> buttons = new ArrayList<DButton>();

	//Holds the currentPressedButton_ 
	private DButton currentPressedButton_ = null;

	//Holds the status of the button set
	private boolean isButtonPressed_ = false;
	
	//Flag that used the determine whether the button states will be handled 
	//or not
	private boolean handleButtonStates = true;
	
	/**
	 * Add a button to the handler button set
	 * @param dButton DButton varaible that should be added to button set
	 **/
	public void addButton(DButton dButton)
	{
		buttons.add(dButton);
	}
	

	/**
	 * Detect whether the touch point is within any of the buttons on the 
	 * button set and set the currentPressedButton_ if detected and
	 * sets the isButtonPressed_ variable if a pressed event has been fired
	 * @param touchLocation CGPoint that contains touched location
	 **/
	public boolean touchBeganAtLocation(CGPoint touchLocation)
	{
		// Buttons are checked in insertion order, so where buttons overlap the one added first
		// wins.
		for( int i = 0; i < buttons.size(); ++i )
		{
			DButton button = buttons.get(i); 
			if(button.isTouchInsideButton(touchLocation))
			{
				//if there is an older button already selected release it.
				touchCanceled();				
				
				// The button is pressed at once, so a tap with no move between down and up fires its
				// press listener too.
				currentPressedButton_ = button;				
				isButtonPressed_ = true;
				button.setButtonPressed();

				return true;
			}		
		}
		
		return false;
	}

	/**
	 * Detect whether the last moved touch point is within its range 
	 * and keep the currentPressedButton_ and isButtonPressed_ variable's state
	 * @param touchLocation CGPoint that contains touched location
	 **/	
	public boolean touchMovedAtLocation(CGPoint touchLocation)
	{
		if( currentPressedButton_ != null )
		{
			//if the button is selected and touch position is within button's range
			//make the button selected 
			if( currentPressedButton_.isTouchInsideButton(touchLocation))
			{
				// The press listener fires again here after each exit and re-entry.
				if( currentPressedButton_.isPressed == false )
				{
					currentPressedButton_.setButtonPressed();
					isButtonPressed_ = true;
				}

				return true;
			}
			else
			{
				//set the button as released
				if(currentPressedButton_.isPressed == true)
				{
					// Leaving the area only shows the released state, and no release listener
					// fires. The button stays tracked so that moving back inside can press it
					// again.
					isButtonPressed_ = false;
					currentPressedButton_.switchButtonToReleased();
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Detect whether the last touch ended point was within a certain button's range
	 * and keep it's flag variables changed accordingly
	 **/	
	public boolean touchEnded()
	{
		if(currentPressedButton_ != null )
		{
			// The release listener fires only if the button was pressed at the end of the touch.
			// The button stops being tracked either way.
			if(isButtonPressed_ == true)
			{
				currentPressedButton_.setButtonReleased();
				isButtonPressed_ = false;
			}

			currentPressedButton_ = null;

			return true;
		}		
		
		return false;
	}	
	
	/**
	 * Cancel the current button action and release it if it's pressed
	 **/		
	public void touchCanceled()
	{
		// Cancelling resets state without firing either listener.
		if(currentPressedButton_ != null )
		{
			currentPressedButton_.switchButtonToReleased();					
			isButtonPressed_ = false;
			currentPressedButton_ = null;
		}		
	}
	
	/**
	 * Removes all the button in the set from the set
	 **/		
	public void removeAllButtons()
	{	
		// The size is read once because each removal shrinks the list. Always removing index 0
		// empties it.
		int iSize = buttons.size();
		for(int i = 0; i < iSize; ++i)
			buttons.remove(0);		
	}
	
	/**
	 * Removes a certain button from the set
	 * @param dButton a DButton that should be removed from the set
	 **/		
	public void removeButton(DButton dButton)
	{
		buttons.remove(dButton);		
	}
}
