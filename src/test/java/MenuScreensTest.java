/*
 * Walks the main menu of the MIDlet that GameHost started, whose own timer runs, so every step
 * waits on the MIDlet's fields instead of ticking it. toTheMainMenu leaves the title for the menu
 * once. choose steps right to an item and presses FIRE, open waits for that item's state and
 * paints its screen, and back presses FIRE and checks that the menu kept the item. The tests share
 * one MIDlet and run in name order, so step5, which exits, comes last.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The main menu's screens on the MIDlet that the host started; Exit, which ends it, runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuScreensTest{
	static final DragonsStrikeBack_N40 m=GameHost.started();

	@BeforeClass
	public static void toTheMainMenu() throws Exception{
		// Waits for the title, state 1 with fireWait at 5, before FIRE is sent.
		GameHost.waitFor(()->m.state==1 && m.fireWait==5);
		m.intro.keyPressed(GameHost.key(Canvas.FIRE));
		// next at 2 is the same settled-menu sign that GameHost.step waits for.
		GameHost.waitFor(()->m.state==2 && m.next==2);
	}

	/** Steps right to the item and presses FIRE on it. */
	static void choose(int item) throws Exception{
		// Only RIGHT is pressed, so an item below the current one is reached by wrapping past 7.
		while(m.selectno!=item)
			GameHost.step(m,Canvas.RIGHT);
		m.intro.keyPressed(GameHost.key(Canvas.FIRE));
	}

	/** Opens the item and paints the screen it opens. */
	static GameHost.Screen open(int item,int state) throws Exception{
		choose(item);
		GameHost.waitFor(()->m.state==state);
		GameHost.Screen s=GameHost.screen();
		m.intro.paint(s);
		return s;
	}

	static void back(int item) throws Exception{
		m.intro.keyPressed(GameHost.key(Canvas.FIRE));
		GameHost.waitFor(()->m.state==2 && m.next==2);
		// Coming back keeps the item that was opened selected.
		assertEquals(item,m.selectno);
	}

	@Test
	public void step1_item2ShowsTheTheme() throws Exception{
		assertTrue(open(2,3).shows("游戏主题"));
		back(2);
	}

	@Test
	public void step2_item3ShowsTwoHelpPagesTurnedWithDownAndUp() throws Exception{
		assertTrue(open(3,4).shows("游戏帮助"));
		for(int i=0;i<2;i++)
			m.intro.keyPressed(GameHost.key(Canvas.DOWN));
		GameHost.Screen s=GameHost.screen();
		m.intro.paint(s);
		assertTrue(s.shows("数字键5/操纵杆；"));
		for(int i=0;i<2;i++)
			m.intro.keyPressed(GameHost.key(Canvas.UP));
		assertEquals(0,m.page);
		back(3);
	}

	@Test
	public void step3_item5ShowsTheStoredHighScoreOrThatNoGameWasPlayed() throws Exception{
		// The first visit expects the no-game line; HighScore(120) then stores a score that the
		// second visit shows.
		assertTrue(open(5,5).shows("你还没有玩过游戏"));
		back(5);
		m.HighScore(120);
		assertTrue(open(5,5).shows("最高分:120"));
		back(5);
	}

	@Test
	public void step4_item6ShowsAbout() throws Exception{
		assertTrue(open(6,6).shows("关于游戏"));
		back(6);
	}

	@Test
	public void step5_item7ExitsAndTheMidletDestroysItself() throws Exception{
		choose(7);
		// Exit counts as done once MIDletBridge has no context left for the MIDlet; state 7 stays
		// set afterwards.
		GameHost.waitFor(()->MIDletBridge.getMIDletContext(m)==null);
		assertEquals(7,m.state);
	}
}
