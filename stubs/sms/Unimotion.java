// Stand-in for the Mac laptop motion sensor: the pointer's offset from the screen's centre is the tilt.
package sms;

import java.awt.MouseInfo;
import java.awt.Toolkit;

public class Unimotion {
	public static int getSMSX() {
		int w = Toolkit.getDefaultToolkit().getScreenSize().width;
		return (w/2 - MouseInfo.getPointerInfo().getLocation().x) * 120 / w;
	}
}
