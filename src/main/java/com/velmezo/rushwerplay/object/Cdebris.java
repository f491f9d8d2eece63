package com.velmezo.rushwerplay.object;

/**
 * A piece of a broken crack.
 */
public class Cdebris extends Debris {
	public Cdebris(String worldType) {
		// The region is cdebris_ plus the world type, such as cdebris_land.
		super("cdebris_", worldType);
	}
}
