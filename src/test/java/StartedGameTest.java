/*
 * Follows one game on the MIDlet that GameHost started, with its own timer ticking, from launch
 * through the menu into play, pause and the in-game menu. The tests run in name order, and each
 * one begins where the last left off, so none can run alone. Because the timer runs, they wait on
 * fields with GameHost.waitFor, and press sends each key to whichever of gameCanvas or intro is on
 * display, as the phone would.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The MIDlet that the host started, on its own timer, from launch into play: one game in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartedGameTest{
	static final DragonsStrikeBack_N40 m=GameHost.started();
	static final GameHost.CountingSound tune=new GameHost.CountingSound();
	static{
		// Set when the class loads, before step1 waits on the title, so the title tune's plays are
		// counted here.
		m.intros=tune;
	}

	static void press(int keyCode){
		if(m.display.getCurrent()==m.gameCanvas)
			m.gameCanvas.keyPressed(keyCode);
		else
			m.intro.keyPressed(keyCode);
	}

	@Test
	public void step1_launchShowsTheLoadingScreensThenTheTitleWithItsTuneAndFireOpensTheMenu() throws Exception{
		// The same title-ready condition that MenuScreensTest waits on before pressing FIRE.
		GameHost.waitFor(()->m.state==1 && m.fireWait==5);
		assertSame(m.intro,m.display.getCurrent());
		assertEquals(1,tune.plays);
		assertNotNull(m.imgintro);
		press(GameHost.key(Canvas.FIRE));
		GameHost.waitFor(()->m.state==2 && m.next==2);
		assertEquals(1,m.selectno);
		// On the first arrival at the menu, game and gameend are both 0.
		assertEquals(0,m.game+m.gameend);
	}

	@Test
	public void step2_leftAndRightStepThroughSevenItemsWrappingAtBothEnds() throws Exception{
		GameHost.step(m,Canvas.LEFT);
		assertEquals(7,m.selectno);
		GameHost.step(m,Canvas.RIGHT);
		assertEquals(1,m.selectno);
		GameHost.step(m,Canvas.RIGHT);
		assertEquals(2,m.selectno);
		GameHost.step(m,Canvas.LEFT);
		assertEquals(1,m.selectno);
	}

	@Test
	public void step3_item1RunsTheStripesTheStoryAndTheJumpThenPlayBegins() throws Exception{
		press(GameHost.key(Canvas.FIRE));
		GameHost.waitFor(()->m.phase==3);
		assertSame(m.gameCanvas,m.display.getCurrent());
		press(GameHost.key(Canvas.DOWN));
		// DOWN moves the story text up by line from sY 5, and UP brings it back to 5.
		assertEquals(5-m.line,m.sY);
		press(GameHost.key(Canvas.UP));
		assertEquals(5,m.sY);
		press(GameHost.key(Canvas.FIRE));
		// FIRE ends the story; play begins with the values GameHost.playing sets by hand: phase 1,
		// bgx -128, level 1.
		GameHost.waitFor(()->m.move==1);
		assertEquals(1,m.phase);
		assertEquals(-128,m.bgx);
		assertEquals(1,m.level);
	}

	@Test
	public void step4_theRightSoftKeyTogglesPauseAndHidingTheCanvasPauses() throws Exception{
		press(-7);
		assertTrue(m.checkPause);
		// The 200 ms wait comes before vcnt is read, and the 600 ms that follow must bring no new
		// frame.
		Thread.sleep(200);
		int frame=m.vcnt;
		Thread.sleep(600);
		assertEquals(frame,m.vcnt);
		press(-7);
		GameHost.waitFor(()->m.vcnt!=frame);
		// Showing a Form hides the canvas, which sets checkPause; once the canvas is back, -7
		// resumes play.
		m.display.setCurrent(new Form(""));
		GameHost.waitFor(()->m.checkPause);
		m.display.setCurrent(m.gameCanvas);
		GameHost.waitFor(()->m.gameCanvas.isShown());
		press(-7);
		int resumed=m.vcnt;
		GameHost.waitFor(()->m.vcnt!=resumed);
		assertTrue(!m.checkPause);
		// pauseApp then startApp keeps state, phase and score, and the count of threads named like
		// java.util.Timer's leaves no extra timer running.
		int score=m.score,timers=timerThreads();
		MIDletBridge.getMIDletAccess(m).pauseApp();
		MIDletBridge.getMIDletAccess(m).startApp();
		assertEquals(10,m.state);
		assertEquals(1,m.phase);
		assertEquals(score,m.score);
		assertEquals(timers,timerThreads());
	}

	static int timerThreads(){
		int n=0;
		for(Thread t:Thread.getAllStackTraces().keySet())
			if(t.getName().startsWith("Timer-"))
				n++;
		return n;
	}

	@Test
	public void step5_theLeftSoftKeyOpensTheInGameMenuWhoseMainMenuContinuesTheGame() throws Exception{
		int level=m.level,score=m.score;
		// The first -6 and FIRE go from the in-game menu straight back to play.
		press(-6);
		assertEquals(15,m.state);
		GameHost.waitFor(()->m.display.getCurrent()==m.intro);
		press(GameHost.key(Canvas.FIRE));
		GameHost.waitFor(()->m.display.getCurrent()==m.gameCanvas);
		press(-6);
		GameHost.waitFor(()->m.display.getCurrent()==m.intro);
		GameHost.step(m,Canvas.RIGHT);
		GameHost.step(m,Canvas.RIGHT);
		assertEquals(3,m.selectno);
		// Item 3 of the in-game menu opens the main menu on item 1 with game at 1, and FIRE there
		// continues with the same level and score.
		press(GameHost.key(Canvas.FIRE));
		GameHost.waitFor(()->m.state==2);
		assertEquals(1,m.selectno);
		assertEquals(1,m.game);
		press(GameHost.key(Canvas.FIRE));
		GameHost.waitFor(()->m.display.getCurrent()==m.gameCanvas);
		assertEquals(level,m.level);
		assertEquals(score,m.score);
		assertEquals(1,m.phase);
	}
}
