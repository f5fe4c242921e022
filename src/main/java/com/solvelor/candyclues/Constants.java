/*
 * Asset folders of UI images for three screen-resolution classes.
 */
package com.solvelor.candyclues;

public class Constants {

	public static String SMALL_IMAGE_PATH = "UI_IMAGES/IMAGES_800x480/";
	public static String LARGE_IMAGE_PATH = "UI_IMAGES/IMAGES_1280x720/";
	public static String HUGE_IMAGE_PATH = "UI_IMAGES/IMAGES_1920x1080/";
}
