/*
 * Opens a 960 by 540 desktop window titled Rushwerplay and runs the game in it, handing the game
 * the desktop implementation of the platform actions.
 */
package com.velmezo.rushwerplay;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.velmezo.rushwerplay.stubs.DesktopActionResolver;

/**
 * Starts the game in a desktop window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Rushwerplay");
		config.setWindowedMode(960, 540);
		new Lwjgl3Application(new Resolver(new DesktopActionResolver()), config);
	}
}
