package com.velmezo.rushwerplay;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * An event that carries a message code from an actor to its listeners.
 */
public class MessageEvent extends Event {
	/**
	 * Codes mean something only to their sender's listener; dialogs and actors reuse 1 and 2.
	 */
	public final int message;

	public MessageEvent(int message) {
		this.message = message;
	}
}
