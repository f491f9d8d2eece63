/*
 * Constructing a Resolver stores the ActionResolver that Platformer's ad, share and dialog calls
 * use.
 */
package com.velmezo.rushwerplay;

class Resolver extends Platformer { //使Platformer與ActionResolver類別互動
	
	public static ActionResolver myActionResolver;
	
	public Resolver(ActionResolver actionResolver){
		Resolver.myActionResolver = actionResolver;
	}

}
