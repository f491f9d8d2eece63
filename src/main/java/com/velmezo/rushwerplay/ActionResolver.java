package com.velmezo.rushwerplay;

/**
 * What the platform side does for the game: ads, sharing and the exit prompt.
 */
public interface ActionResolver {
	/**
	 * Every method returns nothing, so the game gets no word back of what the platform did.
	 */
	void showAdmob(int type);

	void share(String text);

	void showDialog(int type);
}
