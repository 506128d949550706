package common;

/**
 * The ids of the two screens' layouts.
 */
public final class LayoutIds {
	public static final int stations = R.layout.stations;
	public static final int favorites = R.layout.favorites;
}
