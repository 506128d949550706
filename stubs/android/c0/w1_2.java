package c0;

/** Stand-in for a renamed class of a media player library (not served here): an analytics listener of the player. */
public interface w1_2 {
}
