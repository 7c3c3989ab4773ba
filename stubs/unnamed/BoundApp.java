package unnamed;

/**
 * Stand-in for the push SDK's record of an app bound to the push service.
 */
public final class BoundApp {

	public String packageName;
}
