// Stand-in for the phone's Nokia sound API (com.nokia.mid.sound.Sound): these machines have no
// tone player, so a Sound takes its tone data and plays nothing.
package com.nokia.mid.sound;

public class Sound{
	public Sound(byte[] data,int type){}

	public void play(int loops){}
}
