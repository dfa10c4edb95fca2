// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui.DirectUtils): only what the MIDlet calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils{
	/**
	 * A DirectGraphics that draws on g: images through MIDP 2.0 drawRegion with the matching
	 * Sprite transform, triangles in the colour's RGB, leaving g's own colour as it was.
	 */
	public static DirectGraphics getDirectGraphics(final Graphics g){
		return new DirectGraphics(){
			public void drawImage(Image img,int x,int y,int anchor,int manipulation){
				int transform=Sprite.TRANS_NONE;
				if(manipulation==FLIP_HORIZONTAL)
					transform=Sprite.TRANS_MIRROR;
				else if(manipulation==ROTATE_90)
					transform=Sprite.TRANS_ROT270;
				else if(manipulation==ROTATE_180)
					transform=Sprite.TRANS_ROT180;
				else if(manipulation==ROTATE_270)
					transform=Sprite.TRANS_ROT90;
				g.drawRegion(img,0,0,img.getWidth(),img.getHeight(),transform,x,y,anchor);
			}

			public void fillTriangle(int x1,int y1,int x2,int y2,int x3,int y3,int argbColor){
				int color=g.getColor();
				g.setColor(argbColor&0xffffff);
				g.fillTriangle(x1,y1,x2,y2,x3,y3);
				g.setColor(color);
			}
		};
	}
}
