/*
 * Tests play frame by frame on MIDlets made by GameHost.playing or GameHost.fresh, whose timer
 * never runs. Each GameHost.frame or play paint is one step of the game, and keys go straight to
 * gameCanvas or intro. Calls to mover.run stand in for a timer tick where a menu or level change
 * needs one. Most checks loop up to a frame limit on a condition read from the MIDlet's fields,
 * because when things happen is taken from the game itself rather than from fixed frame numbers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Play, frame by frame, on MIDlets whose timer is not running. */
public class PlayTest{
	/**
	 * The key codes come from the started MIDlet's canvas, so loading this class starts the host.
	 */
	static final int FIRE=GameHost.key(Canvas.FIRE),LEFT=GameHost.key(Canvas.LEFT),RIGHT=GameHost.key(Canvas.RIGHT);

	/** Shoots at dir until hit holds; what the score gained on the frame of that hit. */
	static int gainOnHit(DragonsStrikeBack_N40 m,int dir,int max,BooleanSupplier hit){
		// before is an array so the lambda can write it. It holds the score from each check where
		// hit is still false, and play checks before every paint, so the difference is only what
		// the hitting frame added. Example: a score of 40 before that frame and 140 after gives
		// 100.
		int[] before={m.score};
		assertTrue(GameHost.shoot(m,dir,max,()->{
			if(!hit.getAsBoolean())
				before[0]=m.score;
			return hit.getAsBoolean();
		}));
		return m.score-before[0];
	}

	@Test
	public void aimingThenShootingSpendsAnArrowEverySecondShot(){
		DragonsStrikeBack_N40 m=GameHost.playing(1);
		for(int i=0;i<8;i++)
			m.gameCanvas.keyPressed(RIGHT);
		// Eight RIGHT presses end on 7 and eight LEFT on 1, so dir stops at both ends and does not
		// wrap.
		assertEquals(7,m.dir);
		for(int i=0;i<8;i++)
			m.gameCanvas.keyPressed(LEFT);
		assertEquals(1,m.dir);
		m.gameCanvas.keyPressed(RIGHT);
		m.gameCanvas.keyPressed(FIRE);
		assertEquals(1,m.cfired);
		m.gameCanvas.keyPressed(LEFT);
		// While cfired is 1, LEFT leaves dir at 2.
		assertEquals("no aiming while a shot flies",2,m.dir);
		assertTrue(GameHost.play(m,20,()->m.cfired==0));
		// The first shot left the count at 10 and the second makes it 9, so one arrow is spent per
		// two shots.
		assertEquals(10,m.arrowcnt);
		m.gameCanvas.keyPressed(FIRE);
		assertEquals(9,m.arrowcnt);
		GameHost.Screen bar=GameHost.frame(m);
		// The bar at row 121 has nine grey marks from x 15, one per arrow, and ten red ones from x
		// 59, one per point of the full life of 10.
		assertEquals(9,bar.marks(15,0x999999));
		assertEquals(10,bar.marks(59,0xff0000));
		assertTrue(bar.shows("分:0"));
	}

	@Test
	public void level1EnemiesScoreAndAPassingEnemyCostsTwoLife(){
		DragonsStrikeBack_N40 m=GameHost.playing(1);
		// Runs until there are two kills and some life is lost, for at most 800 frames and only
		// while play (state 10) lasts.
		for(int i=0;i<800 && m.state==10 && (m.kills<2 || m.lifecnt==10);i++){
			int score=m.score,life=m.lifecnt;
			GameHost.fire(m,1);
			GameHost.frame(m);
			int gained=m.score-score;
			// A frame gains nothing, 5 together with vulhit at 2, or 10 together with smallhit at
			// 2.
			assertTrue(gained==0 || gained==5 && m.vulhit==2 || gained==10 && m.smallhit==2);
			assertTrue(m.lifecnt==life || m.lifecnt==life-2);
		}
		assertTrue(m.kills>=2);
		assertTrue(m.lifecnt<10);
	}

	@Test
	public void batMessengerComesAtFiveKillsOnlyBeforeLevel4AndIsWorth100(){
		DragonsStrikeBack_N40 m=GameHost.playing(1);
		m.kills=5;
		GameHost.frame(m);
		// batran 1 brings the bat in from x -25 and batran 2 from x 150.
		assertTrue(m.batran==1 && m.batx==-25 || m.batran==2 && m.batx==150);
		assertEquals(100,gainOnHit(m,4,100,()->m.bathit==1));
		DragonsStrikeBack_N40 boss=GameHost.playing(4);
		boss.kills=5;
		GameHost.frame(boss);
		// At level 4 the same five kills leave batcnt at 0.
		assertEquals(0,boss.batcnt);
	}

