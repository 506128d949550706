package c0;

/** Stand-in for a renamed class of a media player library (not served here): an event logger; it logs nothing. */
public class r_2 implements w1_2 {
}
