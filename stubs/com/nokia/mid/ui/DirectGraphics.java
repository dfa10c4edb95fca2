// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui.DirectGraphics): only what the MIDlet calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Image manipulations and ARGB triangles. Rotations are counter-clockwise.
 */
public interface DirectGraphics{
	int FLIP_HORIZONTAL=0x2000;
	int ROTATE_90=90;
	int ROTATE_180=180;
	int ROTATE_270=270;

	void drawImage(Image img,int x,int y,int anchor,int manipulation);

	void fillTriangle(int x1,int y1,int x2,int y2,int x3,int y3,int argbColor);
}