	@Test
	public void withNoArrowsLeftTheAngelBringsArrowsOrAShield(){
		DragonsStrikeBack_N40 m=GameHost.playing(1);
		m.arrowcnt=0;
		m.gameCanvas.keyPressed(RIGHT);
		m.gameCanvas.keyPressed(FIRE);
		// The sum is 0 only if RIGHT left dir at 0 and FIRE launched nothing.
		assertEquals("no aim and no shot without arrows",0,m.dir+m.cfired);
		int[] brought={0};
		assertTrue(GameHost.play(m,200,()->{
			if(m.angelgo!=0)
				brought[0]=m.angelgo;
			return m.arrowcnt==10;
		}));
		// brought keeps the last nonzero angelgo; an angelgo of 2 ends with shield 1, any other
		// with shield 0.
		assertEquals(brought[0]==2?1:0,m.shield);
		assertEquals(0,m.angelcnt);
	}

	@Test
	public void afterTenKillsTheLevelCompletesAndKey0StartsTheNextKeepingScoreAndArrows(){
		DragonsStrikeBack_N40 m=GameHost.playing(1);
		// Ten kills end the level; the other values are set so the test can check which of them
		// carry over.
		m.kills=10;m.lifecnt=6;m.score=250;m.arrowcnt=7;
		// Phase 0 is the level-complete screen, and reaching it refills life to 10.
		assertTrue(GameHost.play(m,400,()->m.phase==0));
		assertEquals(10,m.lifecnt);
		assertTrue(GameHost.frame(m).shows("第 1 关完成"));
		m.gameCanvas.keyPressed(Canvas.KEY_NUM0);
		assertEquals(2,m.level);
		assertEquals(1,m.phase);
		assertEquals(250,m.score);
		assertEquals(7,m.arrowcnt);
		assertEquals(0,m.kills);
		assertNotNull(m.draggreen1);
		m.gamePaints=0;
		// One tick after key 0 sets move to 1; bigcnt passing 25 then shows that the level-2
		// dragon runs.
		m.mover.run();
		assertEquals("play begins on the first tick",1,m.move);
		assertTrue(GameHost.play(m,100,()->m.bigcnt>25));
	}

	@Test
	public void level2BigDragonScores20AndALandingFireballCostsTwoLife(){
		DragonsStrikeBack_N40 m=GameHost.playing(2);
		// The fireball in state 3 lands when gfire returns to 0, which takes 2 life.
		assertTrue(GameHost.play(m,300,()->m.gfire==3));
		int life=m.lifecnt;
		assertTrue(GameHost.play(m,10,()->m.gfire==0));
		assertEquals(life-2,m.lifecnt);
		assertEquals(20,gainOnHit(m,4,300,()->m.bighit!=0));
	}

	@Test
	public void fireballIsShotDownFor30FromEitherSide(){
		DragonsStrikeBack_N40 m=GameHost.playing(2);
		m.shield=1;
		assertTrue(GameHost.play(m,300,()->m.gfire==1 || m.gfire==2));
		int score=m.score;
		// A fireball with gfire 2 is shot at dir 3 and any other at dir 5, one side each.
		GameHost.fire(m,m.gfire==2?3:5);
		assertTrue(GameHost.play(m,30,()->m.gfire==0));
		assertEquals(score+30,m.score);
	}

	@Test
	public void level3WaterDragonFallsToTheAxeOnlyAndReachingTheBoatEndsTheGame(){
		DragonsStrikeBack_N40 m=GameHost.playing(3);
		GameHost.fire(m,1);
		assertTrue(GameHost.play(m,20,()->m.cfired==0));
		// A shot before the water dragon rises scores nothing.
		assertEquals("no water dragon yet",0,m.score);
		assertTrue(GameHost.play(m,100,()->m.wateran!=0));
		assertEquals(30,gainOnHit(m,1,100,()->m.waterhit==1));
		assertEquals(1,m.kills);
		DragonsStrikeBack_N40 under=GameHost.playing(3);
		// At watercnt 15 the dragon is still under the water, so a shot then scores nothing.
		assertTrue(GameHost.play(under,100,()->under.watercnt==15));
		GameHost.fire(under,1);
		assertTrue(GameHost.play(under,20,()->under.cfired==0));
		assertEquals("still under the water",0,under.score);
		DragonsStrikeBack_N40 arrows=GameHost.playing(3);
		assertTrue(GameHost.play(arrows,100,()->arrows.wateran!=0));
		// Arrows at dir 4 never set waterhit; the game reaches state 20 with gameend 1 while life
		// is left, so the end comes from the boat and not from life.
		assertTrue(GameHost.shoot(arrows,4,200,()->arrows.state==20));
		assertEquals(0,arrows.waterhit);
		assertEquals(1,arrows.gameend);
		assertTrue(arrows.lifecnt>0);
	}

