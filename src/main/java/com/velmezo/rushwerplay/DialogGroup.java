/*
 * Builds dialog panels as scene2d groups. The constructor lays down the "dialog" background and
 * the title, and subclasses then add labels and buttons. A button click plays the click sound and
 * fires a MessageEvent carrying the button's code on the dialog itself, so a MessageListener on
 * the dialog decides what happens.
 */
package com.velmezo.rushwerplay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A dialog panel whose buttons fire their message on the dialog.
 */
class DialogGroup extends Group {

	DialogGroup(String title) {
		Image bg = new Image(Platformer.atlas.findRegion("dialog"));
		addActor(bg);
		// The group takes the background's size, and addLabel and addButton centre their actors
		// against it, so they only work after this line.
		setSize(bg.getWidth(), bg.getHeight());
		addLabel(title, Platformer.font2, getHeight() - 80);
	}

	void addLabel(String text, BitmapFont font, float y) {
		Label label = new Label(text, new Label.LabelStyle(font, Color.WHITE));
		label.setPosition((getWidth() - label.getPrefWidth()) / 2, y);
		addActor(label);
	}

	/** Adds a button centred at x along the bottom. */
	void addButton(String region, String regionDown, final int message, float x) {
		ImageButton button = new ImageButton(new TextureRegionDrawable(Platformer.atlas.findRegion(region)),
				new TextureRegionDrawable(Platformer.atlas.findRegion(regionDown)));
		button.setPosition(x - button.getWidth() / 2, 20);
		addActor(button);
		button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Platformer.media.playSound("click");
				DialogGroup.this.fire(new MessageEvent(message));
			}
		});
	}
}
