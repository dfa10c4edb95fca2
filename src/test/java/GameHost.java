import java.awt.Graphics2D;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

import com.nokia.mid.sound.Sound;

/**
 * Runs MicroEmulator without a window, once per test JVM, and drives the MIDlet as the phone
 * does: the device's key codes, timer ticks, and paints on a 128 x 128 screen.
 */
class GameHost{
	private static DragonsStrikeBack_N40 started;

	/** The MIDlet that the host made and started: its own timer ticks it. */
	static synchronized DragonsStrikeBack_N40 started(){
		if(started==null){
			Headless.main(new String[]{"--rms","memory","--appclassloader","system","DragonsStrikeBack_N40"});
			started=(DragonsStrikeBack_N40)MIDletBridge.getCurrentMIDlet();
		}
		return started;
	}

	/**
	 * A MIDlet as startApp leaves it, but with no timer: the test ticks and paints it. It is
	 * taken through the loading screens and the title to the main menu, as the player does.
	 */
	static DragonsStrikeBack_N40 fresh(){
		started();
		DragonsStrikeBack_N40 m=new DragonsStrikeBack_N40();
		m.w=128;m.h=128;m.arrowcnt=10;m.phase=5;m.level=1;
		m.resetLevel();
		for(int i=0;i<17;i++)
			m.intro.paint(screen());
		m.intro.keyPressed(key(Canvas.FIRE));
		m.mover.run();
		return m;
	}

	/** A fresh MIDlet where play on the level begins, its images loaded as the menu and key 0 load them. */
	static DragonsStrikeBack_N40 playing(int level){
		DragonsStrikeBack_N40 m=fresh();
		m.intro.paint(screen());
		if(level>=2)
			m.level2img();
		if(level>=3)
			m.level3img();
		if(level>=4)
			m.level4img();
		m.level=level;m.phase=1;m.move=1;m.bgx=-128;m.state=10;
		return m;
	}

	static int key(int gameAction){
		return started().gameCanvas.getKeyCode(gameAction);
	}

	static Screen screen(){
		return new Screen(new J2SEMutableImage(128,128));
	}

	/** One frame of play on a new screen. */
	static Screen frame(DragonsStrikeBack_N40 m){
		Screen s=screen();
		m.gameCanvas.paint(s);
		return s;
	}

	/** Paints frames of play until done holds, at most max frames; false if it never held. */
	static boolean play(DragonsStrikeBack_N40 m,int max,BooleanSupplier done){
		Screen s=screen();
		for(int i=0;!done.getAsBoolean();i++){
			if(i==max)
				return false;
			m.gameCanvas.paint(s);
		}
		return true;
	}

	/** The player's keys for one frame: with no shot in flight, aim at dir and shoot. */
	static void fire(DragonsStrikeBack_N40 m,int dir){
		if(m.cfired==0){
			for(int i=0;i<7 && m.dir!=dir;i++)
				m.gameCanvas.keyPressed(key(m.dir<dir?Canvas.RIGHT:Canvas.LEFT));
			m.gameCanvas.keyPressed(key(Canvas.FIRE));
		}
	}

	/** Plays, shooting at dir whenever it can, until done holds; false if it never held. */
	static boolean shoot(DragonsStrikeBack_N40 m,int dir,int max,BooleanSupplier done){
		return play(m,max,()->{
			if(done.getAsBoolean())
				return true;
			fire(m,dir);
			return false;
		});
	}

	/** One step through a menu: the key, then the tick that applies it and the paints that show it. */
	static void step(DragonsStrikeBack_N40 m,int gameAction) throws InterruptedException{
		m.intro.keyPressed(key(gameAction));
		waitFor(()->m.up==0 && m.down==0 && m.next==2);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException{
		for(int i=0;i<300 && !done.getAsBoolean();i++)
			Thread.sleep(50);
		if(!done.getAsBoolean())
			throw new AssertionError("not reached in 15 s");
	}

	/** The phone's screen: keeps what a frame draws, and the text it writes. */
	static class Screen extends J2SEDisplayGraphics{
		final J2SEMutableImage image;
		final StringBuilder text=new StringBuilder();

		Screen(J2SEMutableImage image){
			super((Graphics2D)image.getImage().getGraphics(),image);
			this.image=image;
		}

		public void drawString(String str,int x,int y,int anchor){
			text.append(str).append('\n');
			super.drawString(str,x,y,anchor);
		}

		boolean shows(String line){
			return text.indexOf(line+"\n")>=0;
		}

		/** How many of the score bar's 3 px apart marks, from x, are drawn in rgb. */
		int marks(int x,int rgb){
			int n=0;
			while((image.getData()[121*128+x+3*n]&0xffffff)==rgb)
				n++;
			return n;
		}
	}

	/** Counts the times the game plays it. */
	static class CountingSound extends Sound{
		int plays;

		CountingSound(){
			super(new byte[1],1);
		}

		public void play(int loops){
			plays++;
		}
	}
}
