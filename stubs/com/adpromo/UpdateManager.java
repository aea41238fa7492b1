// Stand-in for the outside adpromo SDK's UpdateManager, which no registry serves; it does nothing.
// isFeatureActive stays false.
package com.adpromo;

public class UpdateManager {
	public static boolean isFeatureActive = false;
}
