import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PFont;

import sms.Unimotion;

public class Tilt_Mania extends PApplet {

	PFont font;
	float ballX, ballY;
	float vX, vY, vMax = 10, g=1;
	ArrayList gaps;
	float ballSize = 30;

	int spawn=60, count=0;
	float wallDamp = 0.8f;

	int topScore=0;
	int start=0;
	int score=0;

	//*** Main Setup Method ***

	public void setup() {
		// setup() also restarts each round, so the best score is kept here before everything else
		// resets.
		if (score>topScore) topScore = score;
		font = loadFont("Didot-24.vlw");
		textFont(font, 24);
		size(400, 700);
		spawn=60;
		vX=0;
		vY=0;
		gaps=new ArrayList();
		ballX = width/2;
		ballY = 0;
		fill(0);
		noStroke();
		smooth();
		colorMode(PApplet.HSB);
		frameRate(50);
		start=millis();
	}

	//*** Main Looping Method ***

	public void draw() {
		score=(millis()-start)/100;
		// Score rises every 100 ms, which is five frames at 50 fps, so this fires on about five
		// frames in a row and spawn drops by about 5 every 15 seconds, down to 1.
		if (score%150==149 && spawn>1) spawn--;
		background(255);
		float phoneX = -Unimotion.getSMSX();
		float gravAngle = phoneX / 43.0f;
		if (count==0) gaps.add(new Gap());
		count = (1+count) % spawn;
		vY += g * cos(gravAngle);
		vX += g * sin(gravAngle);
		float velocity = sqrt(vY*vY + vX*vX);
		// Caps speed but keeps direction: vX=9, vY=12 gives 15, ratio 2/3, so 6 and 8.
		if (velocity > vMax) {
			float correctRatio = vMax / velocity;
			vY *= correctRatio;
			vX *= correctRatio;
		}
		for (int i=0; i<gaps.size(); i++) {
			Gap g = (Gap) gaps.get(i);
			g.draw();
			if (g.y<0) {
				gaps.remove(i);
				// Step back so the element shifted into slot i is not skipped.
				i--;
			} else {
				if (ballY<g.y && ballY>g.y-ballSize/2) {
					if (ballX<g.holeStart || ballX>g.holeEnd) {
						ballY = g.y-ballSize/2;
						vY = -vY * .5f;
					}
				}
			}
		}
		ballX += vX;
		if (ballX < ballSize/2) {
			ballX = ballSize/2;
			vX = -vX * wallDamp;
		} else
		if (ballX > width-ballSize/2) {
			ballX = width-ballSize/2;
			vX = -vX * wallDamp;
		}
		ballY += vY;
		if (ballY > height-ballSize/2) {
			ballY = height-ballSize/2;
			vY = -vY * .5f;
		}
		// The ball was carried above the top edge, so the round restarts.
		if (ballY<0) {
			setup();
		}
		ellipseMode(PApplet.CENTER);
		fill(0);
		ellipse(ballX, ballY, ballSize, ballSize);
		text("Top: "+topScore,10,30);
		text(score,width/2,30);
	}

	//*** Gap Inner Class ***
	
	class Gap {
		float gapHeight=10;
		float speed=2;
		float y;
		int color;
		float holeStart, holeEnd;
		Gap() {
			y=height;
			holeStart=random(width-60);
			holeEnd=holeStart+60;
			color=color(random(255),255,255);
		}
		// Moves the bar upwards and draws it on both sides of the hole
		public void draw() {
			y-=speed;
			fill(color);
			noStroke();
			rectMode(PApplet.CORNER);
			rect(0,y,holeStart,gapHeight);
			rect(holeEnd,y,width,gapHeight);
		}
	}
	
	//*** Main Method ***
	
	public static void main(String[] args) {
		PApplet.main(new String[] { "Tilt_Mania" });
	}
}
