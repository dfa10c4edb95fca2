// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui.FullCanvas): only what the MIDlet calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * A canvas that fills the whole screen, so the soft keys reach keyPressed as -6 (left) and -7
 * (right) instead of driving commands.
 */
public abstract class FullCanvas extends Canvas{
	protected FullCanvas(){
		setFullScreenMode(true);
	}
}
