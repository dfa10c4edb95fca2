/*
 * Runs a small 128 by 128 arcade game as a MIDlet. A single Timer fires FieldMover every 130 ms:
 * it calls GameCanvas.scroll while state is 10 and Intro.scroll1 otherwise, and each of those ends
 * by asking for a repaint. The paint methods both draw and advance the game, so movement, hits and
 * life loss happen one frame per paint. All shared state is held in fields of the MIDlet, which
 * the nested canvases reach through their outer reference. Menu keys set one-shot flags for the
 * next tick, while game keys change the aim and throw fields directly; End moves to the Gameover
 * canvas, and the best score is kept in a RecordStore.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Every field is package-visible so the static nested canvases can read and change them through
 * the reference they hold; the SoundListener callback is empty.
 */
public class DragonsStrikeBack_N40 extends MIDlet implements SoundListener{	
	//objects declaration
	Display display;
	Intro intro;
	GameCanvas gameCanvas;
	Gameover gameover;
	/**
	 * Built during field initialisation with this MIDlet; startApp schedules it once, and on each
	 * tick it decides which canvas to advance.
	 */
	FieldMover mover=new FieldMover(this);
	/**
	 * Stays null until startApp; once set, later startApp calls return early, so a resume does not
	 * restart the game.
	 */
	Timer timer;
	//variable declaration
	int phase,bgx,level,wcnt,lineanim,boatx,boaty,cmx,cmy,jumpcnt,sY,line=12,move,cx1,cy1,cx2,cy2,score,dir,cfired;
	/**
	 * acnt is the flight frame used to index the path tables; arrowcnt is the ammunition, drawn as
	 * one bar per unit; lifecnt is the player's life, 10 at the start of a level; tarrow counts
	 * throws so that every second throw costs one arrow.
	 */
	int acnt,arrowcnt,lifecnt,tarrow,angelx,angely,angelcnt,angelran,arsx,arsy,vulcnt,vcnt,vulran,cmcnt;
	/**
	 * hitx and hity hold the current point of the thrown weapon, set to -500 while nothing flies
	 * so that no hit box can contain it; kills counts enemies downed in this level, and 10 of them
	 * end it; block set to 1 freezes aiming once the level's enemies have stopped.
	 */
	int vulhit,hitx,hity,sgcnt,smallcnt,smallran,smallhit,kills,block,bigcnt,bigran,bighit,bigcount,bigx,bigy;
	/**
	 * gfire is the big dragon's fireball: 0 none, 1 falling leftwards, 2 falling rightwards, 3
	 * landed on the player and about to cost life; shield is 1 while the angel's shield protects
	 * the player.
	 */
	int gfire,firex,firey,firecnt,shield,angelgo,shieldcnt,waterx,watery,watercnt,wateran,waterhit,watercount,waterblk;
	/**
	 * throwdir is what the boss has thrown: 0 nothing, 1 and 3 a small dragon on the first or
	 * second throw path, 2 and 4 a fireball; blife is the boss's life out of 20; zoom indexes the
	 * throw paths.
	 */
	int throwdir,throwcnt,blife,bossx,bossy,bosscnt,bossran,bosshit,bosscount,zoom,throwhit,bossblk,bhitcnt,batcnt;
	/**
	 * intcnt tracks the game images across menu and game over: 0 means they must be loaded, 1 that
	 * they are loaded, 2 that Gameover has already released them.
	 */
	int batdir,batx,baty,batran,bathit,upbat,intcnt;
	/**
	 * A new Random is made for each choice, and Math.abs(nextInt()%2)+1 turns it into 1 or 2,
	 * which picks a side, path or item.
	 */
	private Random sRandom;
	
	
	//flight paths of the thrown weapons, one pair per aiming direction
	int[] hitx1={42,32,22,12,3,-6};
	/**
	 * Entry i of each pair is where the weapon is drawn and tested on flight frame i; dirs 1 and 7
	 * fly flat at y 72, dirs 2 to 6 climb with the x step setting the angle, and hitx4 keeps x 65
	 * for the straight-up shot.
	 */
	int[] hity1={72,72,72,72,72,72};
	int[] hitx2={37,29,21,13,4,-3};
	int[] hity2={70,62,53,45,36,28};
	int[] hitx3={49,45,41,37,34,30};
	int[] hity3={60,47,34,21,8,-5};
	int[] hitx4={65,65,65,65,65,65,65};
	int[] hity4={50,42,32,22,12,2,-8};
	int[] hitx5={71,76,81,86,90,95};
	int[] hity5={60,47,34,21,8,-5};
	int[] hitx6={81,90,98,107,115,123};
	int[] hity6={66,59,51,43,36,28};
	int[] hitx7={79,87,96,105,115,124};
	int[] hity7={72,72,72,72,72,72};
	
	//flight path of the vulture
	int[] vulx1={128,121,114,107,100,93,86,79,72,66,59,53,47,41,35,29,23,17,11,5,-4};
	/**
	 * Index 0 is the right edge (x 128) and index 20 the left (x -4); index 10, at x 59 and y 76,
	 * is where the vulture reaches the player and the contact test fires.
	 */
	int[] vuly1={57,59,61,63,65,66,68,70,72,74,76,75,74,72,71,70,68,67,65,61,60};
	
	//for moving small dragon
	int[] sgx1={-11,-4,2,9,15,22,29,36,43,50,59,66,72,78,84,90,97,103,109,115,122};
	/**
	 * Path 1 runs left to right and path 2 right to left; both dip to their lowest point around
	 * index 10, where the contact test sits, and then climb out.
	 */
	int[] sgy1={19,25,31,38,44,50,55,61,66,71,73,68,61,55,48,41,35,28,22,15,10};
	int[] sgx2={122,115,108,101,95,88,82,75,69,62,52,44,37,29,21,14,7,0,-7,-13,-19};
	int[] sgy2={10,17,23,30,37,44,51,58,66,72,72,67,61,56,49,43,36,30,23,15,7};
	
	//paths of the small dragons thrown by the boss
	int[] throwx1={30,36,41,46,51,59,68,77,85,94,102,111,120,129};
	/**
	 * Both throw paths have 14 points; zoom advances every second paint, and zoom 6 and 7 (x 59 to
	 * 68, y 65 to 70 on the first path) count as reaching the player.
	 */
	int[] throwy1={27,35,45,54,64,70,65,58,52,46,39,33,27,22};
	int[] throwx2={86,80,75,69,63,54,44,35,25,16,8,0,-8,-16};
	int[] throwy2={24,35,46,57,67,75,70,62,54,45,36,27,18,9};
	
	/**
	 * Sprites are loaded by gameimg and the level*img methods and set to null by killgameimg and
	 * the level loaders; drawImage throws on a null image, so a sprite must be loaded before the
	 * phase or level that draws it.
	 */
	public Image rock1,water1,water2,cmstand,cmboat,cmjump,boat,cloud1;
	public Image cmarsenary,cmlife,axe,bat1,bat2,batkill,cmarrow3,cmarrow4,cmarrow5,cmaxe,cmaxethrow;
	public Image cmbow,cmhit3a,cmhit3b,cmhit3c,cmhit4a,cmhit4b,cmhit4c,cmhit5a,cmhit5b,cmhit5c;
	public Image dragangel1,dragangel2,dragboss1,dragboss2,draggreen1,draggreen2,draggreenk1,draggreenk2;
	public Image dragsmall1,dragsmall2,dragsmallk1,dragsmallk2,dragwater1,dragwater2,fire1,fire2;
	public Image shield1,shield2,shield3,vul1,vul2,vulk1,vulk2;

	//variable declaration
	int state,count,introcnt,fireWait,selectno,up,down,fire=5,muted,gameend,w,h,gamePaints,savedScore;
	/**
	 * game is 1 once the game canvas has painted, which changes the menu's first label; hpos is
	 * the y of the menu label; cnt drives the menu arrows' nudge; next is 2 while the label shows,
	 * and LEFT or RIGHT set it to 0, after which two paints draw imgmenu before the label returns.
	 */
	int game=0,page,hpos=116,cnt,next,dec,icnt=0;
	
	//image declaration
	public Image imgintro,imgmenu,imgmenubdr,introtext;
	
	/**
	 * Set to 1 when the boss's life reaches 0; it stops aiming and damage, and the game over
	 * screen then shows the boat picture.
	 */
	int win;
	
	//score is stored as tens and units in two bytes
	static final int SCORE_DIV=10;
	
	//tone files are read through a shared 120-byte buffer
	byte[] soundBuffer=new byte[120];
	/**
	 * These run as field initialisers, before the constructor body; loadSound returns null on
	 * failure, and every play call sits in a try that swallows the resulting exception, so a
	 * missing sound is just silent.
	 */
	Sound intros=loadSound(this,"/intro.ott",soundBuffer);
	Sound hit=loadSound(this,"/hit.ott",soundBuffer);
	Sound hurt=loadSound(this,"/hurt.ott",soundBuffer);
	Sound gover=loadSound(this,"/over.ott",soundBuffer);
	
	/**
	 * The store holds one two-byte record with the best score.
	 */
	static final String DBNAME="DragonsStrikeBack";
	/**
	 * Lets the Gameover constructor write the best score once per game; PlayAgain sets it back to
	 * true.
	 */
	public boolean highscorecheck=true;
	public boolean highscoretext=false;
	/**
	 * Set by the right soft key or when the game canvas is hidden; while it is true
	 * GameCanvas.scroll stops repainting, and since paint is the game step, the game freezes.
	 */
	public boolean checkPause;
	
	/**
	 * Shown by drawText in phase 3, 12 px apart, and UP or DOWN move the block by one line.
	 */
	String[] story={"人族和龙族的较量一直",
			"持续着。复仇的龙族要",
			"将人类尽数毁灭！它们",
			"最讨厌也是最害怕的山",
			"岩洞人曾几乎将其消灭",
			"殆尽，但现在，它们带",
			"着比以前更大能量回来",
			"了！你能摆平它们吗？"};
	
	/**
	 * Builds the menu and game canvases once; End makes a new Gameover at each game end, and
	 * startApp puts the menu on screen.
	 */
	public DragonsStrikeBack_N40(){
		intro=new Intro(this);
		gameCanvas=new GameCanvas(this);
		display=Display.getDisplay(this);
	}

	/**
	 * run executes on the Timer's own thread while key events arrive on the display thread, and
	 * both change the same MIDlet fields.
	 */
	static class FieldMover extends TimerTask{
		
		private final DragonsStrikeBack_N40 outer;
		FieldMover(DragonsStrikeBack_N40 midlet){
			outer=midlet;
		}
		
		public void run(){
			// state 10 is set by scroll1 when a game starts or resumes; every other state,
			// including 20 while Gameover is on screen, keeps ticking the menu's scroll1.
			if(outer.state==10){
				outer.gameCanvas.scroll();
			}else{
				outer.intro.scroll1();
			}
		}
		
	}
	
//start of game canvas ***************************************************************************************
	public static class GameCanvas extends FullCanvas {
		private final DragonsStrikeBack_N40 outer;
		public GameCanvas(DragonsStrikeBack_N40 midlet){
			outer=midlet;
		}
		
