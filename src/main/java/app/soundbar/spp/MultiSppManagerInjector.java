/*
 * Sets the package-private factory field of a MultiSppManager from outside the class.
 */
package app.soundbar.spp;

public final class MultiSppManagerInjector {

	public static void setFactory(MultiSppManager m, SppConnection.SppConnectionProvider f) {
		m.factory = f;
	}
}
