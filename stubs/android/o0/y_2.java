package o0;

/** Stand-in for a renamed class of a media player library (not served here): a bandwidth meter. */
public interface y_2 {
}
