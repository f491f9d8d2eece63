package com.velmezo.rushwerplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.velmezo.rushwerplay.screens.Intro;
import com.velmezo.rushwerplay.screens.WorldMap;

public class MenuTest extends GameTest {

	@Test
	public void startsOnTheIntroWithFontsAndAssets() {
		assertNotNull(Platformer.toastFont);
		assertNotNull(Platformer.atlas.findRegion("logo"));
		assertTrue(screen() instanceof Intro);
	}

	@Test
	public void introPlayOpensTheWorldMapAndEscapeAsksToExit() {
		key(Keys.ESCAPE);
		verify(resolver).showDialog(1);
		click(480, 540 - 60);
		assertTrue(screen() instanceof WorldMap);
		key(Keys.ESCAPE);
		assertTrue(screen() instanceof Intro);
	}
}
