package l0;

/** Stand-in for a renamed class of a media player library (not served here): a track selector. */
public abstract class d_2 {
}
