package o0;

/** Stand-in for a renamed class of a media player library (not served here): the default bandwidth meter; it measures nothing. */
public class m_2 implements y_2 {
}
