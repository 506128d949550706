package k0;

/** Stand-in for a renamed class of a media player library (not served here): a load control. */
public interface e0_2 {
}