		/**
		 * This is both the renderer and the game update: each call advances every counter by one
		 * frame, so anything that causes an extra repaint also advances the game. The phases:
		 * 5 stripes close over the intro picture, 4 they open over the scene, 3 story, 2
		 * jump into the boat, 1 play, 0 level complete.
		 */
		public void paint(Graphics g){
		int x;
		// Changes which label the menu's first item shows; Gameover sets it back to 0.
		outer.game=1;
		DirectGraphics dg=DirectUtils.getDirectGraphics(g);
			// Phases 4 to 1 share the sky, the cloud and, in level 1, the rock; the boat and water
			// are drawn here for phases 4 to 2, while phase 1 draws them later, over its enemies.
			if(outer.phase<=4 && outer.phase!=0){
				g.setColor(0xBFEBFF);
				g.fillRect(0,0,outer.w,outer.h);
				if(outer.level==1)
					g.drawImage(outer.rock1,outer.bgx,74,Graphics.TOP|Graphics.LEFT);
				g.drawImage(outer.cloud1,outer.cx1,outer.cy1,Graphics.TOP|Graphics.LEFT);
				// The cloud drifts 1 px per paint and wraps from -50 back to 150; scroll moves it
				// 4 px more per tick during the opening scroll.
				outer.cx1--;
				if(outer.cx1<=-50){
					outer.cx1=150;
				}
				if(outer.phase>1)
					outer.boatwater(g);
			}
			// Phase 5 closes 21 black bands, spaced 10 px apart, over the title picture; lineanim
			// grows by 1 per paint, and after the paint with 8 px bands it becomes 9 and phase 4
			// begins.
			if(outer.phase==5){
				g.drawImage(outer.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
				for(x=0;x<21;x++){
					g.setColor(0x000000);
					g.fillRect(0,x*10,outer.w,outer.lineanim);
				}
				outer.lineanim++;
				if(outer.lineanim>8)
					outer.phase=4;
			}else if(outer.phase==4){
				// Phase 4 draws the standing figure and shrinks the bands from 9 px; after the
				// paint that draws 3 px bands, lineanim drops to 2 and the story begins.
				g.drawImage(outer.cmstand,outer.cmx,outer.cmy,Graphics.TOP|Graphics.LEFT);
				for(x=0;x<21;x++){
					g.setColor(0x000000);
					g.fillRect(0,x*10,outer.w,outer.lineanim);
				}
				outer.lineanim--;
				if(outer.lineanim==2)
					outer.phase=3;
			}else if(outer.phase==3){
				g.drawImage(outer.cmstand,outer.cmx,outer.cmy,Graphics.TOP|Graphics.LEFT);
				// Lines are drawn between y 3 and 59 with the top at sY; at sY 5 the first five
				// story lines show, and DOWN scrolls the rest into view.
				outer.drawText(g,outer.story,60,outer.sY,outer.line);
				g.setColor(0x000000);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));		
				dg.fillTriangle(outer.w/2,75,outer.w/2-4,71,(outer.w/2)+4,71,0xffff0000);  //down arrow
			    dg.fillTriangle(outer.w/2,63,(outer.w/2)-4,67,outer.w/2+4,67,0xffff0000); //upper arrow
			    g.drawString("摁 5 跳过故事背景",outer.w/2,(outer.h-20),Graphics.TOP|Graphics.HCENTER);
			}else if(outer.phase==2){
				// jumpcnt 0 and 1 draw the jump at one point and 2 and 3 further along; after four
				// paints play begins with the figure in the boat.
				if(outer.jumpcnt<2)
					g.drawImage(outer.cmjump,34,62,Graphics.TOP|Graphics.LEFT);
				else if(outer.jumpcnt>=2)
					g.drawImage(outer.cmjump,50,66,Graphics.TOP|Graphics.LEFT);
				outer.jumpcnt++;
				if(outer.jumpcnt==4){
					outer.jumpcnt=0;
					outer.phase=1;
				}
			}else if(outer.phase==1){
				// The shield lasts 150 paints, about 19.5 s when one paint follows each 130 ms
				// tick, alternating two images.
				if(outer.shield==1 && outer.shieldcnt>=0){
					outer.shieldcnt++;
					if(outer.shieldcnt % 2==0)
						g.drawImage(outer.shield1,46,68,Graphics.TOP|Graphics.LEFT);
					else if(outer.shieldcnt % 2!=0)
						g.drawImage(outer.shield2,46,68,Graphics.TOP|Graphics.LEFT);
					if(outer.shieldcnt==150){
						outer.shieldcnt=0;
						outer.shield=0;
					}
				}
				
				// The figure is drawn only on paints where cmcnt is even; cmcnt rises while an
				// enemy touches the player, so the figure blinks, and on odd paints the throw
				// branches below are skipped, pausing the throw as well.
				if(outer.dir==0 && outer.cmcnt %2==0){
					g.drawImage(outer.cmboat,outer.boatx+7,outer.boaty-20,Graphics.TOP|Graphics.LEFT);
					outer.hitx=-500;outer.hity=-500;
				}else if(outer.dir==1 && outer.cmcnt %2==0){
					// dir 1 throws the axe to the left: cfired 0 shows the aiming pose, 1 and 2
					// the wind-up, and from 3 the axe follows hitx1/hity1, turned on each frame so
					// it spins.
					if(outer.cfired==0){
						dg.drawImage(outer.axe,outer.boatx,outer.boaty-15,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						dg.drawImage(outer.cmaxethrow,outer.boatx+6,outer.boaty-19,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						outer.hitx=-500;outer.hity=-500;
					}else if(outer.cfired>=1){
						if(outer.cfired<=2){
							dg.drawImage(outer.cmaxe,outer.boatx+8,outer.boaty-18,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						}else if(outer.cfired>2){
							if(outer.acnt<5){
								// The hit point follows frames 0 to 4; frame 5 ends the throw.
								outer.hitx=outer.hitx1[outer.acnt];
								outer.hity=outer.hity1[outer.acnt];
							}
							dg.drawImage(outer.cmaxethrow,outer.boatx+6,outer.boaty-19,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							if(outer.acnt==0){
								dg.drawImage(outer.axe,outer.hitx1[outer.acnt],outer.hity1[outer.acnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							}else if(outer.acnt==1){
								dg.drawImage(outer.axe,outer.hitx1[outer.acnt],outer.hity1[outer.acnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.ROTATE_270);
							}else if(outer.acnt==2){
								dg.drawImage(outer.axe,outer.hitx1[outer.acnt],outer.hity1[outer.acnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.ROTATE_180);
							}else if(outer.acnt==3){
								dg.drawImage(outer.axe,outer.hitx1[outer.acnt],outer.hity1[outer.acnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.ROTATE_90);
							}else if(outer.acnt==4){
								dg.drawImage(outer.axe,outer.hitx1[outer.acnt],outer.hity1[outer.acnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							}else if(outer.acnt==5){
								// The throw ends: the next even paint shows the aiming pose again,
								// and with no arrows left dir falls to 0 so no aim is drawn.
								outer.cfired=0;
								if(outer.arrowcnt==0)
									outer.dir=0;
							}
							// acnt stops at 6, past the end frame; FIRE resets it to 0 for the
							// next throw.
							if(outer.acnt<outer.hitx1.length)
								outer.acnt++; 
						}
						// cfired steps 1, 2, 3 on drawn paints and stays at 3 until the end frame
						// resets it, so the wind-up lasts two drawn paints and the flight five
						// more.
						if(outer.cfired<3 && outer.cfired!=0)
							outer.cfired++;
					}
				}else if(outer.dir==2 && outer.cmcnt %2 ==0){
					if(outer.cfired==0){
						// dirs 2 to 6 are bow shots: the a, b and c images are aim, draw and
						// release, and the arrow follows that direction's path table; dirs 1 to 3
						// use mirrored images of dirs 7 to 5.
						dg.drawImage(outer.cmhit5a,outer.boatx-3,outer.boaty-22,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						outer.hitx=-500;outer.hity=-500;
					}else if(outer.cfired>=1){
						if(outer.cfired<=2){
							dg.drawImage(outer.cmhit5b,outer.boatx-3,outer.boaty-22,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						}else if(outer.cfired>2){
							dg.drawImage(outer.cmhit5c,outer.boatx-3,outer.boaty-22,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							// Frames 0 to 4 draw the arrow and move the hit point; frame 5 ends
							// the shot.
							if(outer.acnt<=4){
								dg.drawImage(outer.cmarrow5,outer.hitx2[outer.acnt],outer.hity2[outer.acnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								outer.hitx=outer.hitx2[outer.acnt];
								outer.hity=outer.hity2[outer.acnt];
							}else if(outer.acnt==5){
								outer.cfired=0;
								if(outer.arrowcnt==0)
									outer.dir=0;
							}
							if(outer.acnt<outer.hitx2.length)
								outer.acnt++; 
						}
						if(outer.cfired<3 && outer.cfired!=0)
							outer.cfired++;
					}
				}else if(outer.dir==3 && outer.cmcnt %2 ==0){
					// dir 3 is the steep shot up to the left, on hitx3/hity3.
					if(outer.cfired==0){
						dg.drawImage(outer.cmhit4a,outer.boatx+3,outer.boaty-27,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						outer.hitx=-500;outer.hity=-500;
					}else if(outer.cfired>=1){
						if(outer.cfired<=2){
							dg.drawImage(outer.cmhit4b,outer.boatx+3,outer.boaty-27,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						}else if(outer.cfired>2){
							dg.drawImage(outer.cmhit4c,outer.boatx+3,outer.boaty-27,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							if(outer.acnt<=4){
								dg.drawImage(outer.cmarrow4,outer.hitx3[outer.acnt],outer.hity3[outer.acnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								outer.hitx=outer.hitx3[outer.acnt];
								outer.hity=outer.hity3[outer.acnt];
							}else if(outer.acnt==5){
								outer.cfired=0;
								if(outer.arrowcnt==0)
									outer.dir=0;
							}
							if(outer.acnt<outer.hitx2.length)
								outer.acnt++; 
						}
						if(outer.cfired<3 && outer.cfired!=0)
							outer.cfired++;
					}
				}else if(outer.dir==4 && outer.cmcnt %2 ==0){
					// dir 4 shoots straight up at x 65; from here on the figure's images are drawn
					// unmirrored.
					if(outer.cfired==0){
						g.drawImage(outer.cmhit3a,outer.boatx+5,outer.boaty-30,Graphics.TOP|Graphics.LEFT);
						outer.hitx=-500;outer.hity=-500;
					}else if(outer.cfired>=1){
						if(outer.cfired<=2){
							g.drawImage(outer.cmhit3b,outer.boatx+5,outer.boaty-30,Graphics.TOP|Graphics.LEFT);
						}else if(outer.cfired>2){
							g.drawImage(outer.cmhit3c,outer.boatx+5,outer.boaty-30,Graphics.TOP|Graphics.LEFT);
							if(outer.acnt<=4){
								g.drawImage(outer.cmarrow3,outer.hitx4[outer.acnt],outer.hity4[outer.acnt],Graphics.TOP|Graphics.LEFT);
								outer.hitx=outer.hitx4[outer.acnt];
								outer.hity=outer.hity4[outer.acnt];
							}else if(outer.acnt==5){
								outer.cfired=0;
								if(outer.arrowcnt==0)
									outer.dir=0;
							}
							if(outer.acnt<outer.hitx2.length)
								outer.acnt++; 
						}
						if(outer.cfired<3 && outer.cfired!=0)
							outer.cfired++;
					}
				}else if(outer.dir==5 && outer.cmcnt %2 ==0){
					// dir 5 mirrors dir 3: the steep shot up to the right on hitx5/hity5.
					if(outer.cfired==0){
						g.drawImage(outer.cmhit4a,outer.boatx+4,outer.boaty-27,Graphics.TOP|Graphics.LEFT);
						outer.hitx=-500;outer.hity=-500;
					}else if(outer.cfired>=1){
						if(outer.cfired<=2){
							g.drawImage(outer.cmhit4b,outer.boatx+4,outer.boaty-27,Graphics.TOP|Graphics.LEFT);
						}else if(outer.cfired>2){
							g.drawImage(outer.cmhit4c,outer.boatx+4,outer.boaty-27,Graphics.TOP|Graphics.LEFT);
							if(outer.acnt<=4){
								g.drawImage(outer.cmarrow4,outer.hitx5[outer.acnt],outer.hity5[outer.acnt],Graphics.TOP|Graphics.LEFT);
								outer.hitx=outer.hitx5[outer.acnt];
								outer.hity=outer.hity5[outer.acnt];
							}else if(outer.acnt==5){
								outer.cfired=0;
								if(outer.arrowcnt==0)
									outer.dir=0;
							}
							if(outer.acnt<outer.hitx2.length)
								outer.acnt++; 
						}
						if(outer.cfired<3 && outer.cfired!=0)
							outer.cfired++;
					}
				}else if(outer.dir==6 && outer.cmcnt %2 ==0){
					// dir 6 mirrors dir 2: the shallow shot to the right on hitx6/hity6.
					if(outer.cfired==0){
						g.drawImage(outer.cmhit5a,outer.boatx+9,outer.boaty-22,Graphics.TOP|Graphics.LEFT);
						outer.hitx=-500;outer.hity=-500;
					}else if(outer.cfired>=1){
						if(outer.cfired<=2){
							g.drawImage(outer.cmhit5b,outer.boatx+9,outer.boaty-22,Graphics.TOP|Graphics.LEFT);
						}else if(outer.cfired>2){
							g.drawImage(outer.cmhit5c,outer.boatx+9,outer.boaty-22,Graphics.TOP|Graphics.LEFT);
							if(outer.acnt<=4){
								g.drawImage(outer.cmarrow5,outer.hitx6[outer.acnt],outer.hity6[outer.acnt],Graphics.TOP|Graphics.LEFT);
								outer.hitx=outer.hitx6[outer.acnt];
								outer.hity=outer.hity6[outer.acnt];
							}else if(outer.acnt==5){
								outer.cfired=0;
								if(outer.arrowcnt==0)
									outer.dir=0;
							}
							if(outer.acnt<outer.hitx2.length)
								outer.acnt++; 
						}
						if(outer.cfired<3 && outer.cfired!=0)
							outer.cfired++;
					}
				}else if(outer.dir==7 && outer.cmcnt %2 ==0){
					// dir 7 mirrors dir 1 and throws the axe to the right along y 72.
					if(outer.cfired==0){
						g.drawImage(outer.axe,outer.boatx+22,outer.boaty-16,Graphics.TOP|Graphics.LEFT);
						g.drawImage(outer.cmaxethrow,outer.boatx+8,outer.boaty-19,Graphics.TOP|Graphics.LEFT);
						outer.hitx=-500;outer.hity=-500;
					}else if(outer.cfired>=1){
						if(outer.cfired<=2){
							g.drawImage(outer.cmaxe,outer.boatx,outer.boaty-19,Graphics.TOP|Graphics.LEFT);
						}else if(outer.cfired>2){
							// Unlike dir 1, the hit point is also set on end frame 5, so the axe
							// is tested once more at x 124.
							if(outer.acnt<=5){
								outer.hitx=outer.hitx7[outer.acnt];
								outer.hity=outer.hity7[outer.acnt];
							}
							g.drawImage(outer.cmaxethrow,outer.boatx+8,outer.boaty-19,Graphics.TOP|Graphics.LEFT);
							if(outer.acnt==0){
								g.drawImage(outer.axe,outer.hitx7[outer.acnt],outer.hity7[outer.acnt],Graphics.TOP|Graphics.LEFT);
							}else if(outer.acnt==1){
								dg.drawImage(outer.axe,outer.hitx7[outer.acnt],outer.hity7[outer.acnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.ROTATE_270);
							}else if(outer.acnt==2){
								dg.drawImage(outer.axe,outer.hitx7[outer.acnt],outer.hity7[outer.acnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.ROTATE_180);
							}else if(outer.acnt==3){
								dg.drawImage(outer.axe,outer.hitx7[outer.acnt],outer.hity7[outer.acnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.ROTATE_90);
							}else if(outer.acnt==4){
								dg.drawImage(outer.axe,outer.hitx7[outer.acnt],outer.hity7[outer.acnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							}else if(outer.acnt==5){
								outer.cfired=0;
								if(outer.arrowcnt==0)
									outer.dir=0;
							}
							if(outer.acnt<outer.hitx1.length)
								outer.acnt++;
						}
						if(outer.cfired<3 && outer.cfired!=0)
							outer.cfired++;
					}
				}
				// Hit tests compare the weapon point with each enemy's box, widened 5 px to the
				// left by the +5; during the wind-up hitx is normally the -500 left by the aiming
				// pose, so nothing is hit until the weapon flies.
				if(outer.cfired>=1){
					// vcnt above 50 means a vulture is in flight, and vulhit 0 keeps it from being
					// scored twice.
					if(outer.level==1 && (outer.hitx+5)>=(outer.vulx1[outer.vulcnt]) && 
					   (outer.hitx<=(outer.vulx1[outer.vulcnt]+outer.vul2.getWidth())) && 
					   (outer.hity>=(outer.vuly1[outer.vulcnt])) &&
					   (outer.hity<=(outer.vuly1[outer.vulcnt]+outer.vul2.getHeight())) &&
					   outer.vulhit==0 && outer.vcnt>50){
						outer.vulhit=1;
						outer.score+=5;
						outer.kills++;
						if(outer.muted==0){
							try{
								outer.hit.play(1);
							}catch(Exception e){}
						}
					}//end hit vulture
					// Levels 1 and 2: the small dragon counts only after smallcnt passes 20, and
					// smallran picks which path it is tested on; the second path's box is widened
					// 15 px to the left instead of 5.
					if(outer.level<=2){
				     if((outer.hitx+5)>=(outer.sgx1[outer.sgcnt]) && 
				        (outer.hitx<=(outer.sgx1[outer.sgcnt]+outer.dragsmall1.getWidth())) && 
				        (outer.hity>=(outer.sgy1[outer.sgcnt])) &&
				        (outer.hity<=(outer.sgy1[outer.sgcnt]+outer.dragsmall1.getHeight())) &&
				        outer.smallhit==0 && outer.smallcnt>20 && outer.smallran==1){
				    	outer.smallhit=1;
				    	outer.score+=10;
				    	outer.kills++;
				    	if(outer.muted==0){
				    		try{
				    			outer.hit.play(1);
				    		}catch(Exception e){}
				    	}
				     }else if((outer.hitx+15)>=(outer.sgx2[outer.sgcnt]) && 
						      (outer.hitx<=(outer.sgx2[outer.sgcnt]+outer.dragsmall1.getWidth())) && 
						      (outer.hity>=(outer.sgy2[outer.sgcnt])) &&
						      (outer.hity<=(outer.sgy2[outer.sgcnt]+outer.dragsmall1.getHeight())) &&
						      outer.smallhit==0 && outer.smallcnt>20 && outer.smallran==2){
						    	outer.smallhit=1;
						    	outer.score+=10;
						    	outer.kills++;
						    	if(outer.muted==0){
						    		try{
						    			outer.hit.play(1);
						    		}catch(Exception e){}
						    	}
					 }
				   }//end hit small green dragon
					// Levels 2 and 3: the big dragon scores 20 and a kill, while shooting down its
					// fireball (gfire not 0) scores 30 but adds no kill.
					if(outer.level>=2 && outer.level<=3){
					 if((outer.hitx+5)>=(outer.bigx) && 
							 (outer.hitx<=(outer.bigx+outer.draggreen1.getWidth())) && 
							 (outer.hity>=(outer.bigy)) &&
							 (outer.hity<=(outer.bigy+outer.draggreen1.getHeight())) &&
							 outer.bighit==0 && outer.bigcnt>25){
						outer.bighit=1;
						outer.score+=20;
						outer.kills++;
						if(outer.muted==0){
					    	try{
					    		outer.hit.play(1);
					    	}catch(Exception e){}
					    }
					 }//end big green dragon
					 if((outer.hitx+5)>=(outer.firex) && 
							 (outer.hitx<=(outer.firex+outer.fire1.getWidth())) && 
							 (outer.hity>=(outer.firey)) &&
							 (outer.hity<=(outer.firey+outer.fire1.getHeight()))
							 && outer.gfire!=0){
						outer.gfire=0;
						outer.score+=30;
						if(outer.muted==0){
					    	try{
					    		outer.hit.play(1);
					    	}catch(Exception e){}
					    }
					 }// end fire balls for big green dragon
					}
					// The water dragon is not tested by position: an axe throw (dir 1 or 7) in its
					// last flight frames hits it whenever it is above the water at y 101, that is
					// once it has surfaced.
					if(outer.level==3 && (outer.dir==1 || outer.dir==7) && outer.watery<101 && (outer.cfired!=0) && (outer.waterhit==0) && outer.acnt>=4){
						outer.waterhit=1;
						outer.score+=30;
						outer.waterblk=1;
						outer.kills++;
						if(outer.muted==0){
					    	try{
					    		outer.hit.play(1);
					    	}catch(Exception e){}
					    }
					}// water dragon of level 3, only hit by the axe
					// In level 4 no hit adds score or kills; a boss hit sets bosshit to 1, which
					// the boss-life steps further down turn into a lost life point. The boss's box
					// is 10 px smaller than its image on the right and bottom.
					if(outer.level==4){
						//small dragons thrown by the boss in level 4
						if((outer.hitx+5)>=(outer.throwx1[outer.zoom]) && 
							 (outer.hitx<=(outer.throwx1[outer.zoom]+(outer.dragsmall1.getWidth()-10))) && 
							 (outer.hity>=(outer.throwy1[outer.zoom])) &&
							 (outer.hity<=(outer.throwy1[outer.zoom]+outer.dragsmall1.getHeight())) &&
									outer.throwhit==0 && outer.throwdir!=0 && outer.level==4){
								outer.throwhit=1;
								if(outer.muted==0){
							    	try{
							    		outer.hit.play(1);
							    	}catch(Exception e){}
							    }
						}else if((outer.hitx+5)>=(outer.throwx2[outer.zoom]) && 
								 (outer.hitx<=(outer.throwx2[outer.zoom]+outer.dragsmall1.getWidth())) && 
								 (outer.hity>=(outer.throwy2[outer.zoom])) &&
								 (outer.hity<=(outer.throwy2[outer.zoom]+outer.dragsmall1.getHeight())) &&
										outer.throwhit==0 && outer.throwdir!=0 && outer.level==4){
									outer.throwhit=1;
									if(outer.muted==0){
								    	try{
								    		outer.hit.play(1);
								    	}catch(Exception e){}
								    }
							}
						// last level boss dragon 
						if((outer.hitx+5)>=(outer.bossx) && 
								 (outer.hitx<=(outer.bossx+outer.dragboss1.getWidth()-10)) && 
								 (outer.hity>=(outer.bossy)) &&
								 (outer.hity<=(outer.bossy+outer.dragboss1.getHeight()-10)) &&
								 		outer.bosshit==0 && outer.level==4){
									outer.bosshit=1;
									if(outer.muted==0){
								    	try{
								    		outer.hit.play(1);
								    	}catch(Exception e){}
								    }
						}
						// fireball thrown by the boss dragon
						 if((outer.hitx+5)>=(outer.firex) && 
									 (outer.hitx<=(outer.firex+outer.fire1.getWidth()-5)) && 
									 (outer.hity>=(outer.firey)) &&
									 (outer.hity<=(outer.firey+outer.fire1.getHeight())) &&
									 (outer.throwdir==2 || outer.throwdir==4) && outer.level==4){
							// Only fireballs (throwdir 2 or 4) can be shot down here; clearing
							// throwdir removes the fireball before it can land.
							outer.throwdir=0;
							if(outer.muted==0){
							    	try{
							    		outer.hit.play(1);
							    	}catch(Exception e){}
							    }
								}
						}//end all hits of dragon
					// The bat is worth 100 and adds no kill, so it does not bring the level's end
					// nearer.
					if(outer.level<4){
						if((outer.hitx+5)>=(outer.batx) && 
						 (outer.hitx<=(outer.batx+outer.bat1.getWidth())) && 
						 (outer.hity>=(outer.baty)) &&
						 (outer.hity<=(outer.baty+outer.bat1.getHeight())) &&
						 outer.bathit==0 && outer.batran!=0){
							outer.bathit=1;
							outer.score+=100;
							if(outer.muted==0){
							    	try{
							    		outer.hit.play(1);
							    	}catch(Exception e){}
							    }
						}
					}//bat messenger, only in levels below 4
				}
				
				// The bat appears once per level. kills must be exactly 5, and batcnt stays above
				// 0 until resetLevel resets it for the next level. It waits while a big dragon is out
				// (bigran 0).
				if(outer.batcnt==0  && outer.kills==5 && outer.level<4 && outer.bigran==0){
					outer.batcnt=1;
					// batran 1 enters from the left at x -25 and flies right, 2 enters from the
					// right at x 150 and flies left, 3 px per paint at y 7.
					outer.sRandom = new Random();
					outer.batran=Math.abs(outer.sRandom.nextInt()%2);
					outer.batran+=1;
					if(outer.batran==1)
						outer.batx=-25;
					else if(outer.batran==2)
						outer.batx=150;
				}else if(outer.batcnt>=1 && outer.batran==1){
					if(outer.bathit==0){//rotate for flip
						// While unhit, batcnt walks 1, 2, 3, 2, 1 with upbat remembering the
						// direction, cycling the wing images.
						if(outer.batcnt==1){
							dg.drawImage(outer.bat1,outer.batx,outer.baty,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							outer.batcnt=2;
							outer.upbat=0;
						}else if(outer.batcnt==2){
							dg.drawImage(outer.bat2,outer.batx,outer.baty,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							if(outer.upbat==0)
								outer.batcnt=3;
							else if(outer.upbat==1)
								outer.batcnt=1;
						}else if(outer.batcnt==3){
							dg.drawImage(outer.batkill,outer.batx,outer.baty,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							outer.batcnt=2;
							outer.upbat=1;
						}
						outer.batx+=3;
					}else if(outer.bathit==1){
						// A hit bat alternates two images and falls 5 px per paint; from y 7 it
						// passes 76 on the 14th paint, and batran 0 stops drawing it.
						outer.batcnt++;
						if(outer.batcnt %2==0){
							dg.drawImage(outer.bat2,outer.batx,outer.baty,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						}else{
							dg.drawImage(outer.batkill,outer.batx,outer.baty,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						}
						outer.baty+=5;
						if(outer.baty>=76)
							outer.batran=0;
					}
				}else if(outer.batcnt>=1 && outer.batran==2){
					if(outer.bathit==0){
						if(outer.batcnt==1){
							g.drawImage(outer.bat1,outer.batx,outer.baty,Graphics.TOP|Graphics.LEFT);
							outer.batcnt=2;
							outer.upbat=0;
						}else if(outer.batcnt==2){
							g.drawImage(outer.bat2,outer.batx,outer.baty,Graphics.TOP|Graphics.LEFT);
							if(outer.upbat==0)
								outer.batcnt=3;
							else if(outer.upbat==1)
								outer.batcnt=1;
						}else if(outer.batcnt==3){
							g.drawImage(outer.batkill,outer.batx,outer.baty,Graphics.TOP|Graphics.LEFT);
							outer.batcnt=2;
							outer.upbat=1;
						}
						outer.batx-=3;
					}else if(outer.bathit==1){
						outer.batcnt++;
						if(outer.batcnt %2==0){
							g.drawImage(outer.batkill,outer.batx,outer.baty,Graphics.TOP|Graphics.LEFT);
						}else{
							g.drawImage(outer.bat2,outer.batx,outer.baty,Graphics.TOP|Graphics.LEFT);
						}
						outer.baty+=5;
						if(outer.baty>=76)
							outer.batran=0;
					}
				}
				// Level 3 water dragon: watercnt counts paints, and at 20 it picks a side and
				// starts below the water at y 107, at x 2 on the left or 89 on the right; the
				// waterhit 1 left by resetLevel is cleared here.
				if(outer.move==1 && outer.level==3){
					if(outer.watercnt>=0)
						outer.watercnt++;
					if(outer.watercnt==20){
						outer.sRandom = new Random();
						outer.wateran=Math.abs(outer.sRandom.nextInt()%2);
						outer.wateran+=1;
						if(outer.wateran==1){
							outer.waterx=2;
							outer.watery=107;
							outer.waterblk=0;
							outer.waterhit=0;
							outer.watercount=0;
						}else if(outer.wateran==2){
							outer.waterx=89;
							outer.watery=107;
							outer.waterblk=0;
							outer.waterhit=0;
							outer.watercount=0;
						}
					}else if(outer.watercnt>20){
						if(outer.wateran==1){
							if(outer.watercount<10 && (outer.waterblk %2==0)){
								dg.drawImage(outer.dragwater2,outer.waterx,outer.watery,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							}else if(outer.watercount>=10 && (outer.waterblk %2==0)){
								dg.drawImage(outer.dragwater2,outer.waterx,outer.watery,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							}
							// The dragon rises 2 px per paint to y 81 (13 paints from 107), waits
							// 10 paints counted by watercount, then slides toward the boat 2 px
							// per paint; reaching x 23 from 2 takes 11 paints and ends the game
							// unless the shield is up, in which case it sinks away unscored.
							if(outer.waterhit==0){
								if(outer.watery>81 && outer.waterhit==0){
									outer.watery-=2;
								}else if(outer.watery<=81 && outer.waterhit==0){
									if(outer.watercount<10 && (outer.waterhit==0)){
										outer.watercount++;
									}else if(outer.watercnt>=10 && (outer.waterhit==0)){
										outer.waterx+=2;
										if(outer.waterx>=23 && outer.shield==0){
											outer.gameend=1;
											outer.End();
										}else if(outer.waterx>=23 && outer.shield==1){
											outer.waterhit=1;
										}
									}
								}
							}else if(outer.waterhit==1){
								// A hit or repelled dragon blinks through waterblk and sinks 5 px
								// per paint; at y 170 the next one comes 20 paints later, or none
								// once kills reach 10 (watercnt -1).
								if(outer.waterblk<6)
									outer.waterblk++;
								outer.watery+=5;
								if(outer.watery>=170 && outer.kills<10){
									outer.watercnt=0;
								}else if(outer.watery>=170 && outer.kills>=10){
									outer.watercnt=-1;
								}
							}
						}else if(outer.wateran==2){
							if(outer.watercount<10 && (outer.waterblk %2==0)){
								g.drawImage(outer.dragwater2,outer.waterx,outer.watery,Graphics.TOP|Graphics.LEFT);
							}else if(outer.watercount>=10 && (outer.waterblk %2==0)){
								g.drawImage(outer.dragwater2,outer.waterx,outer.watery,Graphics.TOP|Graphics.LEFT);
							}
							if(outer.waterhit==0){
								if(outer.watery>81 && outer.waterhit==0){
									outer.watery-=2;
								}else if(outer.watery<=81 && outer.waterhit==0){
									if(outer.watercount<10 && (outer.waterhit==0)){
										outer.watercount++;
									}else if(outer.watercnt>=10 && (outer.waterhit==0)){
										// The right-hand dragon slides left and strikes at x 74,
										// reached from 89 after 8 paints.
										outer.waterx-=2;
										if(outer.waterx<=74 && outer.shield==0){
											outer.gameend=1;
											outer.End();
										}
										else if(outer.waterx<=74 && outer.shield==1){
											outer.waterhit=1;
										}
									}
								}
							}else if(outer.waterhit==1){
								// On the right side it sinks 3 px per paint and is done at y 107,
								// 9 paints after sinking from 81.
								if(outer.waterblk<6)
									outer.waterblk++;
								outer.watery+=3;
								if(outer.watery>=107 && outer.kills<10){
									outer.watercnt=0;
								}else if(outer.watery>=107 && outer.kills>=10){
									outer.watercnt=-1;
								}
							}
						}
					}
				}
				// Drawn after the enemies, so the boat and the water strip at y 101 lie over any
				// sprite that overlaps them, which hides the water dragon while it is still low.
				outer.boatwater(g);
				// The angel comes when arrows run out, or when every spawner of the current level
				// has stopped after 10 kills; level 4 has no such stop, so there it comes for
				// arrows alone.
				if(outer.arrowcnt==0 || (outer.level==1 && outer.smallcnt==-1 && outer.vcnt==-1) || (outer.level==2 && (outer.smallcnt==-1) && (outer.bigcnt==-1) && outer.gfire==0) || (outer.level==3 && (outer.bigcnt==-1) && (outer.watercnt==-1) && outer.gfire==0)){
					// On an arrow run the angel's item is picked once: 1 brings arrows, 2 a
					// shield.
					if(outer.arrowcnt==0 && outer.angelgo==0){
						outer.sRandom=new Random();
						outer.angelgo=Math.abs(outer.sRandom.nextInt()%2);
						outer.angelgo+=1;
					}
					// A counter at -1 means the level is over: aiming is hidden and blocked, the
					// shield ends and every spawner is stopped, so nothing more appears while the
					// angel brings the life item.
					if(outer.smallcnt==-1 || outer.vcnt==-1 || outer.bigcnt==-1 || outer.watercnt==-1){
						outer.dir=0;
						outer.block=1;
						outer.shield=0;
						outer.smallcnt=-1;
						outer.bigcnt=-1;
						outer.vcnt=-1;
						outer.watercnt=-1;
					}
					// angelran 1 enters at x 130 and flies left, 2 enters at x -24 and flies
					// right, 4 px per paint.
					if(outer.angelcnt==0){
						outer.sRandom = new Random();
						outer.angelran=Math.abs(outer.sRandom.nextInt()%2);
						outer.angelran+=1;
						if(outer.angelran==1)
							outer.angelx=130;
						else
							outer.angelx=-24;
						outer.angelcnt=1;
					}else if(outer.angelcnt>=1){
						outer.angelcnt++;
						if(outer.angelran==1){
							// The item rides with the angel until it passes x 54, then drops 3 px
							// per paint and vanishes at y 70; from the angel's y 20 it starts at
							// 34 and falls for 12 paints.
							if(outer.angelx>54){
								outer.arsx=outer.angelx+8;
								outer.arsy=outer.angely+14;
							}else if(outer.angelx<=54 && outer.arsy<70){
								outer.arsy+=3;
							}
							if(outer.arsy<70){
								if(outer.kills<10 && outer.angelgo==1){
									g.drawImage(outer.cmarsenary,outer.arsx,outer.arsy,Graphics.TOP|Graphics.LEFT);
								}else if(outer.kills<10 && outer.angelgo==2){
									g.drawImage(outer.shield3,outer.arsx,outer.arsy,Graphics.TOP|Graphics.LEFT);
								}else if(outer.kills>=10){
									g.drawImage(outer.cmlife,outer.arsx,outer.arsy,Graphics.TOP|Graphics.LEFT);
								}
							}
							if(outer.angelcnt %2==0){
								g.drawImage(outer.dragangel1,outer.angelx,outer.angely,Graphics.TOP|Graphics.LEFT);
							}else{
								g.drawImage(outer.dragangel2,outer.angelx,outer.angely,Graphics.TOP|Graphics.LEFT);
							}
							outer.angelx-=4;
							// Once the angel is off-screen: below 10 kills, arrows refill to 10
							// and the shield starts if it brought one. At 10 kills the level ends
							// (phase 0) with life restored to 10.
							if(outer.angelx<-40){
								if(outer.kills<10){
									if(outer.angelgo==2){
										outer.shield=1;
										outer.shieldcnt=0;
									}
									outer.arrowcnt=10;outer.angelcnt=0;outer.angelgo=0;
								}else if(outer.kills>=10){
									outer.phase=0;outer.lifecnt=10;
								}
							}
						}else if(outer.angelran==2){
							if(outer.angelx<54){
								outer.arsx=outer.angelx+5;
								outer.arsy=outer.angely+14;
							}else if(outer.angelx>=54 && outer.arsy<70){
								outer.arsy+=3;
							}
							if(outer.arsy<70){
								if(outer.kills<10 && outer.angelgo==1){
									dg.drawImage(outer.cmarsenary,outer.arsx,outer.arsy,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								}else if(outer.kills<10 && outer.angelgo==2){
									dg.drawImage(outer.shield3,outer.arsx,outer.arsy,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								}else if(outer.kills>=10){
									g.drawImage(outer.cmlife,outer.arsx,outer.arsy,Graphics.TOP|Graphics.LEFT);
								}
							}
							if(outer.angelcnt %2==0){
								dg.drawImage(outer.dragangel1,outer.angelx,outer.angely,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							}else{
								dg.drawImage(outer.dragangel2,outer.angelx,outer.angely,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							}
							outer.angelx+=4;
							if(outer.angelx>128){
								if(outer.kills<10){
									if(outer.angelgo==2){
										outer.shield=1;
										outer.shieldcnt=0;
									}
									outer.arrowcnt=10;outer.angelcnt=0;outer.angelgo=0;
								}else if(outer.kills>=10){
									outer.phase=0;outer.lifecnt=10;
								}
							}
						}
					}
				}
				// Level 1 vulture: vcnt counts paints and at 50 picks a direction; vulran 1 starts
				// at path index 20 (x -4) and counts down, flying right and drawn mirrored, while
				// vulran 2 starts at index 0 and counts up.
				if(outer.move==1 && outer.level==1){
					if(outer.vcnt>=0)
						outer.vcnt++;
					if(outer.vcnt==50){
						outer.sRandom = new Random();
						outer.vulran=Math.abs(outer.sRandom.nextInt()%2);
						outer.vulran+=1;
						if(outer.vulran==1)
							outer.vulcnt=20;
						else
							outer.vulcnt=0;
					}else if(outer.vcnt>50){
						if(outer.vulran==1){
							if(outer.vulhit==0){
								if(outer.vulcnt %2==0){
									dg.drawImage(outer.vul1, outer.vulx1[outer.vulcnt], outer.vuly1[outer.vulcnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								}else{
									dg.drawImage(outer.vul2, outer.vulx1[outer.vulcnt], outer.vuly1[outer.vulcnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								}
							}else if(outer.vulhit>=1){
								// When hit, two kill images show, then the index jumps to the path
								// end so the reset just below fires in the same paint.
								if(outer.vulhit==1){
									dg.drawImage(outer.vulk1, outer.vulx1[outer.vulcnt], outer.vuly1[outer.vulcnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								}else if(outer.vulhit==2){
									dg.drawImage(outer.vulk2, outer.vulx1[outer.vulcnt], outer.vuly1[outer.vulcnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								}else if(outer.vulhit==3){
										outer.vulcnt=0;
									}
								outer.vulhit++;
							}
							// The index steps only when vcnt is a multiple of 3, so the 20 steps
							// across take about 60 paints; at the end vcnt 0 waits 50 paints for
							// the next vulture, or -1 stops them after 10 kills.
							if(outer.vulcnt>0 && (outer.vcnt %3==0) && (outer.vulhit==0)){
								outer.vulcnt--;
							}else if(outer.vulcnt<=0){
								outer.vulcnt=0;
								outer.vulhit=0;
								if(outer.kills<10)
									outer.vcnt=0;
								else
									outer.vcnt=-1;
							}
						}else if(outer.vulran==2){
							if(outer.vulhit==0){
								if(outer.vulcnt %2==0){
									g.drawImage(outer.vul1, outer.vulx1[outer.vulcnt], outer.vuly1[outer.vulcnt],Graphics.TOP|Graphics.LEFT);
								}else{
									g.drawImage(outer.vul2, outer.vulx1[outer.vulcnt], outer.vuly1[outer.vulcnt],Graphics.TOP|Graphics.LEFT);
								}
							}else if(outer.vulhit>=1){
								if(outer.vulhit==1){
									g.drawImage(outer.vulk1, outer.vulx1[outer.vulcnt], outer.vuly1[outer.vulcnt],Graphics.TOP|Graphics.LEFT);
								}else if(outer.vulhit==2){
									g.drawImage(outer.vulk2, outer.vulx1[outer.vulcnt], outer.vuly1[outer.vulcnt],Graphics.TOP|Graphics.LEFT);
								}else if(outer.vulhit==3){
									outer.vulcnt=outer.vulx1.length;
								}
								outer.vulhit++;
							}
							if((outer.vulcnt < outer.vulx1.length -1) && (outer.vcnt %3==0) && (outer.vulhit==0)){
								outer.vulcnt++;
							}else if(outer.vulcnt >= outer.vulx1.length -1){
								outer.vulcnt=0;
								outer.vulhit=0;
								outer.cmcnt=0;
								if(outer.kills<10){
									outer.vcnt=0;
									outer.cmcnt=0;
								}else
									outer.vcnt=-1;
							}
						}
						// At index 10 the vulture touches the player, and cmcnt rises on each
						// paint it stays there; when it moves to 9 or 11, 2 life points go, so
						// five such touches take a full life of 10.
						if(outer.vulcnt==10 && outer.shield==0)
							outer.cmcnt++;
						else if((outer.vulcnt==11 || outer.vulcnt==9) && outer.cmcnt>0){
							outer.cmcnt=0;
							outer.lifecnt-=2;
							if(outer.muted==0){
								try{
									outer.hurt.play(1);
								}catch(Exception e){}
							}
							if(outer.lifecnt<=0){
								outer.gameend=1;
								outer.End();
							}
						}
					}
				}
				// Levels 1 and 2 small dragon: smallcnt counts paints, at 20 a path is picked, and
				// then the path index steps every second paint, 20 steps in about 40 paints.
				if(outer.move==1 && outer.level<=2){
					if(outer.smallcnt>=0)
						outer.smallcnt++;
					if(outer.smallcnt==20){
						outer.sRandom = new Random();
						outer.smallran=Math.abs(outer.sRandom.nextInt()%2);
						outer.smallran+=1;
						outer.smallhit=0;
					}else if(outer.smallcnt>20){
						if(outer.smallran==1){
							if(outer.smallhit==0){
								if(outer.sgcnt %2==0){
									dg.drawImage(outer.dragsmall1,outer.sgx1[outer.sgcnt],outer.sgy1[outer.sgcnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								}else{
									dg.drawImage(outer.dragsmall2,outer.sgx1[outer.sgcnt],outer.sgy1[outer.sgcnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								}
							}else if(outer.smallhit>=1){
								if(outer.smallhit==1){
									dg.drawImage(outer.dragsmallk1,outer.sgx1[outer.sgcnt],outer.sgy1[outer.sgcnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								}else if(outer.smallhit==2){
									dg.drawImage(outer.dragsmallk2,outer.sgx1[outer.sgcnt],outer.sgy1[outer.sgcnt],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								}else if(outer.smallhit==3){
									// After the kill images the index is set to the last point, so
									// the step below ends the pass.
									outer.sgcnt=outer.sgx2.length -1;
								}
								outer.smallhit++;
							}
						}else if(outer.smallran==2){
							if(outer.smallhit==0){
								if(outer.sgcnt %2==0){
									g.drawImage(outer.dragsmall1, outer.sgx2[outer.sgcnt], outer.sgy2[outer.sgcnt],Graphics.TOP|Graphics.LEFT);
								}else{
									g.drawImage(outer.dragsmall2, outer.sgx2[outer.sgcnt], outer.sgy2[outer.sgcnt],Graphics.TOP|Graphics.LEFT);
								}
							}else if(outer.smallhit>=1){
								if(outer.smallhit==1){
									g.drawImage(outer.dragsmallk1, outer.sgx2[outer.sgcnt], outer.sgy2[outer.sgcnt],Graphics.TOP|Graphics.LEFT);
								}else if(outer.smallhit==2){
									g.drawImage(outer.dragsmallk2, outer.sgx2[outer.sgcnt], outer.sgy2[outer.sgcnt],Graphics.TOP|Graphics.LEFT);
								}else if(outer.smallhit==3){
									outer.sgcnt=outer.sgx2.length -1;
								}
								outer.smallhit++;
							}
						}
						// Same contact rule as the vulture: index 10 touches the player, and
						// leaving it costs 2 life points.
						if(outer.sgcnt==10 && outer.shield==0)
							outer.cmcnt++;
						else if((outer.sgcnt==11 || outer.sgcnt==9) && outer.cmcnt>0){
							outer.cmcnt=0;
							outer.lifecnt-=2;
							if(outer.muted==0){
								try{
									outer.hurt.play(1);
								}catch(Exception e){}
							}
							if(outer.lifecnt<=0){
								outer.gameend=1;
								outer.End();
							}
						}
						if((outer.smallcnt%2==0)){
							outer.sgcnt++;
							// At the path end the next dragon comes 20 paints later, or none once
							// kills reach 10.
							if(outer.sgcnt>=outer.sgx2.length-1){
								outer.sgcnt=0;
								outer.smallhit=0;
								outer.cmcnt=0;
								if(outer.kills<10){
									outer.smallcnt=0;
									outer.cmcnt=0;
								}else
									outer.smallcnt=-1;
							}                      
						}
					}
				}
				// Levels 2 and 3 big dragon: at bigcnt 25 it enters from x -30 or 130 at y 4, then
				// moves 4 px every second paint.
				if(outer.move==1 && (outer.level==2 || outer.level==3)){
					if(outer.bigcnt>=0)
						outer.bigcnt++;
					if(outer.bigcnt==25){
						outer.sRandom = new Random();
						outer.bigran=Math.abs(outer.sRandom.nextInt()%2);
						outer.bigran+=1;
						if(outer.bigran==1)
							outer.bigx=-30;
						else if(outer.bigran==2)
							outer.bigx=130;
					}else if(outer.bigcnt>25){
						if(outer.bigran==1){
							if(outer.bighit==0){
								if(outer.bigcount %2==0){
									dg.drawImage(outer.draggreen1,outer.bigx,outer.bigy,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								}else{
									dg.drawImage(outer.draggreen2,outer.bigx,outer.bigy,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								}
							}else if(outer.bighit>=1){
								if(outer.bighit==1){
									dg.drawImage(outer.draggreenk1,outer.bigx,outer.bigy,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								}else if(outer.bighit==2){
									dg.drawImage(outer.draggreenk2,outer.bigx,outer.bigy,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								}else if(outer.bighit==3){
									// After the kill images the dragon is moved past the exit test
									// below, which resets it on its next step.
									outer.bigx=200;
								}
								outer.bighit++;
							}
						}else if(outer.bigran==2){
							if(outer.bighit==0){
								if(outer.bigcount %2==0){
									g.drawImage(outer.draggreen1, outer.bigx, outer.bigy,Graphics.TOP|Graphics.LEFT);
								}else{
									g.drawImage(outer.draggreen2, outer.bigx, outer.bigy,Graphics.TOP|Graphics.LEFT);
								}
							}else if(outer.bighit>=1){
								if(outer.bighit==1){
									g.drawImage(outer.draggreenk1, outer.bigx, outer.bigy,Graphics.TOP|Graphics.LEFT);
								}else if(outer.bighit==2){
									g.drawImage(outer.draggreenk2, outer.bigx, outer.bigy,Graphics.TOP|Graphics.LEFT);
								}else if(outer.bighit==3){
									outer.bigx=-100;
								}
								outer.bighit++;
							}
						}
						if((outer.bigcnt%2==0)){
							outer.bigcount++;
							if(outer.bigran==1){
								if(outer.bighit==0)
									outer.bigx+=4;
								// Starting at -30 and stepping 4, bigx lands on 6 and drops a
								// fireball 25 px to its right at y 20; from 130 the right-hand
								// dragon first lands on 86 and drops it 3 px to its left. gfire 0
								// keeps it to one fireball at a time.
								if((outer.bigx>=6) && (outer.bigx<=14) && outer.gfire==0 && (outer.bighit==0)){
									outer.gfire=2;
									outer.firex=(outer.bigx)+25;
									outer.firey=20;
								}else if(outer.bigx>=150){
									// Leaving the screen frees the slot, and bigran 0 also lets a
									// waiting bat appear.
									outer.bigcount=0;outer.bighit=0;
									if(outer.kills<10){
										outer.bigcnt=0;outer.bigran=0;
									}else{
										outer.bigcnt=-1;outer.bigran=0;
									}
								}
							}else if(outer.bigran==2){
								if(outer.bighit==0)
									outer.bigx-=4;
								if((outer.bigx>=80) && (outer.bigx<=88) && outer.gfire==0 && (outer.bighit==0)){
									outer.gfire=1;
									outer.firex=(outer.bigx)-3;
									outer.firey=20;
								}else if(outer.bigx<=-50){
									outer.bigcount=0;outer.bighit=0;
									if(outer.kills<10){
										outer.bigcnt=0;outer.bigran=0;
									}else{
										outer.bigcnt=-1;outer.bigran=0;
									}
								}
							}
						}
					}
					// The fireball moves 1 px sideways and 2 down per paint, so from y 20 it
					// reaches 76 in 28 paints; there it lands on the player (gfire 3) or, with the
					// shield up, just disappears.
					if(outer.gfire==1){
						if(outer.firecnt %2==0){
							g.drawImage(outer.fire1, outer.firex, outer.firey,Graphics.TOP|Graphics.LEFT);
						}else{
							g.drawImage(outer.fire2, outer.firex, outer.firey,Graphics.TOP|Graphics.LEFT);
						}
						outer.firex-=1;
						outer.firey+=2;
						outer.firecnt++;
						if(outer.firey>=76 && outer.shield==0){
							outer.gfire=3;outer.firecnt=0;
						}else if(outer.firey>=76 && outer.shield==1){
							outer.gfire=0;outer.firecnt=0;
						}
					}else if(outer.gfire==2){
						if(outer.firecnt %2==0){
							dg.drawImage(outer.fire1, outer.firex, outer.firey,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						}else{
							dg.drawImage(outer.fire2, outer.firex, outer.firey,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						}
						outer.firex+=1;
						outer.firey+=2;
						outer.firecnt++;
						if(outer.firey>=76 && outer.shield==0){
							outer.gfire=3;outer.firecnt=0;
						}else if(outer.firey>=76 && outer.shield==1){
							outer.gfire=0;outer.firecnt=0;
						}
					}else if(outer.gfire==3){
						// A landed fireball blinks the figure for four paints, then takes 2 life
						// points.
						outer.cmcnt++;
						if(outer.cmcnt==4){
							outer.cmcnt=0;
							outer.lifecnt-=2;
							outer.gfire=0;
							if(outer.muted==0){
								try{
									outer.hurt.play(1);
								}catch(Exception e){}
							}
							if(outer.lifecnt<=0){
								outer.gameend=1;
								outer.End();
							}
						}
					}
				}
				if(outer.move==1 && outer.level==4){
			    	// The boss's life bar is 120 px, 6 px per point out of 20, with divider lines
			    	// every 4 px across it.
			    	g.setColor(0xffcc00);
					g.fillRect(4,2,(6*20),5);
					g.setColor(0xff0000);
					g.fillRect(4,2,(6*outer.blife),5);
					g.setColor(0x000000);
					g.drawRect(4,2,(6*20),5);
					for(x=0;x<30;x++){
						g.drawLine((4+(4*x)),2,(4+(4*x)),7);
					}
					//level 4: the boss dragon
					if(outer.bosscnt==0 && outer.win==0){
						// A boss pass starts only when the last one has ended and the boss is not
						// beaten; side 1 enters at x -50 and moves right, side 2 at 130 and moves
						// left, 3 px per paint, and throwhit is cleared for the new throw.
						outer.sRandom = new Random();
						outer.bossran=Math.abs(outer.sRandom.nextInt()%2);
						outer.bossran+=1;
						outer.throwhit=0;
						if(outer.bossran==1)
							outer.bossx=-50;
						else if(outer.bossran==2)
							outer.bossx=130;
						outer.bosscnt=1;
					}else if(outer.bosscnt>=1){
						if(outer.bossran==1){
							// The boss swaps images every two paints via bosscount and is hidden
							// on paints where bosshit is odd, so it blinks after a hit.
							if(outer.bosscnt % 2==0 && outer.bosshit % 2==0){
								dg.drawImage(outer.dragboss1,outer.bossx,outer.bossy,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							}else if(outer.bosscnt % 2!=0 && outer.bosshit % 2==0){
								dg.drawImage(outer.dragboss2,outer.bossx,outer.bossy,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							}
							outer.bosscount++;
							if(outer.bosscount %2==0)
								outer.bosscnt++;
							outer.bossx+=3;
							// From -50 in steps of 3 the boss first enters -17 to 0 at -17 and
							// throws if nothing is in the air: a small dragon on the first path,
							// or a fireball from 49 px to its right at y 21.
							if(outer.bossx>=-17 && outer.bossx<=0 && outer.throwdir==0){
								outer.sRandom = new Random();
								outer.throwdir=Math.abs(outer.sRandom.nextInt()%2);
								outer.throwdir+=1;
								if(outer.throwdir==2){
									outer.firex=(outer.bossx)+49;
									outer.firey=21;
									outer.firecnt=0;
								}
							}
							// Once off-screen the pass ends, and the next paint starts a new one
							// on a random side.
							if(outer.bossx>130){
								outer.bosscnt=0;
								outer.bossran=0;
							}
						}else if(outer.bossran==2){
							if(outer.bosscnt % 2==0 && outer.bosshit % 2==0){
								g.drawImage(outer.dragboss1,outer.bossx,outer.bossy,Graphics.TOP|Graphics.LEFT);
							}else if(outer.bosscnt % 2!=0 && outer.bosshit % 2==0){
								g.drawImage(outer.dragboss2,outer.bossx,outer.bossy,Graphics.TOP|Graphics.LEFT);
							}
							outer.bosscount++;
							if(outer.bosscount %2==0)
								outer.bosscnt++;
							outer.bossx-=3;
							// From 130 the right-hand boss first enters 87 to 95 at 94 and throws
							// a small dragon on the second path (3) or a fireball (4) from 1 px to
							// its left.
							if(outer.bossx<=95 && outer.bossx>=87 && outer.throwdir==0){
								outer.sRandom = new Random();
								outer.throwdir=Math.abs(outer.sRandom.nextInt()%2);
								outer.throwdir+=3;
								if(outer.throwdir==4){
									outer.firex=(outer.bossx)-1;
									outer.firey=21;
									outer.firecnt=0;
								}
							}
							if(outer.bossx<-50){
								outer.bosscnt=0;
								outer.bossran=0;
							}
						}
					}
					//throwing small dragons for level 4 
					if(outer.throwdir==1){
						// A thrown dragon advances one path point every second paint and ends at
						// the last point, index 13; when hit it shows two kill images and clears.
						if(outer.throwhit==0){
							if(outer.throwcnt %2==0){
								dg.drawImage(outer.dragsmall1,outer.throwx1[outer.zoom],outer.throwy1[outer.zoom],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
								outer.zoom++;
							}else{
								dg.drawImage(outer.dragsmall2,outer.throwx1[outer.zoom],outer.throwy1[outer.zoom],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							}
							outer.throwcnt++;
							if(outer.zoom==(outer.throwx1.length)-1){
								outer.throwdir=0;
								outer.zoom=0;
								outer.throwcnt=0;
							}
						}else if(outer.throwhit>=1){
							if(outer.throwhit==1){
								dg.drawImage(outer.dragsmallk1,outer.throwx1[outer.zoom],outer.throwy1[outer.zoom],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							}else if(outer.throwhit==2){
								dg.drawImage(outer.dragsmallk2,outer.throwx1[outer.zoom],outer.throwy1[outer.zoom],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							}else if(outer.throwhit==3){
								outer.throwdir=0;outer.zoom=0;outer.throwcnt=0;outer.throwhit=0;
							}
							outer.throwhit++;
						}
					}else if(outer.throwdir==2){
						// The boss's fireball falls 2 px and drifts 1 px per paint from y 21; at
						// 77, 79 and 81 without a shield the figure blinks, and at 83 the fireball
						// clears and takes 1 life point unless shielded or won.
						if(outer.firecnt %2==0){
							dg.drawImage(outer.fire1, outer.firex, outer.firey,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						}else{
							dg.drawImage(outer.fire2, outer.firex, outer.firey,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						}
						outer.firex+=1;
						outer.firey+=2;
						outer.firecnt++;
						if(outer.firey>=76 && outer.firey<=82  && (outer.shield==0) && (outer.win==0)){
							outer.cmcnt++;
						}else if(outer.firey>=82){
							outer.throwdir=0;outer.firecnt=0;outer.cmcnt=0;
							if(outer.shield==0 && outer.win==0){
								outer.lifecnt-=1;
								if(outer.muted==0){
									try{
										outer.hurt.play(1);
									}catch(Exception e){}
								}
								if(outer.lifecnt<=0){
									outer.gameend=1;
									outer.End();
								}
							}
						}
					}else if(outer.throwdir==3){
						if(outer.throwhit==0){
							if(outer.throwcnt %2==0){
								g.drawImage(outer.dragsmall1,outer.throwx2[outer.zoom],outer.throwy2[outer.zoom],Graphics.TOP|Graphics.LEFT);
								outer.zoom++;
							}else{
								g.drawImage(outer.dragsmall2,outer.throwx2[outer.zoom],outer.throwy2[outer.zoom],Graphics.TOP|Graphics.LEFT);
							}
							outer.throwcnt++;
							if(outer.zoom==(outer.throwx2.length)-1){
								outer.throwdir=0;outer.zoom=0;outer.throwcnt=0;outer.throwhit=0;
							}
						}else if(outer.throwhit>=1){
							if(outer.throwhit==1){
								g.drawImage(outer.dragsmallk1,outer.throwx2[outer.zoom],outer.throwy2[outer.zoom],Graphics.TOP|Graphics.LEFT);
							}else if(outer.throwhit==2){
								g.drawImage(outer.dragsmallk2,outer.throwx2[outer.zoom],outer.throwy2[outer.zoom],Graphics.TOP|Graphics.LEFT);
							}else if(outer.throwhit==3){
								outer.throwdir=0;outer.zoom=0;outer.throwcnt=0;outer.throwhit=0;
							}
							outer.throwhit++;
						}
					}else if(outer.throwdir==4){
						if(outer.firecnt %2==0){
							g.drawImage(outer.fire1, outer.firex, outer.firey,Graphics.TOP|Graphics.LEFT);
						}else{
							g.drawImage(outer.fire2, outer.firex, outer.firey,Graphics.TOP|Graphics.LEFT);
						}
						outer.firex-=1;
						outer.firey+=2;
						outer.firecnt++;
						if(outer.firey>=76 && outer.firey<=82 && (outer.shield==0) && (outer.win==0)){
							outer.cmcnt++;
						}else if(outer.firey>=82){
							outer.throwdir=0;outer.firecnt=0;outer.cmcnt=0;
							if(outer.shield==0 && outer.win==0){
								outer.lifecnt-=1;
								if(outer.muted==0){
									try{
										outer.hurt.play(1);
									}catch(Exception e){}
								}
								if(outer.lifecnt<=0){
									outer.gameend=1;
									outer.End();
								}
							}
						}
					}
					//thrown dragons hitting the character in level 4
					if((outer.zoom==6 || outer.zoom==7) && outer.shield==0 && outer.win==0){
						// A thrown dragon at zoom 6 or 7 is touching the player; once zoom passes
						// 8, one life point goes if contact was counted, and setting cmcnt to 0
						// makes it a single loss per throw.
						outer.cmcnt++;
					}else if(outer.zoom>8){
						if(outer.cmcnt!=0){
							outer.cmcnt=0;
							outer.lifecnt-=1;
							if(outer.muted==0){
								try{
									outer.hurt.play(1);
								}catch(Exception e){}
							}
	    					if(outer.lifecnt<=0){
	    						outer.gameend=1;
								outer.End();
	    					}
	    				} 
					}//end character hitting
					// After a hit bosshit counts up on each paint; at 4 bhitcnt turns odd and on
					// the next paint even, which takes 1 life point and clears bosshit, so each
					// hit costs one point a few paints later and 20 hits beat the boss.
					if(outer.bosshit>=1){
						outer.bosshit++;
						if(outer.bosshit>=4){
							outer.bhitcnt++;
							if(outer.bhitcnt %2==0){
								outer.blife-=1;//reducing the life
								if(outer.blife>0){
									outer.bosshit=0;
								}else if(outer.blife==0){
									outer.win=1;outer.dir=0;outer.bhitcnt=0;outer.bosshit=0;
								}
							}
						}
					}//boss hitted and final win action
				// The banner is hidden every third frame. bhitcnt counts the frames from the win:
				// the bonus comes on the second, and the game ends once it is 25 or more.
				if(outer.win==1){
					outer.bhitcnt++;
					g.setColor(0x000000);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
					if(outer.bhitcnt %3!=0){
						g.drawString("人类胜利啦！！！",outer.w/2,(outer.h/2)-15,Graphics.TOP|Graphics.HCENTER);
					}
					if(outer.bhitcnt==2)
						outer.score+=500;
					else if(outer.bhitcnt>=25){
						outer.gameend=1;outer.End();
					}
				}
				}
				//score board *********************************************************************************
				if(outer.move==1){
					// The bottom 14 px show arrows as grey bars 3 px apart from x 15, life as red
					// bars from x 59, and the score right-aligned; ten bars span 28 px.
					g.setColor(0x000000);
				    g.fillRect(0,(outer.h-14),outer.w,14);
				    g.drawImage(outer.cmarsenary, 2,(outer.h-11),Graphics.TOP|Graphics.LEFT);
				    for(x=0;x<outer.arrowcnt;x++){
				    	g.setColor(0x999999);
				    	g.drawLine((15+(x*3)),(outer.h-10),(15+(x*3)),(outer.h-4));
				    }
				    g.drawImage(outer.cmlife,47,(outer.h-12),Graphics.TOP|Graphics.LEFT);
				    for(x=0;x<outer.lifecnt;x++){
				    	g.setColor(0xff0000);
				    	g.drawLine((59+(x*3)),(outer.h-10),(59+(x*3)),(outer.h-4));
				    }
				    g.setColor(0xffffff);
			    	g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
			    	g.drawString("分:"+outer.score,outer.w-2,(outer.h-11),Graphics.TOP|Graphics.RIGHT);
				}
				
			}else if(outer.phase==0){
				// Phase 0 is the level-complete screen with a hint line chosen by the level just
				// finished; key 0 moves on.
				g.setColor(0x000000);
				g.fillRect(0,0,outer.w,outer.h);
				g.drawImage(outer.imgmenubdr,0,0,Graphics.TOP|Graphics.LEFT);
			    g.setColor(0xffffff);
		    	g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		    	g.drawString("第 "+outer.level+" 关完成",outer.w/2,8,Graphics.TOP|Graphics.HCENTER);
		    	g.drawString("摁 0 继续",outer.w/2,(outer.h-30),Graphics.TOP|Graphics.HCENTER);
		    	if(outer.level==1)
		    		g.drawString(" 当心火球！",outer.w/2,(outer.h/2-6),Graphics.TOP|Graphics.HCENTER);
		    	else if(outer.level==2)
		    		g.drawString("蛇颈龙溅起的水花！",outer.w/2,(outer.h/2-6),Graphics.TOP|Graphics.HCENTER);
		    	else if(outer.level==3)
		    		g.drawString("山岩洞人和龙王之战！",outer.w/2,(outer.h/2-6),Graphics.TOP|Graphics.HCENTER);
			}
			
			// Drawn last, so the pause bar lies over whichever phase is showing.
			if(outer.checkPause){
			    g.setColor(0xff0000);
				g.fillRect(0,(outer.h/2),outer.w,15);
			    g.setColor(0xbfebff);
		    	g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		    	g.drawString("游戏暂停",outer.w/2,(outer.h/2)+2,Graphics.TOP|Graphics.HCENTER);
		   }
			// Capped so that scroll's hidden-canvas test can compare it with 5.
			outer.gamePaints++;
			if(outer.gamePaints>=5)
				outer.gamePaints=5;
		}
		
		public void scroll(){
			// Auto-pause when the canvas is hidden. gamePaints stops at 5, and it is
			// reset to 0 whenever the game canvas is shown again, so isShown() being false during
			// the first ticks after a display switch does not pause the game.
			if(!this.isShown() && outer.gamePaints==5){
				// Only the flag changes here; with repaint skipped the game stays frozen until the
				// right soft key clears it.
				outer.checkPause=true;
			}else if(outer.checkPause==false){
			// Scrolls 4 px per tick from 0, so bgx reaches -128 after 32 ticks (about 4 s at 130
			// ms); only then does move become 1 and enemies start. resetLevel leaves bgx alone, so on
			// later levels move is set on the first tick.
			if (outer.phase==1 && outer.bgx>-128){
				outer.bgx-=4;
				outer.cx1-=4;
				outer.cx2-=4;
			}else if(outer.phase==1 && outer.bgx<=-128 && outer.move==0){
				outer.move=1;
			}
			// Repaint is the game step, so it runs only while not paused.
			repaint();
		}}
		
		public void keyPressed(int keyCode){
			switch(getGameAction(keyCode)){
			case LEFT :
				// The aim moves only between throws, with arrows left and the level neither ended
				// nor won; from dir 0 either key first gives dir 1, then LEFT stops at 1 and RIGHT
				// at 7.
				if((outer.phase==1) && (outer.move==1) && (outer.cfired==0 && outer.arrowcnt>0 && outer.block==0 && outer.win==0) && !outer.checkPause){
					outer.dir--;
					if(outer.dir<=0)
						outer.dir=1;
			}
			break;
			case RIGHT:
				if((outer.phase==1) && (outer.move==1) && (outer.cfired==0 && outer.arrowcnt>0 && outer.block==0 && outer.win==0) && !outer.checkPause){
					outer.dir++;
					if(outer.dir==0 || outer.dir>=8){
						outer.dir=7;
					}
			}
			break;
			case DOWN:
				// Scrolls the story up one line while the last line is still below y 60: from sY 5
				// it goes to -7, -19 and -31, where the last line sits at 53 and scrolling stops;
				// UP climbs back until sY reaches 5.
				if((outer.phase==3) && !outer.checkPause){
					if((outer.sY+(outer.line*(outer.story.length-1)))>60)
						outer.sY-=outer.line;
				}
			break;
			case UP:
				if(outer.phase==3 && !outer.checkPause){
					if(outer.sY<5)
						outer.sY+=outer.line;
				}
			break;
			case FIRE :
				if((outer.phase==3) && !outer.checkPause){
					outer.phase=2;
				}else if((outer.phase==1) && outer.dir!=0 && (outer.cfired==0 && outer.arrowcnt>0 && outer.block==0 && outer.win==0) && !outer.checkPause){
					// A throw needs an aim; tarrow is not reset by a refill, so arrowcnt drops on
					// every second throw and 10 arrows give 20 throws.
					outer.cfired=1;outer.acnt=0;
					outer.tarrow++;
					if(outer.tarrow %2==0)
						outer.arrowcnt--;
				}
			break;
			default:
				//left soft key opens the in-game menu
				if(keyCode==-6 && !outer.checkPause){
					// state 15 routes timer ticks to the menu, so the game stays frozen while its
					// menu is up; next 2 shows the first label at once.
					outer.state=15;
					outer.gamePaints=0;
					outer.selectno=1;
					outer.next=2;
					outer.display.setCurrent(outer.intro);
				}
				//right soft key toggles pause
				if(keyCode==-7){
					outer.checkPause=!outer.checkPause;
					repaint();
				}
				// The next level keeps score, arrows and bgx; resetLevel resets the rest, including
				// life and kills.
				if(keyCode==Canvas.KEY_NUM0 && !outer.checkPause && outer.phase==0){
					// The new level's images are loaded before its first paint; phase 1 skips the
					// stripes, story and jump, and because bgx is already -128, scroll sets move
					// on the next tick.
					outer.level++;
					if(outer.level==2)
						outer.level2img();
					else if(outer.level==3)
						outer.level3img();
					else if(outer.level==4)
						outer.level4img();
					outer.phase=1;
					outer.resetLevel();
				}
			break;
			}
	}}
	//end of game canvas *******************************************************************************************
	
	//***************************************** game over class **************************
		public static class Gameover extends FullCanvas{
			private final DragonsStrikeBack_N40 outer;
			public Gameover(DragonsStrikeBack_N40 midlet){
				outer=midlet;
				outer.game=0;outer.gamePaints=0;
				// Runs inside End: the stored best is read and the new score written if it is
				// higher.
				outer.savedScore=outer.HighScoreDisplayDB();
				if(outer.savedScore<outer.score && outer.highscorecheck){
					outer.HighScore(outer.score);
					outer.highscorecheck=false;
				}
			}
			
			public void paint(Graphics g){
				// intcnt 1 is set by the menu after loading the game images; the first game-over
				// paint releases the sprites and plays the tune, and 2 keeps that from happening
				// twice.
				if(outer.intcnt==1){
					try{
						outer.killgameimg();
					}catch(Exception e){}
					if(outer.muted==0){
						try{
							outer.gover.play(1);
						}catch(Exception e){}
					}
					outer.intcnt=2;
				}
				g.setColor(0xbfebff);
				g.fillRect(0,0,outer.w,outer.h);
				g.setColor(0x000000);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
				// killgameimg leaves boat, water1, water2 and cmboat loaded, which is why this
				// screen can still draw them.
				if(outer.win==0)
					g.drawString("人类注定要灭绝了",outer.w/2,(outer.h/2-22),Graphics.TOP|Graphics.HCENTER);
				else if(outer.win==1){
					g.drawImage(outer.cmboat,outer.boatx+7,outer.boaty-20,Graphics.TOP|Graphics.LEFT);
					g.drawString("山岩洞人万岁！",outer.w/2,(outer.h/2-10),Graphics.TOP|Graphics.HCENTER);
				}
				outer.boatwater(g);
				g.setColor(0xff0000);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
				g.drawString("游戏结束",outer.w/2,(outer.h-22),Graphics.TOP|Graphics.HCENTER);
			}
			
			public void keyPressed(int keyCode){
				switch(getGameAction(keyCode)){
				// FIRE and the left soft key both return to the main menu; boat and water are
				// dropped and intcnt 0 makes the menu reload the base game images on its next
				// paint, while gameend stays 1 so starting again goes through PlayAgain.
				case FIRE:
					outer.state=2;
					outer.gamePaints=0;
					outer.intcnt=0;
					outer.game=0;
					outer.water1=null;
					outer.water2=null;
					outer.boat=null;
					outer.resetLevel();
					outer.display.setCurrent(outer.intro);
				break;
				default :
					//left soft key
					if(keyCode==-6){
						outer.state=2;
						outer.gamePaints=0;
						outer.intcnt=0;
						outer.game=0;
						outer.water1=null;
						outer.water2=null;
						outer.boat=null;
						outer.resetLevel();
						outer.display.setCurrent(outer.intro);
					}
				}
		}	
	}
		//end of game over class
	
	public void boatwater(Graphics g){
		int x;
		// wcnt cycles 0 to 8: at 4 the boat rises 1 px and at 8 sinks back, a bob over nine
		// paints; water1 shows for counts 0 to 4 after the step and water2 for 5 to 8, as eight 18
		// px tiles covering 144 px at y 101.
		if(wcnt==4)
			boaty--;
		else if(wcnt==8)
			boaty++;
		g.drawImage(boat,boatx,boaty,Graphics.TOP|Graphics.LEFT);
		wcnt++;
		if(wcnt>8)
			wcnt=0;
		for(x=0;x<8;x++){
			if(wcnt<=4){
				g.drawImage(water1,x*18,101,Graphics.TOP|Graphics.LEFT);
			}else{
				g.drawImage(water2,x*18,101,Graphics.TOP|Graphics.LEFT);
			}
		}
	}
	
	public void End(){
		// state 20 keeps timer ticks on the menu's scroll1 while Gameover shows; a new Gameover
		// each time runs its high-score check for this game.
		state=20;
		gameover=new Gameover(this);
		display.setCurrent(gameover);
	}
	
	public void drawText(Graphics g,String[] lines,int bottom,int top,int spacing){
		int left=1;
		g.setColor(0x000000);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		for(int i=0;i<lines.length;i++){
			//only lines inside the visible band are drawn
			if(top+i*spacing>2 && top+i*spacing<bottom){
				// With bottom 60 and spacing 12, sY -7 puts lines at -7, 5, 17 and on to 77; those
				// from 5 to 53 show, while the first and the last two are skipped.
				g.drawString(lines[i],left,top+i*spacing,Graphics.TOP|Graphics.LEFT);
			}
		}
	}
	
	public void HighScore(int newScore){
		byte[] record=new byte[2];
		try{
			// Opened with create set, so on a first run the store is empty and getRecord falls to
			// the catch.
			RecordStore store=RecordStore.openRecordStore(DBNAME,true);
			try{
				record=store.getRecord(1);
			}catch(InvalidRecordIDException e){
				record[0]=0;
				record[1]=0;
			}
			// The store must be closed before deleteRecordStore, which fails on an open store;
			// deleting and recreating it gives the new record ID 1 again, the ID
			// HighScoreDisplayDB reads.
			store.closeRecordStore();
			RecordStore.deleteRecordStore(DBNAME);
			RecordStore newStore=RecordStore.openRecordStore(DBNAME,true);
			byte[] data=new byte[2];
			// The score is split into tens and units: 347 is stored as 34 and 7.
			data[0]=(byte)(newScore/SCORE_DIV);
			data[1]=(byte)(newScore%SCORE_DIV);
			newStore.addRecord(data,0,data.length);
			newStore.closeRecordStore();
		}catch(RecordStoreException e){}
	}
	
	public int HighScoreDisplayDB(){
		byte[] record=new byte[2];
		try{
			RecordStore store=RecordStore.openRecordStore(DBNAME,true);
			try{
				record=store.getRecord(1);
				store.closeRecordStore();
				// The tens byte is read unsigned with &0xff, so 34 and 7 give back 347, and tens
				// from 0 to 255 round-trip.
				return (record[0]&0xff)*SCORE_DIV+record[1];
			}catch(InvalidRecordIDException e){
				record[0]=0;
				store.closeRecordStore();
				// No record yet counts as a best of 0, which the high-score screen shows as its
				// not-yet-played text.
				return 0;
			}
		}catch(RecordStoreException e){
			return 0;
		}
	}
	
	public static Sound loadSound(MIDlet midlet,String path,byte[] buffer){
		try{
			// getResourceAsStream gives null for a missing file and read returns -1 for an empty
			// one; both end in the catch with a null Sound.
			DataInputStream stream=new DataInputStream(midlet.getClass().getResourceAsStream(path));
			byte[] data=new byte[stream.read(buffer)];
			System.arraycopy(buffer,0,data,0,data.length);
			Sound sound=new Sound(data,1);
			stream.close();
			return sound;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	public void PlayAgain(){
		// Resets what resetLevel keeps across levels; called from the menu's state 10 after a
		// finished game, it starts again at level 1 with the opening stripes.
		highscorecheck=true;
		highscoretext=false;
    	score=0;move=0;win=0;arrowcnt=10;bgx=0;level=1;phase=5;next=2;
    	resetLevel();
    }
	
	public void resetLevel(){
		// Per-level reset: score, arrows, bgx, level, phase and win carry over; boatx/boaty place
		// the boat, cmx/cmy the standing figure before the jump, sY 5 the story top, and the enemy
		// counters restart at 0.
		selectno=1;dec=0;wcnt=0;lineanim=0;boatx=48;boaty=97;cmx=19;cmy=67;jumpcnt=0;sY=5;cx1=182;cy1=15;cx2=250;cy2=44;dir=0;cfired=0;
		cmcnt=0;acnt=0;lifecnt=10;tarrow=0;angelcnt=0;angely=20;vcnt=0;vulhit=0;vulcnt=0;move=0;hitx=0;hity=0;sgcnt=0;smallcnt=0;kills=0;
		vulran=0;smallhit=0;smallran=0;block=0;bigcnt=0;bigran=0;bighit=0;bigcount=0;bigx=0;bigy=4;gfire=0;
		firex=0;firey=0;firecnt=0;shield=0;angelgo=0;shieldcnt=0;blife=20;
		// waterhit starts at 1 because the level-3 axe hit tests only watery below 101, and the
		// reset y of 0 would otherwise score before a water dragon has spawned.
		waterx=0;watery=0;watercnt=0;wateran=0;waterhit=1;watercount=0;waterblk=0;bosscnt=0;bossran=0;
		bosshit=0;bosscount=0;bossx=0;bossy=3;throwdir=0;throwcnt=0;zoom=0;throwhit=0;bossblk=0;bhitcnt=0;
		// The bat waits off-screen at x -100 until its spawn picks a side.
		batcnt=0;batdir=0;batx=-100;baty=7;batran=0;bathit=0;upbat=0;
	}
	
	public void killgameimg(){
		try{
			// Drops the sprite references so they can be collected; the menu images, boat, water,
			// cmboat and cloud1 stay.
			rock1=null;cmstand=null;cmjump=null;cmarsenary=null;cmlife=null;
			axe=null; bat1=null; bat2=null; batkill=null; cmarrow3=null; cmarrow4=null; cmarrow5=null;
			cmaxe=null;cmaxethrow=null;cmbow=null;cmhit3a=null;cmhit3b=null;cmhit3c=null;
			cmhit4a=null;cmhit4b=null;cmhit4c=null;cmhit5a=null;cmhit5b=null;cmhit5c=null;
			dragangel1=null;dragangel2=null;dragboss1=null;dragboss2=null;draggreen1=null;draggreen2=null;draggreenk1=null;
			draggreenk2=null;dragsmall1=null;dragsmall2=null;dragsmallk1=null;dragsmallk2=null;dragwater1=null;
			dragwater2=null;fire1=null;fire2=null;shield3=null;vul1=null;vul2=null;vulk1=null;vulk2=null;
			shield1=null;shield2=null;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void gameimg(){
		// One try covers every load, so a failing image stops the loads after it, and those images
		// stay null.
		try{
			rock1=Image.createImage("/rock1.gif");
			water1=Image.createImage("/water1.gif");
			water2=Image.createImage("/water2.gif");
			cmstand=Image.createImage("/cmstand.gif");
			cmboat=Image.createImage("/cmboat.gif");
			boat=Image.createImage("/boat.gif");
			cmjump=Image.createImage("/cmjump.gif");
			cloud1=Image.createImage("/cloud1.gif");
			cmarsenary=Image.createImage("/cmarsenary.gif");
			cmlife=Image.createImage("/cmlife.gif");
			axe=Image.createImage("/axe.gif");
			bat1=Image.createImage("/bat1.gif");
			bat2=Image.createImage("/bat2.gif");
			batkill=Image.createImage("/batkill.gif");
			cmarrow3=Image.createImage("/cmarrow3.gif");
			cmarrow4=Image.createImage("/cmarrow4.gif");
			cmarrow5=Image.createImage("/cmarrow5.gif");
			cmaxe=Image.createImage("/cmaxe.gif");
			cmaxethrow=Image.createImage("/cmaxethrow.gif");
			cmbow=Image.createImage("/cmbow.gif");
			cmhit3a=Image.createImage("/cmhit3a.gif");
			cmhit3b=Image.createImage("/cmhit3b.gif");
			cmhit3c=Image.createImage("/cmhit3c.gif");
			cmhit4a=Image.createImage("/cmhit4a.gif");
			cmhit4b=Image.createImage("/cmhit4b.gif");
			cmhit4c=Image.createImage("/cmhit4c.gif");
			cmhit5a=Image.createImage("/cmhit5a.gif");
			cmhit5b=Image.createImage("/cmhit5b.gif");
			cmhit5c=Image.createImage("/cmhit5c.gif");
			dragangel1=Image.createImage("/dragangel1.gif");
			dragangel2=Image.createImage("/dragangel2.gif");
			dragsmall1=Image.createImage("/dragsmall1.gif");
			dragsmall2=Image.createImage("/dragsmall2.gif");
			dragsmallk1=Image.createImage("/dragsmallk1.gif");
			dragsmallk2=Image.createImage("/dragsmallk2.gif");
			shield3=Image.createImage("/shield3.gif");
			vul1=Image.createImage("/vul1.gif");
			vul2=Image.createImage("/vul2.gif");
			vulk1=Image.createImage("/vulk1.gif");
			vulk2=Image.createImage("/vulk2.gif");
			shield1=Image.createImage("/shield1.gif");
			shield2=Image.createImage("/shield2.gif");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void level2img(){
		try{
			// Level 2 drops the level-1 rock, vulture and pre-boat poses, and loads the big dragon
			// and the fireball, which level 4's boss also uses.
			rock1=null;vul1=null;vul2=null;vulk1=null;vulk2=null;cmjump=null;cmstand=null;
			draggreen1=Image.createImage("/draggreen1.gif");
			draggreen2=Image.createImage("/draggreen2.gif");
			draggreenk1=Image.createImage("/draggreenk1.gif");
			draggreenk2=Image.createImage("/draggreenk2.gif");
			fire1=Image.createImage("/fire1.gif");
			fire2=Image.createImage("/fire2.gif");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void level3img(){
		try{
			// Level 3 has no small dragons, so they are dropped and only the water dragon is
			// loaded.
			dragsmall1=null;
			dragsmall2=null;
			dragsmallk1=null;
			dragsmallk2=null;
			dragwater2=Image.createImage("/dragwater2.gif");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void level4img(){
		try{
			// Level 4 drops the big and water dragons and reloads the small dragons for the boss's
			// throws.
			draggreenk1=null;
			draggreenk2=null;
			draggreen1=null;
			draggreen2=null;
			dragwater1=null;
			dragwater2=null;
			dragsmall1=Image.createImage("/dragsmall1.gif");
			dragsmall2=Image.createImage("/dragsmall2.gif");
			dragsmallk1=Image.createImage("/dragsmallk1.gif");
			dragsmallk2=Image.createImage("/dragsmallk2.gif");
			dragboss1=Image.createImage("/dragboss1.gif");
			dragboss2=Image.createImage("/dragboss2.gif");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The screen size is fixed at 128 by 128 rather than read from the canvas. A resume after
	 * pauseApp calls this again: the game and its one timer go on as they were.
	 */
	public void startApp(){
		if(timer!=null)
			return;
		win=0;
		arrowcnt=10;
		state=0;
		w=128;
		h=128;
		phase=5;
		bgx=0;
		level=1;
		score=0;
		resetLevel();
		// The first tick runs at once, then again every 130 ms.
		timer=new Timer();
		timer.schedule(mover,0L,130L);
		display.setCurrent(intro);
	}
	
	public void pauseApp(){}
	
	public void destroyApp(boolean unconditional){}
	
	public void soundStateChanged(Sound sound,int event){}
	
	//start intro canvas *********************************************************************************************************
	public static class Intro extends FullCanvas{
		private final DragonsStrikeBack_N40 outer;
		
		public Intro(DragonsStrikeBack_N40 midlet) {
			outer=midlet;
		}
		
		/**
		 * state 0 shows loading for 16 paints, 1 the title, 2 the main menu, 3 the theme, 4 help
		 * (on two pages), 5 the high score, 6 about, 7 exit, 10 hand-off to the game, 15 the
		 * in-game menu.
		 */
		public void paint(Graphics g){
			DirectGraphics dg=DirectUtils.getDirectGraphics(g);
			// count is read only by the loading screen and is reset when loading ends.
			outer.count++;
			// Loading lasts 16 paints, about 2 s at one paint per tick: the first image is loaded
			// and drawn on each paint, the second over it from paint 8, and at paint 16 the intro
			// tune plays and the title and menu images load.
			if(outer.state==0){
				outer.imgintro=null;
				try{
					outer.imgintro=Image.createImage("/loading.gif");
				}catch(Exception e){
					
				}
				g.drawImage(outer.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
				if(outer.count>7){
					outer.imgintro=null;
					try{
						outer.imgintro=Image.createImage("/loading2.gif");
					}catch(Exception e){
						
					}
					g.drawImage(outer.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
				}
				if(outer.count>15){
					outer.imgintro=null;
					outer.state=1;
					outer.count=0;
					outer.fireWait=0;
					try{
						outer.intros.play(1);
					}catch(Exception e){
						
					}
					try{
						outer.imgintro=Image.createImage("/imgintro.gif");
						outer.imgmenu=Image.createImage("/imgmenu.gif");
						outer.imgmenubdr=Image.createImage("/imgmenubdr.gif");
					}catch(Exception e){}
				}
			}else if(outer.state==1){
				g.drawImage(outer.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
				// introcnt runs 0 to 9 and then cycles 2 to 9; the arrow is hidden at 0 and 5,
				// which makes it blink.
				if(outer.introcnt %5!=0){
					dg.fillTriangle(10,125,5,115,15,115,0xffff0000);
				}
				outer.introcnt++;
				if(outer.introcnt>=10){
					outer.introcnt=2;
				}
				// fireWait 5 is what lets scroll1 turn the next FIRE into the main menu; fire is
				// cleared on each title paint.
				outer.fireWait=5;
				outer.fire=0;
			}else if(outer.state==2){
				g.setColor(0x000000);
				g.fillRect(0,0,outer.w,outer.h);
				// Entering the menu resets the help page, and the first menu paint with intcnt 0
				// loads the game sprites.
				outer.page=0;
				if(outer.intcnt==0){
					outer.gameimg();
					outer.intcnt=1;
				}
				g.drawImage(outer.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
				// cnt runs 0 to 12, and the arrows shift 1 px inward for counts 10 to 12.
				if(outer.cnt<10){
					dg.fillTriangle(13,120,17,115,17,125,0xffff0000);
					dg.fillTriangle(113,120,109,115,109,125,0xffff0000);
				}else if(outer.cnt>=10){
					dg.fillTriangle(14,120,18,115,18,125,0xffff0000);
					dg.fillTriangle(112,120,108,115,108,125,0xffff0000);
				}
				outer.cnt++;
				if(outer.cnt>12){
					outer.cnt=0;
				}
				g.setColor(0xffff66);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
				// With game 1 the first item shows the same label whatever gameend is; with game
				// 0, gameend chooses between two other labels.
				if(outer.selectno==1 && outer.next==2){
					if(outer.game==1 && outer.gameend==1)
						g.drawString("继续游戏",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
					else if(outer.game!=1 && outer.gameend==1)
						g.drawString("再玩一次",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
					else if(outer.game==1 && outer.gameend!=1)
						g.drawString("继续游戏",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
					else if(outer.game!=1 && outer.gameend!=1)
						g.drawString("开始游戏",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
				}else if(outer.selectno==2 && outer.next==2){
					g.drawString("游戏主题",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
				}else if(outer.selectno==3 && outer.next==2){
					g.drawString("游戏帮助",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
				}else if(outer.selectno==4 && outer.next==2){
					if(outer.muted==0)
						g.drawString("声音 开",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
					else
						g.drawString("声音 关",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
				}else if(outer.selectno==5 && outer.next==2){
					g.drawString("最高分",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
				}else if(outer.selectno==6 && outer.next==2){
					g.drawString("关于游戏",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
				}else if(outer.selectno==7 && outer.next==2){
					g.drawString("退出游戏",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
				}else if(outer.next<2){
					// While next is below 2 the menu image is drawn instead of a label, for the
					// two paints after LEFT or RIGHT.
					outer.next++;
					g.drawImage(outer.imgmenu,outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
				}	
			}else if(outer.state==3){
				g.setColor(0x000000);
				g.fillRect(0,0,outer.w,outer.h);
				g.drawImage(outer.imgmenubdr,0,0,Graphics.TOP|Graphics.LEFT);
				g.setColor(0xffffff);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
				if(outer.page==0){
					g.drawString("游戏主题",outer.w/2,8,Graphics.TOP|Graphics.HCENTER);
					g.drawString("龙族带着复仇怒焰归来",outer.w/2,20,Graphics.TOP|Graphics.HCENTER);
					g.drawString("了！它们比以前更加暴",outer.w/2,32,Graphics.TOP|Graphics.HCENTER);
					g.drawString("烈凶残。你要和山岩洞",outer.w/2,44,Graphics.TOP|Graphics.HCENTER);
					g.drawString("人一起用箭和斧干掉这",outer.w/2,56,Graphics.TOP|Graphics.HCENTER);					
					g.drawString("些残暴的龙族，最后解",outer.w/2,68,Graphics.TOP|Graphics.HCENTER);
					g.drawString("决那条巨龙。准备好接",outer.w/2,80,Graphics.TOP|Graphics.HCENTER);
					g.drawString("住天使之焰，那是所有",outer.w/2,92,Graphics.TOP|Graphics.HCENTER);
					g.drawString("力量的源泉。",outer.w/2,104,Graphics.TOP|Graphics.HCENTER);
				}
			}else if(outer.state==4){
				g.setColor(0x000000);
				g.fillRect(0,0,outer.w,outer.h);
				g.drawImage(outer.imgmenubdr,0,0,Graphics.TOP|Graphics.LEFT);
				g.setColor(0xffffff);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
				if(outer.page==0){
					g.drawString("游戏帮助",outer.w/2,8,Graphics.TOP|Graphics.HCENTER);
					g.drawString("切换武器：",outer.w/2,20,Graphics.TOP|Graphics.HCENTER);
					g.drawString("数字键4/6或",outer.w/2,32,Graphics.TOP|Graphics.HCENTER);
					g.drawString("方向左/右键；",outer.w/2,44,Graphics.TOP|Graphics.HCENTER);
					g.drawString("向左瞄准：",outer.w/2,56,Graphics.TOP|Graphics.HCENTER);
					g.drawString("数字键4或方向左键；",outer.w/2,68,Graphics.TOP|Graphics.HCENTER);
					g.drawString("向右瞄准：",outer.w/2,80,Graphics.TOP|Graphics.HCENTER);
					g.drawString("数字键6或方向右键；",outer.w/2,92,Graphics.TOP|Graphics.HCENTER);
					g.drawString("投射武器：",outer.w/2,104,Graphics.TOP|Graphics.HCENTER);
					dg.fillTriangle(outer.w/2,122,outer.w/2-4,117,outer.w/2+4,117,0xffffcc00);
				}
				if(outer.page==1){
					dg.fillTriangle(outer.w/2,9,outer.w/2-4,14,outer.w/2+4,14,0xffffcc00);
					g.drawString("数字键5/操纵杆；",outer.w/2,18,Graphics.TOP|Graphics.HCENTER);
					g.drawString("提示：击中蝙蝠信使可",outer.w/2,30,Graphics.TOP|Graphics.HCENTER);
					g.drawString("获得额外分数。",outer.w/2,42,Graphics.TOP|Graphics.HCENTER);
				}
			}else if(outer.state==5){
				g.setColor(0x000000);
				g.fillRect(0,0,outer.w,outer.h);
				g.drawImage(outer.imgmenubdr,0,0,Graphics.TOP|Graphics.LEFT);
				g.setColor(0xffffff);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
				// The store is read once for the test and again for the text.
				if(outer.HighScoreDisplayDB()>0){
					g.drawString("最高分:"+outer.HighScoreDisplayDB(),outer.w/2,outer.h/2-6,Graphics.TOP|Graphics.HCENTER);
				}else{
					g.drawString("你还没有玩过游戏",(getWidth()/2),(outer.h/2)-6,Graphics.TOP|Graphics.HCENTER);
				}
			}else if(outer.state==6){
				g.setColor(0,0,0);
				g.fillRect(0,0,outer.w,outer.h);
				g.setColor(255,255,255);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
				g.drawString("关于游戏",outer.w/2,5,Graphics.TOP|Graphics.HCENTER);
				g.drawString("ExampleSoft版权所有",outer.w/2,20,Graphics.TOP|Graphics.HCENTER);
				g.drawString("任何问题请联系",outer.w/2,35,Graphics.TOP|Graphics.HCENTER);
				g.drawString("客服电话:000-00000000",outer.w/2,50,Graphics.TOP|Graphics.HCENTER);
				g.drawString("E-mail:help@studio",outer.w/2,65,Graphics.TOP|Graphics.HCENTER);
				g.drawString(".example 或登陆网站",outer.w/2,80,Graphics.TOP|Graphics.HCENTER);
				g.drawString("www.studio.example",outer.w/2,95,Graphics.TOP|Graphics.HCENTER);
			}else if(outer.state==7){
				// destroyApp does nothing here, so notifyDestroyed ends the MIDlet directly.
				outer.destroyApp(false);
				outer.notifyDestroyed();
			}else if(outer.state==10){
				// A finished game restarts through PlayAgain; gamePaints 0 keeps scroll's
				// hidden-canvas test from pausing during the switch.
				if(outer.gameend==1){
					outer.gameend=0;
					outer.PlayAgain();
				}
				outer.gamePaints=0;
				outer.display.setCurrent(outer.gameCanvas);
			}else if(outer.state==15){ //game paused menu
				g.drawImage(outer.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
				if(outer.cnt<10){
					dg.fillTriangle(13,120,17,115,17,125,0xffff0000);
					dg.fillTriangle(113,120,109,115,109,125,0xffff0000);
				}else if(outer.cnt>=10){
					dg.fillTriangle(14,120,18,115,18,125,0xffff0000);
					dg.fillTriangle(112,120,108,115,108,125,0xffff0000);
				}
				outer.cnt++;
				if(outer.cnt>12){
					outer.cnt=0;
				}
				g.setColor(0xffff66);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
				if(outer.selectno==1 && outer.next==2)
					g.drawString("继续游戏",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
				else if(outer.selectno==2 && outer.next==2)
					g.drawString("新游戏",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
				else if(outer.selectno==3 && outer.next==2)
					g.drawString("主菜单",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
				else if(outer.selectno==4 && outer.next==2)
					g.drawString("退出游戏",outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
				else if(outer.next<2){
					outer.next++;
					g.drawImage(outer.imgmenu,outer.w/2,outer.hpos,Graphics.TOP|Graphics.HCENTER);
				}
				
			}
		}
		public void scroll1(){
			// The up and down flags, set by LEFT and RIGHT, move selectno once per press and wrap,
			// 1 to 7 in the main menu and 1 to 4 in the pause menu.
			if(outer.up==1 && outer.state==2 && outer.selectno>1){
				outer.selectno--;
				outer.up=0;
			}else if(outer.up==1 && outer.state==2 && outer.selectno==1){
				outer.selectno=7;
				outer.up=0;
			}else if(outer.up==1 && outer.state==15 && outer.selectno>1){
				outer.selectno--;
				outer.up=0;
			}else if(outer.up==1 && outer.state==15 && outer.selectno==1){
				outer.selectno=4;
				outer.up=0;
			}
			if(outer.down==1 && outer.state==2 && outer.selectno<7){
				outer.selectno++;
				outer.down=0;
			}else if(outer.down==1 && outer.state==2 && outer.selectno==7){
				outer.selectno=1;
				outer.down=0;
			}else if(outer.down==1 && outer.state==15 && outer.selectno<4){
				outer.selectno++;
				outer.down=0;
			}else if(outer.down==1 && outer.state==15 && outer.selectno==4){
				outer.selectno=1;
				outer.down=0;
			}
			// fireWait is 5 only on the title, so the first FIRE there opens the menu before any
			// item test.
			if(outer.fire==1 && outer.fireWait==5){
				outer.state=2;
				outer.fireWait=0;
				outer.fire=0;
			}else if(outer.fire==1 && (outer.state==2 || outer.state==15) && outer.selectno==1){
				// The first item starts or resumes: state 10 makes the next menu paint switch to
				// the game canvas.
				outer.state=10;
				outer.fire=0;
			}else if(outer.fire==1 && outer.state==15 && outer.selectno==2){
				// New game from the pause menu reloads the base sprites and resets the whole game
				// here rather than through PlayAgain.
				outer.water1=null;
				outer.water2=null;
				outer.boat=null;
				outer.killgameimg();
				outer.gameimg();
				outer.move=0;
				outer.win=0;
				outer.arrowcnt=10;
				outer.bgx=0;
				outer.level=1;
				outer.phase=5;
				outer.score=0;
				outer.resetLevel();
				outer.state=10;
				outer.fire=0;
			}else if(outer.fire==1 && outer.state==15 && outer.selectno==4){
				outer.state=7;
			}else if(outer.fire==1 && outer.state==15 && outer.selectno==3){
				outer.selectno=1;
				outer.fire=0;
				outer.state=2;
			}else if(outer.fire==1 && outer.state==2 && outer.selectno==2){
				// Main-menu items 2, 3, 5 and 6 toggle between the menu and their own screen with
				// the same selectno, while item 4 flips muted in place.
				outer.state=3;
				outer.fire=0;
			}else if(outer.fire==1 && outer.state==3 && outer.selectno==2){
				outer.state=2;
				outer.fire=0;
			}else if(outer.fire==1 && outer.state==2 && outer.selectno==3){
				outer.state=4;
				outer.fire=0;
			}else if(outer.fire==1 && outer.state==4 && outer.selectno==3){
				outer.state=2;
				outer.fire=0;
			}else if(outer.fire==1 && outer.state==2 && outer.selectno==4 && outer.muted==0){
				outer.muted=1;
				outer.fire=0;
			}else if(outer.fire==1 && outer.state==2 && outer.selectno==4 && outer.muted==1){
				outer.muted=0;
				outer.fire=0;
			}else if(outer.fire==1 && outer.state==2 && outer.selectno==5){
				outer.state=5;
				outer.fire=0;
			}else if(outer.fire==1 && outer.state==5 && outer.selectno==5){
				outer.state=2;
				outer.fire=0;
			}else if(outer.fire==1 && outer.state==2 && outer.selectno==6){
				outer.state=6;
				outer.fire=0;
			}else if(outer.fire==1 && outer.state==6 && outer.selectno==6){
				outer.state=2;
				outer.fire=0;
			}else if(outer.fire==1 && outer.state==2 && outer.selectno==7){
				// Exit is carried out by the next menu paint, which sees state 7.
				outer.state=7;
			}
			repaint(); 
		}
		public void keyPressed(int keyCode){
			switch(getGameAction(keyCode)){
				case UP:
					// Help has two pages, 0 and 1, clamped at both ends.
					if(outer.state==4){
						outer.page-=1;
						if(outer.page<=0)
							outer.page=0;
					}
				break;
				case LEFT :
					// A move is accepted only when next is 2, so a second press during the
					// two-paint image flash is ignored; next 0 starts that flash.
					if(outer.up==0 && outer.next==2){
						outer.up=1;
						outer.next=0;
					}
				break;
				case RIGHT :
					if(outer.down==0 && outer.next==2){
						outer.down=1;
						outer.next=0;
					}
				break;
				case DOWN :
					if(outer.state==4){
						outer.page+=1;
						if(outer.page>=2)
							outer.page=1;
					}
				break;
				case FIRE:
					// For the info screens (states above 2 other than the pause menu), next 2
					// makes the label appear at once on return.
					if(outer.fire==0){
						outer.fire=1;
						if(outer.state>2 && outer.state!=15)
							outer.next=2;
					}
				break;
				default:
					//left soft key
					if(keyCode==-6){
						// The left soft key acts as FIRE.
						if(outer.fire==0)
							outer.fire=1;
						if(outer.state>2 && outer.state!=15)
							outer.next=2;
					}
				break;
			}
		}
	}
}
