package fentario.rings;

/**
 * Raw resource identifiers of type 0x12, so 2131886083 is 0x7F120003. Read the bytes with
 * Resources.openRawResource.
 */
public abstract class R$raw {
    public static int mp4_login_loops_16_9 = 2131886083;
    public static int mp4_login_loops_20_9 = 2131886084;
}