	@Test
	public void level4EachBossHitCostsItOneLifeAndEachThrowCostsOne(){
		DragonsStrikeBack_N40 m=GameHost.playing(4);
		// Runs until blife is 17 or less and the player is hurt; each frame takes at most one life
		// from either side.
		for(int i=0;i<600 && m.state==10 && (m.blife>17 || m.lifecnt==10);i++){
			int blife=m.blife,life=m.lifecnt;
			GameHost.fire(m,4);
			GameHost.frame(m);
			assertTrue(m.blife==blife || m.blife==blife-1);
			assertTrue(m.lifecnt==life || m.lifecnt==life-1);
		}
		assertTrue(m.blife<=17);
		assertTrue(m.lifecnt<10);
		// Boss hits add nothing to the score.
		assertEquals(0,m.score);
	}

	@Test
	public void lastBossHitShowsTheVictoryBannerAddsExactly500ThenEndsTheGame(){
		DragonsStrikeBack_N40 m=GameHost.playing(4);
		m.blife=1;
		assertTrue(GameHost.shoot(m,4,300,()->m.win==1));
		int score=m.score,banners=0;
		// Up to 40 frames are painted while play lasts; the banner must appear on at least 10 of
		// them, and across them the score grows by exactly 500 before state 20.
		for(int i=0;i<40 && m.state==10;i++)
			if(GameHost.frame(m).shows("人类胜利啦！！！"))
				banners++;
		assertTrue(banners>=10);
		assertEquals(score+500,m.score);
		assertEquals(20,m.state);
		assertEquals(1,m.win);
		GameHost.Screen over=GameHost.screen();
		m.gameover.paint(over);
		assertTrue(over.shows("山岩洞人万岁！"));
	}

	@Test
	public void atNoLifeTheGameEndsKeepsABeatenHighScoreAndFireReturnsToAMenuThatStartsAnew(){
		DragonsStrikeBack_N40 m=GameHost.playing(1);
		GameHost.CountingSound over=new GameHost.CountingSound();
		m.gover=over;
		m.lifecnt=2;
		// The score is set 5 above the stored high score so that the game's end must replace it.
		m.score=m.HighScoreDisplayDB()+5;
		assertTrue(GameHost.play(m,300,()->m.state==20));
		GameHost.Screen s=GameHost.screen();
		m.gameover.paint(s);
		assertTrue(s.shows("人类注定要灭绝了"));
		// The game-over sound plays exactly once.
		assertEquals(1,over.plays);
		assertEquals(m.score,m.HighScoreDisplayDB());
		m.gameover.keyPressed(FIRE);
		assertEquals(2,m.state);
		// Three paints of the menu are needed before the restart item's line shows.
		for(int i=0;i<3;i++){
			s=GameHost.screen();
			m.intro.paint(s);
		}
		assertTrue(s.shows("再玩一次"));
		// FIRE, one tick and a paint restart at level 1, phase 5, with score 0 and life 10.
		m.intro.keyPressed(FIRE);
		m.mover.run();
		m.intro.paint(GameHost.screen());
		assertEquals(1,m.level);
		assertEquals(5,m.phase);
		assertEquals(0,m.score);
		assertEquals(10,m.lifecnt);
	}

	@Test
	public void highScoreIsStoredAsTensAndUnitsAndOnlyABeatenOneIsReplaced() throws Exception{
		DragonsStrikeBack_N40 m=GameHost.fresh();
		try{
			// Any exception is ignored, so the test runs whether or not the store exists.
			RecordStore.deleteRecordStore(DragonsStrikeBack_N40.DBNAME);
		}catch(Exception e){}
		assertEquals(0,m.HighScoreDisplayDB());
		m.HighScore(357);
		RecordStore store=RecordStore.openRecordStore(DragonsStrikeBack_N40.DBNAME,false);
		assertEquals(1,store.getNumRecords());
		// 357 is kept as one record of two bytes: 357/10 = 35 and 357%10 = 7.
		assertEquals(35,store.getRecord(1)[0]);
		assertEquals(7,store.getRecord(1)[1]);
		store.closeRecordStore();
		m.HighScore(2005);
		assertEquals(2005,m.HighScoreDisplayDB());
		m.score=100;
		// Building a Gameover with score 100, below 2005, leaves the stored score as it was.
		new DragonsStrikeBack_N40.Gameover(m);
		assertEquals(2005,m.HighScoreDisplayDB());
	}

