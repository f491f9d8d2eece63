package com.velmezo.rushwerplay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * Hands each MessageEvent to receivedMessage with the actor that fired it.
 */
public abstract class MessageListener implements EventListener {

	@Override
	public boolean handle(Event event) {
		// Returning true marks the event handled; other kinds of event are left alone.
		if (!(event instanceof MessageEvent)) return false;
		// The target is the actor fire was called on, for a dialog the dialog itself, not the
		// button.
		receivedMessage(((MessageEvent) event).message, event.getTarget());
		return true;
	}

	protected abstract void receivedMessage(int message, Actor actor);
}
