package com.velmezo.rushwerplay.stubs;

import com.badlogic.gdx.Gdx;
import com.velmezo.rushwerplay.ActionResolver;
import com.velmezo.rushwerplay.Setting;

/**
 * Stand-in for the platform's ad network, share sheet and exit prompt on the desktop: ads and
 * shares are only logged, and the exit prompt ends the program at once.
 */
public class DesktopActionResolver implements ActionResolver {

	@Override
	public void showAdmob(int type) {
		if (Setting.showAdmob) Gdx.app.log("ads", "interstitial " + Setting.interstitialId);
	}

	@Override
	public void share(String text) {
		Gdx.app.log("share", text);
	}

	@Override
	public void showDialog(int type) {
		if (type == 1) Gdx.app.exit();
	}
}