	@Test
	public void soundOffSilencesTheSoundsOfPlayAndSoundOnBringsThemBack(){
		DragonsStrikeBack_N40 m=GameHost.playing(1);
		GameHost.CountingSound hurt=new GameHost.CountingSound();
		m.hurt=hurt;
		// Puts the main menu on item 4, where FIRE and one tick switch the sound off, as the
		// painted label shows.
		m.state=2;m.selectno=4;m.next=2;
		m.intro.keyPressed(FIRE);
		m.mover.run();
		GameHost.Screen s=GameHost.screen();
		m.intro.paint(s);
		assertTrue(s.shows("声音 关"));
		m.state=10;
		assertTrue(GameHost.play(m,300,()->m.lifecnt<10));
		// A life lost while muted plays no hurt sound; after the second toggle muted is 0 and the
		// next loss plays it once.
		assertEquals(0,hurt.plays);
		m.state=2;
		m.intro.keyPressed(FIRE);
		m.mover.run();
		assertEquals(0,m.muted);
		m.state=10;
		int life=m.lifecnt;
		assertTrue(GameHost.play(m,300,()->m.lifecnt<life));
		assertEquals(1,hurt.plays);
	}

	@Test
	public void shieldBlocksEveryDamageWhileItLasts(){
		DragonsStrikeBack_N40 m=GameHost.playing(2);
		m.shield=1;
		boolean[] fireball={false};
		// For 140 frames with shield 1, a fireball must appear yet life stays 10; the shield then
		// runs out within 20 frames.
		GameHost.play(m,140,()->{
			fireball[0]|=m.gfire!=0;
			return false;
		});
		assertTrue(fireball[0]);
		assertEquals(10,m.lifecnt);
		assertTrue(GameHost.play(m,20,()->m.shield==0));
		DragonsStrikeBack_N40 water=GameHost.playing(3);
		water.shield=1;
		// At level 3 under a shield, the water dragon's hit leaves play in state 10 and adds no
		// score.
		assertTrue(GameHost.play(water,100,()->water.waterhit==1));
		assertEquals(10,water.state);
		assertEquals(0,water.score);
	}

	@Test
	public void inGameMenuWrapsAtBothEndsAndItsLastItemExits(){
		DragonsStrikeBack_N40 m=GameHost.playing(1);
		// The left soft key, -6, opens the in-game menu in state 15.
		m.gameCanvas.keyPressed(-6);
		assertEquals(15,m.state);
		m.intro.keyPressed(LEFT);
		m.mover.run();
		// LEFT from item 1 wraps to 4, and RIGHT from 4 wraps back to 1, so this menu has four
		// items.
		assertEquals(4,m.selectno);
		m.intro.paint(GameHost.screen());
		m.intro.paint(GameHost.screen());
		m.intro.keyPressed(RIGHT);
		m.mover.run();
		assertEquals(1,m.selectno);
		m.selectno=4;
		m.intro.keyPressed(FIRE);
		m.mover.run();
		assertEquals(7,m.state);
	}

	@Test
	public void newGameFromTheInGameMenuGoesBackToLevel1WithItsImages(){
		DragonsStrikeBack_N40 m=GameHost.playing(3);
		m.score=300;m.arrowcnt=3;
		m.gameCanvas.keyPressed(-6);
		// RIGHT moves to item 2, and FIRE with one tick starts a new game.
		m.intro.keyPressed(RIGHT);
		m.mover.run();
		m.intro.keyPressed(FIRE);
		m.mover.run();
		assertEquals(10,m.state);
		assertEquals(1,m.level);
		assertEquals(5,m.phase);
		assertEquals(0,m.score);
		assertEquals(10,m.arrowcnt);
		assertNotNull(m.dragsmall1);
		// Level 1's images are loaded again, and phase 3 comes within 40 frames.
		assertTrue(GameHost.play(m,40,()->m.phase==3));
	}
}
