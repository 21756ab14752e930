/*
 * Drives one shared Tilt_Mania sketch by hand. start launches it, waits for ten frames, then stops
 * its loop so that each test calls draw itself through frames, which also checks that speed never
 * exceeds vMax. The stub sensor reads the real pointer, which tilt moves with Robot. Tests run in
 * name order on shared state, so each resets the gaps and ball values it needs.
 */
import static org.junit.Assert.*;

import java.awt.Robot;
import java.awt.Toolkit;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import processing.core.PApplet;

// Runs under a display (xvfb-run); the tilt stand-in reads the pointer, which Robot moves.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Tilt_ManiaTest {

	static Tilt_Mania s = new Tilt_Mania();

	static void tilt(int x) throws Exception {
		Robot r = new Robot();
		r.mouseMove(x, 100);
		r.waitForIdle();
	}

	static void frames(int n) {
		for (int i=0; i<n; i++) {
			s.count = 1;
			s.draw();
			// The 0.001 margin absorbs float rounding in the square root.
			assertTrue(PApplet.sqrt(s.vX*s.vX + s.vY*s.vY) <= s.vMax + 0.001f);
		}
	}

	static Tilt_Mania.Gap bar(float y, float holeStart) {
		Tilt_Mania.Gap g = s.new Gap();
		g.y = y;
		g.holeStart = holeStart;
		g.holeEnd = holeStart + 60;
		s.gaps.add(g);
		return g;
	}

	@BeforeClass
	public static void start() throws Exception {
		// Centring the pointer makes the stub report zero tilt: (w/2 - w/2) * 120 / w = 0.
		tilt(Toolkit.getDefaultToolkit().getScreenSize().width/2);
		PApplet.runSketch(new String[] { "Tilt_Mania" }, s);
		// Waits up to 500 × 20 ms = 10 s for the sketch to reach ten frames.
		for (int i=0; s.frameCount<10 && i<500; i++) Thread.sleep(20);
		s.noLoop();
		Thread.sleep(200);
	}

	@Test
	public void aStartOpensAtTopCentre() {
		assertEquals(400, s.width);
		assertEquals(700, s.height);
		assertNotNull(s.font);
		assertEquals(200, s.ballX, 0);
		assertTrue(s.ballY > 0 && s.ballY < 100 && s.vY > 0);
	}

	@Test
	public void bPointerSteersBallToWall() throws Exception {
		int w = Toolkit.getDefaultToolkit().getScreenSize().width;
		s.gaps.clear();
		tilt(w - 1);
		frames(150);
		assertEquals(s.width - s.ballSize/2, s.ballX, 0);
		tilt(0);
		frames(150);
		assertEquals(s.ballSize/2, s.ballX, 0);
		tilt(w/2);
	}

	@Test
	public void cBarsCarryOrLetThrough() {
		s.gaps.clear();
		s.ballX = 200; s.ballY = 390; s.vX = 0; s.vY = 0;
		Tilt_Mania.Gap g = bar(400, 0);
		frames(50);
		assertEquals(300, g.y, 0);
		assertTrue(s.ballY < g.y && s.ballY > g.y - s.ballSize);

		// The hole now spans 180 to 240, which holds ballX = 200, so the ball should drop through.
		g.holeStart = 180;
		g.holeEnd = 240;
		frames(20);
		assertTrue(s.ballY > g.y);

		Tilt_Mania.Gap top = bar(1, 0);
		frames(1);
		assertFalse(s.gaps.contains(top));

		int spawn = s.spawn;
		s.start = s.millis() - 14950;
		frames(1);
		assertEquals(spawn - 1, s.spawn);

		// A spawn of 1 is expected to stay at 1 when the same time mark passes.
		s.spawn = 1;
		s.start = s.millis() - 14950;
		frames(1);
		assertEquals(1, s.spawn);
	}

	static void restart(int topScore) {
		s.gaps.clear();
		s.topScore = topScore;
		s.start = s.millis() - 5050;
		s.ballX = 100; s.ballY = 5; s.vY = 0;
		// Puts the bar just below the ball at y 5, with its hole (300 to 360) away from x 100, so
		// rising pushes the ball above the top.
		bar(12, 300);
		frames(1);
	}

	@Test
	public void dBallAboveTopRestartsRound() {
		restart(20);
		assertEquals(50, s.topScore);
		assertTrue(s.gaps.isEmpty());
		assertEquals(200, s.ballX, 0);
		assertEquals(0, s.ballY, 0);
		frames(1);
		assertEquals(0, s.score);
		restart(900);
		assertEquals(900, s.topScore);
	}
}
