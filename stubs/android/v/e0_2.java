package v;

/** Stand-in for a renamed class of a media player library (not served here): a value that the player hands to its listeners. */
public class e0_2 {
}
