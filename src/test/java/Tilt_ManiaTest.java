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

	@BeforeClass
	public static void start() throws Exception {
		tilt(Toolkit.getDefaultToolkit().getScreenSize().width/2);
		PApplet.runSketch(new String[] { "Tilt_Mania" }, s);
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
}
