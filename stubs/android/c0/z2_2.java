package c0;

/** Stand-in for a renamed class of a media player library (not served here): a renderers factory. */
public interface z2_2 {
}
