package a0;

/** Stand-in for a renamed class of a media player library (not served here): a data source, with a_2, its factory type. */
public interface f_2 {
	interface a_2 {
	}
}
