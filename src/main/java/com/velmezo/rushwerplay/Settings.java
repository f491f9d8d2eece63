/*
 * Shared movement constants: gravity and the walk and jump speeds.
 */
package com.velmezo.rushwerplay;

public class Settings {

	public final static float GRAVITY = -1000f;
	public final static float WALK_SPEED = 200f;  //行走速度
	public final static float JUMP_SPEED = 600f;
	
}
